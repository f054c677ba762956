/*
 * Dispatches incoming android.os.Message objects to one of eight command handlers chosen by the
 * group bits of msg.what. Each handler receives this processor at construction, alongside the
 * public connection and listener fields it holds. An IOException from any handler is turned into a
 * WifiSocketDisconnectEvent sent to the connection, and a message whose group matches no handler
 * makes handleMessage return false.
 */
package com.lormera.cr33900_sdk.AbilityInterface.keepalive;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.cgi.command.DataTransProcessor;
import com.lormera.cr33900_sdk.AbilityInterface.cgi.command.ExchangeHandler;
import com.lormera.cr33900_sdk.AbilityInterface.cgi.command.GetAllSettingProcess;
import com.lormera.cr33900_sdk.AbilityInterface.cgi.command.KeepAliveHandler;
import com.lormera.cr33900_sdk.AbilityInterface.cgi.command.RemoteEventReceiver;
import com.lormera.cr33900_sdk.AbilityInterface.cgi.command.StateHandler;
import com.lormera.cr33900_sdk.AbilityInterface.cgi.command.WifiConfigMessageHandler;
import com.lormera.cr33900_sdk.AbilityInterface.cgi.command.WifiXmlProcess;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.io.IOException;

public final class WifiXmlProcessor {

    /**
     * Receives the disconnect event built when a handler throws IOException; set by the
     * constructor.
     */
    public ResponseCallback connection = null;
    public CameraMessages.PreviewFrameCallback previewFrameListener = null;
    public CameraMessages.OnlineVideoStartCallback onlineVideoListener = null;
    private GetAllSettingProcess getAllSettingProcess = null;
    private WifiXmlProcess wifiXmlProcess = null;
    private WifiConfigMessageHandler wifiConfigMessageHandler = null;
    private DataTransProcessor dataTransProcessor = null;
    private RemoteEventReceiver remoteEventReceiver = null;
    private ExchangeHandler exchangeHandler = null;
    private KeepAliveHandler keepAliveHandler = null;
    private StateHandler stateHandler = null;

    private static void logMessage(String message, int logLevel) {
        Logger.log(message, logLevel);
    }

    /**
     * connection is stored before the handlers are built, so each handler is given a processor
     * whose connection is already set.
     */
    public WifiXmlProcessor(ResponseCallback connection) {

        this.connection = connection;
        getAllSettingProcess = new GetAllSettingProcess(this);
        wifiXmlProcess = new WifiXmlProcess(this);
        wifiConfigMessageHandler = new WifiConfigMessageHandler(this);
        dataTransProcessor = new DataTransProcessor(this);
        remoteEventReceiver = new RemoteEventReceiver(this);
        exchangeHandler = new ExchangeHandler(this);
        keepAliveHandler = new KeepAliveHandler(this);
        stateHandler = new StateHandler(this);

    }
    
    private ResponseCallback getConnection() {
        return connection;
    }

    private void setPreviewFrameListener(CameraMessages.PreviewFrameCallback listener) {

        this.previewFrameListener = listener;

    }   

    private CameraMessages.PreviewFrameCallback getPreviewFrameListener() {

        return this.previewFrameListener;

    }

    /**
     * Returns -1 only when no listener is passed and none is registered; a null argument otherwise
     * keeps the current listener, and a non-null one always replaces it. Example: a first call
     * with listener A stores A and returns 0; a later call with null logs A's hash and returns 0.
     */
    private int registerOnlineVideoListener(CameraMessages.OnlineVideoStartCallback listener) {

        if(listener == null) {

            if(onlineVideoListener == null) {
                Logger.log("ERROR!! there is no registered listener for online playback",
                            0);
                return -1;
            } else {
                Logger.log("no input online video listener, use default hash:" + onlineVideoListener.hashCode(),
                            2);
            }

        } else {

            if(onlineVideoListener == null) {
                Logger.log("Register new online video listener with " + listener.hashCode(), 
                            2);
                onlineVideoListener = listener;
            } else {
                Logger.log("update onlineVideoFrameListener!! " + onlineVideoListener.hashCode() +
                            " " + listener.hashCode(), 2);
                onlineVideoListener = listener;
            }

        }

        return 0;
    
    }

    private CameraMessages.OnlineVideoStartCallback getOnlineVideoListener() {

        return this.onlineVideoListener;
    
    }

    private static void discardMessage(Message msg) {

        int id = msg.what;
    }

    /**
     * Returns false only for an unrecognised group; after an IOException it still returns true,
     * since only the default branch clears result.
     */
    public final boolean handleMessage(Message msg) {
        boolean result = true;

        try {
            
            // the message group is selected by bits 8..19 of the message id
            int group = msg.what & 0xfff00;
   
            // Example: msg.what 0x42f05 masks to 0x42f00 and goes to keepAliveHandler; 0x43105
            // masks to 0x43100, matches no case and is logged in hex.
            switch(group) {
                
                case 0x42100:						
                    wifiXmlProcess.handleMessage(msg);
                    break;
                    
                case 0x42600:
                    dataTransProcessor.handleMessage(msg);
                    break;
    
                case 0x42500:				
                    getAllSettingProcess.handleMessage(msg);
                    break;
                    
                case 0x42200:
                    wifiConfigMessageHandler.handleMessage(msg);
                    break;
                    
                case 0x42400:
                    remoteEventReceiver.handleMessage(msg);
                    break;
                    
                case 0x42f00:					
                    keepAliveHandler.handleMessage(msg);
                    break;

                case 0x42700:	
                    exchangeHandler.handleMessage(msg);
                    break;

                case 0x42300:
                	stateHandler.handleMessage(msg);
                	break;

                default:
                    result = false;
                    Logger.log("WARNING! message 0x:" + Integer.toHexString(msg.what) + " group wrong",
                                1);
                    break;
            }

        } catch(IOException e) {
            Logger.log("-----------------------------------------------------------------------------------",
                       1);
            Logger.log("WARNING!! WiFiXmlProcess get IOException !!! send event to notify socket disconnect",
                       1);
            Logger.log("-----------------------------------------------------------------------------------",
                       1);
            // The socket loss is reported to the connection; the failed message is not retried.
            CameraMessages.WifiSocketDisconnectEvent notifyEvent = new CameraMessages.WifiSocketDisconnectEvent();
            connection.onResponse(notifyEvent);
        }
        
        return result;
    }
        
}
