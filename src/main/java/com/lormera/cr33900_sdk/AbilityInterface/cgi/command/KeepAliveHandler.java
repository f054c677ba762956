/*
 * Handles two keep-alive pings, each sent as an empty cgi_pingpong element. The command-channel
 * ping is sent synchronously through CameraHttpClient, and the data-channel ping is sent through
 * the shared cameraManager and answered from a callback. handleMessage first requires msg.obj to
 * be a ResultListener and returns false otherwise, before anything is sent.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.Result;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlProcessor;

import java.io.IOException;

public final class KeepAliveHandler extends CgiCommandBase {
    public KeepAliveHandler(WifiXmlProcessor cameraManager) {
        super(cameraManager);
    }

    @Override
    public final boolean handleMessage(Message msg) throws IOException {
        // instanceof is false for a null obj as well, so the cast below cannot fail.
        if (!(msg.obj instanceof RemoteControlServer.ResultListener)) {
            Logger.log("WARNIGN! msg.obj is not instance of RemoteInterface.RemoteOnResultListener 0x"
                    + Integer.toHexString(msg.what), 1 );
            return false;
        }
        final RemoteControlServer.ResultListener listener = (RemoteControlServer.ResultListener) msg.obj;
        switch (msg.what) {
            case 274176: // KEEP_ALIVE_COMMAND_NOTIFICATION
                Logger.log("start KEEP_ALIVE_COMMAND_NOTIFICATION", 4);
                // The camera's reply is ignored: once sendCommandXml returns, the listener gets an
                // empty Result whatever the reply contains.
                CameraHttpClient.sendCommandXml(new XmlNode("cgi_pingpong", ""));
                listener.onResult(new Result());
                break;
            case 274177: // KEEP_ALIVE_DATATRANS_NOTIFICATION
                Logger.log("start KEEP_ALIVE_DATATRANS_NOTIFICATION", 2);
                XmlNode root = new XmlNode("cgi_pingpong", "");
                // The data-channel ping completes later. The listener is called only from
                // onSuccess, and onError just logs, so a failed ping delivers no result.
                cameraManager.sendDataXmlAsync(root, new CameraHttpClient.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        listener.onResult(new Result());
                    }

                    @Override
                    public void onError() {
                        logMessage("ERROR! something wrong for exception", 0);
                    }
                });
                break;
            // Unknown ids are logged and still return true, but the listener is never called for
            // them.
            default:
                Logger.log("ERROR!! message 0x" + Integer.toHexString(msg.what) + "does not be handled", 0);
        }
        return true;
    }
}
