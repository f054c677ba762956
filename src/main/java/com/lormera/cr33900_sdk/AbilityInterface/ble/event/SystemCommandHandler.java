/*
 * Sends system commands to the camera over BLE: setting its date and time, and switching its Wi-Fi
 * mode, both under command 4 with their own subcommands. The listener from msg.obj receives the
 * date-time result. The Wi-Fi switch only logs its outcome and reports nothing to the listener.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.event;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralErrorResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.ModeSwitchBase;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.SetDateTimeByString;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.SetDateTimeByTimestamp;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.ble.BleMain;

public final class SystemCommandHandler extends BleLiteHandler {
    public SystemCommandHandler(BleMain mBleMain, ResponseCallback mAbCallbackNotify) {
        connection = mBleMain;
        responder = mAbCallbackNotify;
    }

    /**
     * Returns -1 when the listener or connection is missing. It returns 0 otherwise, including
     * after an unknown code.
     */
    @Override
    public final int handle(Message msg){
        MessageRequest messageRequest = MessageWrapper.requestFrom(msg);
        RemoteControlServer.ResultListener listener = (RemoteControlServer.ResultListener)msg.obj;
        LiteRequest req;
        if(listener == null) {
            log("WARNING!! the abCallbackNotify is null", 1);
            return -1;
        }
        if(connection == null){
            listener.onResult(new GeneralErrorResponse(messageRequest.getMsgId()));
            return -1;
        }
        switch(msg.what){
            case 266533:
            {
                Logger.init();
                req = new LiteRequest();
                SetDateTimeByString request = (SetDateTimeByString)(messageRequest);
                // getDateTime must hold eight digits of yyyyMMdd followed by at least one more
                // digit for hhMMss. A shorter string or a non-digit makes substring or parseLong
                // throw before anything is sent. Leading zeros vanish, so a time part of 093000 is
                // sent as 93000.
                long yyyymmdd = Long.parseLong(request.getDateTime().substring(0,8));
                long hhMMss = Long.parseLong(request.getDateTime().substring(8));
                log(" RemoteBleMsgDef.COMMAND_SYNC_DSC_DATE_TIME "
                        +request.getDateTime()+ " "+ yyyymmdd + " "+ hhMMss, 4);
                req.setCommand((short) 4);
                req.setSubCommand((short) 9);
                req.addUint32(yyyymmdd);      //yyyyMMdd
                req.addUint32(hhMMss); //hhMMss
                // The time zone string goes out as its bytes in the platform default charset,
                // after the two 32-bit numbers.
                req.addBytes(request.getTimeZone().getBytes());
                LiteResponse rsp = connection.sendRequest(req);
                if (rsp == null) {
                    // Both outcomes use SetDateTimeByTimestamp, with status 225 when there is no
                    // reply. A nonzero camera status is logged and still passed on.
                    listener.onResult(new SetDateTimeByTimestamp(225));
                }else{
                    if(rsp.status != 0){
                        log("WARNING!! get failed result "+ rsp +" for sync DSC Date Time", 0);
                    }
                    SetDateTimeByTimestamp result = new SetDateTimeByTimestamp(rsp.status);
                    Logger.init();
                    listener.onResult(result);
                }
                break;
            }
            case 266720:
            {
                req = new LiteRequest();
                ModeSwitchBase modeSwitchBase = (ModeSwitchBase) messageRequest;
                log(" RemoteBleMsgDef.ENABLE_WIFI " + modeSwitchBase.mode + " "+modeSwitchBase.forced+" "+modeSwitchBase.active+" "+modeSwitchBase.index, 4);
                req.setCommand((short) 4);
                req.setSubCommand((short) 34);
                req.addUint8((short) modeSwitchBase.mode);
                // Both flags are encoded as 2 for true and 1 for false, never 0. Mode and index
                // are cast to short and added as uint8 fields.
                req.addUint8((short) (modeSwitchBase.forced ? 2 : 1));
                req.addUint8((short)(modeSwitchBase.active ? 2 : 1));
                req.addUint8((short) modeSwitchBase.index);
                //send to device;
                LiteResponse rsp = connection.sendRequest(req);
                // No response object is built here, so the listener hears nothing for this code
                // whether the reply is missing, failed or successful.
                if (rsp == null) {
                    log("WARNING!! BLE disconnect", 0);
                } else if(rsp.status != 0){
                    log("WARNING!! get failed result "+ rsp + " for enable WiFI", 0);
                }
                break;
            }
            default:
            {
                // Unknown codes are reported to the listener but still return 0.
                log("WANRING BLE cmd 0x" + Integer.toHexString(msg.what) + " not be handled", 1);
                listener.onResult(new GeneralErrorResponse(messageRequest.getMsgId()));
                break;
            }


        }

        return 0;
    }

}
