/*
 * Answers camera state queries by sending one cgi_state XML command per message and mapping the
 * reply into a typed response. The queries cover battery, firmware version, recording time, file
 * count, remaining shots and seconds, camera status, internet ping, media info, storage and
 * docking. handleMessage picks the case from msg.what, adds one tag under the cgi_state root,
 * calls CameraHttpClient.sendCommandXml synchronously, and reads rst plus case-specific tags with
 * XmlUtils. Status and storage strings are converted through the inherited statusMap, lockToValue
 * and lockToValueB. A case that completes passes its response to the ResultListener in msg.obj,
 * and the method returns true.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetBatteryLevelResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetCameraStatusResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetCaptureRemainNumberResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetCurrentRecordingTimeResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetDockingStateResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetDscInternetCapabilityResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetFileTotalNumberResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetFirmwareVersionResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetMediaInfoRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetMediaInfoResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetStorageInfoResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GetVideoRemainSecondsResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlProcessor;

import java.io.IOException;

import org.w3c.dom.Document;

public final class StateHandler extends CgiCommandBase {

    public StateHandler(WifiXmlProcessor cameraManager) {
        super(cameraManager);
    }


    @Override
    public final boolean handleMessage(Message msg) throws IOException {
        MessageWrapper req = new MessageWrapper(msg);
        // messageReq is used only by STATE_MEDIA_INFO, the one query here that carries a request
        // payload.
        MessageRequest messageReq = MessageWrapper.requestFrom(req.message);
        // The listener is called unconditionally at the end, so msg.obj must be a non-null
        // ResultListener; a null obj throws on that final call after the command has already been
        // sent.
        RemoteControlServer.ResultListener listener = (RemoteControlServer.ResultListener) msg.obj;
        // STATE_MEDIA_INFO nests its field under an s_media_info element, while every other case
        // adds one empty-text tag directly to this root.
        XmlNode root = new XmlNode("cgi_state");
        XmlNode childNode;
        Document xmlRes;
        // Left null on the default path, in which case the listener receives null.
        GeneralResponseDef response = null;
        Logger.log("WiFiXMLProcess State received msg :0x" + Integer.toHexString(msg.what), 4);
        switch (msg.what) {
            case 271104: // GET_BATTERY_LEVEL
                Logger.init();
                root.addText("s_battery","");
                xmlRes = CameraHttpClient.sendCommandXml(root);
                // Both the level in val and the result code in rst come from the same reply, and
                // GetBatteryLevelResponse takes rst first, then the level.
                int batteryLevel = XmlUtils.getTagInt(xmlRes, "val");
                int batteryRst = XmlUtils.getTagInt(xmlRes, "rst");
                response = new GetBatteryLevelResponse(
                        batteryRst,
                        batteryLevel
                );
                Logger.log(" == RemoteWifiMsgDef.GET_BATTERY_LEVEL == " + batteryLevel + " " + batteryRst, 4);
                Logger.init();
                break;
            case 271107: // GET_FIRMWARE_VERSION
                root.addText("s_version", "");
                Logger.log(" == RemoteWifiMsgDef.GET_FIRMWARE_VERSION == ", 4);
                xmlRes = CameraHttpClient.sendCommandXml(root);
                // The firmware version is kept as the raw val string, not parsed as a number.
                response = new GetFirmwareVersionResponse(XmlUtils.getTagInt(xmlRes, "rst"));
                ((GetFirmwareVersionResponse)response).firmwareVersion = XmlUtils.getTagValue(xmlRes, "val");
                break;
            case 271108: // GET_CURRENT_RECORDING_TIME
                root.addText("s_current_recording_time","");
                xmlRes = CameraHttpClient.sendCommandXml(root);
                // This constructor takes val before rst, the reverse of GetBatteryLevelResponse;
                // both are int, so swapped arguments would still compile.
                response = new GetCurrentRecordingTimeResponse(
                        XmlUtils.getTagInt(xmlRes, "val"),
                        XmlUtils.getTagInt(xmlRes, "rst")
                );
                Logger.log(" == RemoteWifiMsgDef.GET_CURRENT_RECORDING_TIME == " + ((GetCurrentRecordingTimeResponse)response).getCurrentRecTime(), 4);
                break;
            case 271109: // GET_FILE_TOTAL_NUM
                root.addText("s_total_number","");
                xmlRes = CameraHttpClient.sendCommandXml(root);
                response = new GetFileTotalNumberResponse(
                        XmlUtils.getTagInt(xmlRes, "val"),
                        XmlUtils.getTagInt(xmlRes, "rst")
                );
                Logger.log(" == RemoteWifiMsgDef.GET_FILE_TOTAL_NUM == "+ ((GetFileTotalNumberResponse)response).getFileTotalNumber(), 4);
                break;
            case 271110: // GET_CAPTURE_REMAIN_NUM
                Logger.init();
                root.addText("s_remain_number", "");
                xmlRes= CameraHttpClient.sendCommandXml(root);
                // Remaining shots, the cf_status_type value and rst are passed in that order.
                response = new GetCaptureRemainNumberResponse(
                        XmlUtils.getTagInt(xmlRes, "remain_number"),
                        XmlUtils.getTagInt(xmlRes, "cf_status_type"),
                        XmlUtils.getTagInt(xmlRes, "rst")
                );
                Logger.log(" == RemoteWifiMsgDef.GET_CAPTURE_REMAIN_NUM == " + ((GetCaptureRemainNumberResponse)response).getRemainNum(), 4);
                Logger.init();
                break;
            case 271111: // GET_VIDEO_REMAIN_SEC
                Logger.init();
                root.addText("s_remain_time","");
                xmlRes = CameraHttpClient.sendCommandXml(root);
                // Same three-value order as the capture count, with remain_time in place of
                // remain_number.
                response = new GetVideoRemainSecondsResponse(
                        XmlUtils.getTagInt(xmlRes, "remain_time"),
                        XmlUtils.getTagInt(xmlRes, "cf_status_type"),
                        XmlUtils.getTagInt(xmlRes, "rst")
                );
                Logger.log(" == RemoteWifiMsgDef.GET_VIDEO_REMAIN_SEC == " + ((GetVideoRemainSecondsResponse)response).getRemainSec(), 4);

                Logger.init();
                break;
            case 271329: // STATE_CAMERA_STATUS
                root.addText("s_camera_status","");
                xmlRes = CameraHttpClient.sendCommandXml(root);
                String status = XmlUtils.getTagValue(xmlRes, "val");
                int result = XmlUtils.getTagInt(xmlRes, "rst");
                // -1 is the status used whenever no mapped value is found.
                int statusInt = -1;
                // Three outcomes: val found in statusMap with rst 0 gives the mapped int; val
                // present with rst 0 but not in the map gives -1 with rst 0; a missing val or a
                // non-zero rst such as 3 gives -1 with rst 3.
                if (status != null && result == 0) {
                    // statusMap returns a boxed Integer, so null means the string has no entry;
                    // assigning it straight to the int would throw NullPointerException.
                    Integer temp = statusMap.get(status);
                    if (temp == null) {
                        Logger.log("ERROR!! input " + status + " not element", 0);
                    } else {
                        statusInt = temp;
                    }
                    response = new GetCameraStatusResponse(
                            statusInt, result);
                    Logger.log("RemoteWifiMsgDef.STATE_CAMERA_STATU Sstatus ("+status +")("+ statusInt +  " or result :"+ result, 2);

                } else {
                    response = new GetCameraStatusResponse(
                            -1, result);
                    Logger.log("ERRIR! RemoteWifiMsgDef.STATE_CAMERA_STATUS status ("+status +") or result :"+ result, 0);

                }
                break;
            case 271115: // STATE_INTERNET_CAPABILITY
                root.addText("s_ping_internet", "");
                xmlRes = CameraHttpClient.sendCommandXml(root);
                // rst is the command result, while ping_rst alone decides the boolean: 0 gives
                // true, and any other value, for example 1, gives false.
                int pingRst = XmlUtils.getTagInt(xmlRes, "ping_rst");
                int internetRst = XmlUtils.getTagInt(xmlRes, "rst");
                if (pingRst == 0) {
                    response = new GetDscInternetCapabilityResponse(internetRst, true);
                } else {
                    response = new GetDscInternetCapabilityResponse(internetRst, false);
                }
                Logger.log(" == RemoteWifiMsgDef.STATE_INTERNET_CAPABILITY == " + pingRst + " " + internetRst, 4);
                break;
            case 271112: // STATE_MEDIA_INFO
                GetMediaInfoRequest mediaReq = (GetMediaInfoRequest) messageReq;
                childNode = root.addElement("s_media_info");
                // The requested file id is sent as decimal text in req_index.
                childNode.addText("req_index", Integer.toString(mediaReq.getFileId()));
                Logger.log(" == RemoteWifiMsgDef.STATE_MEDIA_INFO == " + mediaReq.getFileId(), 4);
                xmlRes = CameraHttpClient.sendCommandXml(root);
                // Numeric fields go through getTagInt, while the path, creation date and creation
                // time go through getTagValue and stay strings.
                response = new GetMediaInfoResponse(XmlUtils.getTagInt(xmlRes, "rst"));
                ((GetMediaInfoResponse)response).mediaInfo.groupIndex = XmlUtils.getTagInt(xmlRes, "group_index");
                ((GetMediaInfoResponse)response).mediaInfo.totalFileInGroup = XmlUtils.getTagInt(xmlRes, "group_total_file");
                ((GetMediaInfoResponse)response).mediaInfo.fileIndex = XmlUtils.getTagInt(xmlRes, "file_index");
                ((GetMediaInfoResponse)response).mediaInfo.fileType = XmlUtils.getTagInt(xmlRes, "file_type");
                ((GetMediaInfoResponse)response).mediaInfo.fileFullPath = XmlUtils.getTagValue(xmlRes, "file_full_path");
                ((GetMediaInfoResponse)response).mediaInfo.createDate = XmlUtils.getTagValue(xmlRes, "file_create_date");
                ((GetMediaInfoResponse)response).mediaInfo.fileSize = XmlUtils.getTagInt(xmlRes, "file_size");
                ((GetMediaInfoResponse)response).mediaInfo.orientation = XmlUtils.getTagInt(xmlRes, "file_orientation");
                ((GetMediaInfoResponse)response).mediaInfo.createTime = XmlUtils.getTagValue(xmlRes, "file_create_time");
                ((GetMediaInfoResponse)response).mediaInfo.attribute = XmlUtils.getTagInt(xmlRes, "file_attribute");
                ((GetMediaInfoResponse)response).mediaInfo.duration = XmlUtils.getTagInt(xmlRes, "video_duration");
                ((GetMediaInfoResponse)response).mediaInfo.width = XmlUtils.getTagInt(xmlRes, "res_width");
                ((GetMediaInfoResponse)response).mediaInfo.height = XmlUtils.getTagInt(xmlRes, "res_height");
                ((GetMediaInfoResponse)response).mediaInfo.preRecTime = XmlUtils.getTagInt(xmlRes, "pre_rec_time");
                break;
            case 271328: // STATE_STORAGE_INFO
                root.addText("s_storage_info", "");
                xmlRes = CameraHttpClient.sendCommandXml(root);
                response = new GetStorageInfoResponse(XmlUtils.getTagInt(xmlRes, "rst"));
                // Each nested value is applied only when its tag is present, so an absent tag
                // leaves that field as the response constructor set it.
                String temp;
                // internal_memory's memory_status is converted with lockToValue, and sd_card's
                // memory_status with lockToValueB.
                if ((temp = XmlUtils.getNestedValue(xmlRes, "internal_memory", "memory_status")) != null)
                    ((GetStorageInfoResponse)response).setLockState(lockToValue(temp));
                if ((temp = XmlUtils.getNestedValue(xmlRes, "internal_memory", "total_size")) != null)
                    ((GetStorageInfoResponse)response).setTotalBytes(Long.valueOf(temp).longValue());
                if ((temp = XmlUtils.getNestedValue(xmlRes, "internal_memory", "remain_size")) != null)
                    ((GetStorageInfoResponse)response).setFreeBytes(Long.valueOf(temp).longValue());
                if ((temp = XmlUtils.getNestedValue(xmlRes, "sd_card", "memory_status")) != null)
                    ((GetStorageInfoResponse)response).setStorageStatus(lockToValueB(temp));
                // sd_card's total_size is stored through setUsedBytes and its remain_size through
                // setAvailableBytes, while internal_memory uses setTotalBytes and setFreeBytes.
                if ((temp = XmlUtils.getNestedValue(xmlRes, "sd_card", "total_size")) != null)
                    ((GetStorageInfoResponse)response).setUsedBytes(Long.valueOf(temp).longValue());
                if ((temp = XmlUtils.getNestedValue(xmlRes, "sd_card", "remain_size")) != null)
                    ((GetStorageInfoResponse)response).setAvailableBytes(Long.valueOf(temp).longValue());
                Logger.log(" == RemoteWifiMsgDef.STATE_STORAGE_INFO ==  "
                        + ((GetStorageInfoResponse)response).getLockState() + " "
                        + ((GetStorageInfoResponse)response).getTotalBytes() + " "
                        + ((GetStorageInfoResponse)response).getFreeBytes() + " "
                        + ((GetStorageInfoResponse)response).getStorageStatus() + " "
                        + ((GetStorageInfoResponse)response).getUsedBytes() + " "
                        + ((GetStorageInfoResponse)response).getAvailableBytes(), 4
                );
                break;
            case 271114: // STATE_DOCKING
                root.addText("s_docking", "");
                xmlRes = CameraHttpClient.sendCommandXml(root);
                // val carries the docking state and rst the result; GetDockingStateResponse takes
                // rst first.
                int dockingState = XmlUtils.getTagInt(xmlRes, "val");
                int dockingRst = XmlUtils.getTagInt(xmlRes, "rst");
                response = new GetDockingStateResponse(dockingRst, dockingState);
                Logger.log(" == RemoteWifiMsgDef.STATE_DOCKING == " + dockingState + " " + dockingRst, 4);
                break;
            default:
                // The id is printed in decimal here, unlike the hex entry log above.
                Logger.log("Error!! message 0x" + msg.what + "not handled", 0);
                break;
        }
        listener.onResult(response);
        return true;
    }








}
