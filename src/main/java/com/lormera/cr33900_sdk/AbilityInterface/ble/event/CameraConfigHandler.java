/*
 * Translates camera configuration requests, chosen by msg.what, into BLE lite requests and turns
 * each reply into a typed response for the ResultListener carried in msg.obj. Each case builds a
 * LiteRequest with a command and subcommand (2 for reads, 3 for the single write) and sends it
 * through connection.sendRequest, which returns the reply directly. It then reads the reply fields
 * in the order the camera writes them. A null reply is reported with status 225 and an empty or
 * placeholder value, and nothing is read. The listener must be present and the connection set
 * before any request is built.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.event;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralErrorResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.GetBtMacAddressResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.GetSerialNumberResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.GetWifiApPasswordResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.GetWifiApSsidResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.GetWifiChannelResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.SetWifiChannelRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.SetWifiChannelResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.ble.BleMain;

public final class CameraConfigHandler extends BleLiteHandler {

    public CameraConfigHandler(BleMain mBleMain, ResponseCallback mAbCallbackNotify) {
        connection = mBleMain;
        responder = mAbCallbackNotify;
    }

    /**
     * Returns -1 when there is no listener, in which case nothing is reported, or no connection,
     * in which case a GeneralErrorResponse is reported. It returns 0 otherwise, including for
     * unknown codes. msg.obj must hold a RemoteControlServer.ResultListener, or the cast throws
     * ClassCastException.
     */
    @Override
    public final int handle(Message msg){
        MessageRequest requestInterface = MessageWrapper.requestFrom(msg);
        RemoteControlServer.ResultListener listener = (RemoteControlServer.ResultListener)msg.obj;
        LiteRequest req;
        LiteResponse rsp;
        // Checked before the connection so that the connection failure below always has a listener
        // to report to.
        if(listener == null) {
            log("WARNING!! the abCallbackNotify is null", 1);
            return -1;
        }
        if(connection == null){
            listener.onResult(new GeneralErrorResponse(requestInterface.getMsgId()));
            return -1;
        }
        switch(msg.what){
            // Reads the access point SSID with command 2, subcommand 7. The reply carries a status
            // followed by one string.
            case 266786:
            {
                log("== RemoteBleMsgDef.GET_WLAN_SSID_NAME == ", 4);
                Logger.init();
                req = new LiteRequest();
                req.setCommand((short) 2);
                req.setSubCommand((short) 7);
                rsp = connection.sendRequest(req);
                if (rsp == null) {
                    listener.onResult(new GetWifiApSsidResponse(225,""));
                }else {
                    int status = rsp.status;
                    String SSID = rsp.readString();
                    GetWifiApSsidResponse result = new GetWifiApSsidResponse(status,SSID);
                    log("get SSID  result " + status + " SSID:"+SSID, 4);
                    Logger.init();
                    listener.onResult(result);
                }
                break;
            }
            // Same shape as the SSID read but with subcommand 4. Only the status is logged, not
            // the password.
            case 266788:   //get_wlan_password
            {
                log("== RemoteBleMsgDef.GET_WLAN_PASSWORD == ", 4);
                Logger.init();
                req = new LiteRequest();
                req.setCommand((short) 2);
                req.setSubCommand((short) 4);
                rsp = connection.sendRequest(req);
                if (rsp == null) {
                    listener.onResult(new GetWifiApPasswordResponse(225,""));
                }else {
                    int status = rsp.status;
                    String pwd = rsp.readString();
                    GetWifiApPasswordResponse result = new GetWifiApPasswordResponse(status,pwd);
                    log("get Password  result " + status, 4);
                    Logger.init();
                    listener.onResult(result);
                }
                break;
            }

            // Writes the channel with command 3 and subcommand 122, the subcommand the channel
            // read uses with command 2. The channel goes out as one unsigned 32-bit field, and the
            // reply supplies only a status.
            case 266857:
            {
                log("== RemoteBleMsgDef.CONFIG_SET_CAMERA_WIFI_CHANNEL == ", 4);
                req = new LiteRequest();
                SetWifiChannelRequest request = (SetWifiChannelRequest)requestInterface;
                req.setCommand((short) 3);
                req.setSubCommand((short) 122);
                req.addUint32(Long.valueOf(request.getWiFiChannel()));
                rsp = connection.sendRequest(req);
                if (rsp == null) {
                    listener.onResult(new SetWifiChannelResponse(225));
                }else {
                    int status = rsp.status;
                    SetWifiChannelResponse result = new SetWifiChannelResponse(status);
                    listener.onResult(result);
                }
                break;
            }
            case 266858:
            {
                log("== RemoteBleMsgDef.CONFIG_GET_CAMERA_WIFI_CHANNEL == ", 4);
                req = new LiteRequest();
                req.setCommand((short) 2);
                req.setSubCommand((short) 122);
                rsp = connection.sendRequest(req);
                if (rsp == null) {
                    listener.onResult(new GetWifiChannelResponse(225,-1));
                }else {
                    int status = rsp.status;
                    // The unsigned 32-bit value is narrowed to int. When there is no reply, the
                    // channel is reported as -1 instead.
                    long channel= rsp.readUint32();
                    GetWifiChannelResponse result = new GetWifiChannelResponse(status,(int)channel);
                    listener.onResult(result);
                }
                break;
            }
            case 266976:
            {
                log("== RemoteBleMsgDef.CONFIG_GET_CAMERA_SERIAL_NUMBER == ", 4);
                req = new LiteRequest();
                req.setCommand((short) 2);
                req.setSubCommand((short) 71);
                rsp = connection.sendRequest(req);
                // Unlike the other cases, the missing-reply response carries null rather than an
                // empty string.
                if (rsp == null) {
                    listener.onResult(new GetSerialNumberResponse(225,
                            null));
                }else {
                    int status = rsp.status;
                    String serialNumber = rsp.readString();
                    GetSerialNumberResponse result = new GetSerialNumberResponse(status,serialNumber);
                    listener.onResult(result);
                }
                break;
            }
            // Subcommand 13 returns six single bytes, which are joined into one address string.
            case 267017:
            {
                log("== RemoteBleMsgDef.STATE_GET_BD_ADDRESS == ", 4);
                req = new LiteRequest();
                req.setCommand((short) 2);
                req.setSubCommand((short) 13);
                rsp = connection.sendRequest(req);
                if (rsp == null) {
                    listener.onResult(new GetBtMacAddressResponse(225,""));
                }else {
                    int status = rsp.status;
                    // six address bytes, written as hex pairs separated by ':'
                    StringBuilder temp = new StringBuilder();
                    // Each byte prints as two uppercase hex digits, so a byte of 10 becomes 0A and
                    // the result looks like XX:XX:XX:XX:XX:XX.
                    temp.append(String.format("%02X",rsp.readUint8()));
                    temp.append(":");
                    temp.append(String.format("%02X",rsp.readUint8()));
                    temp.append(":");
                    temp.append(String.format("%02X",rsp.readUint8()));
                    temp.append(":");
                    temp.append(String.format("%02X",rsp.readUint8()));
                    temp.append(":");
                    temp.append(String.format("%02X",rsp.readUint8()));
                    temp.append(":");
                    temp.append(String.format("%02X",rsp.readUint8()));
                    GetBtMacAddressResponse result = new GetBtMacAddressResponse(status,temp.toString());
                    log("get mac address  result " + status + " " + temp.toString(), 4);
                    listener.onResult(result);
                }
                break;
            }
            // Unknown codes get a GeneralErrorResponse carrying the request's id, yet handle still
            // returns 0 here.
            default:
            {
                log("WANRING BLE cmd 0x" + Integer.toHexString(msg.what) + " not be handled", 1);
                listener.onResult(new GeneralErrorResponse(requestInterface.getMsgId()));
                break;
            }
        }

        return 0;
    }

}
