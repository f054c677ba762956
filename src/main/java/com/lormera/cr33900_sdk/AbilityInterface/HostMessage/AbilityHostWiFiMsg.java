/*
 * Defines host-side names for the messages exchanged with the camera over Wi-Fi, and the integer
 * codes those messages and their payloads use. A caller builds a request with the values to send,
 * while replies and events are built with the error code and the values received. Each nested
 * constructor hands its arguments to the base unchanged, through a constructor, a setter or an
 * inherited field, and checks none of them. The only shared state is one static preview frame
 * listener, which both preview mode requests pass to their bases. The constants at the end are
 * message codes, status and state values, notification types, disconnect reasons and result codes.
 */
package com.lormera.cr33900_sdk.AbilityInterface.HostMessage;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.GPS_INFO;

/**
 * Groups the message types under Req (requests sent to the camera), Res (replies) and NotifyEvent
 * (events pushed by the camera) names, and holds the integer codes they use. Each nested class
 * only forwards to a base type in CameraMessages, MessageDefinitions or MessageIds. Any behaviour
 * lives in those bases.
 */
public class AbilityHostWiFiMsg extends com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages {
    /**
     * As in every Res type here, the error code comes first. Compare it with RESULT_OK before
     * relying on the value that follows, because this constructor passes both to the base whatever
     * the code is.
     */
    public static class ResGetAutoPowerOff extends CameraMessages.GetAutoPoweroffResponse {
        public ResGetAutoPowerOff(int argError, int argAutoPowerOffMilliSec) {
            super(argError, argAutoPowerOffMilliSec);
        }
    }

    /**
     * The GPS exchange reply carries only an error code. The request side is
     * ReqCommandExchangeGPSInformation, and COMMAND_EXCHANGE_GPS_INFORMATION holds the code for
     * the exchange.
     */
    public static class ResCommandExchangeGPSInformation extends CameraMessages.ExchangeGpsInfoResponse {
        public ResCommandExchangeGPSInformation(int argError) {
            super(argError);
        }
    }

    /**
     * Unlike the other replies, this one is built on MessageDefinitions rather than
     * CameraMessages, while its request ReqCommandResetAllSetting is built on CameraMessages.
     * EVENT_RESET_ALL_SETTING_DONE and NotifyEventResetDscSettingDone also exist for the reset.
     */
    public static class ResCommandResetAllSetting extends MessageDefinitions.ResetAllSettingResponse {
        public ResCommandResetAllSetting(int argError) {
            super(argError);
        }
    }

    /**
     * No constructor is declared, so Java supplies a no-argument one that calls the base
     * no-argument constructor. The settings are not passed in here. The same holds for every
     * nested class below with an empty body.
     */
    public static class ResGetAllSetting extends CameraMessages.AllSettingResponse {
    }

    public static class ResGetBatteryLevel extends CameraMessages.GetBatteryLevelResponse {
        public ResGetBatteryLevel(int argError, int argBatteryLevel) {
            super(argError, argBatteryLevel);
        }
    }

    /**
     * The third value, argUpdatedVia, is forwarded as it is, and ResGetVideoRemainSeconds uses the
     * same three-argument shape. For example, new ResGetCaptureRemainNumber(RESULT_OK, 120, 0)
     * passes 0, 120 and 0 to the base in that order.
     */
    public static class ResGetCaptureRemainNumber extends CameraMessages.GetCaptureRemainNumberResponse {
        public ResGetCaptureRemainNumber(int argError, int argRemainNumber, int argUpdatedVia) {
            super(argError, argRemainNumber, argUpdatedVia);
        }
    }

    public static class ResGetCurrentRecordingTime extends CameraMessages.GetCurrentRecordingTimeResponse {
        public ResGetCurrentRecordingTime(int argError, int argRecordingTime) {
            super(argError, argRecordingTime);
        }
    }

    /**
     * This reply gives the volume as an int, while ReqSetSoundVolume sends it as a String. A
     * caller that reads the volume here and writes it back there has to convert between the two.
     */
    public static class ResGetSoundVolume extends CameraMessages.GetSoundVolumeResponse {
        public ResGetSoundVolume(int argError, int argSoundVolume) {
            super(argError, argSoundVolume);
        }
    }

    public static class ResGetVideoRemainSeconds extends CameraMessages.GetVideoRemainSecondsResponse {
        public ResGetVideoRemainSeconds(int argError, int argRemainSeconds, int argUpdatedVia) {
            super(argError, argRemainSeconds, argUpdatedVia);
        }
    }

    /**
     * The channel arrives as an int next to the error code. The setter ReqSetWiFiChannel also
     * takes an int, but its reply ResSetWiFiChannel returns only an error code.
     */
    public static class ResGetWiFiChannel extends CameraMessages.GetWifiChannelResponse {
        public ResGetWiFiChannel(int argError, int argDscWifiChannel) {
            super(argError, argDscWifiChannel);
        }
    }

    /**
     * Java requires the super call first, so the base constructor receives only the error code.
     * The password is written into the inherited password field afterwards, so base constructor
     * code would not yet see it. The field must be visible to this subclass. A null or empty
     * string is assigned as given.
     */
    public static class ResGetWlanPassword extends CameraMessages.GetWifiApPasswordResponse {
        public ResGetWlanPassword(int argError, String wifiAPPassword) {
            super(argError);
            this.password = wifiAPPassword;
        }
    }

    /**
     * This follows the same order as ResGetWlanPassword. The base gets the error code, then the
     * SSID string is written into the inherited ssid field, and a null value is assigned too.
     */
    public static class ResGetWlanSSID extends CameraMessages.GetWifiApSsidResponse {
        public ResGetWlanSSID(int argError, String wifiAPNameSSID) {
            super(argError);
            this.ssid = wifiAPNameSSID;
        }
    }

    /**
     * The setter replies from here through ResSetWlanSSID carry only the error code. The value
     * that was set is not echoed back in these classes, so reading the new value takes the
     * matching Get request.
     */
    public static class ResSetAutoPowerOff extends CameraMessages.SetAutoPoweroffResponse {
        public ResSetAutoPowerOff(int argError) {
            super(argError);
        }
    }

    public static class ResSetSoundVolume extends CameraMessages.SetSoundVolumeResponse {
        public ResSetSoundVolume(int argError) {
            super(argError);
        }
    }

    public static class ResSetWiFiChannel extends CameraMessages.SetDscWifiChannelResponse {
        public ResSetWiFiChannel(int argError) {
            super(argError);
        }
    }

    public static class ResSetWlanPassword extends CameraMessages.SetWifiApPasswordResponse {
        public ResSetWlanPassword(int argError) {
            super(argError);
        }
    }

    public static class ResSetWlanSSID extends CameraMessages.SetWifiApSsidNameResponse {
        public ResSetWlanSSID(int argError) {
            super(argError);
        }
    }

    /**
     * The path goes to the base unchanged. NotifyEventDeleteFileDone carries an error code and a
     * path back, which can be compared with the path sent here.
     */
    public static class ReqCommandDeleteFile extends CameraMessages.DeleteFileRequest {
        public ReqCommandDeleteFile(String deleteFilePath) {
            super(deleteFilePath);
        }
    }

    /**
     * The single long argument is named reserved and is forwarded unchanged. This class supplies
     * no default for it.
     */
    public static class ReqCommandDoesAllowFwUpdate extends CameraMessages.DoesAllowFwUpdateRequest {
        public ReqCommandDoesAllowFwUpdate(long reserved) {
            super(reserved);
        }
    }

    public static class ReqCommandDoCapture extends CameraMessages.DoCaptureRequest {
    }

    public static class ReqCommandDoSendFirmwareData extends CameraMessages.SendFirmwareDataRequest {
        public ReqCommandDoSendFirmwareData(String path) {
            super(path);
        }
    }

    public static class ReqCommandDownloadDatabase extends CameraMessages.DownloadDatabaseRequest {
        public ReqCommandDownloadDatabase(String sourcePath, String targetPath) {
            super(sourcePath, targetPath);
        }
    }

    /**
     * The base takes six arguments, but this request exposes only the three paths.
     */
    public static class ReqCommandDownloadFile extends CameraMessages.DownloadFileRequest {
        public ReqCommandDownloadFile(String sourcePath, String targetPath, String thumbPath) {
            // The first, fifth and sixth base arguments are fixed at 0 for every request built
            // here. For example, new ReqCommandDownloadFile(src, dst, thumb) calls the base with
            // (0, src, dst, thumb, 0, 0).
            super(0, sourcePath, targetPath, thumbPath, 0, 0);
        }
    }

    public static class ReqCommandDownloadStitchParameter extends CameraMessages.DownloadStitchParameterRequest {
        public ReqCommandDownloadStitchParameter(String sourcePath, String targetPath) {
            super(sourcePath, targetPath);
        }
    }

    /**
     * The GPS_INFO object is handed to the base as it is, and a null value is not rejected here.
     */
    public static class ReqCommandExchangeGPSInformation extends CameraMessages.ExchangeGpsInfoRequest {
        public ReqCommandExchangeGPSInformation(GPS_INFO request) {
            super(request);
        }
    }

    public static class ReqCommandResetAllSetting extends CameraMessages.ResetAllSettingRequest {
    }

    public static class ReqCommandRestartNetwork extends CameraMessages.RestartNetworkRequest {
    }

    public static class ReqGetAllSetting extends CameraMessages.AllSettingRequest {
    }

    public static class ReqGetAutoPowerOff extends CameraMessages.GetAutoPoweroffRequest {
    }

    public static class ReqGetBatteryLevel extends CameraMessages.GetBatteryLevelRequest {
    }

    public static class ReqGetCaptureRemainNumber extends CameraMessages.GetCaptureRemainNumberRequest {
    }

    public static class ReqGetCurrentRecordingTime extends CameraMessages.GetCurrentRecordingTimeRequest {
    }

    public static class ReqGetSoundVolume extends CameraMessages.GetSoundVolumeRequest {
    }

    public static class ReqGetVideoRemainSeconds extends CameraMessages.GetVideoRemainSecondsRequest {
    }

    public static class ReqGetWiFiChannel extends CameraMessages.GetWifiChannelRequest {
    }

    public static class ReqGetWlanPassword extends CameraMessages.GetWifiApPasswordRequest {
    }

    public static class ReqGetWlanSSID extends CameraMessages.GetWifiApSsidRequest {
    }

    public static class ReqCommandStartFwUpdate extends CameraMessages.StartFwUpdateRequest {
    }

    public static class ReqCommandStartRecord extends CameraMessages.DoRecordRequest {
    }

    public static class ReqCommandStopRecord extends CameraMessages.StopRecordRequest {
    }

    /**
     * Both preview mode requests give the base the one shared listener. Their numeric arguments
     * are fixed, and no constructor takes them from the caller.
     */
    public static class ReqCommandSwitchPreviewMode extends CameraMessages.PreviewModeRequestBase {
        public ReqCommandSwitchPreviewMode() {
            // The fixed arguments 1 and 0 go with the shared listener. Reading
            // liveviewFrameListener from this nested class forces initialization of
            // AbilityHostWiFiMsg first, so the field is already set even though it is declared at
            // the end of the file.
            super(1, 0, AbilityHostWiFiMsg.liveviewFrameListener);
        }
    }

    public static class ReqCommandSwitchVideoPreviewMode extends CameraMessages.SwitchVideoPreviewModeRequest {
        public ReqCommandSwitchVideoPreviewMode() {
            // This follows the same pattern with one fixed argument, 1, instead of two. It keeps
            // the video request on the same listener instance as ReqCommandSwitchPreviewMode.
            super(1, AbilityHostWiFiMsg.liveviewFrameListener);
        }
    }

    /**
     * The Wi-Fi link requests and their done events come from MessageIds, except
     * ReqCommandWifiDisconnect, which is built on CameraMessages. Their event codes, EVENT_WIFI_*,
     * lie between 368 and 372, far below the 8193 to 8997 range of the other message codes.
     */
    public static class ReqCommandWifiCancelConnect extends MessageIds.WifiCancelConnectRequest {
    }

    public static class ReqCommandWifiConnect extends MessageIds.WifiConnectRequest {
        /**
         * The address and port are both Strings and the timeout is an int, all forwarded
         * unchanged. A non-numeric port or a negative timeout is not caught here.
         */
        public ReqCommandWifiConnect(String ipAddress, String portNum, int connectTimeoutMillis) {
            super(ipAddress, portNum, connectTimeoutMillis);
        }
    }

    /**
     * Disconnect asks the camera to end its Wi-Fi (8419, e_wifi_disconnect); its reply is 8419.
     */
    public static class ReqCommandWifiDisconnect extends CameraMessages.WifiDisconnectRequest {
    }

    public static class ReqCommandWifiInit extends MessageIds.WifiInitRequest {
    }

    /**
     * The power-off value goes to the base unchanged, with no range check in this class.
     */
    public static class ReqSetAutoPowerOff extends CameraMessages.SetAutoPoweroffRequest {
        public ReqSetAutoPowerOff(int argAutoPowerOffMilliSec) {
            super(argAutoPowerOffMilliSec);
        }
    }

    /**
     * The volume is sent as a String and not parsed here, so "5" and "abc" reach the base alike.
     */
    public static class ReqSetSoundVolume extends CameraMessages.SetSoundVolumeRequest {
        public ReqSetSoundVolume(String argSoundVolume) {
            super(argSoundVolume);
        }
    }

    public static class ReqSetWiFiChannel extends CameraMessages.SetDscWifiChannelRequest {
        public ReqSetWiFiChannel(int argDscWifiChannel) {
            super(argDscWifiChannel);
        }
    }

    /**
     * No length or character check is made here, so an empty or null password reaches the base as
     * given. ReqSetWlanSSID treats its name the same way.
     */
    public static class ReqSetWlanPassword extends CameraMessages.SetWifiApPasswordRequest {
        public ReqSetWlanPassword(String password) {
            super(password);
        }
    }

    public static class ReqSetWlanSSID extends CameraMessages.SetWifiApSsidNameRequest {
        public ReqSetWlanSSID(String wifiAPNameSSID) {
            super(wifiAPNameSSID);
        }
    }

    public static class NotifyEventAccessMemoryFail extends CameraMessages.AccessMemoryFailEvent {
    }

    public static class NotifyEventBLEPairedDone extends CameraMessages.BlePairedDoneEvent {
    }

    public static class NotifyEventBLEPairingCheck extends CameraMessages.BlePairingCheckEvent {
    }

    public static class NotifyEventBLEPairingFail extends CameraMessages.BlePairingFailEvent {
    }

    /**
     * The before and after values are passed in that order, so swapping them reverses the reported
     * change. For example, (1, 2) reports 1 becoming 2, and (2, 1) reports the opposite.
     */
    public static class NotifyEventBatteryStateChanged extends CameraMessages.BatteryStateChangedEvent {
        public NotifyEventBatteryStateChanged(int argStateOfChargeBefore, int argStateOfChargeAfter) {
            super(argStateOfChargeBefore, argStateOfChargeAfter);
        }
    }

    public static class NotifyEventCaptureDone extends CameraMessages.DoCaptureDoneEvent {
        public NotifyEventCaptureDone(int argError) {
            super(argError);
        }
    }

    public static class NotifyEventChargingFail extends CameraMessages.ChargingFailEvent {
    }

    /**
     * The notify type is set through setupNotifyType after the base no-argument constructor has
     * run, not through a base constructor. The GENERAL_NOTIFY_TYPE constants run from 1 to 7 with
     * no 0. Nothing here checks the argument against them, so 0 or 8 is passed on as well.
     */
    public static class NotifyEventGeneralNotification extends CameraMessages.GeneralNotificationEvent {
        public NotifyEventGeneralNotification(int argNotifyType) {
            super.setupNotifyType(argNotifyType);
        }
    }

    /**
     * The single-argument done events from here on pass the error code straight on. If that code
     * is one of the RESULT_ values, test it against RESULT_OK rather than for a negative number,
     * since four RESULT_ failures are positive.
     */
    public static class NotifyEventSendFileDone extends CameraMessages.SendFileDoneEvent {
        public NotifyEventSendFileDone(int argError) {
            super(argError);
        }
    }

    /**
     * The error code and the deleted path are both forwarded unchanged, so the path can be matched
     * against the one sent in ReqCommandDeleteFile.
     */
    public static class NotifyEventDeleteFileDone extends CameraMessages.DeleteFileDoneEvent {
        public NotifyEventDeleteFileDone(int argError, String deletedFilePath) {
            super(argError, deletedFilePath);
        }
    }

    public static class NotifyEventDoesAllowFwUpdate extends CameraMessages.DoesAllowFwUpdateDoneEvent {
        public NotifyEventDoesAllowFwUpdate(int argError) {
            super(argError);
        }
    }

    public static class NotifyEventResetDscSettingDone extends CameraMessages.ResetAllSettingDoneEvent {
        public NotifyEventResetDscSettingDone(int argError) {
            super(argError);
        }
    }

    /**
     * Progress comes as a long step, and only the step is passed to this constructor. A percentage
     * therefore needs a total obtained elsewhere.
     */
    public static class NotifyEventSendFileProgress extends CameraMessages.SendFileProgressEvent {
        public NotifyEventSendFileProgress(long step) {
            super(step);
        }
    }

    public static class NotifyEventStartFwUpdateDone extends CameraMessages.StartFwUpdateDoneEvent {
        public NotifyEventStartFwUpdateDone(int argError) {
            super(argError);
        }
    }

    public static class NotifyEventDownloadDatabaseDone extends CameraMessages.DownloadDatabaseDoneEvent {
        public NotifyEventDownloadDatabaseDone(int argError) {
            super(argError);
        }
    }

    public static class NotifyEventDownloadFileDone extends CameraMessages.DownloadFileDoneEvent {
        public NotifyEventDownloadFileDone(int argError) {
            super(argError);
        }
    }

    public static class NotifyEventDownloadFileProgress extends CameraMessages.DownloadFileProgressEvent {
        public NotifyEventDownloadFileProgress(long step) {
            super(step);
        }
    }

    /**
     * The remaining-capture and remaining-recording events take long values, while the replies
     * ResGetCaptureRemainNumber and ResGetVideoRemainSeconds take int. Narrowing an event value
     * above 2147483647 to int would overflow.
     */
    public static class NotifyEventDscRemainCaptureNumber extends CameraMessages.RemainCaptureNumberEvent {
        public NotifyEventDscRemainCaptureNumber(long remainCaptureNumber) {
            super(remainCaptureNumber);
        }
    }

    public static class NotifyEventDscRemainRecordingTime extends CameraMessages.RemainRecordingTimeEvent {
        public NotifyEventDscRemainRecordingTime(long remainRecordingTimeSec) {
            super(remainRecordingTimeSec);
        }
    }

    /**
     * The class name says stitch parameter, but the base is DownloadStitchFileDoneEvent, and the
     * matching code constant is EVENT_DOWNLOAD_STITCH_FILE_DONE.
     */
    public static class NotifyEventDownloadStitchParameterDone extends CameraMessages.DownloadStitchFileDoneEvent {
        public NotifyEventDownloadStitchParameterDone(int argError) {
            super(argError);
        }
    }

    public static class NotifyEventStoreRecordedFileDone extends CameraMessages.StoreRecordedFileDoneEvent {
        public NotifyEventStoreRecordedFileDone(int argError) {
            super(argError);
        }
    }

    public static class NotifyEventStartRecording extends CameraMessages.StartRecordingDoneEvent {
        public NotifyEventStartRecording(int argError) {
            super(argError);
        }
    }

    public static class NotifyEventStartCapturing extends CameraMessages.StartCapturingEvent {
        public NotifyEventStartCapturing(int argError) {
            super(argError);
        }
    }

    public static class NotifyEventSwitchGeneralPreviewDone extends CameraMessages.SwitchGeneralPreviewModeDoneEvent {
        /**
         * The flag comes first, then the previous mode and then the requested mode. Both modes are
         * int, so passing them in the wrong order swaps them without any error. The video variant
         * below has the same shape.
         */
        public NotifyEventSwitchGeneralPreviewDone(boolean isItCurrentPreviewMode, int previewModePrevious, int previewModeRequest) {
            super(isItCurrentPreviewMode, previewModePrevious, previewModeRequest);
        }
    }

    public static class NotifyEventSwitchVideoPreviewDone extends CameraMessages.SwitchVideoPreviewModeDoneEvent {
        public NotifyEventSwitchVideoPreviewDone(boolean isItCurrentPreviewMode, int previewModePrevious, int previewModeRequest) {
            super(isItCurrentPreviewMode, previewModePrevious, previewModeRequest);
        }
    }

    /**
     * The cancel-done event is built on WifiCancelConnectDoneResponse, the connect-done event on
     * WifiConnectDoneResponse and the init-done event on WifiInitDoneResponse. Each carries only the
     * error code passed in.
     */
    public static class NotifyEventWifiCancelDone extends MessageIds.WifiCancelConnectDoneResponse {
        public NotifyEventWifiCancelDone(int errorCode) {
            super(errorCode);
        }
    }

    public static class NotifyEventWifiConnectDone extends MessageIds.WifiConnectDoneResponse {
        public NotifyEventWifiConnectDone(int errorCode) {
            super(errorCode);
        }
    }

    /**
     * This is the only Wi-Fi done event without an error argument. It is built on
     * WifiDisconnectDoneResponse through the base default constructor.
     */
    public static class NotifyEventWifiDisconnectDone extends MessageIds.WifiDisconnectDoneResponse {
    }

    public static class NotifyEventWifiInitDone extends MessageIds.WifiInitDoneResponse {
        public NotifyEventWifiInitDone(int errorCode) {
            super(errorCode);
        }
    }

    /**
     * The status value is forwarded unchanged. The CAMERA_STATUS_ constants below span -1 and 0 to
     * 12, and nothing here rejects other values.
     */
    public static class NotifyEventDscConnectedCameraStatus extends CameraMessages.ConnectedCameraStatusEvent {
        public NotifyEventDscConnectedCameraStatus(int connectedCameraStatus) {
            super(connectedCameraStatus);
        }
    }

    /**
     * The reason is set through setupDisconnectRason after the base no-argument constructor runs.
     * The DSC_DISCONNECT_ constants below cover 0 to 8, and values outside that range are not
     * rejected here.
     */
    public static class NotifyEventDscDoDisconnect extends CameraMessages.DscDoDisconnectEvent {
        public NotifyEventDscDoDisconnect(int reason) {
            super.setupDisconnectRason(reason);
        }
    }

    public static final int APP_MODE_ACTION = 5;
    public static final int APP_MODE_PREVIEW = 1;
    public static final int BATTERY_STATE_LEVEL0 = 0x0;
    public static final int BATTERY_STATE_LEVEL1 = 0x1;
    public static final int BATTERY_STATE_LEVEL2 = 0x2;
    public static final int BATTERY_STATE_LEVEL3 = 0x3;
    /**
     * The status codes run without gaps from 0 to 12, with -1 kept apart. They mix hex and decimal
     * literals: 10, 11 and 12 are written in decimal but follow 0x9 in the same sequence.
     */
    public static final int CAMERA_STATUS_ERROR = -1;
    public static final int CAMERA_STATUS_FAKE_POWER_OFF_IDLE = 12;
    public static final int CAMERA_STATUS_NOT_READY = 0x4;
    public static final int CAMERA_STATUS_PHOTO_CAPTURING = 0x5;
    public static final int CAMERA_STATUS_PHOTO_MODE_IDLE_NO_LIVEVIEW = 0x0;
    public static final int CAMERA_STATUS_PHOTO_MODE_IDLE_WITH_LIVEVIEW = 0x1;
    public static final int CAMERA_STATUS_PHOTO_SAVING = 0x6;
    public static final int CAMERA_STATUS_TIMELAPSE_CAPTURING_NO_LIVEVIEW = 0x7;
    public static final int CAMERA_STATUS_TIMELAPSE_CAPTURING_WITH_LIVEVIEW = 0x8;
    public static final int CAMERA_STATUS_VIDEO_MODE_IDLE_NO_LIVEVIEW = 0x2;
    public static final int CAMERA_STATUS_VIDEO_MODE_IDLE_WITH_LIVEVIEW = 0x3;
    public static final int CAMERA_STATUS_VIDEO_RECORDING_NO_LIVEVIEW = 0x9;
    public static final int CAMERA_STATUS_VIDEO_RECORDING_WITH_LIVEVIEW = 10;
    public static final int CAMERA_STATUS_VIDEO_SAVING = 11;
    /**
     * No two of the request, reply and event codes in this file share a value, so each code
     * identifies a single message among them.
     */
    public static final int COMMAND_EXCHANGE_GPS_INFORMATION = 8417;
    public static final int COMMAND_RESET_ALL_SETTING = 8193;
    /**
     * The disconnect reasons run from 0 to 8 without gaps, and DSC_DISCONNECT_GENERAL is 0.
     */
    public static final int DSC_DISCONNECT_FOR_CARD_IN = 3;
    public static final int DSC_DISCONNECT_FOR_CARD_OUT = 2;
    public static final int DSC_DISCONNECT_FOR_ENTER_MASS_STORAGE = 5;
    public static final int DSC_DISCONNECT_FOR_FW_UPDATE = 6;
    public static final int DSC_DISCONNECT_FOR_LOW_BATTERY = 1;
    public static final int DSC_DISCONNECT_FOR_OVER_HEAT = 8;
    public static final int DSC_DISCONNECT_FOR_POWER_KEY = 7;
    public static final int DSC_DISCONNECT_FOR_TIME_LAPSE_START = 4;
    public static final int DSC_DISCONNECT_GENERAL = 0;
    public static final int EVENT_ACCESS_MEMORY_FAIL = 8475;
    public static final int EVENT_BATTERY_STATE_CHANGED = 8681;
    public static final int EVENT_BLE_PAIRED_DONE = 8472;
    public static final int EVENT_BLE_PAIRING_CHECK = 8474;
    public static final int EVENT_BLE_PAIRING_FAIL = 8473;
    public static final int EVENT_CAPTURE_DONE = 8497;
    public static final int EVENT_DELETE_FILE_DONE = 8550;
    public static final int EVENT_DOES_ALLOW_FW_UPDATE_DONE = 8679;
    public static final int EVENT_DOWNLOAD_DATABASE_DONE = 8549;
    public static final int EVENT_DOWNLOAD_FILE_DONE = 8547;
    public static final int EVENT_DOWNLOAD_FILE_PROGRESS = 8546;
    public static final int EVENT_DOWNLOAD_STITCH_FILE_DONE = 8552;
    public static final int EVENT_DSC_DO_DISCONNECT = 8450;
    public static final int EVENT_DSC_NOTIFY_CHARGING_FAIL = 8677;
    public static final int EVENT_DSC_NOTIFY_CONNECTED_CAMERA_STATUS = 8676;
    public static final int EVENT_DSC_NOTIFY_REMAIN_CAPTURE_NUMBERS = 8673;
    public static final int EVENT_DSC_NOTIFY_REMAIN_RECORDING_TIMES = 8674;
    public static final int EVENT_GENERAL_NOTIFICATION = 8470;
    public static final int EVENT_RESET_ALL_SETTING_DONE = 8448;
    public static final int EVENT_SEND_FILE_DONE = 8545;
    public static final int EVENT_SEND_FILE_PROGRESS = 8544;
    public static final int EVENT_START_CAPTURING = 8496;
    public static final int EVENT_START_FW_UPDATE_DONE = 8506;
    public static final int EVENT_START_RECORDING_DONE = 8498;
    public static final int EVENT_STORE_RECORDED_FILE_DONE = 8504;
    public static final int EVENT_SWITCH_GENERAL_PREVIEW_MODE_DONE = 8465;
    public static final int EVENT_SWITCH_VIDEO_PREVIEW_MODE_DONE = 8466;
    public static final int EVENT_WIFI_CANCEL_CONNECT_DONE = 372;
    public static final int EVENT_WIFI_CONNECT_CAMERA_DONE = 370;
    public static final int EVENT_WIFI_DISCONNECT_DONE = 371;
    public static final int EVENT_WIFI_INIT_DONE = 368;
    /**
     * The notification types run from 1 to 7, and the memory states below from 0 to 7.
     * GENERAL_NOTIFY_TYPE_DCF_FULL and MEMORY_STATE_DCF_FULL are both 2, but they belong to
     * separate value sets, so comparing one with the other proves nothing.
     */
    public static final int GENERAL_NOTIFY_TYPE_DCF_FULL = 0x2;
    public static final int GENERAL_NOTIFY_TYPE_LOW_BATTERY = 0x3;
    public static final int GENERAL_NOTIFY_TYPE_MEMORY_FULL = 0x1;
    public static final int GENERAL_NOTIFY_TYPE_OVER_HEAT = 0x4;
    public static final int GENERAL_NOTIFY_TYPE_POWER_OFF = 0x5;
    public static final int GENERAL_NOTIFY_TYPE_USB_PLUG_IN = 0x6;
    public static final int GENERAL_NOTIFY_TYPE_USB_PLUG_OUT = 0x7;
    /**
     * The Get codes are 8704 to 8706, 8730, 8784, 8786 to 8788, 8930 and 8932. Each differs from
     * its Set code, for example GET_WIFI_CHANNEL 8932 against SET_DSC_WIFI_CHANNEL 8997.
     */
    public static final int GET_ALL_SETTING = 8704;
    public static final int GET_AUTO_POWEROFF = 8930;
    public static final int GET_BATTERY_LEVEL = 8784;
    public static final int GET_CAPTURE_REMAIN_NUMBER = 8786;
    public static final int GET_CURRENT_RECORDING_TIME = 8788;
    public static final int GET_SOUND_VOLUME = 8730;
    public static final int GET_VIDEO_REMAIN_SECONDS = 8787;
    public static final int GET_WIFIAP_PASSWORD = 8705;
    public static final int GET_WIFIAP_SSID_NAME = 8706;
    public static final int GET_WIFI_CHANNEL = 8932;
    public static final int MEMORY_STATE_CARD_ERROR = 0x4;
    public static final int MEMORY_STATE_DCF_FULL = 0x2;
    public static final int MEMORY_STATE_FULL = 0x1;
    public static final int MEMORY_STATE_INCORRECT_CARD_FORMAT = 0x7;
    public static final int MEMORY_STATE_NORMAL = 0x0;
    public static final int MEMORY_STATE_NO_CARD = 0x5;
    public static final int MEMORY_STATE_SD_CARD_LOCKED = 0x3;
    public static final int MEMORY_STATE_SLOW_CARD = 0x6;
    /**
     * RESULT_OK is 0, the negative failures run without gaps from -1 to -20, and 224, 225, 254 and
     * 255 are also failures. A test such as code < 0 misses those four. For example, 224 passes
     * that test yet is RESULT_ERROR_SOCKET_CONNECT_FAILED, so compare with RESULT_OK instead.
     */
    public static final int RESULT_ERROR_ACCESS_SD_CARD = -4;
    public static final int RESULT_ERROR_CHANGE_MODE_BUSY = -15;
    public static final int RESULT_ERROR_CHANGE_MODE_UNKNOWN = -14;
    public static final int RESULT_ERROR_CHARGER = -10;
    public static final int RESULT_ERROR_COMMAND_NOT_SUPPORT = -20;
    public static final int RESULT_ERROR_DSC_BUSY = -19;
    public static final int RESULT_ERROR_DSC_RECORDING = -18;
    public static final int RESULT_ERROR_GET_WFD_MAC = -13;
    public static final int RESULT_ERROR_GRAMMER = -1;
    public static final int RESULT_ERROR_LOW_BATTERY = -5;
    public static final int RESULT_ERROR_NOTE_PAIRED_BLE_DEVICE = 254;
    public static final int RESULT_ERROR_NO_FILE = -7;
    public static final int RESULT_ERROR_NO_STORAGE = -3;
    public static final int RESULT_ERROR_PARAMTER_TYPE = -2;
    public static final int RESULT_ERROR_PIV_ACHIEVE_MAX_NUM = -8;
    public static final int RESULT_ERROR_REGISTER_AP = -11;
    public static final int RESULT_ERROR_REGISTER_AP_PASSWORD = -12;
    public static final int RESULT_ERROR_REQUIRE_START_RECORD = -16;
    public static final int RESULT_ERROR_RSA_AUTHORIZED = -17;
    public static final int RESULT_ERROR_SLOW_CARD = -9;
    public static final int RESULT_ERROR_SOCKET_CONNECT_FAILED = 224;
    public static final int RESULT_ERROR_SOCKET_DISCONNECT = 225;
    public static final int RESULT_ERROR_UNKNOWN = -6;
    public static final int RESULT_GENERAL_FAILED = 255;
    public static final int RESULT_OK = 0x0;
    public static final int SET_AUTO_POWEROFF = 8996;
    public static final int SET_DSC_WIFI_CHANNEL = 8997;
    public static final int SET_SOUND_VOLUME = 8985;
    public static final int SET_WIFIAP_PASSWORD = 8962;
    public static final int SET_WIFIAP_SSID_NAME = 8961;
    // Preview frames are ignored; the listener only satisfies the preview mode requests.
    private static CameraMessages.PreviewFrameCallback liveviewFrameListener = new CameraMessages.PreviewFrameCallback() {
        // The method is final and does nothing, and both preview requests hold this single
        // instance. Frame handling added here would therefore apply to both modes at once. The
        // field is private and not final, so only code in this class could replace it.
        @Override
        public final void update(CameraMessages.UpdatePreviewFrameEvent argUpdatePreviewFrameEvent) {
        }
    };
}
