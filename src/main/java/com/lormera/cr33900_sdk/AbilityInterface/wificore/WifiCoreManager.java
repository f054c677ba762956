/*
 * Sits between two connection sessions and the app's callback. The constructor wraps the caller's
 * callback in a listener that reacts to connect and disconnect events, then gives that one
 * listener to both a ConnectionProcessor and a WifiXmlProcessor. On a successful connect the
 * listener sets a SessionManager flag and creates the camera HTTP clients. On a disconnect it
 * tears down the XML keep-alive and terminates the HTTP client. Every response is then passed on
 * to the caller, and incoming messages are routed to one session or the other by a bit mask on
 * their id.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wificore;

import android.content.Context;
import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.ConnectionProcessor;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.SessionManager;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlKeepAlive;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlProcessor;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class WifiCoreManager {
    /**
     * Public and assigned in the constructor; dispatchMessage sends it the messages whose masked
     * id matches the 0x42000 group.
     */
    public ConnectionProcessor wfdSession;
    public WifiXmlProcessor wifiSession;
    /**
     * Intercepting wrapper around the caller's callback; both sessions are given this object when
     * they are built.
     */
    private ResponseCallback listener;

    public WifiCoreManager(Context context, final ResponseCallback responseCallback) {
        this.wfdSession = null;
        this.wifiSession = null;
        this.listener = null;
        // Must be built before the sessions below, because each session receives this listener as
        // its callback.
        this.listener = new ResponseCallback() {
            @Override
            public final void onResponse(GeneralResponseDef generalResponseDef) {
                // Ids not listed here match no case and are only forwarded to the caller.
                switch (generalResponseDef.getMsgId()) {
                    case 357:
                        // A nonzero result skips the flag and the client creation, so a failed
                        // connect is only passed on to the caller.
                        if (generalResponseDef.getResult() == 0) {
                            SessionManager.getInstance().wfdConnected = true;
                            log("remote wifi core get EVENT_WFD_CONNECT_DONE");
                            CameraHttpClient.createClients();
                            break;
                        }
                        break;
                    case 358:
                        log("remote wifi core get EVENT_WFD_DISCONNECT_DONE");
                        // The keep-alive is destroyed only if an instance exists, while the HTTP
                        // client is terminated on every disconnect event without a check.
                        if (WifiXmlKeepAlive.getInstance() != null) {
                            WifiXmlKeepAlive.getInstance().destroy();
                        }
                        CameraHttpClient.getInstance().terminate();
                        break;
                    case 370:
                        if (generalResponseDef.getResult() == 0) {
                            SessionManager.getInstance().connected = true;
                            log("remote wifi core get EVENT_WIFI_CONNECT_CAMERA_DONE");
                            CameraHttpClient.createClients();
                            break;
                        }
                        break;
                    case 371:
                        log("remote wifi core get EVENT_WIFI_DISCONNECT_DONE");
                        if (WifiXmlKeepAlive.getInstance() != null) {
                            WifiXmlKeepAlive.getInstance().destroy();
                        }
                        CameraHttpClient.getInstance().terminate();
                        break;
                    case 382:
                        if (generalResponseDef.getResult() == 0) {
                            log("remote wifi core get EVENT_WIFI_CONNECT_SERVER_DONE");
                            break;
                        }
                        break;
                    case 8585:
                        log("remote wifi core get EVENT_WIFI_SOCKET_DISCONNECT");
                        if (WifiXmlKeepAlive.getInstance() != null) {
                            WifiXmlKeepAlive.getInstance().destroy();
                        }
                        CameraHttpClient.getInstance().terminate();
                        break;
                }
                // Runs after the local handling for every id and result, so the caller sees state
                // already updated. For example, wfdConnected is already true when the caller
                // receives a 357 with result 0.
                responseCallback.onResponse(generalResponseDef);
            }
        };
        // Both sessions share the same listener, so events from either path get identical handling
        // before reaching the caller.
        this.wfdSession = new ConnectionProcessor(context, this.listener);
        this.wifiSession = new WifiXmlProcessor(this.listener);
    }

    /**
     * Passes an explicit level through to Logger; the one-argument overload below fixes the level
     * at 4.
     */
    private static void log(String str, int level) {
        Logger.log(str, level);
    }

    /**
     * Builds the same intercepting wrapper as the constructor around a new callback and stores it
     * in the listener field.
     */
    private void setListener(final ResponseCallback responseCallback) {
        this.listener = new ResponseCallback() {
            @Override
            public final void onResponse(GeneralResponseDef generalResponseDef) {
                switch (generalResponseDef.getMsgId()) {
                    case 357:
                        if (generalResponseDef.getResult() == 0) {
                            SessionManager.getInstance().wfdConnected = true;
                            log("remote wifi core get EVENT_WFD_CONNECT_DONE");
                            CameraHttpClient.createClients();
                            break;
                        }
                        break;
                    case 358:
                        log("remote wifi core get EVENT_WFD_DISCONNECT_DONE");
                        if (WifiXmlKeepAlive.getInstance() != null) {
                            WifiXmlKeepAlive.getInstance().destroy();
                        }
                        CameraHttpClient.getInstance().terminate();
                        break;
                    case 370:
                        if (generalResponseDef.getResult() == 0) {
                            SessionManager.getInstance().connected = true;
                            log("remote wifi core get EVENT_WIFI_CONNECT_CAMERA_DONE");
                            CameraHttpClient.createClients();
                            break;
                        }
                        break;
                    case 371:
                        log("remote wifi core get EVENT_WIFI_DISCONNECT_DONE");
                        if (WifiXmlKeepAlive.getInstance() != null) {
                            WifiXmlKeepAlive.getInstance().destroy();
                        }
                        CameraHttpClient.getInstance().terminate();
                        break;
                    case 382:
                        if (generalResponseDef.getResult() == 0) {
                            log("remote wifi core get EVENT_WIFI_CONNECT_SERVER_DONE");
                            break;
                        }
                        break;
                    case 8585:
                        log("remote wifi core get EVENT_WIFI_SOCKET_DISCONNECT");
                        if (WifiXmlKeepAlive.getInstance() != null) {
                            WifiXmlKeepAlive.getInstance().destroy();
                        }
                        CameraHttpClient.getInstance().terminate();
                        break;
                }
                responseCallback.onResponse(generalResponseDef);
            }
        };
    }

    private void dispatchMessage(Message message) {
        // Messages whose id falls in the 0x42000 group go to the WFD session, all others to the Wi-Fi session
        if ((message.what & 0xfff00) == 270336) {
            this.wfdSession.handleMessage(message);
        } else {
            this.wifiSession.handleMessage(message);
        }
    }

    /**
     * Every log call made by the listener goes through here at level 4.
     */
    private static void log(String str) {
        Logger.log(str, 4);
    }
}
