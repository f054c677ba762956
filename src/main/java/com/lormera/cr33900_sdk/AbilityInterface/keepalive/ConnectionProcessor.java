/*
 * Handles remote connection requests carried in Android Messages. It drives station Wi-Fi through
 * WifiNetworkController and Wi-Fi Direct (WFD) through WifiDirectManager. handleMessage acts on
 * message.what and answers the ResultListener in message.obj. Outcomes that arrive later come
 * through the anonymous listener fields, which push events through responseSender. targetSsid and
 * connectedSsid link a Wi-Fi connect request to wifiStateListener, and SessionManager receives the
 * camera IP once a link is up. The WFD initial request must come before the other WFD requests,
 * because it is the only place wfdController is assigned.
 */
package com.lormera.cr33900_sdk.AbilityInterface.keepalive;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralErrorResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.WifiConnectDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.WifiDisconnectDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.DeviceNameResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.NamedRemoteRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.PeerListResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.WfdCancelConnectDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.WfdDisconnectedResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.WifiConnectRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.WifiCancelConnectDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.p2p.WifiDirectManager;
import com.lormera.cr33900_sdk.AbilityInterface.network.wifi.control.ConnectionStateReceiver;
import com.lormera.cr33900_sdk.AbilityInterface.network.wifi.control.WifiNetworkController;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WfdCancelConnectResponse;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WfdDeinitResponse;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WfdDisconnectResponse;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WfdInitResponse;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WfdScanStartResponse;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WfdScanStopResponse;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WifiCancelConnectResponse;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WifiConnectResponse;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WifiDeinitResponse;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.RemoteStopResponse;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WifiInitResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ConnectionProcessor
{
    /**
     * Application context from the constructor. The WFD initial request passes it to
     * WifiDirectManager.setup.
     */
    private Context context = null;
    /**
     * Last SSID seen by wifiStateListener, in the quoted form it is compared in, such as
     * "\"Cam\"". It is cleared only when a disconnect from the target is reported.
     */
    String connectedSsid = null;
    /**
     * Stored as the DSC IP after a station connection to the target SSID succeeds. The system
     * property cr33900.camera.address, when set, replaces it (and dscIp) for runs on one machine.
     */
    private final String defaultIp = System.getProperty("cr33900.camera.address", "192.168.1.1");
    private final String dscIp = System.getProperty("cr33900.camera.address", "192.168.10.1");
    /**
     * Handed to TargetPeerConnector by the WFD connect request. Success only records dscIp.
     * Failure sends DeviceNameResponse(255), the same response type wfdStateListener.onReady sends
     * with 0, so the receiver tells the outcomes apart by the code.
     */
    WifiDirectManager.ConnectionCallback wfdConnectCallback = new WifiDirectManager.ConnectionCallback() {

        @Override
        public final void onConnected() {
            Logger.log("[WFD] connect successful", 1);
            SessionManager.setDscIp(ConnectionProcessor.this.dscIp);
        }

        @Override
        public final void onConnectFailed() {
            Logger.log("[WFD] connect failure", 1);
            DeviceNameResponse wr = new DeviceNameResponse(255);
            ConnectionProcessor.this.responseSender.onResponse(wr);
        }
    };
    /**
     * Installed on networkController by the Wi-Fi connect request. It turns connect and disconnect
     * notifications for the target SSID into events on responseSender.
     */
    private WifiNetworkController.ConnectionListener wifiStateListener = new WifiNetworkController.ConnectionListener() {

        @Override
        public final void onConnected(String ssid) {
            String connectionSsid = ConnectionProcessor.this.connectedSsid;
            String macAddress = ConnectionProcessor.this.networkController.getMacAddress();
            String targetSsid = ConnectionProcessor.this.targetSsid;
            WifiManager wifiManager = ConnectionProcessor.this.networkController.wifiManager;
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ip = wifiInfo.getIpAddress();
            Logger.log("-WiFi onConnected Notify if CN==TA: CN:" + ssid + " last:" + connectionSsid + " mac:" + macAddress + " target:" + targetSsid + " ip:" + String.format(Locale.US, "%d.%d.%d.%d", Integer.valueOf(ip & 255), Integer.valueOf((ip >> 8) & 255), Integer.valueOf((ip >> 16) & 255), Integer.valueOf((ip >> 24) & 255)), 2);
            // With no target pending (never requested, or cleared by a disconnect), the event is
            // only logged and connectedSsid keeps its old value.
            if (ConnectionProcessor.this.targetSsid == null || ssid == null) {
                return;
            }
            // Any non-null SSID is recorded, not only the target, so a later disconnect is checked
            // against whichever network was seen last.
            ConnectionProcessor.this.connectedSsid = ssid;
            // The target is wrapped in double quotes before comparing, so a target of "Cam"
            // matches only "\"Cam\"". targetSsid is not cleared here, so each matching
            // notification sends another WifiConnectDoneResponse.
            if (ConnectionProcessor.this.connectedSsid.equals("\"" + ConnectionProcessor.this.targetSsid + "\"")) {
                SessionManager.setDscIp(ConnectionProcessor.this.defaultIp);
                WifiConnectDoneResponse wr = new WifiConnectDoneResponse(0);
                Logger.init();
                ConnectionProcessor.this.responseSender.onResponse(wr);
            }
        }

        @Override
        public final void onDisconnected() {
            Logger.log("-Received WiFi onDisconnected notify if CN==TA : CN:" + ConnectionProcessor.this.connectedSsid + " TA:" + ConnectionProcessor.this.targetSsid, 2);
            // Both SSIDs must be present; otherwise nothing is pending and the notification is
            // ignored.
            if (ConnectionProcessor.this.connectedSsid == null || ConnectionProcessor.this.targetSsid == null) {
                return;
            }
            if (ConnectionProcessor.this.connectedSsid.equals("\"" + ConnectionProcessor.this.targetSsid + "\"")) {
                Logger.log("---Notify disconnection --- " + ConnectionProcessor.this.connectedSsid + " done", 2);
                WifiDisconnectDoneResponse wr = new WifiDisconnectDoneResponse();
                ConnectionProcessor.this.responseSender.onResponse(wr);
                // After the done event, the receiver is removed and both SSIDs are cleared. Later
                // notifications are then ignored until a new connect request sets targetSsid.
                ConnectionProcessor.this.networkController.unregisterWifiReceiver();
                ConnectionProcessor.this.targetSsid = null;
                ConnectionProcessor.this.connectedSsid = null;
            }
        }
    };
    /**
     * Installed on wfdController by the WFD connect request. onReady reports success as
     * DeviceNameResponse(0). onStopped reports the drop and detaches this listener, so further
     * stop events go unreported until the next connect request reinstalls it.
     */
    private WifiDirectManager.ServiceStateListener wfdStateListener = new WifiDirectManager.ServiceStateListener() {

        @Override
        public final void onReady() {
            Logger.log("[WFD] onConnected , notify event connect done ", 1);
            DeviceNameResponse wr = new DeviceNameResponse(0);
            ConnectionProcessor.this.responseSender.onResponse(wr);
        }

        @Override
        public final void onStopped() {
            Logger.log("[WFD] onDisconnected -> notify wfd disconnected", 1);
            WfdDisconnectedResponse wr = new WfdDisconnectedResponse();
            ConnectionProcessor.this.responseSender.onResponse(wr);
            ConnectionProcessor.this.wfdController.stateListener = null;
        }
    };
    /**
     * Created in the constructor and shared with the SessionManager instance.
     */
    WifiNetworkController networkController = null;
    private SessionManager sessionManager = null;
    /**
     * Installed by the scan-start request. The peers are copied into a new ArrayList, so the
     * response holds its own list rather than the one passed in.
     */
    private WifiDirectManager.PeerDiscoverListener wfdScanListener = new WifiDirectManager.PeerDiscoverListener() {

        @Override
        public final void onPeersFound(List<WifiP2pDevice> list) {
            List<WifiP2pDevice> peerList = new ArrayList<>();
            peerList.addAll(list);
            PeerListResponse wr = new PeerListResponse(peerList);
            ConnectionProcessor.this.responseSender.onResponse(wr);
        }
    };
    private final int state = 0;
    /**
     * Receives the unsolicited events (connect done, disconnected, peer lists). This is separate
     * from the per-request ResultListener in message.obj.
     */
    ResponseCallback responseSender = null;
    /**
     * Null until the WFD initial request runs. Every other WFD branch dereferences it.
     */
    WifiDirectManager wfdController = null;
    /**
     * SSID from the last Wi-Fi connect request, stored without quotes.
     */
    String targetSsid = null;

    /**
     * Also hands the new controller to the shared SessionManager singleton, so the singleton holds
     * the controller of the most recently built processor.
     */
    public ConnectionProcessor(Context contextApp, ResponseCallback abCallbackNotify) {
        this.context = contextApp;
        this.responseSender = abCallbackNotify;
        this.networkController = new WifiNetworkController(contextApp);
        this.sessionManager = SessionManager.getInstance();
        this.sessionManager.networkController = this.networkController;
    }

    private static void log(String msg, int level) {
        Logger.log(msg, level);
    }

    /**
     * isWifiEnabled is checked again before calling setWifiEnabled(true). The method returns
     * without waiting for Wi-Fi to come up.
     */
    private void ensureWifiEnabled() {
        if (!this.networkController.isWifiEnabled()) {
            Logger.log("[WiFi]~Wifi not open ~ open it!!! ~", 2);
            WifiNetworkController controller = this.networkController;
            if (!controller.isWifiEnabled()) {
                controller.wifiManager.setWifiEnabled(true);
            }
        }
    }

    /**
     * Returns null when there is no controller. The connect request treats null as not being on
     * the target, and so connects.
     */
    private String getCurrentSsid() {
        WifiNetworkController controller = this.networkController;
        if (controller != null) {
            return controller.getSsid();
        }
        Logger.log("ERROR!! objNetworkController is null", 0);
        return null;
    }

    /**
     * Always returns true. The two cancel requests report through responseSender and, when one
     * is given, the ResultListener, then return early. Every other request reports only to the ResultListener.
     * WFD_CONNECT reports nothing here, because its outcome comes later through wfdStateListener
     * and wfdConnectCallback.
     */
    public final boolean handleMessage(Message message) {
        boolean cancelConnectFlag = false;
        MessageWrapper receivedMessage = new MessageWrapper(message);
        MessageRequest request = MessageWrapper.requestFrom(receivedMessage.message);
        // message.obj is cast to the per-request listener. It may be null, and each use checks for
        // that.
        RemoteControlServer.ResultListener abCallbackNotify = (RemoteControlServer.ResultListener) message.obj;
        Logger.log("wiFiConnectionProcess received msg :0x" + Integer.toHexString(message.what), 4);
        GeneralResponseDef generalResData = null;
        // The WFD cancel code and the Wi-Fi init code are handled by their own if/else blocks. The
        // other Wi-Fi codes go to the outer switch and the WFD codes to the nested switch. Unknown
        // codes get a GeneralErrorResponse carrying the request's id.
        int i = message.what;
        if (i == 270366) {
            Logger.log("RemoteWifiMsgDef.CONNECTION_WFD_CANCEL_CONNECT  ", 2);
            // The HTTP client is stopped and discovery halted before cancelling. If cancelConnect
            // returns false, disconnect is tried, and a second failure is only logged. Either way,
            // the cancel is still reported as done.
            CameraHttpClient.getInstance().terminate();
            this.wfdController.stopPeerDiscovery();
            if (!this.wfdController.cancelConnect()) {
                Logger.log("cancel connect fail, try to disconnect directly!!", 2);
                if (!this.wfdController.disconnect()) {
                    Logger.log("WFD disconnect fail, try to disconnect directly!!", 2);
                }
            }
            // Two reports go out: WfdCancelConnectResponse to the requester, then
            // WfdCancelConnectDoneResponse as an event. cancelConnectFlag makes the shared tail
            // skip a third one.
            if (abCallbackNotify != null) {
                abCallbackNotify.onResult(new WfdCancelConnectResponse());
            }
            generalResData = new WfdCancelConnectDoneResponse();
            this.responseSender.onResponse(generalResData);
            cancelConnectFlag = true;
        } else if (i != 270339) {
            switch (i) {
                case 270340:
                    Logger.log("~RemoteWifiMsgDef.CONNECTION_WIFI_DEINIT~", 4);
                    // Removes the receiver that the connect request registers.
                    this.networkController.unregisterWifiReceiver();
                    generalResData = new WifiDeinitResponse();
                    break;
                case 270341:
                    Logger.init();
                    // Assumes MessageWrapper parsed the request as a WifiConnectRequest. Any other
                    // type throws ClassCastException.
                    WifiConnectRequest wifiRequest = (WifiConnectRequest) request;
                    // Set before connecting, so a connected notification arriving during
                    // connectWifi can already match it.
                    this.targetSsid = wifiRequest.getSsid();
                    String ssid = getCurrentSsid();
                    Logger.log(String.format(Locale.US, "~RemoteWifiMsgDef.CONNECTION_WIFI_CONNECT~%s %s", wifiRequest.getSsid(), ssid), 4);
                    int result;
                    // For example, with target "Cam" and a current SSID of "\"Cam\"", result is 0
                    // and connectWifi is not called.
                    if (ssid == null || !ssid.equals("\"" + this.targetSsid + "\"")) {
                        WifiNetworkController controller = this.networkController;
                        String password = wifiRequest.getPassword();
                        // the security type passed depends on whether a password is given
                        result = password == null
                                ? controller.connectWifi(wifiRequest.getSsid(), password, 1)
                                : controller.connectWifi(wifiRequest.getSsid(), password, 3);
                    } else {
                        Logger.log("Connected " + ssid + " is same as targetSSID, no need to connect", 1);
                        result = 0;
                    }
                    // Installed even when no connect was needed, so the later connected
                    // notification still sends WifiConnectDoneResponse.
                    this.networkController.connectionListener = this.wifiStateListener;
                    // ConnectionStateReceiver is registered for Wi-Fi state and connectivity
                    // changes only once. Later connect requests reuse it until a deinit, cancel or
                    // disconnect from the target removes it.
                    WifiNetworkController receiverController = this.networkController;
                    if (receiverController.wifiReceiver != null) {
                        WifiNetworkController.log("WiFiBroadCast has been init, skip init Wi-Fi Broadcast", 1);
                    } else {
                        receiverController.wifiReceiver = new ConnectionStateReceiver(receiverController);
                        WifiNetworkController.log("-----------------------------------------initWiFiBroadCast ", 1);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        receiverController.context.registerReceiver(receiverController.wifiReceiver, filter);
                    }
                    // Only -1 counts as failure. Any other return value, not just 0, is reported
                    // as WifiConnectResponse(0).
                    if (result == -1) {
                        Logger.log(String.format(Locale.US, "~WARNING!! connectWifi failed~%s", wifiRequest.getSsid()), 1);
                        generalResData = new WifiConnectResponse(255);
                        break;
                    } else {
                        generalResData = new WifiConnectResponse(0);
                        Logger.init();
                        break;
                    }
                case 270342:
                    Logger.log("~RemoteWifiMsgDef.CONNECTION_WIFI_DISCONNECT~", 2);
                    // The keep-alive, if any, and the HTTP client are stopped before the station
                    // link is dropped. The disconnect done event comes later through
                    // wifiStateListener, and only if the SSID check there passes.
                    if (WifiXmlKeepAlive.getInstance() != null) {
                        WifiXmlKeepAlive.getInstance().destroy();
                    }
                    CameraHttpClient.getInstance().terminate();
                    this.networkController.wifiManager.disconnect();
                    generalResData = new RemoteStopResponse();
                    break;
                case 270343:
                    Logger.init();
                    Logger.log("~RemoteWifiMsgDef.CONNECTION_WIFI_CANCEL_CONNECT~", 2);
                    // Like the WFD cancel, this reports to the requester and then to
                    // responseSender, and the flag skips the shared tail.
                    this.networkController.unregisterWifiReceiver();
                    if (abCallbackNotify != null) {
                        abCallbackNotify.onResult(new WifiCancelConnectResponse());
                    }
                    generalResData = new WifiCancelConnectDoneResponse(0);
                    this.responseSender.onResponse(generalResData);
                    cancelConnectFlag = true;
                    Logger.init();
                    break;
                default:
                    switch (i) {
                        case 270352:
                            Logger.log("RemoteWifiMsgDef.WFD_INITIAL ", 2);
                            // Wi-Fi is switched on first, then WifiDirectManager.setup builds the
                            // manager used by every later WFD request.
                            ensureWifiEnabled();
                            this.wfdController = WifiDirectManager.setup(this.context);
                            long startTime = System.currentTimeMillis();
                            String deviceAddress;
                            // wait up to 30 seconds for the Wi-Fi Direct device address
                            while (true) {
                                deviceAddress = this.wfdController.deviceAddress;
                                if (deviceAddress != null) {
                                    break;
                                }
                                long elapsedTime = System.currentTimeMillis() - startTime;
                                // For example, at 30010 ms elapsed the loop gives up and
                                // deviceAddress stays null.
                                if (elapsedTime > 30000) {
                                    Logger.log("ERROR!! failed to init WFD for timeout " + elapsedTime, 0);
                                    break;
                                }
                                try {
                                    Thread.sleep(30);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // On timeout, an all-zero address is sent with code 255.
                            if (deviceAddress == null) {
                                generalResData = new WfdInitResponse("0:0:0:0:0:0", 255);
                                break;
                            } else {
                                generalResData = new WfdInitResponse(deviceAddress, 0);
                                break;
                            }
                        case 270353:
                            NamedRemoteRequest wfdConnectionRequest = (NamedRemoteRequest) request;
                            Logger.log("[WFD] RemoteWifiMsgDef.WFD_CONNECT " + wfdConnectionRequest.name, 2);
                            // The TargetPeerConnector replaces any scan listener, so discovery
                            // results go to the connector and not to wfdScanListener.
                            // autoConnecting is set to false before discovery restarts.
                            this.wfdController.stateListener = this.wfdStateListener;
                            WifiDirectManager connectManager = this.wfdController;
                            String peerName = wfdConnectionRequest.name;
                            WifiDirectManager.ConnectionCallback connectCallback = this.wfdConnectCallback;
                            connectManager.autoConnecting = false;
                            // restart discovery with a listener bound to the requested peer
                            connectManager.peerListener = new WifiDirectManager.TargetPeerConnector(connectManager, peerName, connectCallback);
                            // The return value of startPeerDiscovery is ignored, and
                            // generalResData stays null.
                            connectManager.startPeerDiscovery();
                            break;
                        case 270354:
                            Logger.log("RemoteWifiMsgDef.CONNECTION_WFD_DISCONNECT  ", 2);
                            // Follows the same teardown order as the Wi-Fi disconnect: keep-alive,
                            // then HTTP client, then discovery and the WFD link.
                            if (WifiXmlKeepAlive.getInstance() != null) {
                                WifiXmlKeepAlive.getInstance().destroy();
                            }
                            CameraHttpClient.getInstance().terminate();
                            this.wfdController.stopPeerDiscovery();
                            this.wfdController.disconnect();
                            generalResData = new WfdDisconnectResponse();
                            break;
                        case 270355:
                            Logger.log("RemoteWifiMsgDef.WFD_SCAN_START ", 2);
                            // Replaces any TargetPeerConnector left by a connect request, so peers
                            // found are reported as PeerListResponse.
                            this.wfdController.peerListener = this.wfdScanListener;
                            int scanRet = this.wfdController.startPeerDiscovery();
                            // A return of 0 is passed through as success; any other value becomes
                            // 255.
                            if (scanRet == 0) {
                                generalResData = new WfdScanStartResponse(scanRet);
                                break;
                            } else {
                                Logger.log("[WFD] WANRING start scan failed", 1);
                                generalResData = new WfdScanStartResponse(255);
                                break;
                            }
                        case 270356:
                            Logger.log("RemoteWifiMsgDef.WFD_SCAN_STOP ", 2);
                            this.wfdController.stopPeerDiscovery();
                            generalResData = new WfdScanStopResponse();
                            break;
                        case 270357:
                            Logger.log("RemoteWifiMsgDef.WFD_DEINITIAL ", 2);
                            this.wfdController.disconnect();
                            WifiDirectManager wfdController = this.wfdController;
                            try {
                                // Android throws IllegalArgumentException when the receiver is not
                                // registered. Here that is only logged, so a repeated deinit still
                                // reports WfdDeinitResponse. wfdController itself is kept.
                                wfdController.context.unregisterReceiver(wfdController.receiver);
                            } catch (IllegalArgumentException ex) {
                                WifiDirectManager.log("WARNING get IllegalArgumentException, is unregister too more times?");
                            }
                            generalResData = new WfdDeinitResponse();
                            break;
                        default:
                            generalResData = new GeneralErrorResponse(request.getMsgId());
                            break;
                    }
            }
        } else {
            // Wi-Fi init only requests that Wi-Fi be enabled and replies at once. It does not wait
            // for Wi-Fi to come up.
            Logger.init();
            Logger.log("~RemoteWifiMsgDef.CONNECTION_WIFI_INIT~", 4);
            ensureWifiEnabled();
            generalResData = new WifiInitResponse();
            Logger.init();
        }
        // Both cancel branches have already reported through both channels.
        if (cancelConnectFlag) {
            return true;
        }
        if (generalResData == null) {
            Logger.log("WARNING generalResData is null " + Integer.toHexString(message.what), 1);
            return true;
        }
        // Without a ResultListener, the response is dropped after the warning.
        if (abCallbackNotify != null) {
            abCallbackNotify.onResult(generalResData);
        } else {
            Logger.log("WARNING abCallbackNotify is null " + Integer.toHexString(message.what), 1);
        }
        return true;
    }

    private static void printLog(String msg, int level) {
        Logger.log(msg, level);
    }
}
