/*
 * Exchanges version, GPS, WFD and Wi-Fi data with the camera, each as a command 5 BLE lite request
 * with a subcommand chosen by msg.what. The typed MessageRequest that MessageWrapper extracts from
 * the message is cast to the class each case expects, so a mismatched request throws
 * ClassCastException. Reply fields are read one by one in the order the camera writes them, then
 * packed into an event. A null reply becomes an event with status 225 and empty or null data, and
 * nothing is read from it.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.event;

import android.os.Message;
import android.util.Log;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralErrorResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.ExchangeGpsInfoDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.ExchangeInfoDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.ExchangeInformationRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.ExchangeWfdInfoDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.GpsInfoRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.WfdInfoRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.WifiInfoEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.GPS_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.WIFI_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.log.ByteCodec;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.ble.BleMain;

import java.util.ArrayList;

/**
 * Exchanges information with the camera over BLE. Results go to responder.onResponse; the
 * listener hears only a GeneralErrorResponse (no connection, or an unknown code), and a non-null
 * listener is required before anything is sent.
 */
public final class ExchangeInfoHandler extends BleLiteHandler{
    public ExchangeInfoHandler(BleMain mBleMain, ResponseCallback mAbCallbackNotify) {
        connection = mBleMain;
        responder = mAbCallbackNotify;
    }

    /**
     * Sent in every WFD exchange after passing through parseIpAddress. It must keep four
     * dot-separated decimal parts, or the parse throws.
     */
    private final String defaultIp = "192.168.10.1";

    /**
     * Returns -1 without sending when the listener or connection is missing, and -1 for an unknown
     * code. It returns 0 after any handled case, whether or not the camera replied.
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

        switch (msg.what){
            // Request layout: a uint8 0, three version bytes, three encoded bytes built from auth
            // data, the OS version string and a fixed string.
            case 268032:
            {
                log("remote EXCHANGE_INFORMATION", 0);
                Logger.init();
                req = new LiteRequest();
                ExchangeInformationRequest request = (ExchangeInformationRequest)messageRequest;
                req.setCommand((short) 5);
                req.setSubCommand((short) 0);
                req.addUint8((short) 0);
                req.addBytes(new byte[]{request.getHceVersion(),
                        request.getHceSubVersion(), request.getHceReVersion()});
                byte[] args = new byte[3];
                // Only the first two auth bytes are copied, so getAuthData must hold at least two
                // or arraycopy throws. The seed fills the third byte, and ByteCodec.encode is
                // given all three.
                System.arraycopy(request.getAuthData(), 0, args, 0, 2);
                args[2] = request.getAuthSeed();
                req.addBytes(ByteCodec.encode(args,3));
                req.addString(request.getOsVersion());
                req.addString("AB2018102003002");
                LiteResponse rsp = connection.sendRequest(req);
                if (rsp == null) {
                    ExchangeInfoDoneEvent result = new ExchangeInfoDoneEvent(
                            225,
                            "", "","");
                    responder.onResponse(result);
                }else{
                    log("get response type :" + (int) rsp.getSubCommand() + "get  mode :" + (int) rsp.getCommand(), 0);
                    int status = rsp.status;
                    StringBuilder temp = new StringBuilder();
                    // The camera version arrives as three bytes printed as lowercase hex joined by
                    // dots; for example, 1, 2 and 10 give 01.02.0a. The name and GUID strings
                    // follow in that order.
                    temp.append(String.format("%02x.",rsp.readUint8()));
                    temp.append(String.format("%02x.",rsp.readUint8()));
                    temp.append(String.format("%02x",rsp.readUint8()));
                    String dscVersion = temp.toString();
                    log("exchange info get dscversion as " + dscVersion, 2);
                    String dscName = rsp.readString();
                    log("exchange info get dscName as " + dscName, 2);
                    String dscGuid = rsp.readString();
                    log("exchange info get dscGuid as " + dscGuid, 2);
                    ExchangeInfoDoneEvent result = new ExchangeInfoDoneEvent(status,
                            dscName,dscVersion.toString(),dscGuid);
                    Logger.init();
                    responder.onResponse(result);
                }

                break;
            }
            case 268034:
            {
                log("remote EXCHANGE_GPS_INFORMATION", 2);
                req = new LiteRequest();
                GPS_INFO gpsInfo = ((GpsInfoRequest)messageRequest).gpsInfo;
                req.setCommand((short) 5);
                req.setSubCommand((short) 3);
                // With GPS enabled, the request carries latitude, longitude and altitude as
                // doubles. These are followed by year, month, day, hour, minute and second, then
                // the raw time zone bytes and a trailing uint8 1.
                if(gpsInfo.getEnableGPS()) {
                    req.addDouble(gpsInfo.getLatitude());
                    req.addDouble(gpsInfo.getLongitude());
                    req.addDouble(gpsInfo.getAltitude());
                    int year = gpsInfo.getYYYY();
                    // the year is sent as an unsigned 16-bit element
                    if((byte)((year >> 16)&0xFF) != 0){
                        Log.e("[SBLE_LITE_REQUEST]", "ERROR input " + year + " used for unsigned short");
                    }else {
                        // Element is an inner class, so it is created through req and appended
                        // straight to req.elements with type 2, bypassing any add method.
                        LiteRequest.Element element = req.new Element();
                        element.value = year;
                        element.type = 2;
                        req.elements.add(element);
                    }
                    req.addUint8((short) gpsInfo.getMM());
                    req.addUint8((short) gpsInfo.getDD());
                    req.addUint8((short) gpsInfo.gethh());
                    req.addUint8((short) gpsInfo.getmm());
                    req.addUint8((short) gpsInfo.getss());
                    req.addBytes(gpsInfo.getTimeZone().getBytes());
                    req.addUint8((short) 1);
                }else{
                    // Without GPS, the coordinates go out as 65535.0, 65535.0 and 0, followed by
                    // 14 zero bytes.
                    req.addDouble(65535.0);
                    req.addDouble(65535.0);
                    req.addDouble(0);
                    req.addBytes(new byte[14]);
                }
                // The reply for a GPS exchange carries only a status.
                LiteResponse rsp = connection.sendRequest(req);
                log("get EXCHANGE_GPS_INFORMATION response", 4);
                if (rsp == null) {
                    ExchangeGpsInfoDoneEvent result = new ExchangeGpsInfoDoneEvent(
                            225
                    );
                    responder.onResponse(result);
                }else {
                    int status = rsp.status;
                    ExchangeGpsInfoDoneEvent result = new ExchangeGpsInfoDoneEvent(status);
                    responder.onResponse(result);
                }
                break;
            }
            case 268256:
            {
                log("remote EXCHANGE_WFD_INFORMATION", 3);
                req = new LiteRequest();
                WfdInfoRequest request = (WfdInfoRequest)messageRequest;
                req.setCommand((short) 5);
                req.setSubCommand((short) 1);
                //send mac address
                String macAddress = request.wfdInfo;
                // parseMacAddress throws unless the string splits into six colon-separated parts.
                // Each part is decoded as hex, and the six values go out through addShorts.
                ArrayList<Short> dd = parseMacAddress(macAddress);
                req.addShorts(dd);
                log("RemoteBleMsgDef.EXCHANGE_WFD_INFORMATION  "+macAddress, 4);
                //send ip address
                ArrayList<Short> ip = parseIpAddress(defaultIp);
                req.addShorts(ip);
                LiteResponse rsp = connection.sendRequest(req);
                if (rsp == null) {
                    ExchangeWfdInfoDoneEvent result = new ExchangeWfdInfoDoneEvent(
                            225,
                            ""
                    );
                    responder.onResponse(result);
                }else{
                    int status = rsp.status;
                    StringBuilder temp = new StringBuilder();
                    // The camera answers with its own six address bytes, each printed as an
                    // uppercase hex pair and joined by ':'; for example, a byte of 171 becomes AB.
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
                    log("exchange info get dsc macaddress as "+temp.toString(), 4);
                    ExchangeWfdInfoDoneEvent result = new ExchangeWfdInfoDoneEvent(
                            status,
                            temp.toString()
                    );
                    responder.onResponse(result);
                }
                break;
            }
            case 268257:
            {
                log("remote EXCHANGE_WIFI_INFORMATION", 3);
                req = new LiteRequest();
                req.setCommand((short) 5);
                // The query has no payload. The reply holds a Wi-Fi enable byte, four address
                // bytes and the SSID string, in that order.
                req.setSubCommand((short) 4);
                LiteResponse rsp = connection.sendRequest(req);
                if (rsp == null) {
                    // With no reply, the event carries a null WIFI_INFO, so receivers must check
                    // it before use.
                    WifiInfoEvent result = new WifiInfoEvent(
                            225,
                            null
                    );
                    responder.onResponse(result);
                }else{
                    int status = rsp.status;
                    short wifiEnable = rsp.readUint8();
                    //Get ip address
                    StringBuilder temp = new StringBuilder();
                    // The four bytes are printed in reverse order: bytes a, b, c, d as received
                    // become d.c.b.a in decimal.
                    short val1 = rsp.readUint8();
                    short val2 = rsp.readUint8();
                    short val3 = rsp.readUint8();
                    short val4 = rsp.readUint8();
                    temp.append(String.valueOf(val4));
                    temp.append(".");
                    temp.append(String.valueOf(val3));
                    temp.append(".");
                    temp.append(String.valueOf(val2));
                    temp.append(".");
                    temp.append(String.valueOf(val1));
                    log("exchange info get dsc ip address as " + temp.toString(), 4);
                    //Get SSID
                    String SSID = rsp.readString();
                    log("exchange info get SSID as " + SSID, 4);
                    WIFI_INFO wifi_info = new WIFI_INFO();
                    // Any nonzero enable byte counts as enabled.
                    wifi_info.wifiEnable = wifiEnable == 0 ? false : true;
                    wifi_info.IPAddress = temp.toString();
                    wifi_info.SSID = SSID;
                    WifiInfoEvent result = new WifiInfoEvent(
                            status,
                            wifi_info
                    );
                    responder.onResponse(result);
                }
                break;
            }

            default:
            {
                // Unlike the handled cases, an unknown code is reported to the listener and
                // returns -1.
                log("WANRING BLE exchange information 0x" + Integer.toHexString(msg.what) + " not be handled", 1);
                listener.onResult(new GeneralErrorResponse(messageRequest.getMsgId()));
                return -1;
            }
        }

        return 0;
    }

}
