/*
 * Sends identification, capability and GPS messages to the camera as XML commands under a
 * cgi_information root, and turns the camera's XML reply into a typed response. handleMessage
 * picks a case from msg.what, builds an XmlNode tree and sends it synchronously with
 * CameraHttpClient.sendCommandXml. It then reads rst and other tags out of the returned Document
 * with XmlUtils and hands the response to the ResultListener carried in msg.obj. Whenever it
 * completes normally it returns true, including for ids it does not recognise.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DscCapabilityResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ExchangeGpsInfoRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ExchangeGpsInfoResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ExchangeInfoRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ExchangeInfoResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.GPS_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlProcessor;

import java.io.IOException;

import org.w3c.dom.Document;

public final class ExchangeHandler extends CgiCommandBase {

    public ExchangeHandler(WifiXmlProcessor cameraManager) {
        super(cameraManager);
    }

    @Override
    public final boolean handleMessage(Message msg) throws IOException {
        MessageWrapper req = new MessageWrapper(msg);
        MessageWrapper res = new MessageWrapper(msg.what);
        MessageRequest messageReq = MessageWrapper.requestFrom(req.message);
        // msg.obj must hold a ResultListener or be null; any other object makes this cast throw
        // ClassCastException before any command is sent.
        RemoteControlServer.ResultListener listener = (RemoteControlServer.ResultListener) msg.obj;
        // Each case adds exactly one child element under this root.
        XmlNode root = new XmlNode("cgi_information");
        XmlNode childNode;
        // Stays null when msg.what matches no case, so a listener then receives null.
        GeneralResponseDef response = null;
        Logger.log("WiFiXMLProcess Exchange received msg :0x" + Integer.toHexString(msg.what), 4);
        switch (msg.what) {
            case 272128: // EXCHANGE_INFORMATION
                // The six request fields go out in order as the development, osversion,
                // appversion, guid, udid and picocam text children of i_exchange.
                ExchangeInfoRequest exchangeReq =  (ExchangeInfoRequest) messageReq;
                childNode = root.addElement("i_exchange");
                childNode.addText("development", exchangeReq.first);
                childNode.addText("osversion", exchangeReq.second);
                childNode.addText("appversion", exchangeReq.third);
                childNode.addText("guid",exchangeReq.fourth);
                childNode.addText("udid", exchangeReq.fifth);
                childNode.addText("picocam", exchangeReq.sixth);
                Logger.log("==RemoteWifiMsgDef.EXCHANGE_INFORMATION== ", 4);
                Document xmlRes = CameraHttpClient.sendCommandXml(root);
                // The reply's rst becomes the response code, and dscname, dscversion and dscguid
                // fill first, second and third.
                response = new ExchangeInfoResponse(XmlUtils.getTagInt(xmlRes, "rst"));
                ((ExchangeInfoResponse)response).first = XmlUtils.getTagValue(xmlRes, "dscname");
                ((ExchangeInfoResponse)response).second = XmlUtils.getTagValue(xmlRes, "dscversion");
                ((ExchangeInfoResponse)response).third = XmlUtils.getTagValue(xmlRes, "dscguid");
                break;
            case 272129: // INFORMATION_CAPABILITY
                childNode = root.addElement("i_capability");
                // The capability query always carries a fixed val of 0.
                childNode.addText("val", "0");
                xmlRes = CameraHttpClient.sendCommandXml(root);
                // When no Document comes back, the response is built with 255 instead of a parsed
                // rst, and feature and setting are left unset.
                if ( xmlRes == null) {
                    response = new DscCapabilityResponse(255);
                } else {
                    response = new DscCapabilityResponse(XmlUtils.getTagInt(xmlRes, "rst"));
                    ((DscCapabilityResponse)response).first = (XmlUtils.getTagValue(xmlRes, "feature"));
                    ((DscCapabilityResponse)response).second = (XmlUtils.getTagValue(xmlRes, "setting"));
                    Logger.log("==RemoteWifiMsgDef.INFORMATION_CAPABILITY== ", 4);

                }

                break;
            case 272130: // EXCHANGE_GPS_INFORMATION
                Logger.init();
                // The request must be an ExchangeGpsInfoRequest here, and its GPS_INFO decides
                // which of two field sets is sent.
                ExchangeGpsInfoRequest exchangeGpsReq = (ExchangeGpsInfoRequest)messageReq;
                GPS_INFO gpsInfo = exchangeGpsReq.getDeviceGPSInfo();
                XmlNode node = root.addElement("i_gps_info");
                // With GPS enabled, the real latitude, longitude, altitude and time-with-zone
                // string are sent as text with _datum 1.
                if (gpsInfo.getEnableGPS()) {
                    node.addText("lat", String.valueOf(gpsInfo.getLatitude()));
                    node.addText("lng", String.valueOf(gpsInfo.getLongitude()));
                    node.addText("_altitude", String.valueOf(gpsInfo.getAltitude()));
                    node.addText("_dateTimeZone", gpsInfo.getTimeWithTimeZone());
                    node.addText("_datum", "1");

                } else {
                    // 0xFFFF marks an unknown position
                    node.addText("lat", Integer.toString(0XFFFF));
                    node.addText("lng", Integer.toString(0XFFFF));
                    // Besides the 0xFFFF coordinates, the disabled branch sends altitude 0, an
                    // empty time string and _datum 0.
                    node.addText("_altitude", "0");
                    node.addText("_dateTimeZone", "");
                    node.addText("_datum", "0");

                }

                Logger.log("==RemoteWifiMsgDef.EXCHANGE_GPS_INFORMATION== ", 4);
                int rst;
                // Only rst is read from the GPS reply, and the Document is not kept.
                rst = XmlUtils.getTagInt(CameraHttpClient.sendCommandXml(root), "rst");
                response = new ExchangeGpsInfoResponse(rst);
                Logger.init();
                break;

            default:
                Logger.log("Error!! message 0x" + msg.what + "not handled", 0);
        }

        // The command is sent and the response built even when no listener was given; only the
        // callback is skipped.
        if (listener == null) {
            return true;
        }
        listener.onResult(response);
        return true;
    }





}
