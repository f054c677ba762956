/*
 * Translates a message received from the SDK side into the host-facing message object for the same
 * event or response, choosing the class from the message id alone. For ids in the 4000s the input
 * is cast to a CameraMessageCodes type and an AbilityHostBLEMsg object is built. For ids in the
 * 8000s the input is cast to a CameraMessages type and an AbilityHostWiFiMsg object is built. The
 * low ids build BLE or Wi-Fi notifications, mostly from the result code alone. The method keeps no
 * state, so it can be called for each incoming message in any order.
 */
package com.lormera.cr33900_sdk.AbilityInterface.HostMessage;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;

public class HostMsgWrapper {
    // Converts SDK messages into host-facing message objects; unknown ids are returned unchanged.
    public static GeneralResponseDef wrapMsg(GeneralResponseDef msgDef) {
        GeneralResponseDef hostResMsg;
        // Java rejects duplicate case labels at compile time, so each id maps to exactly one
        // branch, and a new mapping for an id already listed must replace the old case. Each cast
        // below assumes the caller built the concrete subclass that matches the id; a different
        // subclass carrying that id throws ClassCastException.
        switch (msgDef.getMsgId()) {
            case 289:
                // Cases that carry only an outcome pass getResult() straight into the host
                // constructor.
                hostResMsg = new AbilityHostBLEMsg.NotifyEventBleInitDone(msgDef.getResult());
                break;
            case 292:
                // The scan-list update passes getDeviceInfo() instead of a result code, so the
                // host object gets no result from this branch.
                MessageIds.DeviceInfoResponse info = (MessageIds.DeviceInfoResponse) msgDef;
                hostResMsg = new AbilityHostBLEMsg.NotifyEventBleUpdateScanList(info.getDeviceInfo());
                break;
            case 293:
                hostResMsg = new AbilityHostBLEMsg.NotifyEventBleScanStopDone(msgDef.getResult());
                break;
            case 294:
                hostResMsg = new AbilityHostBLEMsg.NotifyEventBleConnectDone(msgDef.getResult());
                break;
            case 296:
                hostResMsg = new AbilityHostBLEMsg.NotifyEventBleDisconnectDone(msgDef.getResult());
                break;
            case 368:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventWifiInitDone(msgDef.getResult());
                break;
            case 370:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventWifiConnectDone(msgDef.getResult());
                break;
            case 371:
                // No argument is passed here, so the source result code is dropped and the host
                // object's result is whatever its own constructor leaves.
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventWifiDisconnectDone();
                break;
            case 372:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventWifiCancelDone(msgDef.getResult());
                break;
            case 4576:
                // Fields are read through the cast reference while the result is read from msgDef;
                // both name the same object, so the two reads agree.
                CameraMessageCodes.ExchangeInfoDoneEvent deviceInfoEvent = (CameraMessageCodes.ExchangeInfoDoneEvent) msgDef;
                hostResMsg = new AbilityHostBLEMsg.NotifyEventExchangeInformationDone(msgDef.getResult(), deviceInfoEvent.getDeviceName(), deviceInfoEvent.getDscFwVersion(), deviceInfoEvent.getDscGuid());
                break;
            case 4581:
                CameraMessageCodes.WifiInfoEvent wifiInfoEvent = (CameraMessageCodes.WifiInfoEvent) msgDef;
                hostResMsg = new AbilityHostBLEMsg.NotifyEventExchangeWiFiInformationDone(msgDef.getResult(), wifiInfoEvent.getWifiInfo());
                break;
            case 4376:
                // The four cases from 4376 to 4379 build their objects without arguments, so only
                // the id decides what the host sees.
                hostResMsg = new AbilityHostBLEMsg.NotifyEventBLEPairedDone();
                break;
            case 4377:
                hostResMsg = new AbilityHostBLEMsg.NotifyEventBLEPairingFail();
                break;
            case 4378:
                hostResMsg = new AbilityHostBLEMsg.NotifyEventBLEPairingCheck();
                break;
            case 4379:
                hostResMsg = new AbilityHostBLEMsg.NotifyEventAccessMemoryFail();
                break;
            case 4896:
                hostResMsg = new AbilityHostBLEMsg.ResSetDscDateTime(msgDef.getResult());
                break;
            case 4901:
                hostResMsg = new AbilityHostBLEMsg.ResSetWiFiChannel(msgDef.getResult());
                break;
            case 4836:
                // CameraMessageCodes and CameraMessages both define Wi-Fi channel, AP SSID and AP
                // password responses. The 4000s ids cast to the CameraMessageCodes ones and 8932,
                // 8706 and 8705 cast to the CameraMessages ones, so using the wrong outer class
                // for a case makes the cast fail.
                CameraMessageCodes.GetWifiChannelResponse getWifiChannelResponse = (CameraMessageCodes.GetWifiChannelResponse) msgDef;
                hostResMsg = new AbilityHostBLEMsg.ResGetWiFiChannel(msgDef.getResult(), getWifiChannelResponse.getWiFiChannel());
                break;
            case 4610:
                CameraMessageCodes.GetWifiApSsidResponse getWifiApSsidResponse = (CameraMessageCodes.GetWifiApSsidResponse) msgDef;
                hostResMsg = new AbilityHostBLEMsg.ResGetDscWifiApSsid(msgDef.getResult(), getWifiApSsidResponse.getDscWifiApSsid());
                break;
            case 4609:
                CameraMessageCodes.GetWifiApPasswordResponse getWifiApPasswordResponse = (CameraMessageCodes.GetWifiApPasswordResponse) msgDef;
                hostResMsg = new AbilityHostBLEMsg.ResGetDSCWiFiApPassword(msgDef.getResult(), getWifiApPasswordResponse.getDscWiFiPassword());
                break;
            case 4849:
                CameraMessageCodes.GetSerialNumberResponse getSerialNumberResponse = (CameraMessageCodes.GetSerialNumberResponse) msgDef;
                hostResMsg = new AbilityHostBLEMsg.ResGetSerialNumber(msgDef.getResult(), getSerialNumberResponse.getSerialNumber());
                break;
            case 8193:
                hostResMsg = new AbilityHostWiFiMsg.ResCommandResetAllSetting(msgDef.getResult());
                break;
            case 8705:
                // Password and SSID are read as public fields rather than through getters, so
                // renaming those fields on CameraMessages requires changing these two cases.
                CameraMessages.GetWifiApPasswordResponse wifiPasswordRes = (CameraMessages.GetWifiApPasswordResponse) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.ResGetWlanPassword(msgDef.getResult(), wifiPasswordRes.password);
                break;
            case 8706:
                CameraMessages.GetWifiApSsidResponse wifiSsidRes = (CameraMessages.GetWifiApSsidResponse) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.ResGetWlanSSID(msgDef.getResult(), wifiSsidRes.ssid);
                break;
            case 8961:
                hostResMsg = new AbilityHostWiFiMsg.ResSetWlanSSID(msgDef.getResult());
                break;
            case 8962:
                hostResMsg = new AbilityHostWiFiMsg.ResSetWlanPassword(msgDef.getResult());
                break;
            case 8417:
                hostResMsg = new AbilityHostWiFiMsg.ResCommandExchangeGPSInformation(msgDef.getResult());
                break;
            case 8448:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventResetDscSettingDone(msgDef.getResult());
                break;
            case 8450:
                // Several events (8450, 8465, 8466, 8470, 8673, 8674, 8676, 8544, 8546, 8677) pass
                // only their payload, or nothing, and not getResult().
                CameraMessages.DscDoDisconnectEvent dscDoDisconnectEvent = (CameraMessages.DscDoDisconnectEvent) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventDscDoDisconnect(dscDoDisconnectEvent.getDisconnectReason());
                break;
            case 8465:
                CameraMessages.SwitchGeneralPreviewModeDoneEvent switchGeneralPreviewModeDoneEvent = (CameraMessages.SwitchGeneralPreviewModeDoneEvent) msgDef;
                // Argument order is liveview flag, photo type, then video type, the same in both
                // preview cases.
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventSwitchGeneralPreviewDone(switchGeneralPreviewModeDoneEvent.getIsLiveviewEnable(),
                        switchGeneralPreviewModeDoneEvent.getPhotoType(), switchGeneralPreviewModeDoneEvent.getVideoType());
                break;
            case 8466:
                CameraMessages.SwitchVideoPreviewModeDoneEvent switchVideoPreviewModeDoneEvent = (CameraMessages.SwitchVideoPreviewModeDoneEvent) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventSwitchVideoPreviewDone(switchVideoPreviewModeDoneEvent.getIsLiveviewEnable(),
                        switchVideoPreviewModeDoneEvent.getPhotoType(), switchVideoPreviewModeDoneEvent.getVideoType());
                break;
            case 8470:
                CameraMessages.GeneralNotificationEvent generalNotificationEvent = (CameraMessages.GeneralNotificationEvent) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventGeneralNotification(generalNotificationEvent.getNotifyType());
                break;
            case 8496:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventStartCapturing(msgDef.getResult());
                break;
            case 8497:
                CameraMessages.DoCaptureDoneEvent captureDoneEvent = (CameraMessages.DoCaptureDoneEvent) msgDef;
                // The constructor takes only the result, so the object is built first and then
                // filled through setters with the media info list, the last media info and the
                // file index list.
                AbilityHostWiFiMsg.NotifyEventCaptureDone notifyEventCaptureDone = new AbilityHostWiFiMsg.NotifyEventCaptureDone(msgDef.getResult());
                notifyEventCaptureDone.setupMediaInfoList(captureDoneEvent.getMediaInfoList());
                notifyEventCaptureDone.setupMediaInfo(captureDoneEvent.getLastMediaInfo());
                notifyEventCaptureDone.updateFileIndexList(captureDoneEvent.getFileIndexList());
                hostResMsg = notifyEventCaptureDone;
                break;
            case 8498:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventStartRecording(msgDef.getResult());
                break;
            case 8504:
                CameraMessages.StoreRecordedFileDoneEvent storeRecordedFileDoneEvent = (CameraMessages.StoreRecordedFileDoneEvent) msgDef;
                // This is the same three-step fill as 8497, but the setter names differ
                // (setupLastMediaInfo, setupFileIndexList), so the two host classes cannot share
                // one branch as written.
                AbilityHostWiFiMsg.NotifyEventStoreRecordedFileDone notifyEventStoreRecordedFileDone = new AbilityHostWiFiMsg.NotifyEventStoreRecordedFileDone(msgDef.getResult());
                notifyEventStoreRecordedFileDone.setupMediaInfoList(storeRecordedFileDoneEvent.getMediaInfoList());
                notifyEventStoreRecordedFileDone.setupLastMediaInfo(storeRecordedFileDoneEvent.getLastMediaInfo());
                notifyEventStoreRecordedFileDone.setupFileIndexList(storeRecordedFileDoneEvent.getFileIndexList());
                hostResMsg = notifyEventStoreRecordedFileDone;
                break;
            case 8506:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventStartFwUpdateDone(msgDef.getResult());
                break;
            case 8704:
                // The no-argument constructor is used, so the result is set explicitly; without
                // setResult the response would report whatever the host class defaults to.
                AbilityHostWiFiMsg.ResGetAllSetting resGetAllSetting = new AbilityHostWiFiMsg.ResGetAllSetting();
                resGetAllSetting.setResult(msgDef.getResult());
                CameraMessages.AllSettingResponse allSettingResponse = (CameraMessages.AllSettingResponse) msgDef;
                // Only appMode, sound, autoPowerOff and apSsid are copied; any other setting must
                // be added here to reach the host.
                resGetAllSetting.appMode = allSettingResponse.appMode;
                resGetAllSetting.sound = allSettingResponse.sound;
                resGetAllSetting.autoPowerOff = allSettingResponse.autoPowerOff;
                resGetAllSetting.apSsid = allSettingResponse.apSsid;
                hostResMsg = resGetAllSetting;
                break;
            case 8730:
                CameraMessages.GetSoundVolumeResponse soundVolumeResponse = (CameraMessages.GetSoundVolumeResponse) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.ResGetSoundVolume(msgDef.getResult(), soundVolumeResponse.getValue());
                break;
            case 8930:
                CameraMessages.GetAutoPoweroffResponse autoPoweroffResponse = (CameraMessages.GetAutoPoweroffResponse) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.ResGetAutoPowerOff(msgDef.getResult(), autoPoweroffResponse.getValue());
                break;
            case 8673:
                CameraMessages.RemainCaptureNumberEvent remainCaptureNumberEvent = (CameraMessages.RemainCaptureNumberEvent) msgDef;
                // Remaining capture number and recording time arrive both as events (8673, 8674)
                // and as responses (8786, 8787). Only the response cases pass a status type and a
                // result.
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventDscRemainCaptureNumber(remainCaptureNumberEvent.getDscRemainCaptureNum());
                break;
            case 8674:
                CameraMessages.RemainRecordingTimeEvent remainRecordingTimeEvent = (CameraMessages.RemainRecordingTimeEvent) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventDscRemainRecordingTime(remainRecordingTimeEvent.getDscRemainRecordingTime());
                break;
            case 8676:
                CameraMessages.ConnectedCameraStatusEvent connectedCameraStatusEvent = (CameraMessages.ConnectedCameraStatusEvent) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventDscConnectedCameraStatus(connectedCameraStatusEvent.getCameraStatus());
                break;
            case 8544:
                CameraMessages.SendFileProgressEvent sendFileProgressEvent = (CameraMessages.SendFileProgressEvent) msgDef;
                // Progress events carry a running size, sent here and received in 8546, rather
                // than a result, so the host sees progress only through that size.
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventSendFileProgress(sendFileProgressEvent.getTotalSentSize());
                break;
            case 8545:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventSendFileDone(msgDef.getResult());
                break;
            case 8546:
                CameraMessages.DownloadFileProgressEvent downloadFileProgressEvent = (CameraMessages.DownloadFileProgressEvent) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventDownloadFileProgress(downloadFileProgressEvent.getReceivedTotalSize());
                break;
            case 8547:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventDownloadFileDone(msgDef.getResult());
                break;
            case 8550:
                CameraMessages.DeleteFileDoneEvent deleteFileDoneEvent = (CameraMessages.DeleteFileDoneEvent) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventDeleteFileDone(msgDef.getResult(), deleteFileDoneEvent.getFileFullPath());
                break;
            case 8549:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventDownloadDatabaseDone(msgDef.getResult());
                break;
            case 8552:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventDownloadStitchParameterDone(msgDef.getResult());
                break;
            case 8786:
                CameraMessages.GetCaptureRemainNumberResponse captureRemainNumberResponse = (CameraMessages.GetCaptureRemainNumberResponse) msgDef;
                // Here the result is the last constructor argument, after the payload and the
                // status type, unlike most cases where it comes first; 8787 and 8788 follow the
                // same order.
                hostResMsg = new AbilityHostWiFiMsg.ResGetCaptureRemainNumber(captureRemainNumberResponse.getRemainNum(), captureRemainNumberResponse.getStatusType(), msgDef.getResult());
                break;
            case 8787:
                CameraMessages.GetVideoRemainSecondsResponse videoRemainSecondsResponse = (CameraMessages.GetVideoRemainSecondsResponse) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.ResGetVideoRemainSeconds(videoRemainSecondsResponse.getRemainSec(), videoRemainSecondsResponse.getStatusType(), msgDef.getResult());
                break;
            case 8788:
                CameraMessages.GetCurrentRecordingTimeResponse currentRecordingTimeResponse = (CameraMessages.GetCurrentRecordingTimeResponse) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.ResGetCurrentRecordingTime(currentRecordingTimeResponse.getCurrentRecTime(), msgDef.getResult());
                break;
            case 8784:
                CameraMessages.GetBatteryLevelResponse batteryLevelResponse = (CameraMessages.GetBatteryLevelResponse) msgDef;
                // Battery level goes back to result-first order.
                hostResMsg = new AbilityHostWiFiMsg.ResGetBatteryLevel(msgDef.getResult(), batteryLevelResponse.getBatteryLevel());
                break;
            case 8996:
                hostResMsg = new AbilityHostWiFiMsg.ResSetAutoPowerOff(msgDef.getResult());
                break;
            case 8997:
                hostResMsg = new AbilityHostWiFiMsg.ResSetWiFiChannel(msgDef.getResult());
                break;
            case 8932:
                CameraMessages.GetWifiChannelResponse wifiChannelResponse = (CameraMessages.GetWifiChannelResponse) msgDef;
                hostResMsg = new AbilityHostWiFiMsg.ResGetWiFiChannel(msgDef.getResult(), wifiChannelResponse.getDscWiFiChannel());
                break;
            case 8681:
                CameraMessages.BatteryStateChangedEvent batteryStateChangedEvent = (CameraMessages.BatteryStateChangedEvent) msgDef;
                // This event passes both the result and the state, whereas the status events 8673
                // to 8676 pass only their payload.
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventBatteryStateChanged(msgDef.getResult(), batteryStateChangedEvent.getBatteryState());
                break;
            case 8677:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventChargingFail();
                break;
            case 8679:
                hostResMsg = new AbilityHostWiFiMsg.NotifyEventDoesAllowFwUpdate(msgDef.getResult());
                break;
            default:
                // Returning the input reference gives the caller the SDK object itself, so callers
                // must not assume the returned type is one of the host classes.
                hostResMsg = msgDef;
                break;
        }
        // hostResMsg has no initial value, so the compiler's definite-assignment check forces
        // every new case to assign it before break.
        return hostResMsg;
    }
}
