/*
 * Dispatches each Android Message to one camera command chosen by the integer in message.what. The
 * command is built as an XmlNode tree of elements and named values and posted with
 * CameraHttpClient.sendCommandXml. Request payloads come from the MessageWrapper around the
 * message, and result listeners come from message.obj; both are fetched before the dispatch.
 * Replies are read either through the inherited parseResultCode or through XmlUtils tag lookups,
 * then wrapped into typed event or response objects. The online video start command also reads and
 * replaces the onlineVideoListener held on the shared xmlProcessor, so a registered callback stays
 * in place from one start request to the next.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.AppBroadcastRequestBase;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.CameraBroadcastPauseDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.CameraBroadcastResumeDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ConnectWifiApRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ControlEthernetRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DeleteFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DeleteFileRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DisconnectWifiApDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DscVideoCutDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.EnableWifiRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.FileDownloadCompleteRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.FileDownloadCompleteResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.FileDownloadStartRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.FileDownloadStartResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineVideoCtrlRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineVideoCtrlResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineVideoStartCallback;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineVideoStartDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineVideoStartRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ResetAllSettingDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.RestartNetworkResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.SetDscDateTimeRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.SetDscDateTimeResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.StartFwUpdateResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.StartRecordingDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.VideoCutEndResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.VideoCutRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.WifiDisconnectResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.WifiStationEnableDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.AP_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer.ResultListener;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.SessionManager;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlProcessor;

import java.io.IOException;

import org.w3c.dom.Document;

/**
 * Turns SDK command messages into camera CGI XML requests. Each message.what value selects one
 * request, and sendCommandXml returns the camera's reply document. Where a result is reported, it
 * goes either to the message's ResultListener or to xmlProcessor.connection.onResponse,
 * depending on the command.
 */
public final class WifiXmlProcess extends CgiCommandBase {
    /**
     * Passes the processor to the base class. The handlers below reach it as the inherited
     * xmlProcessor field: they use its connection for event delivery and its onlineVideoListener
     * for playback.
     */
    public WifiXmlProcess(WifiXmlProcessor wifiXmlProcessor) {
        super(wifiXmlProcessor);
    }

    /**
     * Handles one command per call and returns true on every path, unknown codes included, so the
     * return value never says whether a code was recognised. Several switch levels test the same
     * message.what, and each default falls into the next level; the innermost default logs the
     * unhandled code. Any IOException raised while sending propagates to the caller and skips the
     * reporting and logging that follow the send in that case.
     */
    @Override
    public final boolean handleMessage(Message message) throws IOException {
        // Set only by the online video start case. It is true when neither the request nor the
        // processor supplies a playback callback.
        boolean errorFlag;
        // Start position returned by the playback control case. It falls back to 0 when the reply
        // has no Start_Time tag.
        long tagValue;
        // Extracted once for every code, even codes whose case reads no payload. Cases that need a
        // typed request cast this value, and a payload of another type fails with
        // ClassCastException. A few cases instead call MessageWrapper.requestFrom(message)
        // directly.
        MessageRequest requestFrom = MessageWrapper.requestFrom(new MessageWrapper(message).message);
        // message.obj must be null or a ResultListener, otherwise this cast throws before any
        // dispatch. Cases that report through onResult call it unguarded, so for those codes the
        // listener must be non-null.
        ResultListener resultListener = (ResultListener) message.obj;
        // The code is printed in hex; for example, 270592 is logged as 0x42100.
        Logger.log("WiFiXMLProcess Command received :0x" + Integer.toHexString(message.what), 4);
        switch (message.what) {
            // Sends a cgi_exec request with one e_format_sd element whose val is "0". The reply
            // document is discarded, so nothing is reported to a listener or to the connection.
            case 270592: // 0x42100
                XmlNode xmlNode1 = new XmlNode("cgi_exec");
                xmlNode1.addElement("e_format_sd").addText("val", "0");
                CameraHttpClient.sendCommandXml(xmlNode1);
                Logger.log("==RemoteWifiMsgDef.COMMAND_FORMAT_SD_CARD == ", 4);
                return true;
            case 270594: // 0x42102
                XmlNode xmlNode2 = new XmlNode("cgi_exec");
                xmlNode2.addElement("e_initialize").addText("val", "0");
                // The reset result reaches the listener only when the parsed code is non-zero. A
                // zero code produces no ResetAllSettingDoneEvent at all.
                int parseResultCode = parseResultCode(CameraHttpClient.sendCommandXml(xmlNode2));
                if (parseResultCode != 0) {
                    resultListener.onResult(new ResetAllSettingDoneEvent(parseResultCode));
                }
                Logger.log("==RemoteWifiMsgDef.COMMAND_RESET_CAMERA_SETTINGS == ", 4);
                return true;
            case 270596: // 0x42104
                // The getInstance return value is dropped and getMode is called statically.
                // getMode is read twice, once for this log line and once for the chksum value.
                SessionManager.getInstance();
                Logger.log("==RemoteWifiMsgDef.COMMAND_START_FW_UPDATE == " + SessionManager.getMode(), 4);
                XmlNode xmlNode3 = new XmlNode("cgi_exec");
                XmlNode addElement = xmlNode3.addElement("e_fw_update");
                addElement.addText("val", "0");
                SessionManager.getInstance();
                // chksum carries the getMode integer as a decimal string; for example, a mode of
                // 12 is sent as "12".
                addElement.addText("chksum", Integer.toString(SessionManager.getMode()));
                int parseResultCode2 = parseResultCode(CameraHttpClient.sendCommandXml(xmlNode3));
                // Unlike reset, the firmware-update result is reported for every parsed code, zero
                // included, through the message's listener.
                resultListener.onResult(new StartFwUpdateResponse(parseResultCode2));
                return true;
            default:
                // Codes not matched above continue into this nested switch on the same value. Each
                // further default level works the same way, ending in the error log at the bottom.
                switch (message.what) {
                    case 270608: // 0x42110
                        XmlNode xmlNode4 = new XmlNode("cgi_exec");
                        // Recording start and stop share the e_rec element and are told apart only
                        // by val: "1" starts and "2" stops.
                        xmlNode4.addElement("e_rec").addText("val", "1");
                        int parseResultCode3 = parseResultCode(CameraHttpClient.sendCommandXml(xmlNode4));
                        // The start-recording event goes to the connection, not the listener, and
                        // only for a non-zero code. A zero code sends nothing.
                        if (parseResultCode3 != 0) {
                            this.xmlProcessor.connection.onResponse(new StartRecordingDoneEvent(parseResultCode3));
                        }
                        Logger.log("==RemoteWifiMsgDef.COMMAND_START_RECORDING == ", 4);
                        return true;
                    case 270609: // 0x42111
                        XmlNode xmlNode5 = new XmlNode("cgi_exec");
                        xmlNode5.addElement("e_rec").addText("val", "2");
                        // The stop-recording reply is not inspected, so no result is reported for
                        // it.
                        CameraHttpClient.sendCommandXml(xmlNode5);
                        Logger.log("==RemoteWifiMsgDef.COMMAND_STOP_RECORDING == ", 4);
                        return true;
                    default:
                        switch (message.what) {
                            case 270618: // 0x4211a
                                XmlNode xmlNode6 = new XmlNode("cgi_exec");
                                // Timelapse follows the same pattern as recording: e_time_lapse
                                // with val "1" to start and "2" to stop. Neither reply is
                                // inspected.
                                xmlNode6.addElement("e_time_lapse").addText("val", "1");
                                CameraHttpClient.sendCommandXml(xmlNode6);
                                Logger.log("==RemoteWifiMsgDef.COMMAND_START_TIMELAPSE == ", 4);
                                return true;
                            case 270619: // 0x4211b
                                XmlNode xmlNode7 = new XmlNode("cgi_exec");
                                xmlNode7.addElement("e_time_lapse").addText("val", "2");
                                CameraHttpClient.sendCommandXml(xmlNode7);
                                Logger.log("==RemoteWifiMsgDef.COMMAND_STOP_TIMELAPSE == ", 4);
                                return true;
                            default:
                                switch (message.what) {
                                    case 270613: // 0x42115
                                        XmlNode xmlNode13 = new XmlNode("cgi_exec");
                                        // Plain capture uses e_rec_capture, while capture during
                                        // recording uses e_capture. Both send val "0", and neither
                                        // reply is read.
                                        xmlNode13.addElement("e_rec_capture").addText("val", "0");
                                        CameraHttpClient.sendCommandXml(xmlNode13);
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_DO_CAPTURE == ", 4);
                                        return true;
                                    case 270615: // 0x42117
                                        XmlNode xmlNode14 = new XmlNode("cgi_exec");
                                        xmlNode14.addElement("e_capture").addText("val", "0");
                                        CameraHttpClient.sendCommandXml(xmlNode14);
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_DO_CAPTURE_WHEN_RECORDING == ", 4);
                                        return true;
                                    case 270628: // 0x42124
                                        // Delete uses cgi_destroyObject as the root instead of
                                        // cgi_exec. The path is set directly on the root rather
                                        // than on a child element.
                                        XmlNode xmlNode17 = new XmlNode("cgi_destroyObject");
                                        DeleteFileRequest deleteFileRequest = (DeleteFileRequest) requestFrom;
                                        xmlNode17.addText("fileFullPath", deleteFileRequest.getFileFullPath());
                                        int parseResultCode7 = parseResultCode(CameraHttpClient.sendCommandXml(xmlNode17));
                                        // A non-zero code is reported on the connection together
                                        // with the same path that was sent. A zero code sends no
                                        // event.
                                        if (parseResultCode7 != 0) {
                                            this.xmlProcessor.connection.onResponse(new DeleteFileDoneEvent(parseResultCode7, deleteFileRequest.getFileFullPath()));
                                        }
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_DELETE_FILE == ", 4);
                                        return true;
                                    case 270629: // 0x42125
                                        // This case reads its request through
                                        // MessageWrapper.requestFrom(message) instead of the value
                                        // prepared at the top. It passes the date-time string
                                        // unchanged as val.
                                        SetDscDateTimeRequest setDscDateTimeRequest = (SetDscDateTimeRequest) MessageWrapper.requestFrom(message);
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_SYNC_DSC_DATE_TIME == " + setDscDateTimeRequest.getDateTime(), 4);
                                        XmlNode xmlNode18 = new XmlNode("cgi_exec");
                                        xmlNode18.addElement("e_datetime").addText("val", setDscDateTimeRequest.getDateTime());
                                        // The result is the reply's rst tag read through
                                        // XmlUtils.getTagInt rather than parseResultCode. The
                                        // listener receives it for every value.
                                        int tagInt = XmlUtils.getTagInt(CameraHttpClient.sendCommandXml(xmlNode18), "rst");
                                        resultListener.onResult(new SetDscDateTimeResponse(tagInt));
                                        return true;
                                    case 270630: // 0x42126
                                        XmlNode xmlNode19 = new XmlNode("cgi_exec");
                                        // Broadcast start and stop each send val "0" under their
                                        // own element. Their replies are discarded.
                                        xmlNode19.addElement("e_camera_broadcast_start").addText("val", "0");
                                        CameraHttpClient.sendCommandXml(xmlNode19);
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_START_CAMERA_BROADCAST == ", 4);
                                        return true;
                                    case 270631: // 0x42127
                                        XmlNode xmlNode20 = new XmlNode("cgi_exec");
                                        xmlNode20.addElement("e_camera_broadcast_stop").addText("val", "0");
                                        CameraHttpClient.sendCommandXml(xmlNode20);
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_STOP_CAMERA_BROADCAST == ", 4);
                                        return true;
                                    case 270632: // 0x42128
                                        ControlEthernetRequest controlEthernetRequest = (ControlEthernetRequest) requestFrom;
                                        XmlNode xmlNode21 = new XmlNode("cgi_exec");
                                        // The requested switch setting is turned into its text
                                        // form by the inherited ethernetSwitchToName. The reply is
                                        // not inspected.
                                        xmlNode21.addElement("e_ethernet_switch").addText("switch", ethernetSwitchToName(controlEthernetRequest.getEthernetSwitch()));
                                        CameraHttpClient.sendCommandXml(xmlNode21);
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_CONTROL_ETHERNET == ", 4);
                                        return true;
                                    case 270633: // 0x42129
                                        XmlNode xmlNode22 = new XmlNode("cgi_exec");
                                        xmlNode22.addElement("e_camera_broadcast_resume").addText("val", "0");
                                        // Resume and pause always report their parsed code on the
                                        // connection, zero included, each as its own done event.
                                        int parseResultCode8 = parseResultCode(CameraHttpClient.sendCommandXml(xmlNode22));
                                        this.xmlProcessor.connection.onResponse(new CameraBroadcastResumeDoneEvent(parseResultCode8));
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_RESUME_CAMERA_BROADCAST == ", 4);
                                        return true;
                                    case 270634: // 0x4212a
                                        XmlNode xmlNode23 = new XmlNode("cgi_exec");
                                        xmlNode23.addElement("e_camera_broadcast_pause").addText("val", "0");
                                        int parseResultCode9 = parseResultCode(CameraHttpClient.sendCommandXml(xmlNode23));
                                        this.xmlProcessor.connection.onResponse(new CameraBroadcastPauseDoneEvent(parseResultCode9));
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_PAUSE_CAMERA_BROADCAST == ", 4);
                                        return true;
                                    case 270635: // 0x4212b
                                        XmlNode xmlNode24 = new XmlNode("cgi_exec");
                                        // This case only issues the scan request. The reply is
                                        // discarded, and no scan results are read here.
                                        xmlNode24.addElement("e_scan_wifi_ap").addText("val", "0");
                                        CameraHttpClient.sendCommandXml(xmlNode24);
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_SCAN_WIFI_AP == ", 4);
                                        return true;
                                    case 270636: // 0x4212c
                                        ConnectWifiApRequest connectWifiApRequest = (ConnectWifiApRequest) requestFrom;
                                        XmlNode xmlNode25 = new XmlNode("cgi_exec");
                                        XmlNode addElement3 = xmlNode25.addElement("e_connect_wifi_ap");
                                        // All four AP_INFO fields are copied into the request.
                                        // encryptionType is an int written in decimal, so 3
                                        // becomes "3". The reply is not inspected.
                                        AP_INFO apInfo = connectWifiApRequest.getApInfo();
                                        addElement3.addText("ssid", apInfo.SSID);
                                        addElement3.addText("password", apInfo.password);
                                        addElement3.addText("encryption_type", Integer.toString(apInfo.encryptionType));
                                        addElement3.addText("mac_address", apInfo.macAddress);
                                        CameraHttpClient.sendCommandXml(xmlNode25);
                                        Logger.log("==RemoteWifiMsgDef.COMMAND_CONNECT_WIFI_AP == ", 4);
                                        return true;
                                    default:
                                        switch (message.what) {
                                            case 270638: // 0x4212e
                                                EnableWifiRequest enableWifiRequest = (EnableWifiRequest) requestFrom;
                                                XmlNode xmlNode26 = new XmlNode("cgi_exec");
                                                XmlNode addElement4 = xmlNode26.addElement("e_wifi_enable");
                                                // Each of the three modes from the request is mapped
                                                // to text by a different inherited helper.
                                                // ap_selection is always sent as "1".
                                                addElement4.addText("wifi_mode", wifiStateToName(enableWifiRequest.getPrimaryMode()));
                                                addElement4.addText("dhcp_client", dhcpClientToName(enableWifiRequest.getSecondaryMode()));
                                                addElement4.addText("dhcp_server", dhcpServerToName(enableWifiRequest.getTertiaryMode()));
                                                addElement4.addText("ap_selection", "1");
                                                // Only a non-zero rst reaches the listener, and then
                                                // as a fixed -1 rather than the rst value itself. An
                                                // rst of 0 sends no event.
                                                if (XmlUtils.getTagInt(CameraHttpClient.sendCommandXml(xmlNode26), "rst") != 0) {
                                                    resultListener.onResult(new WifiStationEnableDoneEvent(-1));
                                                }
                                                Logger.log("==RemoteWifiMsgDef.COMMAND_ENABLE_WIFI == ", 4);
                                                return true;
                                            case 270639: // 0x4212f
                                                XmlNode xmlNode27 = new XmlNode("cgi_exec");
                                                xmlNode27.addElement("e_disconnect_wifi_ap").addText("val", "0");
                                                // Disconnect always reports its parsed code on the
                                                // connection, whatever its value.
                                                int parseResultCode10 = parseResultCode(CameraHttpClient.sendCommandXml(xmlNode27));
                                                this.xmlProcessor.connection.onResponse(new DisconnectWifiApDoneEvent(parseResultCode10));
                                                Logger.log("==RemoteWifiMsgDef.COMMAND_DISCONNECT_WIFI_AP == ", 4);
                                                return true;
                                            case 270640: // 0x42130
                                                XmlNode xmlNode28 = new XmlNode("cgi_exec");
                                                FileDownloadStartRequest fileDownloadStartRequest = (FileDownloadStartRequest) requestFrom;
                                                // Download start and end share e_download_notify and
                                                // differ only in type, "start" or "end". fileSize is
                                                // the text that imageSizeToName returns for the
                                                // request's fileIndex.
                                                XmlNode addElement5 = xmlNode28.addElement("e_download_notify");
                                                addElement5.addText("type", "start");
                                                addElement5.addText("fileSize", imageSizeToName(fileDownloadStartRequest.fileIndex));
                                                // The rst of the start notice goes to the listener
                                                // for every value, zero included.
                                                int tagInt2 = XmlUtils.getTagInt(CameraHttpClient.sendCommandXml(xmlNode28), "rst");
                                                resultListener.onResult(new FileDownloadStartResponse(tagInt2));
                                                Logger.log("==RemoteWifiMsgDef.COMMAND_FILE_DOWNLOAD_START == ", 4);
                                                return true;
                                            case 270641: // 0x42131
                                                XmlNode xmlNode29 = new XmlNode("cgi_exec");
                                                FileDownloadCompleteRequest fileDownloadCompleteRequest = (FileDownloadCompleteRequest) requestFrom;
                                                XmlNode addElement6 = xmlNode29.addElement("e_download_notify");
                                                addElement6.addText("type", "end");
                                                addElement6.addText("fileSize", imageSizeToName(fileDownloadCompleteRequest.fileIndex));
                                                // The completion notice's rst is likewise passed to
                                                // the listener unconditionally.
                                                int tagInt3 = XmlUtils.getTagInt(CameraHttpClient.sendCommandXml(xmlNode29), "rst");
                                                resultListener.onResult(new FileDownloadCompleteResponse(tagInt3));
                                                Logger.log("==RemoteWifiMsgDef.COMMAND_FILE_DOWNLOAD_COMPLETE == ", 4);
                                                return true;
                                            default:
                                                switch (message.what) {
                                                    case 270818: // 0x421e2
                                                        // This case casts the directly read request to
                                                        // AppBroadcastRequestBase. type is a fixed string,
                                                        // and the enable flag picks execute "on" or "off".
                                                        // No result is read or reported.
                                                        AppBroadcastRequestBase appBroadcastRequestBase = (AppBroadcastRequestBase) MessageWrapper.requestFrom(message);
                                                        XmlNode xmlNode30 = new XmlNode("cgi_exec");
                                                        XmlNode addElement7 = xmlNode30.addElement("e_specific_liveview");
                                                        addElement7.addText("type", "youtube");
                                                        if (appBroadcastRequestBase.enable) {
                                                            addElement7.addText("execute", "on");
                                                        } else {
                                                            addElement7.addText("execute", "off");
                                                        }
                                                        CameraHttpClient.sendCommandXml(xmlNode30);
                                                        return true;
                                                    case 270819: // 0x421e3
                                                        OnlineVideoStartRequest onlineVideoStartRequest = (OnlineVideoStartRequest) requestFrom;
                                                        // onlineVideoListener lives on the shared processor
                                                        // and outlives this call. A callback stored by one
                                                        // start request therefore stays in use for later
                                                        // requests that carry none.
                                                        WifiXmlProcessor wifiXmlProcessor = this.xmlProcessor;
                                                        // This callback may be null. The branches below
                                                        // decide whether it or the stored listener is used.
                                                        OnlineVideoStartCallback onlineVideoStartCallback = onlineVideoStartRequest.callback;
                                                        // Without a callback in the request, fall back to the already registered listener
                                                        if (onlineVideoStartCallback == null) {
                                                            // With no callback in the request and none stored,
                                                            // the start cannot proceed, so errorFlag is set and
                                                            // the failure is logged.
                                                            if (wifiXmlProcessor.onlineVideoListener == null) {
                                                                errorFlag = true;
                                                                Logger.log("ERROR!! there is no registered listener for online playback", 0);
                                                            } else {
                                                                Logger.log("no input online video listener, use default hash:" + wifiXmlProcessor.onlineVideoListener.hashCode(), 2);
                                                                errorFlag = false;
                                                            }
                                                        } else if (wifiXmlProcessor.onlineVideoListener == null) {
                                                            Logger.log("Register new online video listener with " + onlineVideoStartCallback.hashCode(), 2);
                                                            wifiXmlProcessor.onlineVideoListener = onlineVideoStartCallback;
                                                            errorFlag = false;
                                                        } else {
                                                            Logger.log("update onlineVideoFrameListener!! " + wifiXmlProcessor.onlineVideoListener.hashCode() + " " + onlineVideoStartCallback.hashCode(), 2);
                                                            // A callback in the request always replaces whatever
                                                            // is stored. This branch and the one above differ
                                                            // only in what they log.
                                                            wifiXmlProcessor.onlineVideoListener = onlineVideoStartCallback;
                                                            errorFlag = false;
                                                        }
                                                        if (errorFlag) {
                                                            // The failure is reported on the connection with
                                                            // code 255, and no request is sent to the camera.
                                                            this.xmlProcessor.connection.onResponse(new OnlineVideoStartDoneEvent(255));
                                                        } else {
                                                            Logger.log(" RemoteWifiMsgDef.COMMAND_PLAY_VIDEO_START " + onlineVideoStartRequest.url + onlineVideoStartRequest.startTime + onlineVideoStartRequest.endTime + onlineVideoStartRequest.mode, 3);
                                                            XmlNode xmlNode31 = new XmlNode("cgi_exec");
                                                            XmlNode addElement8 = xmlNode31.addElement("e_playvideo_start");
                                                            // start_time and end_time are written as decimal
                                                            // longs, and status is the text that playStateToName
                                                            // returns for mode. The reply to this request is not
                                                            // inspected.
                                                            addElement8.addText("file_fullpath", onlineVideoStartRequest.url);
                                                            addElement8.addText("start_time", Long.toString(onlineVideoStartRequest.startTime));
                                                            addElement8.addText("end_time", Long.toString(onlineVideoStartRequest.endTime));
                                                            addElement8.addText("status", playStateToName(onlineVideoStartRequest.mode));
                                                            CameraHttpClient.sendCommandXml(xmlNode31);
                                                        }
                                                        return true;
                                                    case 270820: // 0x421e4
                                                        Logger.log("==RemoteWifiMsgDef.COMMAND_PLAY_VIDEO_STOP == ", 4);
                                                        XmlNode xmlNode32 = new XmlNode("cgi_exec");
                                                        // Stop, pause and resume each send val "0" under
                                                        // their own element and discard the reply.
                                                        xmlNode32.addElement("e_playvideo_stop").addText("val", "0");
                                                        CameraHttpClient.sendCommandXml(xmlNode32);
                                                        return true;
                                                    case 270821: // 0x421e5
                                                        Logger.log("==RemoteWifiMsgDef.COMMAND_PLAY_VIDEO_PAUSE == ", 4);
                                                        XmlNode xmlNode33 = new XmlNode("cgi_exec");
                                                        xmlNode33.addElement("e_playvideo_pause").addText("val", "0");
                                                        CameraHttpClient.sendCommandXml(xmlNode33);
                                                        return true;
                                                    case 270822: // 0x421e6
                                                        Logger.log("==RemoteWifiMsgDef.COMMAND_PLAY_VIDEO_RESUME == ", 4);
                                                        XmlNode xmlNode34 = new XmlNode("cgi_exec");
                                                        xmlNode34.addElement("e_playvideo_resume").addText("val", "0");
                                                        CameraHttpClient.sendCommandXml(xmlNode34);
                                                        return true;
                                                    default:
                                                        switch (message.what) {
                                                            case 270825: // 0x421e9
                                                                Logger.log("==RemoteWifiMsgDef.COMMAND_PLAY_VIDEO_CTRL == ", 4);
                                                                XmlNode xmlNode35 = new XmlNode("cgi_exec");
                                                                XmlNode addElement9 = xmlNode35.addElement("e_playvideo_ctrl");
                                                                OnlineVideoCtrlRequest onlineVideoCtrlRequest = (OnlineVideoCtrlRequest) requestFrom;
                                                                // isTime_Changed is "true" or "false" from the
                                                                // enable flag. Time_Offset is the time as a decimal
                                                                // long, and Action is the text that playbackToName
                                                                // returns for mode.
                                                                addElement9.addText("isTime_Changed", Boolean.toString(onlineVideoCtrlRequest.enable));
                                                                addElement9.addText("Time_Offset", Long.toString(onlineVideoCtrlRequest.time));
                                                                addElement9.addText("Action", playbackToName(onlineVideoCtrlRequest.mode));
                                                                // The reply document is kept in a variable so two
                                                                // tags can be read from it: rst for the result code
                                                                // and Start_Time for the position.
                                                                Document sendCommandXml = CameraHttpClient.sendCommandXml(xmlNode35);
                                                                int tagInt4 = XmlUtils.getTagInt(sendCommandXml, "rst");
                                                                String tagValue2 = XmlUtils.getTagValue(sendCommandXml, "Start_Time");
                                                                // A missing Start_Time yields 0. A present one must
                                                                // be a decimal long: "1500" gives 1500, and any
                                                                // other text makes Long.parseLong throw
                                                                // NumberFormatException before the listener is
                                                                // called.
                                                                if (tagValue2 == null) {
                                                                    tagValue = 0;
                                                                } else {
                                                                    tagValue = Long.parseLong(tagValue2);
                                                                }
                                                                resultListener.onResult(new OnlineVideoCtrlResponse(tagInt4, tagValue));
                                                                return true;
                                                            case 270826: // 0x421ea
                                                                VideoCutRequest videoCutRequest = (VideoCutRequest) MessageWrapper.requestFrom(message);
                                                                XmlNode xmlNode36 = new XmlNode("cgi_exec");
                                                                XmlNode addElement10 = xmlNode36.addElement("e_video_cut_start");
                                                                addElement10.addText("file_fullpath", videoCutRequest.filePath);
                                                                addElement10.addText("start_time", Long.toString(videoCutRequest.startTime));
                                                                addElement10.addText("end_time", Long.toString(videoCutRequest.endTime));
                                                                // rst is read before the log so the log line can
                                                                // include it alongside the path and times.
                                                                int tagInt5 = XmlUtils.getTagInt(CameraHttpClient.sendCommandXml(xmlNode36), "rst");
                                                                Logger.log("==RemoteWifiMsgDef.COMMAND_VIDEO_CUT == " + videoCutRequest.filePath + " " + videoCutRequest.startTime + " " + videoCutRequest.endTime + " rst:" + tagInt5, 4);
                                                                // Only a non-zero rst is reported, with a warning
                                                                // log and a DscVideoCutDoneEvent on the connection.
                                                                // An rst of 0 sends nothing.
                                                                if (tagInt5 != 0) {
                                                                    Logger.log("WARNING!!! exec Video Cut failed " + tagInt5, 1);
                                                                    this.xmlProcessor.connection.onResponse(new DscVideoCutDoneEvent(tagInt5));
                                                                }
                                                                return true;
                                                            case 270827: // 0x421eb
                                                                Logger.log("==RemoteWifiMsgDef.COMMAND_VIDEO_CUT_END == ", 4);
                                                                XmlNode xmlNode37 = new XmlNode("cgi_exec");
                                                                xmlNode37.addElement("e_video_cut_end").addText("val", "0");
                                                                // The cut-end rst goes to the listener for every
                                                                // value.
                                                                int tagInt6 = XmlUtils.getTagInt(CameraHttpClient.sendCommandXml(xmlNode37), "rst");
                                                                resultListener.onResult(new VideoCutEndResponse(tagInt6));
                                                                return true;
                                                            case 270828: // 0x421ec
                                                                Logger.log("==RemoteWifiMsgDef.COMMAND_DO_WIFI_DISCONNECT == ", 4);
                                                                XmlNode xmlNode38 = new XmlNode("cgi_exec");
                                                                xmlNode38.addElement("e_wifi_disconnect").addText("val", "0");
                                                                // The Wi-Fi disconnect rst is passed to the listener
                                                                // unconditionally.
                                                                int tagInt7 = XmlUtils.getTagInt(CameraHttpClient.sendCommandXml(xmlNode38), "rst");
                                                                resultListener.onResult(new WifiDisconnectResponse(tagInt7));
                                                                return true;
                                                            case 270829: // 0x421ed
                                                                Logger.log("==RemoteWifiMsgDef.COMMAND_RESTART_NETWORK == ", 4);
                                                                XmlNode xmlNode39 = new XmlNode("cgi_exec");
                                                                xmlNode39.addElement("e_network_restart").addText("val", "0");
                                                                // The network restart rst is likewise always passed
                                                                // to the listener.
                                                                int tagInt8 = XmlUtils.getTagInt(CameraHttpClient.sendCommandXml(xmlNode39), "rst");
                                                                resultListener.onResult(new RestartNetworkResponse(tagInt8));
                                                                return true;
                                                            default:
                                                                // An unknown code is logged in hex at level 0, yet
                                                                // the method still returns true.
                                                                Logger.log("Error!! message 0x" + Integer.toHexString(message.what) + " not handled", 0);
                                                                return true;
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
    }
}
