/*
 * Defines the camera message catalogue: integer message ids grouped into command, event, get and
 * set ranges, and small request, response and event classes for many of those ids. Each request
 * class fixes its local id with setMsgId (or by assigning msgId) and, in most cases shown, a
 * literal remote id through setRemoteId or a direct remoteMsgId write. Responses and events fix
 * their own id and a result code, which is either passed in by the caller or fixed, mostly at 0.
 * Several payload-bearing events start empty and are filled after construction through chainable
 * setters that return this. The shared fields and setters come from MessageDefinitions and
 * GeneralResponseDef, so each class here only fixes ids and adds its own payload.
 */
package com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition;

import com.lormera.cr33900_sdk.AbilityInterface.Structure.AP_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.GPS_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends MessageDefinitions so the nested types can subclass its nested request and response
 * bases. Every id field below is a static final int initialised from a literal, so these are
 * compile-time constants and can serve as case labels in switch statements.
 */
public class CameraMessages extends MessageDefinitions {
    //Command
    public static final int COMMAND_FORMAT_CAMERA_STORAGE = 8192;
    /**
     * Command ids run from 8192 to 8420 without repeats, but this block is not in numeric order:
     * 8249 comes before 8248, and 8416 is declared last. Scan the whole block for a clash before
     * choosing a new value.
     */
    public static final int COMMAND_RESET_ALL_SETTING = 8193;
    public static final int COMMAND_START_FW_UPDATE = 8194;

    /**
     * The mode switch commands form their own sub-block from 8208. For idle, general preview and
     * video preview, the matching done event id is exactly 256 higher (8208 + 256 = 8464). The app
     * and camera broadcast switches do not keep that offset: 8211 + 256 is 8467,
     * EVENT_SWITCH_ONLINE_PLABACK_DONE.
     */
    public static final int COMMAND_SWITCH_IDLE_MODE = 8208;
    public static final int COMMAND_SWITCH_GENERAL_PREVIEW_MODE = 8209;
    public static final int COMMAND_SWITCH_VIDEO_PREVIEW_MODE = 8210;
    public static final int COMMAND_SWITCH_APP_BROADCAST_MODE = 8211;
    public static final int COMMAND_SWITCH_CAMERA_BROADCAST_MODE = 8212;
    public static final int COMMAND_DO_CAPTURE = 8240;
    public static final int COMMAND_DO_RECORD = 8241;
    public static final int COMMAND_STOP_RECORD = 8242;
    public static final int COMMAND_DO_PIV = 8243;
    public static final int COMMAND_DO_TIMELAPSE = 8244;
    public static final int COMMAND_STOP_TIMELAPSE = 8245;
    public static final int COMMAND_START_APP_BROADCAST = 8246;
    public static final int COMMAND_STOP_APP_BROADCAST = 8247;
    /**
     * Here STOP sits one above START (8249 against 8248), and the same reversed order holds for
     * RESUME at 8251 and PAUSE at 8250. Do not infer one id from the other by adding 1.
     */
    public static final int COMMAND_STOP_CAMERA_BROADCAST = 8249;
    public static final int COMMAND_START_CAMERA_BROADCAST = 8248;
    public static final int COMMAND_RESUME_CAMERA_BROADCAST = 8251;
    public static final int COMMAND_PAUSE_CAMERA_BROADCAST = 8250;
    public static final int COMMAND_SCAN_WIFI_AP = 8252;
    public static final int COMMAND_CONNECT_WIFI_AP = 8253;
    public static final int COMMAND_CONTROL_ETHERNET = 8254;
    public static final int COMMAND_ENABLE_WIFI = 8255;
    public static final int COMMAND_DISCONNECT_WIFI_AP = 8256;
    /**
     * Video cut is 8266, end is 8267 and cancel is 8268, so the declaration order here differs
     * from the numeric order.
     */
    public static final int COMMAND_VIDEO_CUT = 8266;
    public static final int COMMAND_VIDEO_CUT_CACNEL = 8268;
    public static final int COMMAND_VIDEO_CUT_END = 8267;
    public static final int COMMAND_DOWNLOAD_VIDEO_CUT_FILE = 8271;
    public static final int COMMAND_ONLINE_VIDEO_START = 8272;
    public static final int COMMAND_ONLINE_VIDEO_STOP = 8273;
    public static final int COMMAND_ONLINE_VIDEO_CTRL = 8274;
    public static final int COMMAND_ONLINE_CUT_VIDEO_FRAGMENT = 8275;
    public static final int COMMAND_SEND_FIRMWARE_DATA = 8288;
    public static final int COMMAND_CANCEL_SEND_FIRMWARE_DATA = 8289;
    public static final int COMMAND_DOWNLOAD_LAST_FILE = 8290;
    public static final int COMMAND_DOWNLOAD_FILE = 8291;
    public static final int COMMAND_CANCEL_DOWNLOAD_FILE = 8292;
    public static final int COMMAND_DOWNLOAD_DATABASE = 8293;
    public static final int COMMAND_DELETE_FILE = 8294;
    public static final int COMMAND_FILE_DOWNLOAD_START = 8295;
    public static final int COMMAND_FILE_DOWNLOAD_COMPLETE = 8296;
    public static final int COMMAND_DOWNLOAD_STITCH_PARAMETER = 8297;
    /**
     * The tail of the command block counts down: COMMAND_EXCHANGE_INFORMATION is 8416 and
     * COMMAND_RESTART_NETWORK is 8420, the highest command id and still below the event range
     * start of 8448.
     */
    public static final int COMMAND_WIFI_DISCONNECT = 8419;
    public static final int COMMAND_RESTART_NETWORK = 8420;
    public static final int COMMAND_DOES_ALLOW_FW_UPDATE = 8418;
    public static final int COMMAND_EXCHANGE_GPS_INFORMATION = 8417;
    public static final int COMMAND_EXCHANGE_INFORMATION = 8416;

    //Event
    public static final int EVENT_RESET_ALL_SETTING_DONE = 8448;
    /**
     * Event ids run from 8448 to 8681. All of them fall below 8704, where the get range begins.
     */
    public static final int EVENT_FORMAT_STORAGE_DONE = 8449;
    public static final int EVENT_DSC_DO_DISCONNECT = 8450;
    public static final int EVENT_SWITCH_IDLE_MODE_DONE = 8464;
    public static final int EVENT_SWITCH_GENERAL_PREVIEW_MODE_DONE = 8465;
    public static final int EVENT_SWITCH_VIDEO_PREVIEW_MODE_DONE = 8466;
    public static final int EVENT_SWITCH_ONLINE_PLABACK_DONE = 8467;
    public static final int EVENT_SWITCH_APP_BROADCAST_MODE_DONE = 8468;
    /**
     * SwitchModeDoneEvent carries this id. It is separate from the per-mode done ids around it, so
     * code that waits for a mode change may have to accept either kind.
     */
    public static final int EVENT_SWITCH_MODE_DONE = 8469;
    public static final int EVENT_GENERAL_NOTIFICATION = 8470;
    public static final int EVENT_SWITCH_CAMERA_BROADCAST_MODE_DONE = 8471;
    public static final int EVENT_BLE_PAIRED_DONE = 8472;
    public static final int EVENT_BLE_PAIRING_FAIL = 8473;
    public static final int EVENT_BLE_PAIRING_CHECK = 8474;
    public static final int EVENT_ACCESS_MEMORY_FAIL = 8475;

    public static final int EVENT_RESUME_PREVIEW_DONE = 8480;
    public static final int EVENT_PAUSE_PREVIEW_DONE = 8481;
    public static final int EVENT_UPDATE_PREVIEW_FRAME = 8482;
    public static final int EVENT_START_CAPTURING = 8496;
    public static final int EVENT_CAPTURE_DONE = 8497;
    public static final int EVENT_START_RECORDING_DONE = 8498;
    public static final int EVENT_STOP_RECORDING_DONE = 8499;
    public static final int EVENT_DO_TIMELAPSE_DONE = 8500;
    public static final int EVENT_STOP_TIMELAPSE_DONE = 8501;
    public static final int EVENT_START_APP_BROADCAST_DONE = 8502;
    public static final int EVENT_STOP_APP_BROADCAST_DONE = 8503;
    public static final int EVENT_STORE_RECORDED_FILE_DONE = 8504;
    public static final int EVENT_DSC_RECORDING_DIVIDED_FILE_DONE = 8505;
    public static final int EVENT_START_FW_UPDATE_DONE = 8506;
    /**
     * The video cut events are declared out of numeric order. 8512 (EVENT_DSC_VIDEO_CUT_DONE) is
     * the lowest of them, and 8526 and 8527 for cancel-download and cut-end come after 8516 in
     * value.
     */
    public static final int EVENT_DOWNLOAD_VIDEO_CUT_FILE_DONE = 8513;
    public static final int EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA = 8514;
    public static final int EVENT_DOWNLOAD_HEADER_INFO_DONE = 8515;
    public static final int EVENT_CANCEL_VIDEO_CUT_DONE = 8516;
    public static final int EVENT_DSC_VIDEO_CUT_DONE = 8512;
    public static final int EVENT_DSC_VIDEO_CUT_END_DONE = 8527;
    public static final int EVENT_CANCEL_DOWNLOADING_FILE_DONE = 8526;
    public static final int EVENT_ONLINE_VIDEO_START_DONE = 8528;
    public static final int EVENT_ONLINE_VIDEO_STOP_DONE = 8529;
    public static final int EVENT_ONLINE_VIDEO_CTRL_DONE = 8530;
    public static final int EVENT_ONLINE_DSC_VIDEO_FRAME = 8531;
    public static final int EVENT_ONLINE_VIDEO_PLAY_DONE = 8532;
    public static final int EVENT_ONLINE_VIDEO_RESUME_DONE = 8533;
    public static final int EVENT_SEND_FILE_PROGRESS = 8544;
    public static final int EVENT_SEND_FILE_DONE = 8545;
    public static final int EVENT_DOWNLOAD_FILE_PROGRESS = 8546;
    public static final int EVENT_DOWNLOAD_FILE_DONE = 8547;
    public static final int EVENT_DOWNLOAD_DATABASE_DONE = 8549;
    public static final int EVENT_DELETE_FILE_DONE = 8550;
    public static final int EVENT_DSC_CAN_NOT_GET_FILE = 8551;
    public static final int EVENT_DOWNLOAD_STITCH_FILE_DONE = 8552;
    public static final int EVENT_DSC_DOWNLOAD_FW_DONE = 8584;
    public static final int EVENT_WIFI_SOCKET_DISCONNECT = 8585;
    public static final int EVENT_ENABLE_SEPCIFIC_LIVEVIEW_DONE = 8593;
    public static final int EVENT_PIV_DONE = 8594;
    public static final int EVENT_CAMERA_BROADCAST_START_DONE = 8608;
    public static final int EVENT_CAMERA_BROADCAST_STOP_DONE = 8609;
    public static final int EVENT_CAMERA_BROADCAST_PAUSE_DONE = 8610;
    public static final int EVENT_CAMERA_BROADCAST_RESUME_DONE = 8611;
    public static final int EVENT_STATION_MODE_CONNECT_DONE = 8612;
    public static final int EVENT_ETHERNET_ENABLE_DONE = 8614;
    public static final int EVENT_ETHERNET_DISABLE_DONE = 8615;
    public static final int EVENT_SCAN_WIFI_AP_DONE = 8616;
    public static final int EVENT_CONTROL_ETHERNET_DONE = 8619;
    public static final int EVENT_WIFI_STATION_ENABLE_DONE = 8620;
    public static final int EVENT_DISCONNECT_WIFI_AP_DONE = 8621;
    public static final int EVENT_DSC_NOTIFY_REMAIN_SIZE = 8672;
    public static final int EVENT_DSC_NOTIFY_REMAIN_CAPTURE_NUMBERS = 8673;
    public static final int EVENT_DSC_NOTIFY_REMAIN_RECORDING_TIMES = 8674;
    public static final int EVENT_DSC_NOTIFY_CURRENT_RECORDING_TIMES = 8675;
    public static final int EVENT_DSC_NOTIFY_CONNECTED_CAMERA_STATUS = 8676;
    public static final int EVENT_DSC_NOTIFY_CHARGING_FAIL = 8677;
    public static final int EVENT_DOES_ALLOW_FW_UPDATE_DONE = 8679;
    public static final int EVENT_ASK_DSC_DO_WIFI_DISCONNECT_DONE = 8680;

    /**
     * These three sit apart from their numeric neighbours: 8613 and 8617 fall among the station
     * and ethernet events, and 8681 follows 8680. They are still unique within the event range.
     */
    public static final int EVENT_CONNECT_WIFI_DONE = 8617;
    public static final int EVENT_DOCK_STATUS = 8613;
    public static final int EVENT_BATTERY_STATE_CHANGED = 8681;

    //Get
    public static final int GET_MODE = 8931;
    /**
     * Get ids span 8704 (GET_ALL_SETTING) to 8932 and are declared out of order. GET_MODE (8931)
     * and GET_WIFI_CHANNEL (8932) are the highest, while GET_STORAGE_INFO (8928) comes last in
     * this block.
     */
    public static final int GET_VIDEO_RESOLUTION = 8722;
    public static final int GET_AUTO_POWEROFF = 8930;
    public static final int GET_MEDIA_INFO = 8785;
    public static final int GET_EFFECT_FILTER = 8728;
    public static final int GET_DSC_CAPABILITY = 8929;
    public static final int GET_WIFI_CHANNEL = 8932;
    public static final int GET_ALL_SETTING = 8704;
    public static final int GET_WIFIAP_PASSWORD = 8705;
    public static final int GET_WIFIAP_SSID_NAME = 8706;
    public static final int GET_DEVICE_NAME = 8720;
    public static final int GET_PHOTO_RESOLUTION = 8721;
    public static final int GET_WHITE_BALANCE = 8723;
    public static final int GET_EXPOSURE_VALUE = 8724;
    public static final int GET_SHUTTER_TIME = 8725;
    public static final int GET_ISO = 8726;
    public static final int GET_APERTURE = 8727;
    public static final int GET_WDR = 8729;
    public static final int GET_SOUND_VOLUME = 8730;
    public static final int GET_TIMELAPSE_INTERVAL_TIME = 8731;
    public static final int GET_SHUTTER_SOUND = 8732;
    public static final int GET_PIP = 8733;
    public static final int GET_MAIN_SCREEN_SOURCE = 8734;
    public static final int GET_SELFTIEMR = 8735;
    public static final int GET_BATTERY_LEVEL = 8784;
    public static final int GET_CAPTURE_REMAIN_NUMBER = 8786;
    public static final int GET_VIDEO_REMAIN_SECONDS = 8787;
    public static final int GET_CURRENT_RECORDING_TIME = 8788;
    public static final int GET_FILE_TOTAL_NUMBER = 8789;
    public static final int GET_CAMERA_STATUS = 8790;
    public static final int GET_CAMERA_CARD_STATUS = 8791;
    public static final int GET_FIRMWARE_VERSION = 8792;
    public static final int GET_DOCKING_STATE = 8793;
    public static final int GET_DSC_INTERNET_CAPABILITY = 8794;
    public static final int GET_CONNECTION_TYPE = 8800;
    public static final int GET_CAMERA_BROADCAST_SETTING = 8801;
    public static final int GET_BROADCAST_RESOLUTION = 8802;
    public static final int GET_STORAGE_INFO = 8928;

    //Set
    public static final int SET_WIFIAP_SSID_NAME = 8961;
    /**
     * Set ids run from 8961 to 8997. No set id uses 8960 itself, which appears only as the
     * WIFI_CAMERA_SET range start.
     */
    public static final int SET_WIFIAP_PASSWORD = 8962;
    public static final int SET_DEVICE_NAME = 8976;
    public static final int SET_PHOTO_RESOLUTION = 8977;
    public static final int SET_VIDEO_RESOLUTION = 8978;
    public static final int SET_WHITE_BALANCE = 8979;
    public static final int SET_EXPOSURE_VALUE = 8980;
    public static final int SET_SHUTTER_TIME = 8981;
    public static final int SET_ISO = 8982;
    public static final int SET_APERTURE = 8983;
    public static final int SET_EFFECT_FILTER = 8984;
    public static final int SET_SOUND_VOLUME = 8985;
    public static final int SET_TIMELAPSE_INTERVAL_TIME = 8986;
    public static final int SET_WDR = 8987;
    public static final int SET_SHUTTER_SOUND = 8988;
    public static final int SET_PIP = 8989;
    public static final int SET_MAIN_SCREEN_SOURCE = 8990;
    public static final int SET_SELFTIMER = 8991;
    public static final int SET_DSC_DATE_TIME = 8992;
    public static final int SET_CONNECTION_TYPE = 8993;
    public static final int SET_CAMERA_BROADCAST_SETTING = 8994;
    public static final int SET_BROADCAST_RESOLUTION = 8995;
    public static final int SET_AUTO_POWEROFF = 8996;
    public static final int SET_DSC_WIFI_CHANNEL = 8997;

    //Message id ranges
    public static final int WIFI_COMMAND = 8192;
    /**
     * The range starts are 256 apart: 8192 (0x2000) command, 8448 (0x2100) event, 8704 (0x2200)
     * get, 8960 (0x2300) set and 9216 (0x2400). Every id above lies in [its range start, next
     * range start); for example, EVENT_PIV_DONE is 8594, which is at least 8448 and below 8704.
     * WIFI_COMMAND, WIFI_EVENT and WIFI_CAMERA_GET have the same values as
     * COMMAND_FORMAT_CAMERA_STORAGE, EVENT_RESET_ALL_SETTING_DONE and GET_ALL_SETTING. Java
     * therefore rejects them as case labels in the same switch as those ids.
     */
    public static final int WIFI_EVENT = 8448;
    public static final int WIFI_CAMERA_GET = 8704;
    public static final int WIFI_CAMERA_SET = 8960;
    public static final int WIFI_SDK_STATUS_GET = 9216;

    /**
     * Non-final, so it can be subclassed. It fixes only the two ids and leaves any payload to the
     * MessageDefinitions base.
     */
    public static class ResetAllSettingRequest extends MessageDefinitions.ResetAllSettingRequest {
        public ResetAllSettingRequest() {
            setMsgId(COMMAND_RESET_ALL_SETTING);
            // Remote ids throughout this file are written as literals, not computed from msgId, so
            // changing a local id never moves the remote one.
            setRemoteId(270594);
        }
    }
    /**
     * The result comes from the caller. setMsgId runs after super(result), so this event id
     * replaces whatever id the superclass constructor may have set. The same order, super first
     * and setMsgId after, is what makes every subclass id in this file stick.
     */
    public static class ResetAllSettingDoneEvent extends MessageDefinitions.ResetAllSettingDoneResponse {
        public ResetAllSettingDoneEvent(int result) {
            super(result);
            setMsgId(EVENT_RESET_ALL_SETTING_DONE);
        }
    }
    public static final class FormatCameraStorageRequest extends MessageDefinitions.FormatCameraStorageRequest {
        public FormatCameraStorageRequest() {
            setMsgId(COMMAND_FORMAT_CAMERA_STORAGE);
            setRemoteId(270592);
        }
    }
    /**
     * Always reports success through super(0); no constructor here takes a failure code.
     */
    public static final class FormatStorageDoneEvent extends MessageDefinitions.FormatStorageDoneResponse {
        public FormatStorageDoneEvent() {
            super(0);
            setMsgId(EVENT_FORMAT_STORAGE_DONE);
        }
    }
    /**
     * Assigns remoteMsgId directly instead of calling setRemoteId. The value 270849 is also used
     * by the general preview, video preview and app broadcast mode requests below, so the remote
     * id alone does not tell these requests apart.
     */
    public static final class SwitchIdleModeRequest extends MessageDefinitions.SwitchIdleModeRequestAlt {
        public SwitchIdleModeRequest() {
            setMsgId(COMMAND_SWITCH_IDLE_MODE);
            remoteMsgId = 270849;
        }
    }
    public static final class SwitchIdleModeDoneEvent extends MessageDefinitions.SwitchIdleModeDoneResponse {
        /**
         * The constructor is private, so only code inside CameraMessages can create this event. It
         * passes the flag and two values up, then forces result 0 whatever they hold.
         */
        private SwitchIdleModeDoneEvent(boolean flag, int first, int second) {
            super(flag, first, second);
            setMsgId(EVENT_SWITCH_IDLE_MODE_DONE);
            setResult(0);
        }
    }
    public static final class ScanWifiApRequest extends MessageDefinitions.ScanWifiApRequest {
        public ScanWifiApRequest() {
            setMsgId(COMMAND_SCAN_WIFI_AP);
            setRemoteId(270635);
        }
    }
    /**
     * Copies the incoming list into a new ArrayList. Later adds or removes on the caller's list do
     * not change apList, but the AP_INFO elements themselves are shared. A null list makes the
     * ArrayList copy constructor throw NullPointerException before any id is set.
     */
    public static final class ScanWifiApDoneEvent extends GeneralResponseDef {
        public ArrayList<AP_INFO> apList = null;
        public ScanWifiApDoneEvent(ArrayList<AP_INFO> list) {
            apList = new ArrayList<>(list);
            setMsgId(EVENT_SCAN_WIFI_AP_DONE);
            setResult(0);
        }
    }
    public static final class ConnectWifiApRequest extends MessageDefinitions.ConnectWifiApRequest {
        /**
         * The private constructor hands the AP_INFO to the MessageDefinitions base, then fixes
         * both ids. Only code inside CameraMessages can create one.
         */
        private ConnectWifiApRequest(AP_INFO info) {
            super(info);
            setMsgId(COMMAND_CONNECT_WIFI_AP);
            setRemoteId(270636);
        }
    }
    /**
     * Carries no payload and always reports result 0, so it signals completion only.
     */
    public static final class ConnectWifiDoneEvent extends GeneralResponseDef {
        public ConnectWifiDoneEvent() {
            setMsgId(EVENT_CONNECT_WIFI_DONE);
            setResult(0);
        }
    }
    public static final class DisconnectWifiApRequest extends MessageDefinitions.DisconnectWifiApRequest {
        public DisconnectWifiApRequest() {
            setMsgId(COMMAND_DISCONNECT_WIFI_AP);
            setRemoteId(270639);
        }
    }
    /**
     * Unlike ConnectWifiDoneEvent, passes the caller's result through, so a failed disconnect can
     * be reported.
     */
    public static final class DisconnectWifiApDoneEvent extends GeneralResponseDef{
        public DisconnectWifiApDoneEvent(int result) {
            setMsgId(EVENT_DISCONNECT_WIFI_AP_DONE);
            setResult(result);
        }
    }
    /**
     * Holds one int from the camera while result is fixed at 0. The only variable content is
     * value, and its getter is private, so only code inside CameraMessages can read it.
     */
    public static final class WifiStationEnableDoneEvent extends GeneralResponseDef {
        private int value;
        public WifiStationEnableDoneEvent(int value) {
            this.value = value;
            setMsgId(EVENT_WIFI_STATION_ENABLE_DONE);
            setResult(0);
        }
        private int getValue() {
            return value;
        }
    }
    /**
     * ethernetSwitch is handed to the MessageDefinitions base; this class only fixes the ids. The
     * constructor is private.
     */
    public static final class ControlEthernetRequest extends MessageDefinitions.ControlEthernetRequest {
        private ControlEthernetRequest(int ethernetSwitch) {
            super(ethernetSwitch);
            setMsgId(COMMAND_CONTROL_ETHERNET);
            setRemoteId(270632);
        }
    }
    /**
     * Enable and disable completion are separate event types, each with result 0. Which one
     * happened is carried only by msgId (8614 against 8615).
     */
    public static final class EthernetEnableDoneEvent extends GeneralResponseDef {
        public EthernetEnableDoneEvent() {
            setMsgId(EVENT_ETHERNET_ENABLE_DONE);
            setResult(0);
        }
    }
    public static final class EthernetDisableDoneEvent extends GeneralResponseDef {
        public EthernetDisableDoneEvent() {
            setMsgId(EVENT_ETHERNET_DISABLE_DONE);
            setResult(0);
        }
    }
    public static final class EnableWifiRequest extends MessageDefinitions.EnableWifiRequest {
        public EnableWifiRequest() {
            setMsgId(COMMAND_ENABLE_WIFI);
            setRemoteId(270638);
        }
    }
    /**
     * Start and stop use consecutive remote ids, 270630 and 270631, while their local ids are 8248
     * and 8249.
     */
    public static final class StartCameraBroadcastRequest extends MessageDefinitions.StartCameraBroadcastRequest {
        public StartCameraBroadcastRequest() {
            setMsgId(COMMAND_START_CAMERA_BROADCAST);
            setRemoteId(270630);
        }
    }
    public static final class StopCameraBroadcastRequest extends MessageDefinitions.StopCameraBroadcastRequest {
        public StopCameraBroadcastRequest() {
            setMsgId(COMMAND_STOP_CAMERA_BROADCAST);
            setRemoteId(270631);
        }
    }
    /**
     * The start and stop completion events always report result 0. The pause and resume events
     * below take a result from the caller instead.
     */
    public static final class CameraBroadcastStartDoneEvent extends GeneralResponseDef {
        public CameraBroadcastStartDoneEvent() {
            setMsgId(EVENT_CAMERA_BROADCAST_START_DONE);
            setResult(0);
        }
    }
    public static final class CameraBroadcastStopDoneEvent extends GeneralResponseDef {
        public CameraBroadcastStopDoneEvent() {
            setMsgId(EVENT_CAMERA_BROADCAST_STOP_DONE);
            setResult(0);
        }
    }
    public static final class ResumeCameraBroadcastRequest extends MessageDefinitions.ResumeCameraBroadcastRequest {
        public ResumeCameraBroadcastRequest() {
            setMsgId(COMMAND_RESUME_CAMERA_BROADCAST);
            setRemoteId(270633);
        }
    }
    /**
     * Takes the caller's result, so a resume that fails can be reported on the same event id.
     */
    public static final class CameraBroadcastResumeDoneEvent extends GeneralResponseDef {
        public CameraBroadcastResumeDoneEvent(int result) {
            setMsgId(EVENT_CAMERA_BROADCAST_RESUME_DONE);
            setResult(result);
        }
    }
    public static final class PauseCameraBroadcastRequest extends MessageDefinitions.PauseCameraBroadcastRequest {
        public PauseCameraBroadcastRequest() {
            setMsgId(COMMAND_PAUSE_CAMERA_BROADCAST);
            setRemoteId(270634);
        }
    }

    /**
     * Mirrors CameraBroadcastResumeDoneEvent: the result comes from the caller, and the id is
     * EVENT_CAMERA_BROADCAST_PAUSE_DONE.
     */
    public static final class CameraBroadcastPauseDoneEvent extends GeneralResponseDef {
        public CameraBroadcastPauseDoneEvent(int result) {
            setMsgId(EVENT_CAMERA_BROADCAST_PAUSE_DONE);
            setResult(result);
        }
    }

    /**
     * Same shape as WifiStationEnableDoneEvent: one int value with a private getter and a result
     * fixed at 0.
     */
    public static final class StationModeConnectDoneEvent extends GeneralResponseDef {
        private int value;
        public StationModeConnectDoneEvent(int value) {
            this.value = value;
            setMsgId(EVENT_STATION_MODE_CONNECT_DONE);
            setResult(0);
        }
        private int getValue() {
            return value;
        }
    }

    /**
     * Shares EVENT_DOCK_STATUS with DockStatusDetailEvent, so matching on msgId alone cannot tell
     * the two apart; use instanceof for that. This one always has result 0 and carries a single
     * status value.
     */
    public static final class DockStatusEvent extends GeneralResponseDef {
        private int dockStatus;
        public DockStatusEvent(int dockStatus) {
            setMsgId(EVENT_DOCK_STATUS);
            setResult(0);
            this.dockStatus = dockStatus;

        }
        private int getDockStatus() {
            return dockStatus;
        }
    }

    /**
     * The two-value variant of the dock event. It also passes the caller's result through, unlike
     * DockStatusEvent. The constructor is private, so only CameraMessages can create it.
     */
    public static final class DockStatusDetailEvent extends GeneralResponseDef {
        private int firstValue;
        private int secondValue;
        private DockStatusDetailEvent(int result, int first, int second) {
            setMsgId(EVENT_DOCK_STATUS);
            setResult(result);
            firstValue = first;
            secondValue = second;
        }

        private int getFirstValue() {
            return firstValue;
        }
        private int getSecondValue() {
            return secondValue;
        }
    }

    /**
     * Carries the playback url plus an optional time window and mode. startTime and endTime
     * default to 0 and mode defaults to 2 unless the chainable setters change them. For example,
     * new OnlineVideoStartRequest(u, cb).setStartTime(1000).setEndTime(5000) leaves mode at 2. The
     * constructor and setters are private, but the fields are public, so any holder of an instance
     * can still overwrite them.
     */
    public static final class OnlineVideoStartRequest extends MessageDefinitions.MessageRequest {
        public String url = null;
        public long startTime = 0;
        public long endTime = 0;
        public int mode = 2;
        /**
         * Stored exactly as given, including null. OnlineVideoStartCallback.call takes no
         * arguments, so the callback receives no data from the request.
         */
        public OnlineVideoStartCallback callback = null;
        private OnlineVideoStartRequest(String url, OnlineVideoStartCallback callback) {
            setMsgId(COMMAND_ONLINE_VIDEO_START);
            setRemoteId(270819);
            this.url = url;
            this.callback = callback;
        }
        private OnlineVideoStartRequest setStartTime(long val) {
            startTime = val;
            return this;
        }
        private OnlineVideoStartRequest setEndTime(long val) {
            endTime = val;
            return this;
        }
        private OnlineVideoStartRequest setMode(int val) {
            mode = val;
            return this;
        }
        private String getUrl() { return url; }
        private int getMode() { return mode; }
        private long getStartTime() {
            return startTime;
        }
        private long getEndTime() {
            return endTime;
        }
        private OnlineVideoStartCallback getCallback() {
            return callback;
        }
    }
    /**
     * A no-argument hook held by OnlineVideoStartRequest. It passes no data, so any status or
     * result has to be read from another message, such as OnlineVideoStartDoneEvent.
     */
    public interface OnlineVideoStartCallback {
        public void call();
    }
    public static final class OnlineVideoStartDoneEvent extends GeneralResponseDef {
        public OnlineVideoStartDoneEvent(int result) {
            setMsgId(EVENT_ONLINE_VIDEO_START_DONE);
            setResult(result);
        }
    }
    /**
     * Three stop request classes share COMMAND_ONLINE_VIDEO_STOP and remote id 270820. This one
     * and OnlineVideoStopDefaultRequest carry nothing, while OnlineVideoStopWithTimeRequest adds a
     * stopTime. Code that matches on msgId sees all three as the same command.
     */
    public static final class OnlineVideoStopRequest extends MessageDefinitions.MessageRequest {
        public OnlineVideoStopRequest() {
            setMsgId(COMMAND_ONLINE_VIDEO_STOP);
            setRemoteId(270820);
        }
    }
    public static final class OnlineVideoStopWithTimeRequest extends MessageDefinitions.MessageRequest {
        /**
         * Package-private with no getter, so only code in this package can read the stop time. It
         * defaults to 0 before the constructor assigns it.
         */
        long stopTime = 0;
        private OnlineVideoStopWithTimeRequest(long stopTime) {
            setMsgId(COMMAND_ONLINE_VIDEO_STOP);
            setRemoteId(270820);
            this.stopTime = stopTime;
        }
    }
    public static final class OnlineVideoStopDefaultRequest extends MessageDefinitions.MessageRequest {
        public OnlineVideoStopDefaultRequest() {
            setMsgId(COMMAND_ONLINE_VIDEO_STOP);
            setRemoteId(270820);
        }
    }
    public static final class OnlineVideoStopDoneEvent extends GeneralResponseDef {
        public OnlineVideoStopDoneEvent(int result) {
            setMsgId(EVENT_ONLINE_VIDEO_STOP_DONE);
            setResult(result);
        }
    }
    /**
     * The constructor is public but the chainable setters are private. Outside CameraMessages, the
     * public fields enable, time and mode are the only way to fill the request. They default to
     * false, 0 and 0.
     */
    public static final class OnlineVideoCtrlRequest extends MessageDefinitions.MessageRequest {
        public boolean enable = false;
        public long time = 0;
        public int mode = 0;

        public OnlineVideoCtrlRequest() {
            setMsgId(COMMAND_ONLINE_VIDEO_CTRL);
            setRemoteId(270825);
        }
        private OnlineVideoCtrlRequest setEnabled(boolean enabled) {
            this.enable = enabled;
            return this;
        }

        private OnlineVideoCtrlRequest setTime(long val) {
            this.time = val;
            return this;
        }

        private OnlineVideoCtrlRequest setMode(int val) {
            this.mode = val;
            return this;
        }
        private boolean isEnabled() {
            return this.enable;
        }

        private long getTime() {
            return this.time;
        }

        private int getMode() {
            return this.mode;
        }
    }
    /**
     * Tagged with the command id COMMAND_ONLINE_VIDEO_CTRL rather than
     * EVENT_ONLINE_VIDEO_CTRL_DONE, so it is a reply distinct from OnlineVideoCtrlDoneEvent. Here
     * value comes in through the constructor; on the event it is set afterwards through setValue.
     */
    public static final class OnlineVideoCtrlResponse extends GeneralResponseDef {
        public long value = 0;
        public OnlineVideoCtrlResponse(int result, long value) {
            setMsgId(COMMAND_ONLINE_VIDEO_CTRL);
            this.value = value;
            setResult(result);
        }
        private long getValue() {
            return value;
        }
    }
    /**
     * value is public and stays 0 until the private setValue or a direct field write changes it.
     * The constructor takes only the result.
     */
    public static final class OnlineVideoCtrlDoneEvent extends GeneralResponseDef {
        public long value;
        public OnlineVideoCtrlDoneEvent(int result) {
            setMsgId(EVENT_ONLINE_VIDEO_CTRL_DONE);
            setResult(result);
        }
        private OnlineVideoCtrlDoneEvent setValue(long value) {
            this.value = value;
            return this;
        }
    }
    /**
     * Reuses every frame field of UpdatePreviewFrameEvent and only replaces msgId after super(). A
     * PreviewFrameCallback typed on UpdatePreviewFrameEvent can therefore receive these objects
     * too, and msgId (8531 against 8482) is what separates online playback frames from preview
     * frames.
     */
    public static final class OnlineDscVideoFrameEvent extends UpdatePreviewFrameEvent {
        public OnlineDscVideoFrameEvent() {
            super();
            setMsgId(EVENT_ONLINE_DSC_VIDEO_FRAME);
        }
    }

    /**
     * The private constructor captures the file path and the start and end times as given. Any
     * rule about their order or range is left to whoever handles the request.
     */
    public static final class VideoCutRequest extends MessageDefinitions.MessageRequest {
        public String filePath = null;
        public long startTime = 0;
        public long endTime = 0;

        private VideoCutRequest(String filePath, long start, long end) {
            setMsgId(COMMAND_VIDEO_CUT);
            setRemoteId(270826);
            this.filePath = filePath;
            this.startTime = start;
            this.endTime = end;
        }
        private String getFilePath() {
            return filePath;
        }
        private long getStartTime() {
            return this.startTime;
        }
        private long getEndTime() {
            return this.endTime;
        }
    }
    public static final class VideoCutEndRequest extends MessageDefinitions.MessageRequest {
        public VideoCutEndRequest() {
            setMsgId(COMMAND_VIDEO_CUT_END);
            setRemoteId(270827);
        }
    }
    /**
     * Uses the command id COMMAND_VIDEO_CUT_END, the same as VideoCutEndRequest. The separate
     * completion event DscVideoCutEndDoneEvent uses EVENT_DSC_VIDEO_CUT_END_DONE, so two messages
     * can answer one end request.
     */
    public static final class VideoCutEndResponse extends GeneralResponseDef {
        public VideoCutEndResponse(int result) {
            setMsgId(COMMAND_VIDEO_CUT_END);
            setResult(result);
        }
    }
    public static final class VideoCutCancelRequest extends MessageDefinitions.MessageRequest {
        public VideoCutCancelRequest() {
            setMsgId(COMMAND_VIDEO_CUT_CACNEL);
        }
    }
    /**
     * The only request here that carries the source path as a public field with a public
     * constructor. The getter is private, so code outside CameraMessages reads filePath directly.
     */
    public static final class DownloadVideoCutFileRequest extends MessageDefinitions.MessageRequest {
        public String filePath = null;
        public DownloadVideoCutFileRequest(String filePath) {
            setMsgId(COMMAND_DOWNLOAD_VIDEO_CUT_FILE);
            setRemoteId(272106);
            this.filePath = filePath;
        }
        private String getFilePath() {
            return this.filePath;
        }
    }
    /**
     * fileSize is 0 until setFileSize or a direct write. fileName is package-private and has no
     * setter, so only code in this package assigns it, and it reads null otherwise.
     */
    public static final class DownloadVideoCutFileDoneEvent extends GeneralResponseDef {
        String fileName = null;
        public long fileSize = 0;
        public DownloadVideoCutFileDoneEvent(int result) {
            setMsgId(EVENT_DOWNLOAD_VIDEO_CUT_FILE_DONE);
            setResult(result);
        }
        private DownloadVideoCutFileDoneEvent setFileSize(long size) {
            fileSize = size;
            return this;
        }

        private String getFileName() {
            return this.fileName;
        }
        private DownloadVideoCutFileDoneEvent self() {
            return this;
        }
    }
    /**
     * The two path strings start as null and are filled afterwards through the private chainable
     * setters or by writing the public fields. The result comes from the caller.
     */
    public static final class DscVideoCutDoneEvent extends GeneralResponseDef {
        public String first = null;
        public String second = null;

        public DscVideoCutDoneEvent(int result) {
            setMsgId(EVENT_DSC_VIDEO_CUT_DONE);
            setResult(result);
        }

        private DscVideoCutDoneEvent setFirst(String first) {
            this.first = first;
            return this;
        }
        private DscVideoCutDoneEvent setSecond(String second) {
            this.second = second;
            return this;
        }
        private String getFirst() {
            return first;
        }
        private String getSecond() {
            return second;
        }
    }
    public static final class DscVideoCutEndDoneEvent extends GeneralResponseDef {
        private DscVideoCutEndDoneEvent(int result) {
            setMsgId(EVENT_DSC_VIDEO_CUT_END_DONE);
            setResult(result);
        }
    }
    /**
     * Inherits filePath and result 0 from CancelDownloadingFileDoneEvent. The superclass
     * constructor first sets EVENT_CANCEL_DOWNLOADING_FILE_DONE, and this constructor then
     * replaces it with EVENT_CANCEL_VIDEO_CUT_DONE. Moving setMsgId before super() is not possible
     * in Java, which keeps this order fixed.
     */
    public static final class CancelVideoCutDoneEvent extends CancelDownloadingFileDoneEvent {
        public CancelVideoCutDoneEvent() {
            super();
            setMsgId(EVENT_CANCEL_VIDEO_CUT_DONE);
        }
    }
    /**
     * Keeps a reference to the caller's array without copying it. If the caller reuses that
     * buffer, the event's data changes with it. size is a separate count, and nothing here ties it
     * to data.length.
     */
    public static final class DownloadUpdateVideoCutDataEvent extends GeneralResponseDef {
        public byte[] data = null;
        public int size = 0;
        public DownloadUpdateVideoCutDataEvent(byte[] data, int size) {
            setMsgId(EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA);
            setResult(0);
            this.data = data;
            this.size = size;
        }

        private byte[] getData() {
            return this.data;
        }
        private int getSize() {
            return this.size;
        }
    }

    /**
     * Holds five byte arrays and a HeaderInfo with three ints, all filled after construction by
     * private chainable setters or by direct writes to the public fields. headerInfo is created in
     * the constructor, so it is non-null until someone assigns the public field.
     */
    public static final class DownloadHeaderInfoDoneEvent extends GeneralResponseDef {
        public byte[] first = null;
        public byte[] second = null;
        public byte[] third = null;
        public byte[] fourth = null;
        public byte[] fifth = null;
        public HeaderInfo headerInfo = null;
        public DownloadHeaderInfoDoneEvent() {
            setMsgId(EVENT_DOWNLOAD_HEADER_INFO_DONE);
            setResult(0);
            headerInfo = new HeaderInfo();
        }

        private DownloadHeaderInfoDoneEvent setFirst(byte[] val) {
            this.first = val;
            return this;
        }
        private DownloadHeaderInfoDoneEvent setSecond(byte[] val) {
            this.second = val;
            return this;
        }
        private DownloadHeaderInfoDoneEvent setThird(byte[] val) {
            this.third = val;
            return this;
        }
        /**
         * Writes the three ints into the existing HeaderInfo instead of replacing it, so a
         * HeaderInfo reference taken earlier sees the new values. If the public headerInfo field
         * has been set to null, this throws NullPointerException.
         */
        private DownloadHeaderInfoDoneEvent setHeaderInfo(int first, int second, int third) {
            headerInfo.first = first;
            headerInfo.second = second;
            headerInfo.third = third;
            return this;
        }
        private DownloadHeaderInfoDoneEvent setFourth(byte[] val) {
            this.fourth = val;
            return this;
        }
        private DownloadHeaderInfoDoneEvent setFifth(byte[] val) {
            this.fifth = val;
            return this;
        }

        private byte[] getFirst() {
            return this.first;
        }
        private byte[] getSecond() {
            return this.second;
        }
        private byte[] getThird() {
            return this.third;
        }
        private byte[] getFourth() {
            return this.fourth;
        }
        private byte[] getFifth() {
            return this.fifth;
        }
        private HeaderInfo getHeaderInfo() {
            return this.headerInfo;
        }

        /**
         * A plain holder of three ints that default to 0. Its chainable setters are private, so
         * code outside CameraMessages writes first, second and third directly.
         */
        public static final class HeaderInfo {
            public int first = 0;
            public int second = 0;
            public int third = 0;

            private HeaderInfo setFirst(int val) {
                this.first = val;
                return this;
            }

            private HeaderInfo setSecond(int val) {
                this.second = val;
                return this;
            }

            private HeaderInfo setThird(int val) {
                this.third = val;
                return this;
            }

            private int getFirst() {
                return this.first;
            }
            private int getSecond() {
                return this.second;
            }
            private int getThird() {
                return this.third;
            }
        }
    }
    /**
     * Non-final because CancelVideoCutDoneEvent extends it. Result is always 0, and filePath stays
     * null until setFilePath or a direct write.
     */
    public static class CancelDownloadingFileDoneEvent extends GeneralResponseDef {
        public String filePath = null;
        public CancelDownloadingFileDoneEvent() {
            setMsgId(EVENT_CANCEL_DOWNLOADING_FILE_DONE);
            setResult(0);
        }
        private CancelDownloadingFileDoneEvent setFilePath(String val) {
            this.filePath = val;
            return this;
        }
        private String getFilePath() {
            return filePath;
        }
    }

    public static final class OnlineVideoPlayDoneEvent extends GeneralResponseDef {
        public OnlineVideoPlayDoneEvent() {
            setMsgId(EVENT_ONLINE_VIDEO_PLAY_DONE);
            setResult(0);
        }
    }
    /**
     * The constructor is private and takes a result. OnlineVideoPlayDoneEvent just above always
     * reports 0 instead.
     */
    public static final class OnlineVideoResumeDoneEvent extends GeneralResponseDef {
        private OnlineVideoResumeDoneEvent(int result) {
            setMsgId(EVENT_ONLINE_VIDEO_RESUME_DONE);
            setResult(result);
        }
    }
    public static final class DownloadLastFileRequest extends MessageDefinitions.MessageRequest {
        public DownloadLastFileRequest() {
            setMsgId(COMMAND_DOWNLOAD_LAST_FILE);
        }
    }

    public static class StartFwUpdateRequest extends MessageDefinitions.MessageRequest {
        public StartFwUpdateRequest() {
            setMsgId(COMMAND_START_FW_UPDATE);
            setRemoteId(270596);
        }
    }
    /**
     * Starting a firmware update has two reply types: this response, tagged with
     * COMMAND_START_FW_UPDATE, and StartFwUpdateDoneEvent, tagged with EVENT_START_FW_UPDATE_DONE.
     * Both take a result code from the caller.
     */
    public static final class StartFwUpdateResponse extends GeneralResponseDef {
        public StartFwUpdateResponse(int result) {
            setMsgId(COMMAND_START_FW_UPDATE);
            setResult(result);
        }
    }
    public static class StartFwUpdateDoneEvent extends GeneralResponseDef {
        public StartFwUpdateDoneEvent(int result) {
            setMsgId(EVENT_START_FW_UPDATE_DONE);
            setResult(result);
        }
    }
    /**
     * Carries no data and always reports result 0.
     */
    public static final class DscDownloadFwDoneEvent extends GeneralResponseDef {
        public DscDownloadFwDoneEvent() {
            setMsgId(EVENT_DSC_DOWNLOAD_FW_DONE);
            setResult(0);
        }
    }
    /**
     * Signals a dropped socket with result 0. The disconnection is expressed only by msgId.
     */
    public static final class WifiSocketDisconnectEvent extends GeneralResponseDef {
        public WifiSocketDisconnectEvent() {
            setMsgId(EVENT_WIFI_SOCKET_DISCONNECT);
            setResult(0);
        }
    }
    /**
     * Writes the inherited fields directly: mode 0b0111 (7), videoType 1, captureType 0 and
     * enableLiveview false. Unlike PreviewModeRequestBase, it holds no frame callback, so frames
     * received in this mode have no callback stored on the request.
     */
    public static final class SwitchGeneralPreviewModeRequest extends MessageDefinitions.ModeSwitchRequest {
        public SwitchGeneralPreviewModeRequest() {
            msgId = COMMAND_SWITCH_GENERAL_PREVIEW_MODE;
            remoteMsgId = 270849;
            mode = 0b0111;
            videoType = 1;
            captureType = 0;
            enableLiveview = false;
        }
    }
    /**
     * Base for the mode switches that stream frames. It sets the general preview ids and mode
     * 0b0001 (1), stores the capture and video types, and keeps the PreviewFrameCallback.
     * Subclasses reassign msgId and mode after super(), so those fields end up with the subclass
     * values. enableLiveview is not touched here, so it keeps whatever ModeSwitchRequest gives it.
     */
    public static class PreviewModeRequestBase extends MessageDefinitions.ModeSwitchRequest {
        private PreviewFrameCallback updateFrameCallback = null;
        public PreviewModeRequestBase(int captureType, int videoType, PreviewFrameCallback callback) {
            msgId = COMMAND_SWITCH_GENERAL_PREVIEW_MODE;
            remoteMsgId = 270849;
            mode = 0b0001;
            this.videoType = videoType;
            this.captureType = captureType;
            updateFrameCallback = callback;
        }
        public PreviewFrameCallback getUpdateFrameCallback() {
            return updateFrameCallback;
        }
    }
    /**
     * Takes a frame event typed as UpdatePreviewFrameEvent. OnlineDscVideoFrameEvent is a subclass
     * of it, so an implementation that cares about the source should check msgId.
     */
    public interface PreviewFrameCallback {
        public void update(UpdatePreviewFrameEvent event) ;
    }
    /**
     * Passes captureType 0 up, then overwrites msgId and mode. For example, new
     * SwitchVideoPreviewModeRequest(3, cb) ends with msgId 8210
     * (COMMAND_SWITCH_VIDEO_PREVIEW_MODE), remoteMsgId 270849, mode 0b0101 (5), captureType 0 and
     * videoType 3. The remoteMsgId assignment repeats the base value.
     */
    public static class SwitchVideoPreviewModeRequest extends PreviewModeRequestBase {
        public SwitchVideoPreviewModeRequest(int videoType, PreviewFrameCallback callback) {
            super(0, videoType, callback);
            msgId = COMMAND_SWITCH_VIDEO_PREVIEW_MODE;
            remoteMsgId = 270849;
            mode = 0b0101;
        }
    }
    /**
     * Passes captureType 1 and videoType 0 up, then sets mode 0b0110 (6) and the app broadcast ids
     * through the setters instead of direct field writes. The remote id is again 270849. The
     * constructor is private.
     */
    public static final class SwitchAppBroadcastModeRequest extends PreviewModeRequestBase {
        private SwitchAppBroadcastModeRequest(PreviewFrameCallback callback) {
            super(1, 0, callback);
            mode = 0b0110;
            setMsgId(COMMAND_SWITCH_APP_BROADCAST_MODE);
            setRemoteId(270849);
        }
    }

    /**
     * Starting and stopping a recording are separate request types with remote ids 270608 and
     * 270609. Stopping has its own completion event, StopRecordingDoneEvent.
     */
    public static class DoRecordRequest extends MessageDefinitions.MessageRequest {
        public DoRecordRequest() {
            setMsgId(COMMAND_DO_RECORD);
            setRemoteId(270608);
        }
    }
    public static class StopRecordRequest extends MessageDefinitions.MessageRequest {
        public StopRecordRequest() {
            setMsgId(COMMAND_STOP_RECORD);
            setRemoteId(270609);
        }
    }
    /**
     * value is public and defaults to 0. The private setValue is the chainable way to set it from
     * inside CameraMessages; outside code writes the field.
     */
    public static final class StopRecordingDoneEvent extends GeneralResponseDef {
        public int value = 0;
        public StopRecordingDoneEvent() {
            setMsgId(EVENT_STOP_RECORDING_DONE);
            setResult(0);
        }
        private StopRecordingDoneEvent setValue(int val) {
            this.value = val;
            return this;
        }
        private int getValue() {
            return this.value;
        }
    }
    public static final class DoPivRequest extends MessageDefinitions.MessageRequest {
        public DoPivRequest() {
            setMsgId(COMMAND_DO_PIV);
            setRemoteId(270615);
        }
    }
    /**
     * Starting and stopping a timelapse use remote ids 270618 and 270619. Each has a done event
     * with a fixed result of 0.
     */
    public static final class DoTimelapseRequest extends MessageDefinitions.MessageRequest {
        public DoTimelapseRequest() {
            setMsgId(COMMAND_DO_TIMELAPSE);
            setRemoteId(270618);
        }
    }
    public static final class StopTimelapseRequest extends MessageDefinitions.MessageRequest {
        public StopTimelapseRequest() {
            setMsgId(COMMAND_STOP_TIMELAPSE);
            setRemoteId(270619);
        }
    }
    /**
     * Start and stop share remote id 270818. They differ in msgId (8246 against 8247) and in the
     * enable flag that each passes to AppBroadcastRequestBase: true here, false for stop.
     */
    public static final class StartAppBroadcastRequest extends AppBroadcastRequestBase {
        public StartAppBroadcastRequest() {
            super(true);
            setMsgId(COMMAND_START_APP_BROADCAST);
            setRemoteId(270818);
        }
    }
    public static final class StopAppBroadcastRequest extends AppBroadcastRequestBase {
        public StopAppBroadcastRequest() {
            super(false);
            setMsgId(COMMAND_STOP_APP_BROADCAST);
            setRemoteId(270818);
        }
    }
    /**
     * The constructor is protected, so instances come from subclasses or from code in this
     * package. enable is public and can still be changed after construction, which would make it
     * disagree with msgId.
     */
    public static class AppBroadcastRequestBase extends MessageDefinitions.MessageRequest {
        public boolean enable = false;
        protected AppBroadcastRequestBase(boolean enable) {
            this.enable = enable;
        }
        private boolean isEnabled() {
            return enable;
        }
    }
    /**
     * Writes msgId and remoteMsgId directly rather than through the setters. It is non-final, so
     * it can be subclassed.
     */
    public static class DoCaptureRequest extends MessageDefinitions.MessageRequest {
        public DoCaptureRequest() {
            msgId = COMMAND_DO_CAPTURE;
            remoteMsgId = 270613;
        }
    }

    /**
     * Names a local destination as a folder plus a file name. Both are stored as given; nothing
     * here joins them into a path or checks them for null.
     */
    public static class DownloadStitchParameterRequest extends MessageDefinitions.MessageRequest {
        private String localFolderPath = null;
        private String localFileName = null;
        public DownloadStitchParameterRequest(String localFolderPath, String localFileName) {
            this.localFolderPath = localFolderPath;
            this.localFileName = localFileName;
            setMsgId(COMMAND_DOWNLOAD_STITCH_PARAMETER);
            setRemoteId(272108);
        }
        public String getLocalFolderPath() {
            return this.localFolderPath;
        }

        public String getLocalFileName() {
            return this.localFileName;
        }
    }

    /**
     * Same shape as DownloadStitchParameterRequest, with its own ids (COMMAND_DOWNLOAD_DATABASE
     * and remote 272103).
     */
    public static class DownloadDatabaseRequest extends MessageDefinitions.MessageRequest {
        private String localFolderPath = null;
        private String localFileName = null;
        public DownloadDatabaseRequest(String localFolderPath, String localFileName) {
            this.localFolderPath = localFolderPath;
            this.localFileName = localFileName;
            setMsgId(COMMAND_DOWNLOAD_DATABASE);
            setRemoteId(272103);
        }

        public String getLocalFolderPath() {
            return this.localFolderPath;
        }

        public String getLocalFileName() {
            return this.localFileName;
        }
    }
    /**
     * Describes one file transfer from the camera: the source path on the camera, the local folder
     * and file name, a chunk size and a starting offset. category is stored unchanged and returned
     * by getCategory.
     */
    public static class DownloadFileRequest extends MessageDefinitions.MessageRequest {
        private String dscFileFullPath = null;
        private String localFolderPath = null;
        private String localFileName = null;
        private int chunkedSize = 0;
        private int offset = 0;
        private int category;
        public DownloadFileRequest(int category,
                                   String dscFileFullPath,
                                   String localFolderPath,
                                   String localFileName,
                                   int chunkedSize,
                                   int offset) {
            // msgId and category are set before the other fields. The order does not matter here,
            // because the constructor reads only its own parameters.
            this.setMsgId(COMMAND_DOWNLOAD_FILE);
            this.category = category;
            this.setRemoteId(272101);
            this.dscFileFullPath = dscFileFullPath;
            this.localFolderPath = localFolderPath;
            this.localFileName = localFileName;
            // A chunkedSize of 0 selects the default of 1024 * 128 = 131072 and logs that
            // substitution at level 2. Any other value, including a negative one, is kept as
            // passed. For example, (cat, src, dir, name, 0, 0) gives getChunkedSize() == 131072,
            // while passing 65536 keeps 65536.
            if (chunkedSize == 0) {
                this.chunkedSize = 1024 * 128;
                MessageDefinitions.printf("use chunked default :" + this.chunkedSize, 2);
            } else {
                this.chunkedSize = chunkedSize;
            }
            // offset is an int, so positions above Integer.MAX_VALUE (2147483647) cannot be
            // expressed here, even though DownloadFileProgressEvent counts the received total as a
            // long.
            this.offset = offset;
        }
        public String getDscFileFullPath() {
            return this.dscFileFullPath;
        }

        public String getLocalFolderPath() {
            return this.localFolderPath;
        }

        public String getLocalFileName() {
            return this.localFileName;
        }

        public int getChunkedSize() {
            return this.chunkedSize;
        }

        public int getOffset() {
            return this.offset;
        }

        public int getCategory() {
            return this.category;
        }
    }
    /**
     * Identifies the download to cancel by filePath. doneEvent is an optional slot that stays null
     * until the private setDoneEvent or a direct write fills it with a
     * CancelDownloadingFileDoneEvent.
     */
    public static final class CancelDownloadFileRequest extends MessageDefinitions.MessageRequest {
        public String filePath = null;
        public CancelDownloadingFileDoneEvent doneEvent = null;
        public CancelDownloadFileRequest(String filePath) {
            setMsgId(COMMAND_CANCEL_DOWNLOAD_FILE);
            setRemoteId(272107);
            this.filePath = filePath;
        }

        private CancelDownloadFileRequest setDoneEvent(CancelDownloadingFileDoneEvent event) {
            this.doneEvent = event;
            return this;
        }

        private String getFilePath() {
            return filePath;
        }
        private CancelDownloadingFileDoneEvent getDoneEvent() {
            return this.doneEvent;
        }
    }
    /**
     * A reply tagged with the command id that carries the path back next to the result, so it can
     * be matched to the CancelDownloadFileRequest with the same path. The constructor is private.
     */
    public static final class CancelDownloadFileResponse extends GeneralResponseDef {
        private String filePath = null;

        private CancelDownloadFileResponse(int result, String filePath) {
            setMsgId(COMMAND_CANCEL_DOWNLOAD_FILE);
            setResult(result);
            this.filePath = filePath;
        }
        private String getFilePath() {
            return this.filePath;
        }
    }
    /**
     * The start and complete requests each carry one fileIndex, with remote ids 270640 and 270641.
     * Both constructors are private, and their responses reuse the command ids rather than event
     * ids.
     */
    public static final class FileDownloadStartRequest extends MessageDefinitions.MessageRequest {
        public int fileIndex = 0;

        private FileDownloadStartRequest(int fileIndex) {
            this.fileIndex = fileIndex;
            setMsgId(COMMAND_FILE_DOWNLOAD_START);
            setRemoteId(270640);
        }

        private int getFileIndex() {
            return this.fileIndex;
        }
    }
    public static final class FileDownloadStartResponse extends GeneralResponseDef {
        public FileDownloadStartResponse(int result) {
            setMsgId(COMMAND_FILE_DOWNLOAD_START);
            setResult(result);
        }
    }
    public static final class FileDownloadCompleteRequest extends MessageDefinitions.MessageRequest {
        public int fileIndex = 0;
        private FileDownloadCompleteRequest(int fileIndex) {
            this.fileIndex = fileIndex;
            setMsgId(COMMAND_FILE_DOWNLOAD_COMPLETE);
            setRemoteId(270641);
        }
        private int getFileIndex() {
            return this.fileIndex;
        }
    }
    public static final class FileDownloadCompleteResponse extends GeneralResponseDef {
        public FileDownloadCompleteResponse(int result) {
            setMsgId(COMMAND_FILE_DOWNLOAD_COMPLETE);
            setResult(result);
        }
    }
    /**
     * Built on SwitchGeneralPreviewModeDoneResponse, like the app broadcast and general preview
     * done events. Only msgId differs among the three, so the id is what tells them apart. The
     * constructor is private.
     */
    public static final class SwitchCameraBroadcastModeDoneEvent extends MessageDefinitions.SwitchGeneralPreviewModeDoneResponse {
        private SwitchCameraBroadcastModeDoneEvent(boolean flag, int first, int second) {
            super(flag, first, second);
            setMsgId(EVENT_SWITCH_CAMERA_BROADCAST_MODE_DONE);
        }
    }

    /**
     * Unlike the three events around it, this one is built on SwitchVideoPreviewModeDoneResponse.
     * The constructor arguments are the same (flag, int, int).
     */
    public static class SwitchVideoPreviewModeDoneEvent extends MessageDefinitions.SwitchVideoPreviewModeDoneResponse {
        public SwitchVideoPreviewModeDoneEvent(boolean flag, int first, int second) {
            super(flag, first, second);
            setMsgId(EVENT_SWITCH_VIDEO_PREVIEW_MODE_DONE);
        }
    }

    public static final class SwitchAppBroadcastModeDoneEvent extends MessageDefinitions.SwitchGeneralPreviewModeDoneResponse {
        private SwitchAppBroadcastModeDoneEvent(boolean flag, int first, int second) {
            super(flag, first, second);
            setMsgId(EVENT_SWITCH_APP_BROADCAST_MODE_DONE);
        }
    }

    public static class SwitchGeneralPreviewModeDoneEvent extends MessageDefinitions.SwitchGeneralPreviewModeDoneResponse {
        public SwitchGeneralPreviewModeDoneEvent(boolean flag, int first, int second) {
            super(flag, first, second);
            setMsgId(EVENT_SWITCH_GENERAL_PREVIEW_MODE_DONE);
        }
    }

    /**
     * Watch the argument order: an int first, then the flag, then two more ints. This differs from
     * the (flag, int, int) order of the per-mode done events. Result is forced to 0 after the
     * superclass constructor runs.
     */
    public static final class SwitchModeDoneEvent extends MessageDefinitions.SwitchModeDoneResponse {
        public SwitchModeDoneEvent(int first, boolean flag, int second, int third) {
            super(first, flag, second, third);
            setMsgId(EVENT_SWITCH_MODE_DONE);
            setResult(0);
        }
    }
    /**
     * Sets only msgId. Result and any notification content are left to GeneralNotifyResponse.
     */
    public static class GeneralNotificationEvent extends MessageDefinitions.GeneralNotifyResponse {
        public GeneralNotificationEvent() {
            setMsgId(EVENT_GENERAL_NOTIFICATION);
        }
    }
    /**
     * Reports a failure through its id alone: result is 0, like the other plain notifications, so
     * the failure is expressed only by msgId.
     */
    public static class AccessMemoryFailEvent extends GeneralResponseDef {
        public AccessMemoryFailEvent() {
            setMsgId(EVENT_ACCESS_MEMORY_FAIL);
            setResult(0);
        }
    }
    /**
     * The check, fail and done pairing notifications carry no data and all report result 0. Which
     * one arrived is known only from msgId (8474, 8473, 8472).
     */
    public static class BlePairingCheckEvent extends GeneralResponseDef {
        public BlePairingCheckEvent() {
            setMsgId(EVENT_BLE_PAIRING_CHECK);
            setResult(0);
        }
    }
    public static class BlePairingFailEvent extends GeneralResponseDef {
        public BlePairingFailEvent() {
            setMsgId(EVENT_BLE_PAIRING_FAIL);
            setResult(0);
        }
    }
    public static class BlePairedDoneEvent extends GeneralResponseDef {
        public BlePairedDoneEvent() {
            setMsgId(EVENT_BLE_PAIRED_DONE);
            setResult(0);
        }
    }
    /**
     * Sets only msgId. Result and any payload come from DscDisconnectResponse.
     */
    public static class DscDoDisconnectEvent extends MessageDefinitions.DscDisconnectResponse {
        public DscDoDisconnectEvent() {
            setMsgId(EVENT_DSC_DO_DISCONNECT);
        }
    }
    public static final class ResumePreviewDoneEvent extends GeneralResponseDef {
        public ResumePreviewDoneEvent() {
            setMsgId(EVENT_RESUME_PREVIEW_DONE);
            setResult(0);
        }
    }
    /**
     * Takes a result from the caller, while ResumePreviewDoneEvent above always reports 0.
     */
    public static final class PausePreviewDoneEvent extends GeneralResponseDef {
        public PausePreviewDoneEvent(int result) {
            setMsgId(EVENT_PAUSE_PREVIEW_DONE);
            setResult(result);
        }
    }
    /**
     * A mutable frame record whose public fields are filled by whoever receives the data. The
     * constructor sets only msgId, so every field starts at null or 0, and result keeps whatever
     * GeneralResponseDef assigns. Non-final so that OnlineDscVideoFrameEvent can reuse it.
     */
    public static class UpdatePreviewFrameEvent extends GeneralResponseDef{
        public byte[] frameData;
        public int width;
        public int height;
        public int frameType;
        public int dataFormat;
        public int frameRotation;
        public int h264FrameType;
        public int transId;
        public int pts;
        public int property;
        public int bufferTotalSize;
        /**
         * Two long timestamps around the receipt of this frame. Their difference is the receive
         * time in whatever unit the filler uses, and it is 0 if neither is set.
         */
        public long receiveStartTime;
        public long receiveEndTime;
        public UpdatePreviewFrameEvent() {
            setMsgId(EVENT_UPDATE_PREVIEW_FRAME);
        }
    }
    /**
     * The running received total is fixed by the constructor and read-only afterwards.
     * currentReceivedSize (an int) and the two timestamps are public and filled after
     * construction.
     */
    public static class DownloadFileProgressEvent extends GeneralResponseDef {
        private long receivedTotalSize = 0;
        public int currentReceivedSize = 0;
        public long receiveStartTime = 0;
        public long receiveEndTime = 0;

        public DownloadFileProgressEvent(long receivedTotalSize) {
            this.receivedTotalSize = receivedTotalSize;
            setMsgId(EVENT_DOWNLOAD_FILE_PROGRESS);
            // msgId is set through setMsgId, but result is assigned directly to the inherited
            // field.
            result = 0;
        }

        public long getReceivedTotalSize() {
            return this.receivedTotalSize;
        }
    }
    /**
     * The constructor argument is the amount sent so far, stored in totalSentSize. fileTotalSize
     * stays 0 until setFileTotalSize is called. A percentage such as 524288 * 100 / 1048576 = 50
     * therefore needs that setter called first and a check for 0, because long division by zero
     * throws ArithmeticException.
     */
    public static class SendFileProgressEvent extends GeneralResponseDef {
        private long fileTotalSize = 0;
        private long totalSentSize = 0;
        public long sendStartTime = 0;
        public long sendEndTime = 0;
        public SendFileProgressEvent(long totalSize) {
            this.totalSentSize = totalSize;
            // Writes msgId and result straight into the inherited fields instead of using the
            // setters.
            msgId = EVENT_SEND_FILE_PROGRESS;
            result = 0;
        }

        public SendFileProgressEvent setFileTotalSize(long size) {
            this.fileTotalSize = size;
            return this;
        }

        public long getFiletotalSize() {
            return fileTotalSize;
        }

        public long getTotalSentSize() {
            return this.totalSentSize;
        }
    }
    public static class SendFileDoneEvent extends GeneralResponseDef {
        public SendFileDoneEvent(int result) {
            setMsgId(EVENT_SEND_FILE_DONE);
            setResult(result);
        }
    }
    /**
     * Two public timestamps, both 0 until filled. The result comes from the caller.
     */
    public static class DownloadFileDoneEvent extends GeneralResponseDef {
        public long receiveStartTime = 0;
        public long receivedDoneTime = 0;
        public DownloadFileDoneEvent(int result) {
            setMsgId(EVENT_DOWNLOAD_FILE_DONE);
            setResult(result);
        }
    }
    /**
     * Like DownloadFileDoneEvent, with an added receivedTotalSize that is 0 until filled.
     */
    public static class DownloadDatabaseDoneEvent extends GeneralResponseDef{
        public long receiveStartTime = 0;
        public long receivedDoneTime = 0;
        public long receivedTotalSize = 0;
        public DownloadDatabaseDoneEvent(int result) {
            setMsgId(EVENT_DOWNLOAD_DATABASE_DONE);
            setResult(result);
        }
    }

    /**
     * Same field set as DownloadDatabaseDoneEvent, tagged EVENT_DOWNLOAD_STITCH_FILE_DONE.
     */
    public static class DownloadStitchFileDoneEvent extends GeneralResponseDef{
        public long receiveStartTime = 0;
        public long receivedDoneTime = 0;
        public long receivedTotalSize = 0;
        public DownloadStitchFileDoneEvent(int result) {
            setMsgId(EVENT_DOWNLOAD_STITCH_FILE_DONE);
            setResult(result);
        }
    }
    /**
     * The only event here with a fixed non-zero result, -7, set in the constructor. There is no
     * way to pass a different code.
     */
    public static final class DscCanNotGetFileEvent extends GeneralResponseDef {
        public DscCanNotGetFileEvent() {
            setMsgId(EVENT_DSC_CAN_NOT_GET_FILE);
            setResult(-7);
        }
    }
    /**
     * Carries the camera-side path of the file to delete, stored as given.
     */
    public static class DeleteFileRequest extends MessageDefinitions.MessageRequest {
        private String fileFullPath;
        public DeleteFileRequest(String fileFullPath) {
            setMsgId(COMMAND_DELETE_FILE);
            setRemoteId(270628);
            this.fileFullPath = fileFullPath;
        }
        public String getFileFullPath() {
            return this.fileFullPath;
        }
    }
    /**
     * Echoes the path together with the result, so several deletes in flight can be matched to
     * their requests by path.
     */
    public static class DeleteFileDoneEvent extends GeneralResponseDef {
        private String fileFullPath;
        public DeleteFileDoneEvent(int result, String fileFullPath) {
            this.fileFullPath = fileFullPath;
            setMsgId(EVENT_DELETE_FILE_DONE);
            setResult(result);
        }
        public String getFileFullPath() {
            return this.fileFullPath;
        }
    }
    public static class StartCapturingEvent extends GeneralResponseDef {
        public StartCapturingEvent(int result) {
            setMsgId(EVENT_START_CAPTURING);
            setResult(result);
        }
    }
    /**
     * Pairs the capture result with up to three independent descriptions of what was stored: a
     * single MediaInfo, a list of MediaInfo and a list of file indexes, plus an infoType tag.
     * getLastMediaInfo returns whatever setupMediaInfo stored; it is not read from the end of
     * mediaInfoList, so the two can disagree if they are filled from different sources.
     */
    public static class DoCaptureDoneEvent extends GeneralResponseDef {
        private int infoType;
        private List<Integer> indexList = null;
        private MediaInfo mediaInfo = null;
        private List<MediaInfo> mediaInfoList = null;
        public DoCaptureDoneEvent(int result) {
            setMsgId(EVENT_CAPTURE_DONE);
            setResult(result);
        }

        public DoCaptureDoneEvent setupMediaInfo(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        public DoCaptureDoneEvent setupMediaInfoList(List<MediaInfo> mediaInfoList) {
            this.mediaInfoList = mediaInfoList;
            return this;
        }

        public void setInfoType(int val) {
            this.infoType = val;
        }

        public int getInfoType() {
            return infoType;
        }

        /**
         * Builds the index list only once. If a list already exists from either overload, it logs
         * an error and keeps the old list. Otherwise it creates an empty list first, so a null
         * argument leaves an empty list rather than null. Input is comma-separated decimal:
         * "3,7,12" gives [3, 7, 12], and a trailing comma is dropped by split. An empty or padded
         * item, as in "3,,7" or "3, 7", makes Integer.valueOf throw NumberFormatException. The
         * partly filled list stays in place, so later calls return early.
         */
        public void updateFileIndexList(String fileIndexArray) {
            if(indexList != null) {
                MessageDefinitions.printf("Error the index List has been setup", 0);
                return;
            }
            indexList = new ArrayList<>();
            if(fileIndexArray == null) {
                MessageDefinitions.printf("Error input file index array String is null", 0);
            } else {
                String[] fileIndexs = fileIndexArray.split(",");
                for (String index : fileIndexs) {
                    indexList.add(Integer.valueOf(index));
                    MessageDefinitions.printf("get file index " + index, 1);
                }
            }
        }

        /**
         * Replaces the list without the once-only check and without copying, so the caller's list
         * object becomes the event's list. Passing null resets the field and lets the String
         * overload fill it again.
         */
        public void updateFileIndexList(List<Integer> fileIndexList) {
            this.indexList = fileIndexList;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in the event. It
         * is null if neither overload has run.
         */
        public List<Integer> getFileIndexList() {
            return this.indexList;
        }

        public List<MediaInfo> getMediaInfoList() {
            return this.mediaInfoList;
        }

        public MediaInfo getLastMediaInfo() {
            return this.mediaInfo;
        }
    }
    public static class StartRecordingDoneEvent extends GeneralResponseDef {
        public StartRecordingDoneEvent(int result) {
            setMsgId(EVENT_START_RECORDING_DONE);
            setResult(result);
        }
    }
    public static final class DoTimelapseDoneEvent extends GeneralResponseDef {
        public DoTimelapseDoneEvent() {
            setMsgId(EVENT_DO_TIMELAPSE_DONE);
            setResult(0);
        }
    }
    public static final class StopTimelapseDoneEvent extends GeneralResponseDef {
        public StopTimelapseDoneEvent() {
            setMsgId(EVENT_STOP_TIMELAPSE_DONE);
            setResult(0);
        }
    }
    /**
     * count and items are both public and independent; nothing ties count to items.size(). items
     * is a raw ArrayList, so element types are not checked at compile time.
     */
    public static final class PivDoneEvent extends GeneralResponseDef {
        public int count = 0;
        public ArrayList items = new ArrayList();
        public PivDoneEvent() {
            setMsgId(EVENT_PIV_DONE);
            setResult(0);
        }
    }
    public static final class EnableSpecificLiveviewDoneEvent extends GeneralResponseDef {
        public boolean enabled;
        public EnableSpecificLiveviewDoneEvent() {
            setMsgId(EVENT_ENABLE_SEPCIFIC_LIVEVIEW_DONE);
            setResult(0);
        }

        /**
         * Sets msgId to the same event id again before storing the flag, so calling it never
         * changes the id. It returns this for chaining.
         */
        public final EnableSpecificLiveviewDoneEvent setEnabled(boolean enabled) {
            setMsgId(EVENT_ENABLE_SEPCIFIC_LIVEVIEW_DONE);
            this.enabled = enabled;
            return this;
        }

        private boolean isEnabled() {
            return enabled;
        }
    }
    /**
     * Uses the same once-only parse as DoCaptureDoneEvent.updateFileIndexList, but logs each index
     * at level 2 instead of 1. There is no list overload, so once the list exists, only a direct
     * write to the public fileIndexList field can replace it.
     */
    public static final class DscRecordingDividedFileDoneEvent extends GeneralResponseDef {
        public List<Integer> fileIndexList = null;
        public DscRecordingDividedFileDoneEvent() {
            setMsgId(EVENT_DSC_RECORDING_DIVIDED_FILE_DONE);
            setResult(0);
        }

        /**
         * For example, "4,5" gives [4, 5], and a null argument gives an empty list. An item that
         * is not a plain decimal integer throws NumberFormatException after the list has already
         * been created, so a second call then stops at the guard.
         */
        public final void setupFileIndexList(String fileIndexArray) {
            if(fileIndexList != null) {
                MessageDefinitions.printf("ERROR! the fileIndex array has been setup", 0);
                return;
            }
            fileIndexList = new ArrayList<>();
            if(fileIndexArray == null) {
                MessageDefinitions.printf("ERROR! input String is null", 0);
            } else {
                String[] fileIndexs = fileIndexArray.split(",");
                for (String index : fileIndexs) {
                    fileIndexList.add(Integer.valueOf(index));
                    MessageDefinitions.printf("get file index " + index, 2);
                }
            }
        }

        private List<Integer> getFileIndexList() {
            return fileIndexList;
        }
    }
    /**
     * Sets only msgId, so result stays as GeneralResponseDef initialises it.
     * StopAppBroadcastDoneEvent below does the same.
     */
    public static final class StartAppBroadcastDoneEvent extends GeneralResponseDef {
        public StartAppBroadcastDoneEvent() {
            setMsgId(EVENT_START_APP_BROADCAST_DONE);
        }
    }
    public static final class StopAppBroadcastDoneEvent extends GeneralResponseDef {
        public StopAppBroadcastDoneEvent() {
            setMsgId(EVENT_STOP_APP_BROADCAST_DONE);
        }
    }
    /**
     * The recording counterpart of DoCaptureDoneEvent, with the same index list rules plus
     * stopReason, which is 0 until setupStopReason. Every setup method returns this, so calls
     * chain. For example, new
     * StoreRecordedFileDoneEvent(0).setupStopReason(2).setupFileIndexList("8,9") gives stopReason
     * 2 and indexes [8, 9].
     */
    public static class StoreRecordedFileDoneEvent extends GeneralResponseDef {
        private int infoType;
        private List<Integer> indexList = null;
        private List<MediaInfo> mediaInfoList = null;
        private MediaInfo lastMediaInfo = null;
        int stopReason = 0;
        public StoreRecordedFileDoneEvent(int result) {
            setMsgId(EVENT_STORE_RECORDED_FILE_DONE);
            setResult(result);
        }
        public StoreRecordedFileDoneEvent setupLastMediaInfo(MediaInfo mediaInfo) {
            this.lastMediaInfo = mediaInfo;
            return this;
        }

        public StoreRecordedFileDoneEvent setupMediaInfoList(List<MediaInfo> mediaInfoList) {
            this.mediaInfoList = mediaInfoList;
            return this;
        }

        public StoreRecordedFileDoneEvent setupStopReason(int stopReason){
            this.stopReason = stopReason;
            return this;
        }

        /**
         * Stores the caller's list directly, with no copy and no once-only check, so it also
         * overrides a list built earlier by the String overload.
         */
        public StoreRecordedFileDoneEvent setupFileIndexList(List<Integer> fileIndexList) {
            this.indexList = fileIndexList;
            return this;
        }

        /**
         * Returns this on every path, including the early return when a list already exists. A
         * chain therefore keeps going while the first list stays in place.
         */
        public StoreRecordedFileDoneEvent setupFileIndexList(String fileIndexArray) {
            if(indexList != null) {
                MessageDefinitions.printf("Error the index List has been setup", 0);
                return this;
            }
            indexList = new ArrayList<>();
            if(fileIndexArray == null) {
                MessageDefinitions.printf("Error input file index array String is null", 0);
            } else {
                String[] fileIndexs = fileIndexArray.split(",");
                for (String index : fileIndexs) {
                    indexList.add(Integer.valueOf(index));
                    MessageDefinitions.printf("get file index " + index, 1);
                }
            }
            return this;
        }

        public void setInfoType(int val) {
            this.infoType = val;
        }

        public int getInfoType() {
            return infoType;
        }

        public List<Integer> getFileIndexList() {
            return this.indexList;
        }

        public List<MediaInfo> getMediaInfoList() {
            return this.mediaInfoList;
        }

        public MediaInfo getLastMediaInfo() {
            return this.lastMediaInfo;
        }

        public int getStopReason() {
            return this.stopReason;
        }
    }
    /**
     * infoType goes to the MessageDefinitions base; the same value type is later reported through
     * setInfoType on the capture and record done events.
     */
    public static final class GetMediaInfoRequest extends MessageDefinitions.GetMediaInfoRequest {
        public GetMediaInfoRequest(int infoType) {
            super(infoType);
            setMsgId(GET_MEDIA_INFO);
            setRemoteId(271112);
        }
    }
    public static final class GetMediaInfoResponse extends MessageDefinitions.GetMediaInfoResponse {
        public GetMediaInfoResponse(int result) {
            super(result);
            setMsgId(GET_MEDIA_INFO);
        }
    }

    /**
     * chunkedSendSize stays 0 unless setupChunkedSized is called. Unlike DownloadFileRequest, no
     * default is substituted for 0 here, so any handling of 0 is up to the code that performs the
     * send.
     */
    public static class SendFirmwareDataRequest extends MessageDefinitions.MessageRequest {
        private String localFileFullPath = null;
        private int chunkedSendSize = 0;

        public SendFirmwareDataRequest(String localFileFullPath) {
            this.localFileFullPath = localFileFullPath;
            setMsgId(COMMAND_SEND_FIRMWARE_DATA);
            setRemoteId(272112);
        }

        public SendFirmwareDataRequest setupChunkedSized(int val) {
            this.chunkedSendSize = val;
            return this;
        }

        public String getFileFullPath() {
            return this.localFileFullPath;
        }

        public int getChunkedSendSize() {
            return this.chunkedSendSize;
        }
    }

    public static final class CancelSendFirmwareDataRequest extends MessageDefinitions.MessageRequest {
        public CancelSendFirmwareDataRequest() {
            setMsgId(COMMAND_CANCEL_SEND_FIRMWARE_DATA);
            setRemoteId(270824);
        }
    }
    /**
     * Stores the channel as a plain int, without a range check; the remote id is 270877.
     */
    public static class SetDscWifiChannelRequest extends MessageDefinitions.MessageRequest {
        private int wifiChannel;
        public SetDscWifiChannelRequest(int wifiChannel) {
            this.wifiChannel = wifiChannel;
            setMsgId(SET_DSC_WIFI_CHANNEL);
            setRemoteId(270877);
        }
        public int getWiFiChannel() {
            return this.wifiChannel;
        }
    }
    public static class SetAutoPoweroffRequest extends MessageDefinitions.SetAutoPowerOffRequest {
        public SetAutoPoweroffRequest(int autoPoweroffTime) {
            super(autoPoweroffTime);
            setMsgId(SET_AUTO_POWEROFF);
            setRemoteId(270954);
        }
    }
    public static class SetDscWifiChannelResponse extends GeneralResponseDef {
        public SetDscWifiChannelResponse(int result) {
            setResult(result);
            setMsgId(SET_DSC_WIFI_CHANNEL);
        }
    }
    public static class SetAutoPoweroffResponse extends MessageDefinitions.SetAutoPowerOffResponse {
        public SetAutoPoweroffResponse(int result) {
            super(result);
            setMsgId(SET_AUTO_POWEROFF);
        }
    }
    /**
     * Sends the firmware file size as a long, so sizes above the int limit of 2147483647 still
     * fit. Two reply types exist: DoesAllowFwUpdateResponse, tagged with the command id, and
     * DoesAllowFwUpdateDoneEvent, tagged with the event id.
     */
    public static class DoesAllowFwUpdateRequest extends MessageDefinitions.MessageRequest {
        private long fileSize = 0;
        public DoesAllowFwUpdateRequest(long fileSize) {
            this.fileSize = fileSize;
            setMsgId(COMMAND_DOES_ALLOW_FW_UPDATE);
            setRemoteId(272115);
        }

        public long getFileSize() {
            return this.fileSize;
        }
    }
    public static final class DoesAllowFwUpdateResponse extends GeneralResponseDef {
        public DoesAllowFwUpdateResponse(int result) {
            setResult(result);
            setMsgId(COMMAND_DOES_ALLOW_FW_UPDATE);
        }
    }
    public static class DoesAllowFwUpdateDoneEvent extends GeneralResponseDef {
        public DoesAllowFwUpdateDoneEvent(int result) {
            setMsgId(EVENT_DOES_ALLOW_FW_UPDATE_DONE);
            setResult(result);
        }
    }
    /**
     * The four notify events from here on each carry one long and report result 0. The value field
     * is package-private. Its getter is public for remaining recording time and remaining capture
     * count, but private here and in RemainSizeEvent.
     */
    public static final class CurrentRecordingTimeEvent extends GeneralResponseDef {
        long currentRecordingTime = 0;
        public CurrentRecordingTimeEvent(long val) {
            setMsgId(EVENT_DSC_NOTIFY_CURRENT_RECORDING_TIMES);
            setResult(0);
            currentRecordingTime = val;
        }

        private long getCurrentRecordingTime() {
            return this.currentRecordingTime;
        }
    }
    public static class RemainRecordingTimeEvent extends GeneralResponseDef {
        long dscRemainRecordingTime = 0;
        public RemainRecordingTimeEvent(long val) {
            setMsgId(EVENT_DSC_NOTIFY_REMAIN_RECORDING_TIMES);
            setResult(0);
            dscRemainRecordingTime = val;
        }

        public long getDscRemainRecordingTime() {
            return this.dscRemainRecordingTime;
        }
    }
    public static class RemainCaptureNumberEvent extends GeneralResponseDef {
        long dscRemainCaptureNum = 0;
        public RemainCaptureNumberEvent(long val) {
            setMsgId(EVENT_DSC_NOTIFY_REMAIN_CAPTURE_NUMBERS);
            setResult(0);
            dscRemainCaptureNum = val;
        }

        public long getDscRemainCaptureNum() {
            return this.dscRemainCaptureNum;
        }
    }
    public static final class RemainSizeEvent extends GeneralResponseDef {
        long remainSize = 0;
        public RemainSizeEvent(long size) {
            setMsgId(EVENT_DSC_NOTIFY_REMAIN_SIZE);
            setResult(0);
            remainSize = size;
        }

        private long getRemainSize() {
            return remainSize;
        }
    }
    public static final class GetModeRequest extends MessageDefinitions.GetModeRequest {
        public GetModeRequest() {
            setMsgId(GET_MODE);
            setRemoteId(270848);
        }
    }
    /**
     * Takes the same mode, captureType, videoType and enableLiveview values that the mode switch
     * requests above set, so a reply can be compared field by field with the request that was
     * sent.
     */
    public static final class GetModeResponse extends MessageDefinitions.GetModeResponse {
        public GetModeResponse(int result, int mode, int captureType, int videoType, boolean enableLiveview) {
            super(result, mode, captureType, videoType, enableLiveview);
            setMsgId(GET_MODE);
        }
    }
    public static class GetBatteryLevelRequest extends MessageDefinitions.GetBatteryLevelRequest {
        public GetBatteryLevelRequest() {
            setMsgId(GET_BATTERY_LEVEL);
            setRemoteId(271104);
        }
    }
    public static class GetBatteryLevelResponse extends MessageDefinitions.GetBatteryLevelResponse {
        public GetBatteryLevelResponse(int result, int batteryLevel) {
            super(result, batteryLevel);
            setMsgId(GET_BATTERY_LEVEL);
        }
    }
    public static class GetAutoPoweroffRequest extends MessageDefinitions.GetAutoPowerOffRequest {
        public GetAutoPoweroffRequest() {
            setMsgId(GET_AUTO_POWEROFF);
            setRemoteId(270876);
        }
    }
    public static class GetAutoPoweroffResponse extends MessageDefinitions.GetAutoPowerOffResponse {
        public GetAutoPoweroffResponse(int result, int autoPoweroff) {
            super(result, autoPoweroff);
            setMsgId(GET_AUTO_POWEROFF);
        }
    }
    /**
     * Each setting below follows one pattern. The request passes its value to the
     * MessageDefinitions base and fixes a SET_ id and a literal remote id. The response passes the
     * result up and reuses the same SET_ id, so a response matches its request by msgId.
     */
    public static final class SetVideoResolutionRequest extends MessageDefinitions.SetVideoResolutionRequest {
        public SetVideoResolutionRequest(int videoResolution) {
            super(videoResolution);
            setMsgId(SET_VIDEO_RESOLUTION);
            setRemoteId(270855);
        }
    }
    public static final class SetVideoResolutionResponse extends MessageDefinitions.SetVideoResolutionResponse {
        public SetVideoResolutionResponse(int result) {
            super(result);
            setMsgId(SET_VIDEO_RESOLUTION);
        }
    }
    public static final class SetWhiteBalanceRequest extends MessageDefinitions.SetWhiteBalanceRequest {
        public SetWhiteBalanceRequest(int whiteBalance) {
            super(whiteBalance);
            setMsgId(SET_WHITE_BALANCE);
            setRemoteId(270902);
        }
    }
    public static final class SetWhiteBalanceResponse extends MessageDefinitions.SetWhiteBalanceResponse {
        public SetWhiteBalanceResponse(int result) {
            super(result);
            setMsgId(SET_WHITE_BALANCE);
        }
    }

    public static final class SetExposureValueRequest extends MessageDefinitions.SetExposureValueRequest {
        public SetExposureValueRequest(int exposureValue) {
            super(exposureValue);
            setMsgId(SET_EXPOSURE_VALUE);
            setRemoteId(270851);
        }
    }
    public static final class SetExposureValueResponse extends MessageDefinitions.SetExposureValueResponse {
        public SetExposureValueResponse(int result) {
            super(result);
            setMsgId(SET_EXPOSURE_VALUE);
        }
    }

    /**
     * The shutter time travels as a String, not an int. SetShutterTimeResponse has a private
     * constructor, so only CameraMessages can create it.
     */
    public static final class SetShutterTimeRequest extends MessageDefinitions.SetShutterTimeRequest {
        public SetShutterTimeRequest(String shutterTime) {
            super(shutterTime);
            setMsgId(SET_SHUTTER_TIME);
            setRemoteId(270936);
        }
    }
    public static final class SetShutterTimeResponse extends MessageDefinitions.SetShutterTimeResponse {
        private SetShutterTimeResponse(int result) {
            super(result);
            setMsgId(SET_SHUTTER_TIME);
        }
    }

    /**
     * Takes no value; it only fixes the ids. SetApertureResponse below has a private constructor.
     */
    public static final class SetApertureRequest extends MessageDefinitions.SetApertureRequest {
        public SetApertureRequest() {
            setMsgId(SET_APERTURE);
            setRemoteId(270938);
        }
    }
    public static final class SetApertureResponse extends MessageDefinitions.SetApertureResponse {
        private SetApertureResponse(int result) {
            super(result);
            setMsgId(SET_APERTURE);
        }
    }

    public static final class SetEffectFilterRequest extends MessageDefinitions.SetEffectFilterRequest {
        public SetEffectFilterRequest(int effectFilter) {
            super(effectFilter);
            setMsgId(SET_EFFECT_FILTER);
            setRemoteId(270934);
        }
    }
    public static final class SetEffectFilterResponse extends MessageDefinitions.SetEffectFilterResponse {
        public SetEffectFilterResponse(int result) {
            super(result);
            setMsgId(SET_EFFECT_FILTER);
        }
    }

    public static final class GetEffectFilterRequest extends MessageDefinitions.GetEffectFilterRequestAlt {
        public GetEffectFilterRequest() {
            setMsgId(GET_EFFECT_FILTER);
            setRemoteId(270935);
        }
    }
    /**
     * Hands effectFilter to the superclass constructor and then again to setEffectFilter after
     * setMsgId, so the value is written twice.
     */
    public static final class GetEffectFilterResponse extends MessageDefinitions.GetEffectFilterResponse {
        public GetEffectFilterResponse(int result, int effectFilter) {
            super(result, effectFilter);
            setMsgId(GET_EFFECT_FILTER);
            setEffectFilter(effectFilter);
        }
    }
    /**
     * The volume is sent as a String, while GetSoundVolumeResponse reports it as an int. Callers
     * convert between the two forms themselves.
     */
    public static class SetSoundVolumeRequest extends MessageDefinitions.SetSoundVolumeRequest {
        public SetSoundVolumeRequest(String soundVolume) {
            super(soundVolume);
            setMsgId(SET_SOUND_VOLUME);
            setRemoteId(270865);
        }
    }
    public static class SetSoundVolumeResponse extends MessageDefinitions.SetSoundVolumeResponse {
        public SetSoundVolumeResponse(int result) {
            super(result);
            setMsgId(SET_SOUND_VOLUME);
        }
    }
    public static class GetSoundVolumeRequest extends MessageDefinitions.GetSoundVolumeRequest {
        public GetSoundVolumeRequest() {
            setMsgId(GET_SOUND_VOLUME);
            setRemoteId(270864);
        }
    }
    public static class GetSoundVolumeResponse extends MessageDefinitions.GetSoundVolumeResponse {
        public GetSoundVolumeResponse(int result, int volume) {
            super(result, volume);
            setMsgId(GET_SOUND_VOLUME);
        }
    }
    public static final class SetTimelapseIntervalRequest extends MessageDefinitions.SetTimelapseIntervalTimeRequest {
        public SetTimelapseIntervalRequest(int time) {
            super(time);
            setMsgId(SET_TIMELAPSE_INTERVAL_TIME);
            setRemoteId(270859);
        }
    }
    public static final class SetTimelapseIntervalResponse extends MessageDefinitions.SetTimelapseIntervalTimeResponse {
        public SetTimelapseIntervalResponse(int result) {
            super(result);
            setMsgId(SET_TIMELAPSE_INTERVAL_TIME);
        }
    }
    public static final class SetShutterSoundRequest extends MessageDefinitions.SetShutterSoundRequest {
        public SetShutterSoundRequest(boolean enable) {
            super(enable);
            setMsgId(SET_SHUTTER_SOUND);
            setRemoteId(270940);
        }
    }
    public static final class SetShutterSoundResponse extends MessageDefinitions.SetShutterSoundResponse {
        public SetShutterSoundResponse(int result) {
            super(result);
            setMsgId(SET_SHUTTER_SOUND);
        }
    }
    public static final class SetPipRequest extends MessageDefinitions.SetPipRequest {
        public SetPipRequest(int pipType) {
            super(pipType);
            setMsgId(SET_PIP);
            setRemoteId(270942);
        }
    }
    public static final class SetPipResponse extends MessageDefinitions.SetPipResponse {
        public SetPipResponse(int result) {
            super(result);
            setMsgId(SET_PIP);
        }
    }
    public static final class SetMainScreenSourceRequest extends MessageDefinitions.SetMainScreenSourceRequest {
        public SetMainScreenSourceRequest(int mainScreenSource) {
            super(mainScreenSource);
            setMsgId(SET_MAIN_SCREEN_SOURCE);
            setRemoteId(270944);
        }
    }
    public static final class SetMainScreenSourceResponse extends MessageDefinitions.SetMainScreenSourceResponse {
        public SetMainScreenSourceResponse(int result) {
            super(result);
            setMsgId(SET_MAIN_SCREEN_SOURCE);
        }
    }
    public static final class SetSelftimerRequest extends MessageDefinitions.SetSelfTimerRequest {
        public SetSelftimerRequest(int seconds) {
            super(seconds);
            setMsgId(SET_SELFTIMER);
            setRemoteId(270894);
        }
    }
    public static final class SetSelftimerResponse extends MessageDefinitions.SetSelfTimerResponse {
        public SetSelftimerResponse(int result) {
            super(result);
            setMsgId(SET_SELFTIMER);
        }
    }
    public static final class SetWdrRequest extends MessageDefinitions.SetWdrRequest {
        public SetWdrRequest(boolean enable) {
            super(enable);
            setMsgId(SET_WDR);
            setRemoteId(270932);
        }
    }
    public static final class SetWdrResponse extends MessageDefinitions.SetWdrResponse {
        public SetWdrResponse(int result) {
            super(result);
            setMsgId(SET_WDR);
        }
    }
    public static final class SetIsoRequest extends MessageDefinitions.SetIsoRequest {
        public SetIsoRequest(int isoType) {
            super(isoType);
            setMsgId(SET_ISO);
            setRemoteId(270904);
        }
    }
    public static final class SetIsoResponse extends MessageDefinitions.SetIsoResponse {
        public SetIsoResponse(int result) {
            super(result);
            setMsgId(SET_ISO);
        }
    }
    /**
     * Date and time are passed as two separate strings. Their format is not checked here and goes
     * to the MessageDefinitions base as given.
     */
    public static final class SetDscDateTimeRequest extends MessageDefinitions.SetDscDateTimeRequest {
        public SetDscDateTimeRequest(String date, String time) {
            super(date, time);
            setMsgId(SET_DSC_DATE_TIME);
            setRemoteId(270629);
        }
    }

    public static final class SetDscDateTimeResponse extends MessageDefinitions.SetDscDateTimeResponse {
        public SetDscDateTimeResponse(int result) {
            super(result);
            setMsgId(SET_DSC_DATE_TIME);
        }
    }
    /**
     * The constructor is private, so only CameraMessages can create this request. The reply below
     * has a public constructor.
     */
    public static final class SetConnectionTypeRequest extends MessageDefinitions.SetConnectionTypeRequest {
        private SetConnectionTypeRequest(int connectionType) {
            super(connectionType);
            setMsgId(SET_CONNECTION_TYPE);
            setRemoteId(270947);
        }
    }
    public static final class SetConnectionTypeResponse extends MessageDefinitions.SetConnectionTypeResponse {
        public SetConnectionTypeResponse(int result) {
            super(result);
            setMsgId(SET_CONNECTION_TYPE);
        }
    }
    public static final class GetConnectionTypeRequest extends MessageRequest {
        public GetConnectionTypeRequest() {
            setMsgId(GET_CONNECTION_TYPE);
            setRemoteId(270948);
        }
    }

    /**
     * The connection type reaches the superclass twice: once through the constructor and again
     * through setConnectionType after setMsgId.
     */
    public static final class GetConnectionTypeResponse extends MessageDefinitions.GetConnectionTypeResponse {
        public GetConnectionTypeResponse(int result, int connectionType) {
            super(result, connectionType);
            setMsgId(GET_CONNECTION_TYPE);
            super.setConnectionType(connectionType);
        }
    }

    /**
     * The broadcast setting travels as a String, and the constructor is private. The get reply
     * below returns it as a String too.
     */
    public static final class SetCameraBroadcastSettingRequest extends MessageDefinitions.SetCameraBroadcastSettingRequest {
        private SetCameraBroadcastSettingRequest(String resolution) {
            super(resolution);
            setMsgId(SET_CAMERA_BROADCAST_SETTING);
            setRemoteId(270949);
        }
    }
    public static final class SetCameraBroadcastSettingResponse extends MessageDefinitions.SetCameraBroadcastSettingResponse {
        public SetCameraBroadcastSettingResponse(int result) {
            super(result);
            setMsgId(SET_CAMERA_BROADCAST_SETTING);
        }
    }
    public static final class GetCameraBroadcastSettingRequest extends MessageDefinitions.GetCameraBroadcastSettingRequest {
        public GetCameraBroadcastSettingRequest() {
            setMsgId(GET_CAMERA_BROADCAST_SETTING);
            setRemoteId(270950);
        }
    }
    /**
     * Like GetConnectionTypeResponse, stores the setting twice: through the superclass constructor
     * and again through setSetting.
     */
    public static final class GetCameraBroadcastSettingResponse extends MessageDefinitions.GetCameraBroadcastSettingResponse {
        public GetCameraBroadcastSettingResponse(int result, String resolution) {
            super(result, resolution);
            setMsgId(GET_CAMERA_BROADCAST_SETTING);
            super.setSetting(resolution);
        }
    }
    /**
     * Resolution and bitrate are set together, and GetBroadcastResolutionResponse returns the same
     * pair. The constructor is private.
     */
    public static final class SetBroadcastResolutionRequest extends MessageDefinitions.SetBroadcastResolutionRequest {
        private SetBroadcastResolutionRequest(int resolution, int bitrate) {
            super(resolution, bitrate);
            setMsgId(SET_BROADCAST_RESOLUTION);
            setRemoteId(270951);
        }
    }

    public static final class SetBroadcastResolutionResponse extends MessageDefinitions.SetBroadcastResolutionResponse {
        public SetBroadcastResolutionResponse(int result) {
            super(result);
            setMsgId(SET_BROADCAST_RESOLUTION);
        }
    }
    public static final class GetBroadcastResolutionRequest extends MessageDefinitions.GetBroadcastResolutionRequest {
        public GetBroadcastResolutionRequest() {
            setMsgId(GET_BROADCAST_RESOLUTION);
            setRemoteId(270952);
        }
    }

    public static final class GetBroadcastResolutionResponse extends MessageDefinitions.GetBroadcastResolutionResponse {
        public GetBroadcastResolutionResponse(int result, int resolution, int bitrate) {
            super(result, resolution, bitrate);
            setMsgId(GET_BROADCAST_RESOLUTION);
        }
    }
    /**
     * Writes remoteMsgId directly instead of calling setRemoteId. The reply is the
     * GetWifiChannelResponse class below.
     */
    public static class GetWifiChannelRequest extends MessageDefinitions.MessageRequest {
        public GetWifiChannelRequest() {
            setMsgId(GET_WIFI_CHANNEL);
            remoteMsgId = 270953;
        }
    }
    /**
     * Stores the channel in its own private field rather than in a MessageDefinitions base, and
     * exposes it through getDscWiFiChannel.
     */
    public static class GetWifiChannelResponse extends GeneralResponseDef {
        private int dscWiFiChannel;
        public GetWifiChannelResponse(int result, int dscWiFiChannel) {
            setResult(result);
            setMsgId(GET_WIFI_CHANNEL);
            this.dscWiFiChannel = dscWiFiChannel;
        }

        public int getDscWiFiChannel() {
            return dscWiFiChannel;
        }
    }
    public static final class GetDscInternetCapabilityRequest extends MessageDefinitions.GetDscNetworkCapabilityRequest {
        public GetDscInternetCapabilityRequest() {
            setMsgId(GET_DSC_INTERNET_CAPABILITY);
            setRemoteId(271115);
        }
    }
    public static final class GetDscInternetCapabilityResponse extends MessageDefinitions.GetDscNetworkCapabilityResponse {
        public GetDscInternetCapabilityResponse(int result, boolean isSupported) {
            super(result, isSupported);
            setMsgId(GET_DSC_INTERNET_CAPABILITY);
        }
    }
    public static final class GetDockingStateRequest extends MessageDefinitions.GetDockingStateRequest {

        public GetDockingStateRequest() {
            setMsgId(GET_DOCKING_STATE);
            setRemoteId(271114);
        }
    }
    public static final class GetDockingStateResponse extends MessageDefinitions.GetDockingStateResponse {
        public GetDockingStateResponse(int result, int dockingState) {
            super(result, dockingState);
            setMsgId(GET_DOCKING_STATE);
        }
    }
    public static final class GetFirmwareVersionRequest extends MessageDefinitions.GetFirmwareVersionRequest {

        public GetFirmwareVersionRequest() {
            setMsgId(GET_FIRMWARE_VERSION);
            setRemoteId(271107);
        }
    }
    /**
     * firmwareVersion is declared here, is public and stays null until assigned after
     * construction. The constructor only passes the result up.
     */
    public static final class GetFirmwareVersionResponse extends MessageDefinitions.GetFirmwareVersionResponse {
        public String firmwareVersion;
        public GetFirmwareVersionResponse(int result) {
            super(result);
            setMsgId(GET_FIRMWARE_VERSION);
        }
    }

    public static final class GetCameraStatusRequest extends MessageDefinitions.GetCameraStatusRequest {
        public GetCameraStatusRequest() {
            setMsgId(GET_CAMERA_STATUS);
            setRemoteId(271329);
        }
    }
    public static final class GetCameraStatusResponse extends MessageDefinitions.GetCameraStatusResponse {
        public GetCameraStatusResponse(int result, int cameraStatus) {
            super(result, cameraStatus);
            setMsgId(GET_CAMERA_STATUS);
        }
    }

    public static final class GetFileTotalNumberRequest extends MessageDefinitions.GetFileTotalNumberRequest {
        public GetFileTotalNumberRequest() {
            setMsgId(GET_FILE_TOTAL_NUMBER);
            setRemoteId(271109);
        }
    }
    public static final class GetFileTotalNumberResponse extends MessageDefinitions.GetFileTotalNumberResponse {
        public GetFileTotalNumberResponse(int result, int fileTotalNumber) {
            super(result, fileTotalNumber);
            setMsgId(GET_FILE_TOTAL_NUMBER);
        }
    }
    public static class GetCurrentRecordingTimeRequest extends MessageDefinitions.GetCurrentRecordingTimeRequest {

        public GetCurrentRecordingTimeRequest() {
            setMsgId(GET_CURRENT_RECORDING_TIME);
            setRemoteId(271108);
        }
    }
    public static class GetCurrentRecordingTimeResponse extends MessageDefinitions.GetCurrentRecordingTimeResponse {
        public GetCurrentRecordingTimeResponse(int result, int currentRecordingTime) {
            super(result, currentRecordingTime);
            setMsgId(GET_CURRENT_RECORDING_TIME);
        }
    }
    public static class GetVideoRemainSecondsRequest extends MessageDefinitions.GetVideoRemainSecondsRequest {
        public GetVideoRemainSecondsRequest() {
            setMsgId(GET_VIDEO_REMAIN_SECONDS);
            setRemoteId(271111);
        }
    }
    /**
     * The remaining video time arrives as two ints. If they are minutes and seconds, as named, the
     * total in seconds is minutes * 60 + seconds; for example, 12 and 30 give 750.
     */
    public static class GetVideoRemainSecondsResponse extends MessageDefinitions.GetVideoRemainSecondsResponse {
        public GetVideoRemainSecondsResponse(int result, int minutes, int seconds) {
            super(result, minutes, seconds);
            setMsgId(GET_VIDEO_REMAIN_SECONDS);
        }
    }
    public static class GetCaptureRemainNumberRequest extends MessageDefinitions.GetCaptureRemainNumberRequest {
        public GetCaptureRemainNumberRequest() {
            setMsgId(GET_CAPTURE_REMAIN_NUMBER);
            setRemoteId(271110);
        }
    }
    /**
     * Carries both the remaining and the total count, so a used count is totalNumber -
     * remainNumber; for example, 500 total and 120 remaining give 380 used.
     */
    public static class GetCaptureRemainNumberResponse extends MessageDefinitions.GetCaptureRemainNumberResponse {
        public GetCaptureRemainNumberResponse(int result, int remainNumber, int totalNumber) {
            super(result, remainNumber, totalNumber);
            setMsgId(GET_CAPTURE_REMAIN_NUMBER);
        }
    }
    public static final class GetStorageInfoRequest extends MessageDefinitions.GetStorageInfoRequest {
        public GetStorageInfoRequest() {
            setMsgId(GET_STORAGE_INFO);
            setRemoteId(271328);
        }
    }
    public static final class GetStorageInfoResponse extends MessageDefinitions.GetStorageInfoResponse {
        public GetStorageInfoResponse(int result) {
            super(result);
            setMsgId(GET_STORAGE_INFO);
        }
    }
    public static class SetWifiApSsidNameRequest extends MessageDefinitions.SetWifiApSsidNameRequest {
        public SetWifiApSsidNameRequest(String ssid) {
            super(ssid);
            setMsgId(SET_WIFIAP_SSID_NAME);
            setRemoteId(270883);
        }
    }
    public static class SetWifiApSsidNameResponse extends MessageDefinitions.SetWifiApSsidNameResponse {
        public SetWifiApSsidNameResponse(int result) {
            super(result);
            setMsgId(SET_WIFIAP_SSID_NAME);
        }
    }
    public static class GetWifiApSsidRequest extends MessageDefinitions.MessageRequest {
        public GetWifiApSsidRequest() {
            setMsgId(GET_WIFIAP_SSID_NAME);
            setRemoteId(270882);
        }
    }
    /**
     * ssid is public and stays null until filled after construction. The constructor takes only
     * the result.
     */
    public static class GetWifiApSsidResponse extends GeneralResponseDef {
        public String ssid;
        public GetWifiApSsidResponse(int result) {
            setMsgId(GET_WIFIAP_SSID_NAME);
            setResult(result);
        }
    }
    public static class SetWifiApPasswordRequest extends MessageDefinitions.SetWifiApPasswordRequest {
        public SetWifiApPasswordRequest(String password) {
            super(password);
            setMsgId(SET_WIFIAP_PASSWORD);
            setRemoteId(270885);
        }
    }
    public static class SetWifiApPasswordResponse extends MessageDefinitions.SetWifiApPasswordResponse {
        public SetWifiApPasswordResponse(int result) {
            super(result);
            setMsgId(SET_WIFIAP_PASSWORD);
        }
    }
    public static class GetWifiApPasswordRequest extends MessageDefinitions.MessageRequest {
        public GetWifiApPasswordRequest() {
            setMsgId(GET_WIFIAP_PASSWORD);
            setRemoteId(270884);
        }
    }
    /**
     * password is public and stays null until filled after construction, in the same way as ssid
     * in GetWifiApSsidResponse.
     */
    public static class GetWifiApPasswordResponse extends GeneralResponseDef {
        public String password;
        public GetWifiApPasswordResponse(int result) {
            setMsgId(GET_WIFIAP_PASSWORD);
            setResult(result);
        }
    }

    public static final class SetDeviceNameRequest extends MessageDefinitions.DeviceNameRequest {
        public SetDeviceNameRequest(String name) {
            super(name);
            setMsgId(SET_DEVICE_NAME);
            setRemoteId(270922);
        }
    }
    /**
     * Subclasses GetDeviceNameResponse but is tagged SET_DEVICE_NAME. The msgId, not the class
     * hierarchy, marks it as the reply to SetDeviceNameRequest.
     */
    public static final class SetDeviceNameResponse extends MessageDefinitions.GetDeviceNameResponse {
        public SetDeviceNameResponse(int result) {
            super(result);
            setMsgId(SET_DEVICE_NAME);
        }
    }
    public static final class SetPhotoResolutionRequest extends MessageDefinitions.SetPhotoResolutionRequest {
        public SetPhotoResolutionRequest(int photoResolution) {
            super(photoResolution);
            setMsgId(SET_PHOTO_RESOLUTION);
            setRemoteId(270853);
        }
    }
    public static final class SetPhotoResolutionResponse extends MessageDefinitions.SetPhotoResolutionResponse {
        public SetPhotoResolutionResponse(int result) {
            super(result);
            setMsgId(SET_PHOTO_RESOLUTION);
        }
    }


    /**
     * Passes the caller's result through. Its id, 8680, is the highest event id after
     * EVENT_BATTERY_STATE_CHANGED (8681).
     */
    public static final class AskDscWifiDisconnectDoneEvent extends GeneralResponseDef {
        public AskDscWifiDisconnectDoneEvent(int result) {
            setMsgId(EVENT_ASK_DSC_DO_WIFI_DISCONNECT_DONE);
            setResult(result);
        }
    }

    /**
     * COMMAND_WIFI_DISCONNECT (8419) is a different command from COMMAND_DISCONNECT_WIFI_AP
     * (8256), which DisconnectWifiApRequest uses. Each has its own reply type and remote id.
     */
    public static class WifiDisconnectRequest extends MessageDefinitions.MessageRequest {
        public WifiDisconnectRequest() {
            setMsgId(COMMAND_WIFI_DISCONNECT);
            setRemoteId(270828);
        }
    }

    public static final class WifiDisconnectResponse extends GeneralResponseDef{
        public WifiDisconnectResponse(int result) {
            setMsgId(COMMAND_WIFI_DISCONNECT);
            setResult(result);
        }
    }
    /**
     * Reply comes back as RestartNetworkResponse, tagged with the same command id, 8420.
     */
    public static class RestartNetworkRequest extends MessageDefinitions.MessageRequest {
        public RestartNetworkRequest() {
            setMsgId(COMMAND_RESTART_NETWORK);
            setRemoteId(270829);
        }
    }

    public static final class RestartNetworkResponse extends GeneralResponseDef{
        public RestartNetworkResponse(int result) {
            setMsgId(COMMAND_RESTART_NETWORK);
            setResult(result);
        }
    }
    /**
     * Six public string slots, all null after construction. There are no setters, so they are
     * filled by assigning the fields. ExchangeInfoResponse carries three strings back.
     */
    public static final class ExchangeInfoRequest extends MessageDefinitions.MessageRequest {
        public String first;
        public String second;
        public String third;
        public String fourth;
        public String fifth;
        public String sixth;
        public ExchangeInfoRequest() {
            setMsgId(COMMAND_EXCHANGE_INFORMATION);
            setRemoteId(272128);
        }
    }

    public static final class ExchangeInfoResponse extends GeneralResponseDef {
        public String first;
        public String second;
        public String third;
        public ExchangeInfoResponse(int result) {
            setResult(result);
            setMsgId(COMMAND_EXCHANGE_INFORMATION);
        }
    }

    public static final class DscCapabilityRequest extends MessageDefinitions.MessageRequest {

        public DscCapabilityRequest() {
            setMsgId(GET_DSC_CAPABILITY);
            setRemoteId(272129);
        }
    }
    /**
     * Two public strings that start as null and are filled by the private chainable setters or by
     * direct writes. The result comes from the caller.
     */
    public static final class DscCapabilityResponse extends GeneralResponseDef {
        public String first;
        public String second;
        public DscCapabilityResponse(int result) {
            setResult(result);
            setMsgId(GET_DSC_CAPABILITY);
        }

        private DscCapabilityResponse setFirst(String val) {
            first = val;
            return this;
        }
        private DscCapabilityResponse setSecond(String val) {
            second = val;
            return this;
        }

        private String getFirst() {
            return first;
        }
        private String getSecond() {
            return second;
        }
    }

    /**
     * Stores the GPS_INFO reference as given, without a copy and accepting null. Changes to that
     * object made before the request is handled show up through getDeviceGPSInfo. remoteMsgId is
     * assigned directly.
     */
    public static class ExchangeGpsInfoRequest extends MessageDefinitions.MessageRequest {
        private GPS_INFO gps_info = null;
        public ExchangeGpsInfoRequest(GPS_INFO info) {
            setMsgId(COMMAND_EXCHANGE_GPS_INFORMATION);
            remoteMsgId = 272130;
            gps_info = info;
        }
        public GPS_INFO getDeviceGPSInfo() {
            return gps_info;
        }
    }
    public static class ExchangeGpsInfoResponse extends GeneralResponseDef {
        public ExchangeGpsInfoResponse(int result) {
            setResult(result);
            setMsgId(COMMAND_EXCHANGE_GPS_INFORMATION);
        }
    }

    /**
     * Unlike the other device notifications, this event takes a result from the caller along with
     * the state.
     */
    public static class BatteryStateChangedEvent extends GeneralResponseDef {
        private int batteryState;
        public BatteryStateChangedEvent(int result, int state) {
            batteryState = state;
            setMsgId(EVENT_BATTERY_STATE_CHANGED);
            setResult(result);
        }

        public int getBatteryState() {
            return batteryState;
        }
    }
    public static class ChargingFailEvent extends GeneralResponseDef {
        public ChargingFailEvent() {
            setMsgId(EVENT_DSC_NOTIFY_CHARGING_FAIL);
            setResult(0);
        }
    }
    /**
     * cameraStatus is package-private but has a public getter, and result is fixed at 0.
     */
    public static class ConnectedCameraStatusEvent extends GeneralResponseDef {
        int cameraStatus = 0;
        public ConnectedCameraStatusEvent(int cameraStatus) {
            setMsgId(EVENT_DSC_NOTIFY_CONNECTED_CAMERA_STATUS);
            setResult(0);
            this.cameraStatus = cameraStatus;
        }
        public int getCameraStatus() {
            return cameraStatus;
        }
    }

    /**
     * A single request for the whole settings snapshot. Its id, GET_ALL_SETTING (8704), has the
     * same value as WIFI_CAMERA_GET.
     */
    public static class AllSettingRequest extends MessageDefinitions.MessageRequest {

        public AllSettingRequest() {
            setMsgId(GET_ALL_SETTING);
            setRemoteId(271616);
        }
    }

    /**
     * A flat snapshot of every setting in public fields. The constructor sets only msgId, so
     * result and any field not filled afterwards keep their defaults of 0, false or null. Those
     * defaults cannot be told apart from a real reported 0 or false.
     */
    public static class AllSettingResponse extends GeneralResponseDef {
        public int photoResolution = 0;
        public int videoRatio = 0;
        public int videoFormat = 0;
        public int videoQuality = 0;
        public int videoFps = 0;
        public int videoResolution = 0;
        public int recIntervalTime = 0;
        public int appMode = 0;
        public int photoType = 0;
        public int videoType = 0;
        public boolean liveviewEnable = false ;
        public int evb = 0;
        public int sound = 0;
        public int autoPowerOff = 0;
        public String apSsid = null;
        public String deviceName = null;
        public boolean enableWdr = false;
        public int effectFilter = 0;
        public int pipType = 0;
        public int mainScreen = 0;
        public boolean enableShutterSound = false;
        public int isoType = 0;
        public int selfTimerTotal = 0;
        public int selfTimerType = 0;
        public int whiteBalance = 0;
        public int connectionType = 0;
        /**
         * Stays null until filled, like apSsid and deviceName. It is the only URL-typed setting in
         * the snapshot.
         */
        public String rtmpURL = null;
        public AllSettingResponse() {
            setMsgId(GET_ALL_SETTING);
        }
    }

}
