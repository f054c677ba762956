/*
 * Defines the integer codes that the SDK exchanges with a camera, and the small request and
 * response objects that carry them. A message id packs three fields: the link group in bits 12–15,
 * the message type in bits 8–11 and an index in the low byte. updateProtocolType, getMsgGroup and
 * getMsgType work by masking those fields. The request subclasses set msgId and a numeric remote
 * id in their constructors, and most mark themselves as multi-connection messages. Response
 * subclasses do the same through GeneralResponseDef and add a result code plus payload getters.
 * Setting values such as video resolution are also bit-packed, and the getVideo*Type helpers split
 * them apart.
 */
package com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition;

import com.lormera.cr33900_sdk.AbilityInterface.Structure.AP_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.MediaInfo;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Abstract with no abstract methods, so it serves as a namespace of constants, helpers and nested
 * types. Its public static final ints are compile-time constants that Java inlines into calling
 * code, so changing a value here means every dependent class must be rebuilt to see it.
 */
public abstract class MessageDefinitions {

    // General purpose
    public static final int OPEN = 0;

    /**
     * WIFI_OFF is 0 and WIFI_ON is 1. The chain continues further down with the station,
     * autonomous and negotiate pairs, all counted up from WIFI_ON.
     */
    public static final int WIFI_OFF = OPEN;
    public static final int WIFI_ON = (WIFI_OFF + 1);

    /**
     * Undocking is 0 and docking is 1. These are the two values a docking-state reply can be
     * compared against.
     */
    public static final int UNDOCKING = OPEN;
    public static final int DOCKING = (UNDOCKING + 1);

    /**
     * Ethernet switch values are 0 off and 1 on, the same numbers as SWITCH_OFF and SWITCH_ON.
     */
    public static final int ETHERNET_SWITCH_OFF = OPEN;
    public static final int ETHERNET_SWITCH_ON = (ETHERNET_SWITCH_OFF + 1);

    /**
     * Wi-Fi enable results use 0 and -1 rather than the RESULT_ chain. They happen to equal
     * RESULT_OK and RESULT_ERROR_GRAMMER numerically, so a comparison against either set gives the
     * same answer for these two values.
     */
    public static final int WIFI_ENABLE_SUCCESS = 0;
    public static final int WIFI_ENABLE_FAIL = -1;

    /**
     * Security types count up from OPEN: WEP_OPEN 1, WEP_SHARED 2, WPA_AES_PSK 3 and so on up to
     * WPA_WPA2_MIXED_PSK 8. Each value is derived from the one before it, so inserting an entry
     * mid-chain renumbers every later type.
     */
    public static final int WEP_OPEN = (OPEN + 1);
    public static final int WEP_SHARED = (WEP_OPEN + 1);
    public static final int WPA_AES_PSK = (WEP_SHARED + 1);
    public static final int WPA_TKIP_PSK = (WPA_AES_PSK + 1);
    public static final int WPA2_AES_PSK = (WPA_TKIP_PSK + 1);
    public static final int WPA2_TKIP_PSK = (WPA2_AES_PSK + 1);
    public static final int WPA2_MIXED_PSK = (WPA2_TKIP_PSK + 1);
    public static final int WPA_WPA2_MIXED_PSK = (WPA2_MIXED_PSK + 1);

    /**
     * Continues the WIFI_ON chain: station off/on is 2/3, autonomous 4/5 and negotiate 6/7. These
     * numbers overlap security types 2–7, so only the field that carries a value tells which set
     * it belongs to.
     */
    public static final int WIFI_STATION_OFF = (WIFI_ON + 1);
    public static final int WIFI_STATION_ON = (WIFI_STATION_OFF + 1);

    public static final int WIFI_AUTONOMOUS_OFF = (WIFI_STATION_ON + 1);
    public static final int WIFI_AUTONOMOUS_ON = (WIFI_AUTONOMOUS_OFF + 1);

    public static final int WIFI_NEGOTIATE_OFF = (WIFI_AUTONOMOUS_ON + 1);
    public static final int WIFI_NEGOTIATE_ON = (WIFI_NEGOTIATE_OFF + 1);

    /**
     * Groups occupy bits 12–15, which is the mask getMsgGroup uses. updateProtocolType accepts
     * BLE, WIFI, BTC, USB and MULTI_CONNECTION and throws for any other value, including
     * GROUP_CORE, whose zero bits leave ids unchanged.
     */
    public static final int GROUP_CORE = 0x0000;
    public static final int GROUP_BLE = 0x1000;
    public static final int GROUP_WIFI = 0x2000;
    public static final int GROUP_BTC = 0x3000;
    public static final int GROUP_USB = 0x4000;
    public static final int GROUP_MULTI_CONNECTION = 0x7000;

    /**
     * Capture types run 0 to 3, with 0 meaning none. ModeSwitchRequest and SwitchModeDoneResponse
     * default to CAPTURE_TYPE_NONE.
     */
    public static final int CAPTURE_TYPE_NONE = 0;
    public static final int CAPTURE_TYPE_SINGLE = (CAPTURE_TYPE_NONE + 1);
    public static final int CAPTURE_TYPE_BURST = (CAPTURE_TYPE_SINGLE + 1);
    public static final int CAPTURE_TYPE_TIMELAPSE = (CAPTURE_TYPE_BURST + 1);

    /**
     * Video types reuse the capture numbers (NORMAL 1, LOOP 2, CYCLICAL 3), and QUICK is a literal
     * 4. Renumbering the capture constants would silently move NORMAL, LOOP and CYCLICAL too.
     */
    public static final int VIDEO_TYPE_NONE = 0;
    public static final int VIDEO_TYPE_NORMAL = CAPTURE_TYPE_SINGLE;
    public static final int VIDEO_TYPE_LOOP = CAPTURE_TYPE_BURST;
    public static final int VIDEO_TYPE_CYCLICAL = CAPTURE_TYPE_TIMELAPSE;
    public static final int VIDEO_TYPE_QUICK = 4;

    /**
     * White balance values start at AUTO = 1 and run to FL_2 = 6. No constant here is 0.
     */
    public static final int WHITE_BALANCE_AUTO = 1;
    public static final int WHITE_BALANCE_DAYLIGHT = (WHITE_BALANCE_AUTO + 1);
    public static final int WHITE_BALANCE_COLUDY = (WHITE_BALANCE_DAYLIGHT + 1);
    public static final int WHITE_BALANCE_TUNGSTEN = (WHITE_BALANCE_COLUDY + 1);
    public static final int WHITE_BALANCE_FL_1 = (WHITE_BALANCE_TUNGSTEN + 1);
    public static final int WHITE_BALANCE_FL_2 = (WHITE_BALANCE_FL_1 + 1);

    /**
     * Filter indices run 0 to 8. SetEffectFilterRequest defaults to ORIGINAL (0) before its
     * constructor stores the caller's value.
     */
    public static final int EFFECT_FILTER_ORIGINAL = 0;
    public static final int EFFECT_FILTER_UENO = 1;
    public static final int EFFECT_FILTER_FAIRY = 2;
    public static final int EFFECT_FILTER_BLACKTEA = 3;
    public static final int EFFECT_FILTER_NIGHTINGALE = 4;
    public static final int EFFECT_FILTER_AQUA = 5;
    public static final int EFFECT_FILTER_BRONZE = 6;
    public static final int EFFECT_FILTER_BW = 7;
    public static final int EFFECT_FILTER_YOGURT = 8;

    /**
     * Apart from AUTO, which is 1, each ISO constant equals its printed ISO number, so a value
     * such as 400 can be sent or shown without a lookup.
     */
    public static final int ISO_VALUE_AUTO = 1;
    public static final int ISO_VALUE_100 = 100;
    public static final int ISO_VALUE_125 = 125;
    public static final int ISO_VALUE_200 = 200;
    public static final int ISO_VALUE_400 = 400;
    public static final int ISO_VALUE_800 = 800;
    public static final int ISO_VALUE_1600 = 1600;
    public static final int ISO_VALUE_3200 = 3200;
    public static final int ISO_VALUE_6400 = 6400;
    public static final int ISO_VALUE_12800 = 12800;
    public static final int ISO_VALUE_25600 = 25600;

    /**
     * Interval constants are the interval in seconds, for example 30 for
     * TIMELAPSE_INTERVAL_TIME_30S.
     */
    public static final int TIMELAPSE_INTERVAL_TIME_5S = 5;
    public static final int TIMELAPSE_INTERVAL_TIME_10S = 10;
    public static final int TIMELAPSE_INTERVAL_TIME_30S = 30;
    public static final int TIMELAPSE_INTERVAL_TIME_60S = 60;

    /**
     * Sound values 1–3 are levels, while 4 and 5 are off and on in the same numeric range. A
     * single field can therefore carry either a level or an on/off state.
     */
    public static final int SOUND_VALUE_HIGHT = 1;
    public static final int SOUND_VALUE_MEDIUM = 2;
    public static final int SOUND_VALUE_LOW = 3;
    public static final int SOUND_VALUE_OFF = 4;
    public static final int SOUND_VALUE_ON = 5;

    /**
     * The generic off/on pair is 0/1, aliased to OPEN.
     */
    public static final int SWITCH_OFF = OPEN;
    public static final int SWITCH_ON = (SWITCH_OFF + 1);

    /**
     * H264 frame kinds are 0 unknown, 1 P-frame and 2 I-frame, counted from OPEN.
     */
    public static final int LIVEVIEW_VIDEO_H264_UNKWON_TYPE = OPEN;
    public static final int LIVEVIEW_VIDEO_H264_P_FRAME = (LIVEVIEW_VIDEO_H264_UNKWON_TYPE + 1);
    public static final int LIVEVIEW_VIDEO_H264_I_FRAME = (LIVEVIEW_VIDEO_H264_P_FRAME + 1);

    /**
     * Playback control uses 0 for pause and 1 for play. The ONLINE_VIDEO_START_ACTION_TYPE pair
     * further down uses 1 and 2 for the same words, so values from the two groups must not be
     * swapped.
     */
    public static final int ONLINE_VIDEO_CTRL_ACTION_PAUSE = 0x0;
    public static final int ONLINE_VIDEO_CTRL_ACTION_PLAY = 0x1;

    // SDK message type (bit combination)
    public static final int TYPE_COMMAND = (GROUP_CORE + 0x0000);
    public static final int TYPE_EVENT = (GROUP_CORE + 0x0100);
    public static final int TYPE_CAMERA_GET = (GROUP_CORE + 0x0200);
    public static final int TYPE_CAMERA_SET = (GROUP_CORE + 0x0300);
    public static final int TYPE_SDK_STATUS_GET = (GROUP_CORE + 0x0400);

    /**
     * Command ids are package-private, so only code in this package can name them. Commands take
     * low bytes 0x00–0x07, Wi-Fi commands 0x08–0x0b and mode switches 0x10–0x14.
     */
    static final int COMMAND_FORMAT_CAMERA_STORAGE = (TYPE_COMMAND + 0x0000);
    static final int COMMAND_RESET_ALL_SETTING = (TYPE_COMMAND + 0x0001);
    static final int COMMAND_START_FW_UPDATE = (TYPE_COMMAND + 0x0002);
    static final int COMMAND_START_CAMERA_BROADCAST = (TYPE_COMMAND + 0x0003);
    static final int COMMAND_STOP_CAMERA_BROADCAST = (TYPE_COMMAND + 0x0004);
    static final int COMMAND_CONTROL_ETHERNET = (TYPE_COMMAND + 0x0005);
    static final int COMMAND_PAUSE_CAMERA_BROADCAST = (TYPE_COMMAND + 0x0006);
    static final int COMMAND_RESUME_CAMERA_BROADCAST = (TYPE_COMMAND + 0x0007);

    static final int COMMAND_SCAN_WIFI_AP = (TYPE_COMMAND + 0x0008);
    static final int COMMAND_CONNECT_WIFI_AP = (TYPE_COMMAND + 0x0009);
    static final int COMMAND_ENABLE_WIFI = (TYPE_COMMAND + 0x000a);
    static final int COMMAND_DISCONNECT_WIFI_AP = (TYPE_COMMAND + 0x000b);

    /**
     * The low bytes of the idle, general and video preview switches (0x10–0x12) match their done
     * events at 0x0110–0x0112. The broadcast switches at 0x13 and 0x14 are answered by 0x0114 and
     * 0x0117, so pair commands with events through the named constants rather than by low byte.
     */
    static final int COMMAND_SWITCH_IDLE_MODE = (TYPE_COMMAND + 0x0010);
    static final int COMMAND_SWITCH_GENERAL_PREVIEW_MODE = (TYPE_COMMAND + 0x0011);
    static final int COMMAND_SWITCH_VIDEO_PREVIEW_MODE = (TYPE_COMMAND + 0x0012);
    static final int COMMAND_SWITCH_APP_BROADCAST_MODE = (TYPE_COMMAND + 0x0013);
    static final int COMMAND_SWITCH_CAMERA_BROADCAST_MODE = (TYPE_COMMAND + 0x0014);

    /**
     * Event ids all carry type 0x0100. Reset done is 0x0100, format done 0x0101 and the camera's
     * disconnect event 0x0102.
     */
    static final int EVENT_RESET_ALL_SETTING_DONE = (TYPE_EVENT + 0x0000);
    static final int EVENT_FORMAT_STORAGE_DONE = (TYPE_EVENT + 0x0001);
    static final int EVENT_DSC_DO_DISCONNECT = (TYPE_EVENT + 0x0002);

    static final int EVENT_SWITCH_IDLE_MODE_DONE = (TYPE_EVENT + 0x0010);
    static final int EVENT_SWITCH_GENERAL_PREVIEW_MODE_DONE = (TYPE_EVENT + 0x0011);
    static final int EVENT_SWITCH_VIDEO_PREVIEW_MODE_DONE = (TYPE_EVENT + 0x0012);
    static final int EVENT_SWITCH_ONLINE_PLABACK_DONE = (TYPE_EVENT + 0x0013);
    /**
     * Declared out of order: SWITCH_MODE_DONE is 0x0115 and APP_BROADCAST_MODE_DONE is 0x0114. The
     * low bytes 0x10 to 0x1b used by events in this block are all distinct, so adding a new event
     * needs a free byte such as 0x1c.
     */
    static final int EVENT_SWITCH_MODE_DONE = (TYPE_EVENT + 0x0015);
    static final int EVENT_SWITCH_APP_BROADCAST_MODE_DONE = (TYPE_EVENT + 0x0014);
    static final int EVENT_SWITCH_CAMERA_BROADCAST_MODE_DONE = (TYPE_EVENT + 0x0017);

    static final int EVENT_GENERAL_NOTIFICATION = (TYPE_EVENT + 0x0016);

    static final int EVENT_BLE_PAIRED_DONE = (TYPE_EVENT + 0x0018);
    static final int EVENT_BLE_PAIRING_FAIL = (TYPE_EVENT + 0x0019);
    static final int EVENT_BLE_PAIRING_CHECK = (TYPE_EVENT + 0x001a);
    static final int EVENT_ACCESS_MEMORY_FAIL = (TYPE_EVENT + 0x001b);

    /**
     * Set ids carry type 0x0300. Wi-Fi AP name and password are 0x01 and 0x02, and camera settings
     * start at 0x10.
     */
    static final int SET_WIFIAP_SSID_NAME = (TYPE_CAMERA_SET + 0x01);
    static final int SET_WIFIAP_PASSWORD = (TYPE_CAMERA_SET + 0x02);
    static final int SET_DEVICE_NAME = (TYPE_CAMERA_SET + 0x10);
    static final int SET_PHOTO_RESOLUTION = (TYPE_CAMERA_SET + 0x11);
    static final int SET_VIDEO_RESOLUTION = (TYPE_CAMERA_SET + 0x12);
    static final int SET_WHITE_BALANCE = (TYPE_CAMERA_SET + 0x13);
    static final int SET_EXPOSURE_VALUE = (TYPE_CAMERA_SET + 0x14);
    static final int SET_SHUTTER_TIME = (TYPE_CAMERA_SET + 0x15);
    static final int SET_ISO = (TYPE_CAMERA_SET + 0x16);
    static final int SET_APERTURE = (TYPE_CAMERA_SET + 0x17);
    static final int SET_EFFECT_FILTER = (TYPE_CAMERA_SET + 0x18);
    static final int SET_SOUND_VOLUME = (TYPE_CAMERA_SET + 0x19);
    static final int SET_TIMELAPSE_INTERVAL_TIME = (TYPE_CAMERA_SET + 0x1a);
    /**
     * SHUTTER_SOUND (0x1c) is declared before WDR (0x1b), and DSC_DATE_TIME (0x20) comes after
     * 0x21–0x23. Source order is not numeric order.
     */
    static final int SET_SHUTTER_SOUND = (TYPE_CAMERA_SET + 0x1c);
    static final int SET_WDR = (TYPE_CAMERA_SET + 0x1b);
    static final int SET_PIP = (TYPE_CAMERA_SET + 0x1d);
    static final int SET_MAIN_SCREEN_SOURCE = (TYPE_CAMERA_SET + 0x1e);
    static final int SET_SELFTIMER = (TYPE_CAMERA_SET + 0x1f);
    static final int SET_CONNECTION_TYPE = (TYPE_CAMERA_SET + 0x21);
    static final int SET_CAMERA_BROADCAST_SETTING = (TYPE_CAMERA_SET + 0x22);
    static final int SET_BROADCAST_RESOLUTION = (TYPE_CAMERA_SET + 0x23);
    static final int SET_DSC_DATE_TIME = (TYPE_CAMERA_SET + 0x20);

    static final int SET_AUTO_POWEROFF = (TYPE_CAMERA_SET + 0x24);
    static final int SET_DSC_WIFI_CHANNEL = (TYPE_CAMERA_SET + 0x25);

    /**
     * Get ids carry type 0x0200. Their offsets do not always mirror the set ids. The AP name and
     * password swap (get password 0x01, get name 0x02), and WDR, sound and timelapse use 0x19,
     * 0x1a and 0x1b where the set side uses 0x1b, 0x19 and 0x1a.
     */
    static final int GET_ALL_SETTING = (TYPE_CAMERA_GET + 0x00);
    static final int GET_WIFIAP_PASSWORD = (TYPE_CAMERA_GET + 0x01);
    static final int GET_WIFIAP_SSID_NAME = (TYPE_CAMERA_GET + 0x02);

    static final int GET_DEVICE_NAME = (TYPE_CAMERA_GET + 0x10);
    static final int GET_PHOTO_RESOLUTION = (TYPE_CAMERA_GET + 0x11);
    static final int GET_VIDEO_RESOLUTION = (TYPE_CAMERA_GET + 0x12);
    static final int GET_WHITE_BALANCE = (TYPE_CAMERA_GET + 0x13);
    static final int GET_EXPOSURE_VALUE = (TYPE_CAMERA_GET + 0x14);
    static final int GET_SHUTTER_TIME = (TYPE_CAMERA_GET + 0x15);
    static final int GET_ISO = (TYPE_CAMERA_GET + 0x16);
    static final int GET_APERTURE = (TYPE_CAMERA_GET + 0x17);
    static final int GET_EFFECT_FILTER = (TYPE_CAMERA_GET + 0x18);
    /**
     * For example, GET_SOUND_VOLUME is 0x021a while SET_SOUND_VOLUME is 0x0319. A get id cannot be
     * computed by swapping the type bits of a set id.
     */
    static final int GET_SOUND_VOLUME = (TYPE_CAMERA_GET + 0x1a);
    static final int GET_TIMELAPSE_INTERVAL_TIME = (TYPE_CAMERA_GET + 0x1b);
    static final int GET_SHUTTER_SOUND = (TYPE_CAMERA_GET + 0x1c);
    static final int GET_WDR = (TYPE_CAMERA_GET + 0x19);
    static final int GET_PIP = (TYPE_CAMERA_GET + 0x1d);
    static final int GET_MAIN_SCREEN_SOURCE = (TYPE_CAMERA_GET + 0x1e);
    static final int GET_SELFTIEMR = (TYPE_CAMERA_GET + 0x1f);

    /**
     * Status reads occupy offsets 0x50–0x62. None of them has a set counterpart.
     */
    static final int GET_BATTERY_LEVEL = (TYPE_CAMERA_GET + 0x50);
    static final int GET_MEDIA_INFO = (TYPE_CAMERA_GET + 0x51);
    static final int GET_CAPTURE_REMAIN_NUMBER = (TYPE_CAMERA_GET + 0x52);
    static final int GET_VIDEO_REMAIN_SECONDS = (TYPE_CAMERA_GET + 0x53);
    static final int GET_CURRENT_RECORDING_TIME = (TYPE_CAMERA_GET + 0x54);
    static final int GET_FILE_TOTAL_NUMBER = (TYPE_CAMERA_GET + 0x55);
    static final int GET_CAMERA_STATUS = (TYPE_CAMERA_GET + 0x56);
    static final int GET_CAMERA_CARD_STATUS = (TYPE_CAMERA_GET + 0x57);
    static final int GET_FIRMWARE_VERSION = (TYPE_CAMERA_GET + 0x58);
    static final int GET_DOCKING_STATE = (TYPE_CAMERA_GET + 0x59);
    static final int GET_DSC_NETWORK_CAPABILITY = (TYPE_CAMERA_GET + 0x5a);
    static final int GET_CONNECTION_TYPE = (TYPE_CAMERA_GET + 0x60);
    static final int GET_CAMERA_BROADCAST_SETTING = (TYPE_CAMERA_GET + 0x61);
    static final int GET_BROADCAST_RESOLUTION = (TYPE_CAMERA_GET + 0x62);

    /**
     * Offsets 0xe0–0xe4 form a separate block. GET_DSC_CAPABILITY is 0x02e1 and GET_STORAGE_INFO
     * is 0x02e0, declared in reverse order.
     */
    static final int GET_DSC_CAPABILITY = (TYPE_CAMERA_GET + 0xe1);
    static final int GET_STORAGE_INFO = (TYPE_CAMERA_GET + 0xe0);

    static final int GET_WIFI_CHANNEL = (TYPE_CAMERA_GET + 0xe4);
    static final int GET_AUTO_POWEROFF = (TYPE_CAMERA_GET + 0xe2);
    static final int GET_MODE = (TYPE_CAMERA_GET + 0xe3);

    /**
     * Each result code is one below the previous one, from -1 (GRAMMER) down to -20
     * (COMMAND_NOT_SUPPORT). Inserting a code mid-chain renumbers all later codes, which must then
     * still match what the camera sends.
     */
    public static final int RESULT_OK = OPEN;
    public static final int RESULT_ERROR_GRAMMER = -1;
    public static final int RESULT_ERROR_PARAMTER_TYPE = (RESULT_ERROR_GRAMMER - 1);
    public static final int RESULT_ERROR_NO_STORAGE = (RESULT_ERROR_PARAMTER_TYPE - 1);
    public static final int RESULT_ERROR_ACCESS_SD_CARD = (RESULT_ERROR_NO_STORAGE - 1);
    public static final int RESULT_ERROR_LOW_BATTERY = (RESULT_ERROR_ACCESS_SD_CARD - 1);
    public static final int RESULT_ERROR_UNKNOWN = (RESULT_ERROR_LOW_BATTERY - 1);
    public static final int RESULT_ERROR_NO_FILE = (RESULT_ERROR_UNKNOWN - 1);
    public static final int RESULT_ERROR_PIV_ACHIEVE_MAX_NUM = (RESULT_ERROR_NO_FILE - 1);
    public static final int RESULT_ERROR_SLOW_CARD = (RESULT_ERROR_PIV_ACHIEVE_MAX_NUM - 1);
    public static final int RESULT_ERROR_CHARGER = (RESULT_ERROR_SLOW_CARD - 1);
    public static final int RESULT_ERROR_REGISTER_AP = (RESULT_ERROR_CHARGER - 1);
    public static final int RESULT_ERROR_REGISTER_AP_PASSWORD = (RESULT_ERROR_REGISTER_AP - 1);
    public static final int RESULT_ERROR_GET_WFD_MAC = (RESULT_ERROR_REGISTER_AP_PASSWORD - 1);
    public static final int RESULT_ERROR_CHANGE_MODE_UNKNOWN = (RESULT_ERROR_GET_WFD_MAC - 1);
    public static final int RESULT_ERROR_CHANGE_MODE_BUSY = (RESULT_ERROR_CHANGE_MODE_UNKNOWN - 1);
    public static final int RESULT_ERROR_REQUIRE_START_RECORD = (RESULT_ERROR_CHANGE_MODE_BUSY - 1);
    public static final int RESULT_ERROR_RSA_AUTHORIZED = (RESULT_ERROR_REQUIRE_START_RECORD - 1);
    public static final int RESULT_ERROR_DSC_RECORDING = (RESULT_ERROR_RSA_AUTHORIZED - 1);
    public static final int RESULT_ERROR_DSC_BUSY = (RESULT_ERROR_DSC_RECORDING - 1);
    /**
     * Traced through the chain: DSC_BUSY is -19, so COMMAND_NOT_SUPPORT is -20, the lowest code in
     * the chain.
     */
    public static final int RESULT_ERROR_COMMAND_NOT_SUPPORT = (RESULT_ERROR_DSC_BUSY - 1);

    /**
     * These failure codes are positive (0xe0, 0xe1, 0xfe, 0xff), outside the negative chain. A
     * test such as result < 0 misses them, so success is best checked by comparing with RESULT_OK.
     */
    public static final int RESULT_ERROR_SOCKET_CONNECT_FAILED = 0xe0;
    public static final int RESULT_ERROR_SOCKET_DISCONNECT = 0xe1;

    public static final int RESULT_ERROR_NOTE_PAIRED_BLE_DEVICE = 0xfe;

    public static final int RESULT_GENERAL_FAILED = 0xff;

    /**
     * Photo resolution codes 0x1–0x16 are declared here, and 0x17–0x1f continue further down. Only
     * the names link a code to a size or aspect.
     */
    public static final int PHOTO_RESOLUTION_8M = 0x1;
    public static final int PHOTO_RESOLUTION_2M = 0x2;
    public static final int PHOTO_RESOLUTION_VGA = 0x3;
    public static final int PHOTO_RESOLUTION_16M = 0x4;
    public static final int PHOTO_RESOLUTION_5M = 0x5;
    public static final int PHOTO_RESOLUTION_3M = 0x6;
    public static final int PHOTO_RESOLUTION_3_2_14M = 0x7;
    public static final int PHOTO_RESOLUTION_16_9_12M = 0x8;
    public static final int PHOTO_RESOLUTION_16_9_2M = 0x9;
    public static final int PHOTO_RESOLUTION_1_1_9M = 0xa;
    public static final int PHOTO_RESOLUTION_3_2_20M = 0xb;
    public static final int PHOTO_RESOLUTION_3_2_10M = 0xc;
    public static final int PHOTO_RESOLUTION_3_2_5M = 0xd;
    public static final int PHOTO_RESOLUTION_4_3_18M = 0xe;
    public static final int PHOTO_RESOLUTION_4_3_10M = 0xf;
    public static final int PHOTO_RESOLUTION_16_9_17M = 0x10;
    public static final int PHOTO_RESOLUTION_16_9_7M5 = 0x11;
    public static final int PHOTO_RESOLUTION_16_9_4M2 = 0x12;
    public static final int PHOTO_RESOLUTION_1_1_13M = 0x13;
    public static final int PHOTO_RESOLUTION_1_1_6M5 = 0x14;
    public static final int PHOTO_RESOLUTION_1_1_3M7 = 0x15;
    public static final int PHOTO_RESOLUTION_3_2_17M = 0x16;

    /**
     * Ethernet is 0 and Wi-Fi is 1. SetConnectionTypeRequest and GetConnectionTypeResponse carry
     * one of these as a plain int.
     */
    public static final int CONNECTION_TYPE_ETHERNET = 0x0;
    public static final int CONNECTION_TYPE_WIFI = 0x1;

    /**
     * Front source is 0 and rear source is 1.
     */
    public static final int MAIN_SCREEN_SOURCE_FRONT = 0x0;
    public static final int MAIN_SCREEN_SOURCE_REAR = 0x1;

    /**
     * PIP values run 0 off, 1 front and 2 rear. SetPipRequest defaults to PIP_OFF before its
     * constructor stores the argument.
     */
    public static final int PIP_OFF = 0x0;
    public static final int PIP_FRONT_VIEW = 0x1;
    public static final int PIP_REAR_VIEW = 0x2;

    /**
     * Connection outcomes are 0 for success and 1–6 for the failure reasons, distinct from the
     * negative RESULT_ codes.
     */
    public static final int CONNECTION_SUCCESS = OPEN;
    public static final int CONNECTION_FAIL_GENERAL = 1;
    public static final int CONNECTION_FAIL_ABORTED = 2;
    public static final int CONNECTION_FAIL_AP_NOT_FOUND = 3;
    public static final int CONNECTION_FAIL_INVALID_SECURITY_TYPE = 4;
    public static final int CONNECTION_FAIL_INVALID_AUTH_KEY = 5;
    public static final int CONNECTION_FAIL_INVALID_SSID = 6;

    /**
     * Liveview data type 1 is video and 2 is audio. The video and audio format pairs below each
     * reuse 1 and 2, so the data type decides which format table applies.
     */
    public static final int LIVEVIEW_DATA_TYPE_VIDEO = 0x1;
    public static final int LIVEVIEW_DATA_TYPE_AUDIO = 0x2;

    public static final int LIVEVIEW_VIDEO_FORMAT_MJPG = 0x1;
    public static final int LIVEVIEW_VIDEO_FORMAT_H264 = 0x2;

    public static final int LIVEVIEW_AUDIO_FORMAT_AAC = 0x1;
    public static final int LIVEVIEW_AUDIO_FORMAT_PCM = 0x2;

    public static final int ONLINE_VIDEO_START_ACTION_TYPE_PAUSE = 0x1;
    public static final int ONLINE_VIDEO_START_ACTION_TYPE_PLAY = 0x2;

    /**
     * Client and server flags both use 0 off and 1 on.
     */
    public static final int DHCP_CLIENT_OFF = OPEN;
    public static final int DHCP_CLIENT_ON = 1;
    public static final int DHCP_SERVER_OFF = OPEN;
    public static final int DHCP_SERVER_ON = 1;

    /**
     * Battery states count from 0 up to FULL = 4 and CHARGING = 5. NOT_UPDATED is a literal 6, so
     * it stays 6 even if the chain above changes.
     */
    public static final int BATTERY_STATE_LEVEL0 = OPEN;
    public static final int BATTERY_STATE_LEVEL1 = (BATTERY_STATE_LEVEL0 + 1);
    public static final int BATTERY_STATE_LEVEL2 = (BATTERY_STATE_LEVEL1 + 1);
    public static final int BATTERY_STATE_LEVEL3 = (BATTERY_STATE_LEVEL2 + 1);
    public static final int BATTERY_STATE_FULL = (BATTERY_STATE_LEVEL3 + 1);
    public static final int BATTERY_STATE_CHARGING = (BATTERY_STATE_FULL + 1);
    public static final int BATTERY_STATE_NOT_UPDATED = 6;

    /**
     * UNKOWN is a standalone 9, not part of any counted chain.
     */
    public static final int UNKOWN = 9;

    /**
     * Notification types run 1 to 7. GeneralNotifyResponse reports MEMORY_FULL (1) until
     * setupNotifyType is called.
     */
    public static final int GENERAL_NOTIFY_TYPE_MEMORY_FULL = 0x1;
    public static final int GENERAL_NOTIFY_TYPE_DCF_FULL = 0x2;
    public static final int GENERAL_NOTIFY_TYPE_LOW_BATTERY = 0x3;
    public static final int GENERAL_NOTIFY_TYPE_OVER_HEAT = 0x4;
    public static final int GENERAL_NOTIFY_TYPE_POWER_OFF = 0x5;
    public static final int GENERAL_NOTIFY_TYPE_START_CHARGE = 0x6;
    public static final int GENERAL_NOTIFY_TYPE_STOP_CHARGE = 0x7;

    /**
     * Disconnect reasons run 1 to 8, and GENERAL is 0 although it is listed last.
     * DscDisconnectResponse defaults to POWER_KEY (7).
     */
    public static final int DSC_DISCONNECT_FOR_LOW_BATTERY = 0x1;
    public static final int DSC_DISCONNECT_FOR_CARD_OUT = 0x2;
    public static final int DSC_DISCONNECT_FOR_CARD_IN = 0x3;
    public static final int DSC_DISCONNECT_FOR_TIME_LAPSE_START = 0x4;
    public static final int DSC_DISCONNECT_FOR_ENTER_MASS_STORAGE = 0x5;
    public static final int DSC_DISCONNECT_FOR_FW_UPDATE = 0x6;
    public static final int DSC_DISCONNECT_FOR_POWER_KEY = 0x7;
    public static final int DSC_DISCONNECT_FOR_OVER_HEAT = 0x8;
    public static final int DSC_DISCONNECT_GENERAL = 0x0;

    /**
     * Odd values disable a Wi-Fi mode and the following even value enables it. For example,
     * station mode is 3 to disable and 4 to enable.
     */
    public static final int DSC_WIFI_AP_MODE_DISABLE = 0x1;
    public static final int DSC_WIFI_AP_MODE_ENABLE = 0x2;
    public static final int DSC_WIFI_STATION_MODE_DISABLE = 0x3;
    public static final int DSC_WIFI_STATION_MODE_ENABLE = 0x4;
    public static final int DSC_WIFI_DIRECT_AUTONOMOUS_MODE_DISABLE = 0x5;
    public static final int DSC_WIFI_DIRECT_AUTONOMOUS_MODE_ENABLE = 0x6;
    public static final int DSC_WIFI_DIRECT_NEGOTIATION_MODE_DISABLE = 0x7;
    public static final int DSC_WIFI_DIRECT_NEGOTIATION_MODE_ENABLE = 0x8;

    /**
     * Stop reasons run 0 for normal through 7 for memory full.
     */
    public static final int STOP_REC_REASON_NORMAL = 0x0;
    public static final int STOP_REC_REASON_SLOW_CARD = 0x1;
    public static final int STOP_REC_REASON_CARD_OUT = 0x2;
    public static final int STOP_REC_REASON_DSC_OVER_HEAT = 0x3;
    public static final int STOP_REC_REASON_NO_BATTERY = 0x4;
    public static final int STOP_REC_REASON_CARD_ERROR = 0x5;
    public static final int STOP_REC_REASON_USB_PLUG_IN = 0x6;
    public static final int STOP_REC_REASON_MEMORY_FULL = 0x7;

    /**
     * Camera status runs from -1 (ERROR) to 12. The -1 equals RESULT_ERROR_GRAMMER, so a status
     * and a result code must be kept in separate fields.
     */
    public static final int CAMERA_STATUS_ERROR = -1;
    public static final int CAMERA_STATUS_PHOTO_MODE_IDLE_NO_LIVEVIEW = 0;
    public static final int CAMERA_STATUS_PHOTO_MODE_IDLE_WITH_LIVEVIEW = 1;
    public static final int CAMERA_STATUS_VIDEO_MODE_IDLE_NO_LIVEVIEW = 2;
    public static final int CAMERA_STATUS_VIDEO_MODE_IDLE_WITH_LIVEVIEW = 3;
    public static final int CAMERA_STATUS_NOT_READY = 4;
    public static final int CAMERA_STATUS_PHOTO_CAPTURING = 5;
    public static final int CAMERA_STATUS_PHOTO_SAVING = 6;
    public static final int CAMERA_STATUS_TIMELAPSE_CAPTURING_NO_LIVEVIEW = 7;
    public static final int CAMERA_STATUS_TIMELAPSE_CAPTURING_WITH_LIVEVIEW = 8;
    public static final int CAMERA_STATUS_VIDEO_RECORDING_NO_LIVEVIEW = 9;
    public static final int CAMERA_STATUS_VIDEO_RECORDING_WITH_LIVEVIEW = 10;
    public static final int CAMERA_STATUS_VIDEO_SAVING = 11;
    public static final int CAMERA_STATUS_FAKE_POWER_OFF_IDLE = 12;

    /**
     * Auto power-off values start at 1 for off. They are codes, not minutes: 2 means three minutes
     * and 3 means five.
     */
    public static final int AUTO_POWER_OFF_VALUE_OFF = 1;
    public static final int AUTO_POWER_OFF_VALUE_3_MIN = 2;
    public static final int AUTO_POWER_OFF_VALUE_5_MIN = 3;

    /**
     * Memory states run 0 normal through 7 incorrect format.
     */
    public static final int MEMORY_STATE_NORMAL = 0;
    public static final int MEMORY_STATE_FULL = 1;
    public static final int MEMORY_STATE_DCF_FULL = 2;
    public static final int MEMORY_STATE_SD_CARD_LOCKED = 3;
    public static final int MEMORY_STATE_CARD_ERROR = 4;
    public static final int MEMORY_STATE_NO_CARD = 5;
    public static final int MEMORY_STATE_SLOW_CARD = 6;
    public static final int MEMORY_STATE_INCORRECT_CARD_FORMAT = 7;

    /**
     * App modes run 1 to 7, and 0 is not among them. SwitchModeDoneResponse and ModeSwitchRequest
     * default to APP_MODE_GALLERY (2).
     */
    public static final int APP_MODE_PREVIEW = 0x1;
    public static final int APP_MODE_GALLERY = 0x2;
    public static final int APP_MODE_SETUP = 0x3;
    public static final int APP_MODE_CAMERA = 0x4;
    public static final int APP_MODE_ACTION = 0x5;
    public static final int APP_MODE_APP_BROADCAST = 0x6;
    public static final int APP_MODE_CAMERA_BROADCAST = 0x7;

    /**
     * Self-timer values are the delay in seconds, with 0 for off.
     */
    public static final int SELFTIMER_VALUE_OFF = 0;
    public static final int SELFTIMER_VALUE_2_SEC = 2;
    public static final int SELFTIMER_VALUE_5_SEC = 5;
    public static final int SELFTIMER_VALUE_10_SEC = 10;

    /**
     * Exposure bias is an index, not the bias itself. Index 1 is named 2P00, index 7 is 0P00 and
     * index 13 is MINUS_2P00, so a larger index means a lower named bias.
     */
    public static final int EVB_VALUE_2P00 = 1;
    public static final int EVB_VALUE_1P66 = 2;
    public static final int EVB_VALUE_1P33 = 3;
    public static final int EVB_VALUE_1P00 = 4;
    public static final int EVB_VALUE_0P66 = 5;
    public static final int EVB_VALUE_0P33 = 6;
    public static final int EVB_VALUE_0P00 = 7;
    public static final int EVB_VALUE_MINUS_0P33 = 8;
    public static final int EVB_VALUE_MINUS_0P66 = 9;
    public static final int EVB_VALUE_MINUS_1P00 = 10;
    public static final int EVB_VALUE_MINUS_1P33 = 11;
    public static final int EVB_VALUE_MINUS_1P66 = 12;
    public static final int EVB_VALUE_MINUS_2P00 = 13;

    /**
     * A video resolution value packs four fields: fps in bits 0–3, quality in bits 4–7, ratio in
     * bits 8–11 and format in bits 12–15. For example, MOV | 16:9 | FHD | 60 fps = 0x1000 | 0x500
     * | 0x30 | 0x3 = 0x1533.
     */
    public static final int VIDEO_QUALITY_VALUE_QVGA = 0x0;
    public static final int VIDEO_QUALITY_VALUE_VGA = 0x10;
    public static final int VIDEO_QUALITY_VALUE_HD = 0x20;
    public static final int VIDEO_QUALITY_VALUE_FHD = 0x30;
    public static final int VIDEO_QUALITY_VALUE_UHD = 0x40;

    /**
     * Ratio values fill bits 8–11 and are extracted by getVideoRatioType.
     */
    public static final int VIDEO_RATIO_SPECIAL = 0x0;
    public static final int VIDEO_RATIO_1_1 = 0x100;
    public static final int VIDEO_RATIO_2_1 = 0x200;
    public static final int VIDEO_RATIO_3_2 = 0x300;
    public static final int VIDEO_RATIO_4_3 = 0x400;
    public static final int VIDEO_RATIO_16_9 = 0x500;

    /**
     * Format values fill bits 12–15. MP4 is 0, so an MP4 value has no format bits set.
     */
    public static final int VIDEO_FORMAT_MP4 = 0x0;
    public static final int VIDEO_FORMAT_MOV = 0x1000;

    /**
     * Fps codes fill bits 0–3 and are indices, not rates: 0x2 means 30 fps.
     */
    public static final int VIDEO_FPS_15 = 0x0;
    public static final int VIDEO_FPS_25 = 0x1;
    public static final int VIDEO_FPS_30 = 0x2;
    public static final int VIDEO_FPS_60 = 0x3;
    public static final int VIDEO_FPS_90 = 0x4;
    public static final int VIDEO_FPS_100 = 0x5;
    public static final int VIDEO_FPS_120 = 0x6;
    public static final int VIDEO_FPS_200 = 0x7;

    /**
     * 4K is 0 and 720P is 1.
     */
    public static final int BROADCAST_RESOLUTION_4K = 0x0;
    public static final int BROADCAST_RESOLUTION_720P = 0x1;

    /**
     * File-type codes differ from the PHOTO_SIZE codes that follow: ORIGINAL is 3 here but 0
     * there, and the thumbnail sizes also line up differently.
     */
    public static final int FILE_TYPE_LARGE_THUMBNAIL = 0x0;
    public static final int FILE_TYPE_SMALL_THUMBNAIL = 0x1;
    public static final int FILE_TYPE_THUMBNAIL = 0x2;
    public static final int FILE_TYPE_ORIGINAL = 0x3;
    public static final int FILE_TYPE_VIDEO_CUT = 0x4;

    public static final int PHOTO_SIZE_ORIGINAL = 0x0;
    public static final int PHOTO_SIZE_THUMBNAIL_TINY = 0x1;
    public static final int PHOTO_SIZE_THUMBNAIL_SMALL = 0x2;
    public static final int PHOTO_SIZE_THUMBNAIL_LARGE = 0x3;

    /**
     * Storage status runs 0 (not present) to 2 (locked).
     */
    public static final int STORAGE_STATUS_NOT_EXIST = 0x0;
    public static final int STORAGE_STATUS_UNLOCKED = 0x1;
    public static final int STORAGE_STATUS_LOCKED = 0x2;

    /**
     * These values decode with the masks above. 562 = 0x232 is MP4, ratio 0x200 (2:1), quality
     * 0x30 (FHD) and fps 0x2 (30). 564 = 0x234 differs only in fps 0x4 (90). 578 = 0x242 has
     * quality 0x40 (UHD) at fps 0x2.
     */
    public static final int VIDEO_RESOLUTION_960P_30_2_1 = 562;
    public static final int VIDEO_RESOLUTION_960P_90_2_1 = 564;
    public static final int VIDEO_RESOLUTION_1920P_30_2_1 = 578;

    /**
     * Continues the photo resolution codes from 0x17 to 0x1f, declared out of numeric order. A new
     * code must avoid both this block and 0x1–0x16.
     */
    public static final int PHOTO_RESOLUTION_13M = 0x1a;
    public static final int PHOTO_RESOLUTION_12M = 0x19;
    public static final int PHOTO_RESOLUTION_20M = 0x18;
    public static final int PHOTO_RESOLUTION_16_9_14M = 0x17;
    public static final int PHOTO_RESOLUTION_16_9_8M = 0x1b;
    public static final int PHOTO_RESOLUTION_2_1_1920x960 = 0x1c;
    public static final int PHOTO_RESOLUTION_2_1_3840x1920 = 0x1d;
    public static final int PHOTO_RESOLUTION_2_1_7290x3645 = 0x1e;
    public static final int PHOTO_RESOLUTION_2_1_7008x3504 = 0x1f;

    /**
     * Protected static, so only subclasses and same-package code can call it. It forwards the
     * message and the caller's level to Logger.log.
     */
    protected static void printf(String msg, int logLevel) {
        Logger.log(msg,logLevel);
    }

    /**
     * Overload without a level, which forwards to Logger.logMessage.
     */
    protected static void printf(String msg) {
        Logger.logMessage(msg);
    }

    /**
     * Moves a message id into another link group. It clears the id's current group bits and ORs in
     * the target group, leaving the type and index bits unchanged. Target types other than the
     * five handled groups throw a RuntimeException before anything is logged.
     */
    public static int updateProtocolType(int msgId, int toProtocolType) {
        // Both start at zero but are overwritten in every branch that does not throw, so the zeros
        // are never used in the result.
        int toMsgFamily = 0x0000;
        int result = 0x0000;

        if (toProtocolType == MessageDefinitions.GROUP_USB) {
            toMsgFamily = GROUP_USB;
            // Every accepted branch computes the same thing, the id's current group bits (msgId &
            // 0xf000). Only the target group differs between branches.
            result = MessageDefinitions.getMsgGroup(msgId);
        } else if (toProtocolType == MessageDefinitions.GROUP_BLE) {
            toMsgFamily = GROUP_BLE;
            result = MessageDefinitions.getMsgGroup(msgId);
        } else if (toProtocolType == MessageDefinitions.GROUP_BTC) {
            toMsgFamily = GROUP_BTC;
            result = MessageDefinitions.getMsgGroup(msgId);
        } else if (toProtocolType == MessageDefinitions.GROUP_MULTI_CONNECTION) {
            toMsgFamily = GROUP_MULTI_CONNECTION;
            result = MessageDefinitions.getMsgGroup(msgId);
        } else if (toProtocolType == MessageDefinitions.GROUP_WIFI) {
            toMsgFamily = GROUP_WIFI;
            result = MessageDefinitions.getMsgGroup(msgId);
        } else {
            // Also reached for GROUP_CORE and for any value that is not exactly one of the group
            // constants, such as 0x2001.
            throw new RuntimeException("ERROR use wrong protocol type for updating, or not handled");
        }

        // Worked example: COMMAND_SWITCH_IDLE_MODE 0x0010 to GROUP_WIFI gives (0x0010 & ~0) |
        // 0x2000 = 0x2010. An id already in BLE, 0x1316, moved to USB gives (0x1316 & ~0x1000) |
        // 0x4000 = 0x4316.
        int returnValue = (msgId & (~result)) | toMsgFamily;
        // Logs at level 4 with both ids in hex, for example "switch msgId 0x10 to be 0x2010".
        printf("switch msgId 0x" + Integer.toHexString(msgId) + " to be 0x" + Integer.toHexString(returnValue), 4);

        return returnValue;
    }

    /**
     * Keeps bits 12–15, which hold the group. For example, 0x2316 gives 0x2000.
     */
    public static int getMsgGroup(int msgId) {
        return (msgId & 0xf000);
    }

    /**
     * Keeps bits 8–11, which hold the type. For example, 0x2316 gives 0x0300 (TYPE_CAMERA_SET).
     */
    public static int getMsgType(int msgId) {
        return (msgId & 0x0f00);
    }

    /**
     * Keeps bits 12–15 of a packed video resolution. For example, 0x1533 gives 0x1000 (MOV).
     */
    public static int getVideoFormatType(int value) {
        return (value & 0xf000);
    }

    /**
     * Keeps bits 0–3. For example, 0x1533 gives 0x3 (VIDEO_FPS_60).
     */
    public static int getVideoFpsType(int value) {
        return (value & 0x000f);
    }

    /**
     * Keeps bits 4–7. For example, 0x1533 gives 0x30 (FHD).
     */
    public static int getVideoQualityType(int value) {
        return (value & 0x00f0);
    }

    /**
     * Keeps bits 8–11. For example, 0x1533 gives 0x500 (16:9).
     */
    public static int getVideoRatioType(int value) {
        return (value & 0x0f00);
    }

    /**
     * Reports the camera's mode after a switch: app mode, liveview flag, and photo and video
     * types. The field initializers give gallery, false and none, but the constructor overwrites
     * all four.
     */
    public static class SwitchModeDoneResponse extends GeneralResponseDef {
        private int appMode = APP_MODE_GALLERY;
        private boolean isLiveviewEnable = false;
        private int photoType = MessageDefinitions.CAPTURE_TYPE_NONE;
        private int videoType = MessageDefinitions.VIDEO_TYPE_NONE;

        /**
         * Tags the message as multi-connection and sets EVENT_SWITCH_MODE_DONE. Subclasses then
         * replace the id with their own done event after this runs, and add RESULT_OK.
         */
        public SwitchModeDoneResponse(int appMode, boolean isLiveviewEnable, int photoType, int videoType) {
            super.tagMultiConnectionMsg(true);
            setMsgId(EVENT_SWITCH_MODE_DONE);
            this.appMode = appMode;
            this.isLiveviewEnable = isLiveviewEnable;
            this.photoType = photoType;
            this.videoType = videoType;
        }

        public int getPhotoType() {
            return photoType;
        }

        public int getAppMode() {
            return appMode;
        }

        public int getVideoType() {
            return videoType;
        }

        public boolean getIsLiveviewEnable() {
            return isLiveviewEnable;
        }
    }

    /**
     * Carries a camera notification of type EVENT_GENERAL_NOTIFICATION. No result or tag is set
     * here, and the type stays MEMORY_FULL until setupNotifyType stores another value, which is
     * not range-checked.
     */
    public static class GeneralNotifyResponse extends GeneralResponseDef {
        int type = MessageDefinitions.GENERAL_NOTIFY_TYPE_MEMORY_FULL;

        public GeneralNotifyResponse() {
            setMsgId(EVENT_GENERAL_NOTIFICATION);
        }

        public void setupNotifyType(int type) {
            this.type = type;
        }

        public int getNotifyType() {
            return type;
        }
    }

    /**
     * Uses the command id COMMAND_RESET_ALL_SETTING (0x0001), not the done event 0x0100 used by
     * ResetAllSettingDoneResponse. The protected constructor limits creation to subclasses and
     * this package.
     */
    public static class ResetAllSettingResponse extends GeneralResponseDef {
        protected ResetAllSettingResponse(int result) {
            setResult(result);
            setMsgId(COMMAND_RESET_ALL_SETTING);
        }
    }

    /**
     * Event carrying the reason the camera disconnected. The reason reads
     * DSC_DISCONNECT_FOR_POWER_KEY until setupDisconnectRason stores the real one.
     */
    public static class DscDisconnectResponse extends GeneralResponseDef {
        int reason = DSC_DISCONNECT_FOR_POWER_KEY;

        public DscDisconnectResponse() {
            setMsgId(EVENT_DSC_DO_DISCONNECT);
        }

        public void setupDisconnectRason(int reason) {
            this.reason = reason;
        }

        public int getDisconnectReason() {
            return reason;
        }
    }

    /**
     * The video preview done event reports APP_MODE_ACTION. The super constructor first sets
     * EVENT_SWITCH_MODE_DONE, which this constructor then overwrites with the video preview event
     * id.
     */
    protected static class SwitchVideoPreviewModeDoneResponse extends SwitchModeDoneResponse {
        public SwitchVideoPreviewModeDoneResponse(boolean isLiveviewEnable, int photoType, int videoType) {
            super(APP_MODE_ACTION, isLiveviewEnable, photoType, videoType);
            super.tagMultiConnectionMsg(true);
            setMsgId(EVENT_SWITCH_VIDEO_PREVIEW_MODE_DONE);
            setResult(RESULT_OK);
        }
    }

    /**
     * Final with a private constructor, so only code inside MessageDefinitions can create it. It
     * reports APP_MODE_APP_BROADCAST under event id 0x0114.
     */
    protected static final class SwitchAppBroadcastPreviewModeDoneResponse extends SwitchModeDoneResponse {
        private SwitchAppBroadcastPreviewModeDoneResponse(boolean isLiveviewEnable, int photoType, int videoType) {
            super(APP_MODE_APP_BROADCAST, isLiveviewEnable, photoType, videoType);
            super.tagMultiConnectionMsg(true);
            setMsgId(EVENT_SWITCH_APP_BROADCAST_MODE_DONE);
            setResult(RESULT_OK);
        }
    }

    /**
     * The general preview done event reports APP_MODE_PREVIEW with RESULT_OK under id 0x0111.
     */
    protected static class SwitchGeneralPreviewModeDoneResponse extends SwitchModeDoneResponse {
        public SwitchGeneralPreviewModeDoneResponse(boolean isLiveviewEnable, int photoType, int videoType) {
            super(APP_MODE_PREVIEW, isLiveviewEnable, photoType, videoType);
            super.tagMultiConnectionMsg(true);
            setMsgId(EVENT_SWITCH_GENERAL_PREVIEW_MODE_DONE);
            setResult(RESULT_OK);
        }
    }

    /**
     * The idle done event reports APP_MODE_GALLERY (2), the same mode that SwitchIdleModeRequest
     * asks for.
     */
    protected static class SwitchIdleModeDoneResponse extends SwitchModeDoneResponse {
        public SwitchIdleModeDoneResponse(boolean isLiveviewEnable, int photoType, int videoType) {
            super(APP_MODE_GALLERY, isLiveviewEnable, photoType, videoType);
            super.tagMultiConnectionMsg(true);
            setMsgId(EVENT_SWITCH_IDLE_MODE_DONE);
            setResult(RESULT_OK);
        }
    }

    /**
     * Completion event for formatting, carrying the caller's result, which may be an error code.
     */
    protected static class FormatStorageDoneResponse extends GeneralResponseDef {
        public FormatStorageDoneResponse(int result) {
            super.tagMultiConnectionMsg(true);
            setMsgId(EVENT_FORMAT_STORAGE_DONE);
            setResult(result);
        }
    }

    /**
     * Completion event for resetting settings under EVENT_RESET_ALL_SETTING_DONE (0x0100),
     * carrying the caller's result.
     */
    protected static class ResetAllSettingDoneResponse extends GeneralResponseDef {
        public ResetAllSettingDoneResponse(int result) {
            super.tagMultiConnectionMsg(true);
            setMsgId(EVENT_RESET_ALL_SETTING_DONE);
            setResult(result);
        }
    }

    /**
     * Base for all outgoing requests, holding the local message id, a numeric remote id and a
     * multi-connection flag. Ids stay 0 until a subclass sets them. A request that never calls
     * setMsgId therefore reads as 0x0000, which equals COMMAND_FORMAT_CAMERA_STORAGE.
     */
    public abstract static class MessageRequest {
        protected int msgId;
        protected int remoteMsgId;
        /**
         * False unless a subclass calls tagMultiConnectionMsg. SetDscDateTimeRequest and
         * MessagePair never do.
         */
        protected boolean isMultiConnectionMsg = false;

        /**
         * Stores the flag and returns it, so a caller can tag and test in one expression.
         */
        protected boolean tagMultiConnectionMsg(boolean tag) {
            isMultiConnectionMsg = tag;
            return tag;
        }
        public boolean isMultiConnectionmsg() {
            return this.isMultiConnectionMsg;
        }
        /**
         * Returns the stored id, which lets a constructor chain the assignment if needed.
         */
        protected int setMsgId(int msgId) {
            this.msgId = msgId;
            return this.msgId;
        }

        /**
         * Stores the numeric remote id that subclass constructors supply. It is kept separate from
         * msgId, so updateProtocolType changes to msgId never touch it.
         */
        protected int setRemoteId(int remoteId) {
            this.remoteMsgId = remoteId;
            return this.remoteMsgId;
        }

        public int getMsgId() {
            return this.msgId;
        }

        public int getRemoteMsgId() {
            return this.remoteMsgId;
        }
    }

    /**
     * An inner, non-static class, so each instance is bound to an enclosing MessageDefinitions
     * object. Because the outer class is abstract and the constructor is private, creating one
     * needs code inside MessageDefinitions with such an instance at hand.
     */
    public final class PlaceholderResponse extends GeneralResponseDef {
        int flag = 1;
        private PlaceholderResponse() {
        }
    }


    /**
     * Pairs a Wi-Fi request with a BLE request behind one object. Both start null and are
     * protected, so only subclasses or package code can fill them.
     */
    public static class MessagePair extends MessageRequest {
        protected MessageRequest wifiRequest = null;
        protected MessageRequest bleRequest = null;

        /**
         * Logs a level-1 warning when the Wi-Fi request is unset but still returns null, so
         * callers must check the result themselves.
         */
        public final MessageRequest getWifiRequest() {
            if (wifiRequest == null) {
                MessageDefinitions.printf("Warning!!! wifiRequest is null", 1);
            }
            return wifiRequest;
        }

        /**
         * Same behaviour as getWifiRequest for the BLE side: it warns on null and then returns
         * null.
         */
        public final MessageRequest getBleRequest() {
            if (bleRequest == null) {
                MessageDefinitions.printf("Warning!!! bleRequest is null", 1);
            }
            return bleRequest;
        }
    }

    /**
     * Common base for requests that switch the camera mode. Its constructor tags multi-connection,
     * and subclass constructors then overwrite mode, capture type, video type and liveview after
     * it runs.
     */
    public abstract static class ModeSwitchRequest extends MessageRequest {
        protected int mode = APP_MODE_GALLERY;
        protected int captureType = CAPTURE_TYPE_NONE;
        protected int videoType = VIDEO_TYPE_NONE;
        protected boolean enableLiveview = false;

        public ModeSwitchRequest() {
            tagMultiConnectionMsg(true);
        }

        public int getMode() {
            return mode;
        }

        /**
         * Returns the enableLiveview field. The getter keeps its spelling getEnableLiveveiw, which
         * callers must match.
         */
        public boolean getEnableLiveveiw() {
            return enableLiveview;
        }

        public int getCaptureType() {
            return captureType;
        }

        public int getVideoType() {
            return videoType;
        }

    }

    /**
     * Final with a private constructor and a private getter, so only MessageDefinitions itself can
     * build or read it. It sends the name under GET_DEVICE_NAME with the same remote id as
     * DeviceNameRequest.
     */
    protected final static class DeviceNameRequestPrivate extends MessageRequest {
        private String deviceName;

        private DeviceNameRequestPrivate(String deviceName) {
            this.tagMultiConnectionMsg(true);
            this.deviceName = deviceName;
            this.setMsgId(GET_DEVICE_NAME);
            this.setRemoteId(270923);
        }

        private String getDeviceName() {
            return deviceName;
        }
    }

    /**
     * Private constructor, so only this enclosing class creates it. It reports a result under
     * GET_DEVICE_NAME and does not set the multi-connection tag.
     */
    protected final static class GetDeviceNameAckResponse extends GeneralResponseDef {
        private GetDeviceNameAckResponse(int result) {
            setResult(result);
            setMsgId(MessageDefinitions.GET_DEVICE_NAME);
        }
    }


    /**
     * Asks for gallery mode with no capture, no video type and liveview off. Being final, it
     * cannot be extended; SwitchIdleModeRequestAlt carries the same values and can be.
     */
    protected final static class SwitchIdleModeRequest extends ModeSwitchRequest {
        protected SwitchIdleModeRequest() {
            this.setMsgId(COMMAND_SWITCH_IDLE_MODE);
            this.setRemoteId(270849);
            this.mode = APP_MODE_GALLERY;
            this.captureType = CAPTURE_TYPE_NONE;
            this.videoType = VIDEO_TYPE_NONE;
            this.enableLiveview = false;
        }
    }

    /**
     * Same msg id, remote id and field values as SwitchIdleModeRequest. Only the order of the
     * field assignments differs, which has no effect.
     */
    protected static class SwitchIdleModeRequestAlt extends ModeSwitchRequest {
        protected SwitchIdleModeRequestAlt() {
            this.setMsgId(COMMAND_SWITCH_IDLE_MODE);
            this.setRemoteId(270849);
            this.mode = APP_MODE_GALLERY;
            this.videoType = VIDEO_TYPE_NONE;
            this.captureType = CAPTURE_TYPE_NONE;
            this.enableLiveview = false;
        }
    }

    /**
     * Takes no parameters. The request consists only of the format command id and its remote id.
     */
    protected static class FormatCameraStorageRequest extends MessageRequest {
        protected FormatCameraStorageRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(MessageDefinitions.COMMAND_FORMAT_CAMERA_STORAGE);
            this.setRemoteId(270592);
        }
    }

    /**
     * Sends COMMAND_RESET_ALL_SETTING. Completion comes back as ResetAllSettingDoneResponse under
     * the event id.
     */
    protected static class ResetAllSettingRequest extends MessageRequest {
        protected ResetAllSettingRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(COMMAND_RESET_ALL_SETTING);
            this.setRemoteId(270594);
        }
    }

    /**
     * Carries three Wi-Fi modes that are fixed by their initializers: station on (3), Wi-Fi on (1)
     * and Wi-Fi off (0). No setter is shown, so every instance reports these values.
     */
    protected static class EnableWifiRequest extends MessageRequest {
        private int primaryMode = WIFI_STATION_ON;
        private int secondaryMode = WIFI_ON;
        private int tertiaryMode = WIFI_OFF;

        protected EnableWifiRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(COMMAND_ENABLE_WIFI);
            this.setRemoteId(270638);
        }

        public int getPrimaryMode() {
            return primaryMode;
        }

        public int getSecondaryMode() {
            return secondaryMode;
        }

        public int getTertiaryMode() {
            return tertiaryMode;
        }
    }

    /**
     * Reports whether the camera has network capability as a boolean alongside the result. The
     * flag is stored before the result.
     */
    protected static class GetDscNetworkCapabilityResponse extends GeneralResponseDef {
        private boolean networkCapable;

        protected GetDscNetworkCapabilityResponse(int result, boolean capable) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(MessageDefinitions.GET_DSC_NETWORK_CAPABILITY);
            this.networkCapable = capable;
            this.setResult(result);
        }

        public boolean isNetworkCapable() {
            return this.networkCapable;
        }
    }

    protected static class GetDscNetworkCapabilityRequest extends MessageRequest {
        protected GetDscNetworkCapabilityRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_DSC_NETWORK_CAPABILITY);
            this.setRemoteId(271115);
        }
    }

    /**
     * Holds the access-point description as given, with no copy or check. getApInfo returns that
     * same reference, so later changes by the caller are visible through it.
     */
    protected static class ConnectWifiApRequest extends MessageRequest {
        private AP_INFO apInfo;

        protected ConnectWifiApRequest(AP_INFO apInfo) {
            this.apInfo = apInfo;
            this.tagMultiConnectionMsg(true);
            this.setMsgId(COMMAND_CONNECT_WIFI_AP);
            this.setRemoteId(270636);
        }

        public AP_INFO getApInfo() {
            return apInfo;
        }
    }

    /**
     * Carries no AP details. The request is only the disconnect command id and its remote id.
     */
    protected static class DisconnectWifiApRequest extends MessageRequest {
        protected DisconnectWifiApRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(COMMAND_DISCONNECT_WIFI_AP);
            this.setRemoteId(270636);
        }
    }

    /**
     * Starts an AP scan with no parameters.
     */
    protected static class ScanWifiApRequest extends MessageRequest {
        protected ScanWifiApRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(COMMAND_SCAN_WIFI_AP);
            this.setRemoteId(270635);
        }
    }

    /**
     * Stores the requested switch value without checking it. The ETHERNET_SWITCH constants use 0
     * and 1.
     */
    protected static class ControlEthernetRequest extends MessageRequest {
        private int ethernetSwitch;

        protected ControlEthernetRequest(int ethernetSwitch) {
            this.ethernetSwitch = ethernetSwitch;
            this.tagMultiConnectionMsg(true);
            this.setMsgId(COMMAND_CONTROL_ETHERNET);
            this.setRemoteId(270632);
        }

        public int getEthernetSwitch() {
            return ethernetSwitch;
        }
    }

    /**
     * Pause, resume, stop and start broadcast are four parameterless commands, each with its own
     * msg id (0x0006, 0x0007, 0x0004 and 0x0003).
     */
    protected static class PauseCameraBroadcastRequest extends MessageRequest {
        protected PauseCameraBroadcastRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(COMMAND_PAUSE_CAMERA_BROADCAST);
            this.setRemoteId(270634);
        }
    }

    protected static class ResumeCameraBroadcastRequest extends MessageRequest {
        protected ResumeCameraBroadcastRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(COMMAND_RESUME_CAMERA_BROADCAST);
            this.setRemoteId(270633);
        }
    }

    protected static class StopCameraBroadcastRequest extends MessageRequest{
        protected StopCameraBroadcastRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(COMMAND_STOP_CAMERA_BROADCAST);
            this.setRemoteId(270631);
        }
    }

    protected static class StartCameraBroadcastRequest extends MessageRequest {
        protected StartCameraBroadcastRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(COMMAND_START_CAMERA_BROADCAST);
            this.setRemoteId(270630);
        }
    }

    /**
     * Requests the current filter. GetEffectFilterRequestAlt below carries the same msg id and
     * remote id.
     */
    protected static class GetEffectFilterRequest extends MessageRequest {
        protected GetEffectFilterRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_EFFECT_FILTER);
            this.setRemoteId(270935);
        }
    }

    /**
     * Returns one EFFECT_FILTER index with the result. The public setter lets code replace the
     * filter after construction.
     */
    protected static class GetEffectFilterResponse extends GeneralResponseDef {
        private int effectFilter;

        protected GetEffectFilterResponse(int result, int effectFilter) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_EFFECT_FILTER);
            this.setEffectFilter(effectFilter);
            this.setResult(result);
        }

        public void setEffectFilter(int effectFilter) {
            this.effectFilter = effectFilter;
        }

        public int getEffectFilter() {
            return effectFilter;
        }
    }

    /**
     * Identical in id, remote id and tag to GetEffectFilterRequest.
     */
    protected static class GetEffectFilterRequestAlt extends MessageRequest {
        protected GetEffectFilterRequestAlt() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_EFFECT_FILTER);
            this.setRemoteId(270935);
        }
    }

    protected static class SetSoundVolumeResponse extends GeneralResponseDef {
        protected SetSoundVolumeResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_SOUND_VOLUME);
        }
    }

    /**
     * The volume travels as a String, while GetSoundVolumeResponse returns an int. Callers convert
     * between the two themselves.
     */
    protected static class SetSoundVolumeRequest extends MessageRequest {
        private String soundVolume;

        protected SetSoundVolumeRequest(String soundVolume) {
            this.tagMultiConnectionMsg(true);
            this.soundVolume = soundVolume;
            this.setMsgId(SET_SOUND_VOLUME);
            this.setRemoteId(270865);
        }

        public String getSoundVolume() {
            return soundVolume;
        }
    }

    /**
     * Carries the volume as an int. Its msg id is GET_SOUND_VOLUME (0x021a), not the set id
     * 0x0319.
     */
    protected static class GetSoundVolumeResponse extends GeneralResponseDef {
        private int value;

        protected GetSoundVolumeResponse(int result, int value) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_SOUND_VOLUME);
            this.setValue(value);
            this.setResult(result);
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    protected static class GetSoundVolumeRequest extends MessageRequest {
        protected GetSoundVolumeRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_SOUND_VOLUME);
            this.setRemoteId(270864);
        }
    }

    /**
     * Returns two resolution values, kept in the order the constructor receives them. Only the
     * caller's use gives the first and second value their meaning.
     */
    protected static class GetBroadcastResolutionResponse extends GeneralResponseDef {
        private int firstValue;
        private int secondValue;

        protected GetBroadcastResolutionResponse(int result, int firstValue, int secondValue) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_BROADCAST_RESOLUTION);
            this.setFirstValue(firstValue);
            this.setSecondValue(secondValue);
            this.setResult(result);
        }

        public void setFirstValue(int firstValue) {
            this.firstValue = firstValue;
        }

        public void setSecondValue(int secondValue) {
            this.secondValue = secondValue;
        }

        public int getFirstValue() {
            return firstValue;
        }

        public int getSecondValue() {
            return secondValue;
        }
    }

    protected static class GetBroadcastResolutionRequest extends MessageRequest {
        protected GetBroadcastResolutionRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_BROADCAST_RESOLUTION);
            this.setRemoteId(270952);
        }
    }

    /**
     * The broadcast setting comes back as an opaque String, stored without parsing.
     */
    protected static class GetCameraBroadcastSettingResponse extends GeneralResponseDef {
        private String setting;

        protected GetCameraBroadcastSettingResponse(int result, String setting) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_CAMERA_BROADCAST_SETTING);
            this.setSetting(setting);
            this.setResult(result);
        }

        public void setSetting(String setting) {
            this.setting = setting;
        }

        public String getSetting() {
            return setting;
        }
    }

    protected static class GetCameraBroadcastSettingRequest extends MessageRequest {
        protected GetCameraBroadcastSettingRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_CAMERA_BROADCAST_SETTING);
            this.setRemoteId(270950);
        }
    }

    /**
     * Reports the connection type as a plain int, expected to be CONNECTION_TYPE_ETHERNET (0) or
     * CONNECTION_TYPE_WIFI (1).
     */
    protected static class GetConnectionTypeResponse extends GeneralResponseDef {
        private int connectionType;

        protected GetConnectionTypeResponse(int result, int connectionType) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_CONNECTION_TYPE);
            this.setConnectionType(connectionType);
            this.setResult(result);
        }

        public void setConnectionType(int connectionType) {
            this.connectionType = connectionType;
        }

        public int getConnectionType() {
            return connectionType;
        }
    }

    protected static class SetBroadcastResolutionResponse extends GeneralResponseDef {
        protected SetBroadcastResolutionResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_BROADCAST_RESOLUTION);
        }
    }

    /**
     * Sends two values in the same order that GetBroadcastResolutionResponse returns them.
     */
    protected static class SetBroadcastResolutionRequest extends MessageRequest {
        private int firstValue;
        private int secondValue;

        protected SetBroadcastResolutionRequest(int firstValue, int secondValue) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(SET_BROADCAST_RESOLUTION);
            this.setRemoteId(270951);
            this.firstValue = firstValue;
            this.secondValue = secondValue;
        }

        public int getFirstValue() {
            return firstValue;
        }

        public int getSecondValue() {
            return secondValue;
        }
    }

    protected static class SetCameraBroadcastSettingResponse extends GeneralResponseDef {
        protected SetCameraBroadcastSettingResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_CAMERA_BROADCAST_SETTING);
        }
    }

    /**
     * The setting is an opaque String that is stored and returned as given.
     */
    protected static class SetCameraBroadcastSettingRequest extends MessageRequest {
        private String setting;

        protected SetCameraBroadcastSettingRequest(String setting) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(SET_CAMERA_BROADCAST_SETTING);
            this.setRemoteId(270949);
            this.setting = setting;
        }

        public String getSetting() {
            return setting;
        }
    }

    protected static class SetConnectionTypeResponse extends GeneralResponseDef {
        protected SetConnectionTypeResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_CONNECTION_TYPE);
        }
    }

    protected static class SetConnectionTypeRequest extends MessageRequest {
        private int connectionType;

        protected SetConnectionTypeRequest(int connectionType) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(SET_CONNECTION_TYPE);
            this.setRemoteId(270947);
            this.connectionType = connectionType;
        }

        public int getConnectionType() {
            return connectionType;
        }
    }

    protected static class SetMainScreenSourceResponse extends GeneralResponseDef {
        protected SetMainScreenSourceResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_MAIN_SCREEN_SOURCE);
        }
    }

    /**
     * Carries MAIN_SCREEN_SOURCE_FRONT (0) or REAR (1) as a plain int, with no range check.
     */
    protected static class SetMainScreenSourceRequest extends MessageRequest {
        private int mainScreenSource;

        protected SetMainScreenSourceRequest(int mainScreenSource) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(SET_MAIN_SCREEN_SOURCE);
            this.setRemoteId(270944);
            this.mainScreenSource = mainScreenSource;
        }

        public int getMainScreenSource() {
            return mainScreenSource;
        }
    }

    protected static class SetSelfTimerResponse extends GeneralResponseDef {
        protected SetSelfTimerResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_SELFTIMER);
        }
    }

    /**
     * Carries the self-timer delay, which matches the SELFTIMER constants given in seconds.
     */
    protected static class SetSelfTimerRequest extends MessageRequest {
        private int selfTimer;

        protected SetSelfTimerRequest(int selfTimer) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(SET_SELFTIMER);
            this.setRemoteId(270894);
            this.selfTimer = selfTimer;
        }

        public int getSelfTimer() {
            return selfTimer;
        }
    }

    protected static class SetPipResponse extends GeneralResponseDef {
        protected SetPipResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_PIP);
        }
    }

    /**
     * The initial PIP_OFF is always replaced by the constructor argument, so it only shows if the
     * field is read during construction.
     */
    protected static class SetPipRequest extends MessageRequest {
        private int pip = PIP_OFF;

        protected SetPipRequest(int pip) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(SET_PIP);
            this.setRemoteId(270942);
            this.pip = pip;
        }

        public int getPip() {
            return pip;
        }
    }

    /**
     * Returns the docking state as a plain int with no check.
     */
    protected static class GetDockingStateResponse extends GeneralResponseDef {
        private int dockingState;

        protected GetDockingStateResponse(int result, int dockingState) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_DOCKING_STATE);
            this.dockingState = dockingState;
            this.setResult(result);
        }

        public int getDockingState() {
            return this.dockingState;
        }
    }

    protected static class GetDockingStateRequest extends MessageRequest {
        protected GetDockingStateRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_DOCKING_STATE);
            this.setRemoteId(271114);
        }
    }

    /**
     * Mirrors SwitchModeDoneResponse's fields but under GET_MODE (0x02e3). Liveview is exposed as
     * isLiveviewEnabled rather than getIsLiveviewEnable.
     */
    protected static class GetModeResponse extends GeneralResponseDef {
        private int appMode;
        private int photoType;
        private int videoType;
        private boolean liveviewEnabled;

        protected GetModeResponse(int result, int appMode, int photoType, int videoType, boolean liveviewEnabled) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_MODE);
            this.appMode = appMode;
            this.photoType = photoType;
            this.videoType = videoType;
            this.liveviewEnabled = liveviewEnabled;
            this.setResult(result);
        }

        public int getAppMode() {
            return appMode;
        }

        public int getPhotoType() {
            return photoType;
        }

        public int getVideoType() {
            return videoType;
        }

        public boolean isLiveviewEnabled() {
            return liveviewEnabled;
        }
    }

    /**
     * Mode query with no parameters, using msg id GET_MODE.
     */
    protected static class GetModeRequest extends MessageRequest {
        protected GetModeRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_MODE);
            this.setRemoteId(270848);
        }
    }

    /**
     * Returns an AUTO_POWER_OFF code (1 for off, 2 or 3 for the timed values), not a count of
     * minutes.
     */
    protected static class GetAutoPowerOffResponse extends GeneralResponseDef {
        private int value;

        protected GetAutoPowerOffResponse(int result, int value) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_AUTO_POWEROFF);
            this.setValue(value);
            this.setResult(result);
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    protected static class GetAutoPowerOffRequest extends MessageRequest {
        protected GetAutoPowerOffRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_AUTO_POWEROFF);
            this.setRemoteId(270876);
        }
    }

    protected static class SetShutterSoundResponse extends GeneralResponseDef {
        protected SetShutterSoundResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_SHUTTER_SOUND);
        }
    }

    /**
     * The flag defaults to false but is always set from the constructor argument.
     */
    protected static class SetShutterSoundRequest extends MessageRequest {
        private boolean shutterSoundEnabled = false;

        protected SetShutterSoundRequest(boolean shutterSoundEnabled) {
            this.tagMultiConnectionMsg(true);
            this.shutterSoundEnabled = shutterSoundEnabled;
            this.setMsgId(SET_SHUTTER_SOUND);
            this.setRemoteId(270940);
        }

        public boolean isShutterSoundEnabled() {
            return this.shutterSoundEnabled;
        }
    }

    protected static class SetWdrResponse extends GeneralResponseDef {
        protected SetWdrResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_WDR);
        }
    }

    /**
     * Sends WDR as a boolean. GET_WDR (0x0219) differs from SET_WDR (0x031b) in more than its type
     * bits.
     */
    protected static class SetWdrRequest extends MessageRequest {
        private boolean wdrEnabled;

        protected SetWdrRequest(boolean wdrEnabled) {
            this.tagMultiConnectionMsg(true);
            this.wdrEnabled = wdrEnabled;
            this.setMsgId(SET_WDR);
            this.setRemoteId(270932);
        }

        public boolean isWdrEnabled() {
            return wdrEnabled;
        }
    }

    protected static class SetTimelapseIntervalTimeResponse extends GeneralResponseDef {
        protected SetTimelapseIntervalTimeResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_TIMELAPSE_INTERVAL_TIME);
        }
    }

    /**
     * The interval travels as a plain int, expected in seconds to match the TIMELAPSE_INTERVAL
     * constants.
     */
    protected static class SetTimelapseIntervalTimeRequest extends MessageRequest {
        private int intervalTime;

        protected SetTimelapseIntervalTimeRequest(int intervalTime) {
            this.tagMultiConnectionMsg(true);
            this.intervalTime = intervalTime;
            this.setMsgId(SET_TIMELAPSE_INTERVAL_TIME);
            this.setRemoteId(270859);
        }

        public int getIntervalTime() {
            return intervalTime;
        }
    }

    protected static class SetEffectFilterResponse extends GeneralResponseDef {
        protected SetEffectFilterResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_EFFECT_FILTER);
        }
    }

    /**
     * Replaces the ORIGINAL default with the caller's filter index.
     */
    protected static class SetEffectFilterRequest extends MessageRequest {
        private int effectFilter = EFFECT_FILTER_ORIGINAL;

        protected SetEffectFilterRequest(int effectFilter) {
            this.tagMultiConnectionMsg(true);
            this.effectFilter = effectFilter;
            this.setMsgId(SET_EFFECT_FILTER);
            this.setRemoteId(270934);
        }

        public int getEffectFilter() {
            return effectFilter;
        }
    }

    protected static class SetAutoPowerOffResponse extends GeneralResponseDef {
        protected SetAutoPowerOffResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_AUTO_POWEROFF);
        }
    }

    /**
     * Stores the power-off code, which the getter returns under the name getAutoPowerOff.
     */
    protected static class SetAutoPowerOffRequest extends MessageRequest {
        private int powerOffTime;

        protected SetAutoPowerOffRequest(int powerOffTime) {
            this.tagMultiConnectionMsg(true);
            this.powerOffTime = powerOffTime;
            this.setMsgId(SET_AUTO_POWEROFF);
            this.setRemoteId(270954);
        }

        public int getAutoPowerOff() {
            return powerOffTime;
        }
    }

    /**
     * Query with no parameters. The reply is GetVideoRemainSecondsResponse.
     */
    protected static class GetVideoRemainSecondsRequest extends MessageRequest {
        protected GetVideoRemainSecondsRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_VIDEO_REMAIN_SECONDS);
            this.setRemoteId(271111);
        }
    }

    protected static class SetShutterTimeResponse extends GeneralResponseDef {
        protected SetShutterTimeResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_SHUTTER_TIME);
        }
    }

    /**
     * The shutter time is an opaque String, sent as given.
     */
    protected static class SetShutterTimeRequest extends MessageRequest {
        private String shutterTime;

        protected SetShutterTimeRequest(String shutterTime) {
            this.tagMultiConnectionMsg(true);
            this.shutterTime = shutterTime;
            this.setMsgId(SET_SHUTTER_TIME);
            this.setRemoteId(270936);
        }

        public String getShutterTime() {
            return shutterTime;
        }
    }

    /**
     * Its constructor takes the count first and the result second, the reverse of most responses
     * here. Both are ints, so swapped arguments compile without error.
     */
    protected static class GetFileTotalNumberResponse extends GeneralResponseDef {
        private int fileTotalNumber;

        protected GetFileTotalNumberResponse(int fileTotalNumber, int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(GET_FILE_TOTAL_NUMBER);
            this.fileTotalNumber = fileTotalNumber;
        }

        public int getFileTotalNumber() {
            return this.fileTotalNumber;
        }
    }

    protected static class GetFileTotalNumberRequest extends MessageRequest {
        protected GetFileTotalNumberRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_FILE_TOTAL_NUMBER);
            this.setRemoteId(271109);
        }
    }

    /**
     * Query with no parameters, answered by GetCurrentRecordingTimeResponse.
     */
    protected static class GetCurrentRecordingTimeRequest extends MessageRequest {
        protected GetCurrentRecordingTimeRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_CURRENT_RECORDING_TIME);
            this.setRemoteId(271108);
        }
    }

    /**
     * The constructor sets only the result and id. Every byte count and status stays 0 until its
     * setter is called, and nothing ties used, free, available and total together.
     */
    protected static class GetStorageInfoResponse extends GeneralResponseDef {
        private int lockState = 0;
        private long totalBytes = 0;
        private long freeBytes = 0;
        private int storageStatus = 0;
        private long usedBytes = 0;
        private long availableBytes = 0;

        protected GetStorageInfoResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(GET_STORAGE_INFO);
        }

        public void setStorageStatus(int storageStatus) {
            this.storageStatus = storageStatus;
        }

        public void setUsedBytes(long usedBytes) {
            this.usedBytes = usedBytes;
        }

        public void setAvailableBytes(long availableBytes) {
            this.availableBytes = availableBytes;
        }

        public void setLockState(int lockState) {
            this.lockState = lockState;
        }

        public void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }

        public void setFreeBytes(long freeBytes) {
            this.freeBytes = freeBytes;
        }

        public int getStorageStatus() {
            return this.storageStatus;
        }

        public long getUsedBytes() {
            return this.usedBytes;
        }

        public long getAvailableBytes() {
            return this.availableBytes;
        }

        public int getLockState() {
            return this.lockState;
        }

        public long getTotalBytes() {
            return this.totalBytes;
        }

        public long getFreeBytes() {
            return this.freeBytes;
        }
    }

    protected static class GetStorageInfoRequest extends MessageRequest {
        protected GetStorageInfoRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_STORAGE_INFO);
            this.setRemoteId(271107);
        }
    }

    /**
     * Arguments run (remainSec, statusType, result), with the result last. A call in (result,
     * value) order still compiles because all three are ints.
     */
    protected static class GetVideoRemainSecondsResponse extends GeneralResponseDef {
        private int remainSec;
        private int statusType;

        protected GetVideoRemainSecondsResponse(int remainSec, int statusType, int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(GET_VIDEO_REMAIN_SECONDS);
            this.remainSec = remainSec;
            this.statusType = statusType;
            this.setMsgId(GET_VIDEO_REMAIN_SECONDS);
        }

        public int getRemainSec() {
            return this.remainSec;
        }

        public int getStatusType() {
            return this.statusType;
        }
    }

    /**
     * fileId defaults to 0 but the constructor always sets it from the caller.
     */
    protected static class GetMediaInfoRequest extends MessageRequest {
        private int fileId = 0;

        protected GetMediaInfoRequest(int fileId) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_MEDIA_INFO);
            this.setRemoteId(271112);
            this.fileId = fileId;
        }

        public int getFileId() {
            return this.fileId;
        }
    }

    /**
     * The public mediaInfo is a fresh object per response. Callers fill and read its fields
     * directly, with no getter or copy between.
     */
    protected static class GetMediaInfoResponse extends GeneralResponseDef {
        public MediaInfo mediaInfo;

        protected GetMediaInfoResponse(int result) {
            this.tagMultiConnectionMsg(true);
            mediaInfo = new MediaInfo();
            this.setMsgId(GET_MEDIA_INFO);
            this.setResult(result);
        }
    }

    /**
     * Takes the recording time before the result, the same order as GetFileTotalNumberResponse.
     */
    protected static class GetCurrentRecordingTimeResponse extends GeneralResponseDef {
        private int currentRecTime;

        protected GetCurrentRecordingTimeResponse(int currentRecTime, int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.currentRecTime = currentRecTime;
            this.setMsgId(GET_CURRENT_RECORDING_TIME);
        }

        public int getCurrentRecTime() {
            return this.currentRecTime;
        }
    }

    /**
     * Arguments run (remainNum, statusType, result), with the same trailing result as the video
     * remain response.
     */
    protected static class GetCaptureRemainNumberResponse extends GeneralResponseDef {
        private int remainNum;
        private int statusType;

        protected GetCaptureRemainNumberResponse(int remainNum, int statusType, int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(GET_CAPTURE_REMAIN_NUMBER);
            this.remainNum = remainNum;
            this.statusType = statusType;
        }

        public int getRemainNum() {
            return this.remainNum;
        }

        public int getStatusType() {
            return this.statusType;
        }
    }

    protected static class GetCaptureRemainNumberRequest extends MessageRequest {
        protected GetCaptureRemainNumberRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_CAPTURE_REMAIN_NUMBER);
            this.setRemoteId(271110);
        }
    }

    /**
     * cameraStatus is expected to be a CAMERA_STATUS value from -1 to 12. It is passed before the
     * result.
     */
    protected static class GetCameraStatusResponse extends GeneralResponseDef {
        private int cameraStatus;

        protected GetCameraStatusResponse(int cameraStatus, int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(GET_CAMERA_STATUS);
            this.cameraStatus = cameraStatus;
        }

        public int getCameraStatus() {
            return this.cameraStatus;
        }
    }

    protected static class GetCameraStatusRequest extends MessageRequest {
        protected GetCameraStatusRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_CAMERA_STATUS);
            this.setRemoteId(271329);
        }
    }

    /**
     * firmwareVersion is a public field left null by the constructor. A reader gets null until
     * code assigns it.
     */
    protected static class GetFirmwareVersionResponse extends GeneralResponseDef {
        public String firmwareVersion;

        protected GetFirmwareVersionResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(GET_FIRMWARE_VERSION);
        }
    }

    protected static class GetFirmwareVersionRequest extends MessageRequest {
        protected GetFirmwareVersionRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_FIRMWARE_VERSION);
            this.setRemoteId(271107);
        }
    }

    /**
     * Returns a battery value, expected to be a BATTERY_STATE code from 0 to 6, alongside the
     * result.
     */
    protected static class GetBatteryLevelResponse extends GeneralResponseDef {
        private int batteryLevel;

        protected GetBatteryLevelResponse(int result, int level) {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_BATTERY_LEVEL);
            this.batteryLevel = level;
            this.setResult(result);
        }

        public int getBatteryLevel() {
            return this.batteryLevel;
        }
    }

    protected static class GetBatteryLevelRequest extends MessageRequest {
        protected GetBatteryLevelRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(GET_BATTERY_LEVEL);
            this.setRemoteId(271104);
        }
    }

    /**
     * Sends a device name under GET_DEVICE_NAME, the same ids as DeviceNameRequestPrivate, but
     * with a public getter and a subclassable type.
     */
    protected static class DeviceNameRequest extends MessageRequest {
        private String deviceName;

        protected DeviceNameRequest(String deviceName) {
            this.tagMultiConnectionMsg(true);
            this.deviceName = deviceName;
            this.setMsgId(GET_DEVICE_NAME);
            this.setRemoteId(270923);
        }

        public String getDeviceName() {
            return this.deviceName;
        }
    }

    /**
     * Result-only reply under GET_DEVICE_NAME, tagged multi-connection unlike
     * GetDeviceNameAckResponse.
     */
    protected static class GetDeviceNameResponse extends GeneralResponseDef {
        protected GetDeviceNameResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(GET_DEVICE_NAME);
        }
    }

    protected static class SetWifiApPasswordResponse extends GeneralResponseDef {
        protected SetWifiApPasswordResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_WIFIAP_PASSWORD);
        }
    }

    /**
     * The password is kept as a String in the request object for as long as the request lives.
     */
    protected static class SetWifiApPasswordRequest extends MessageRequest {
        private String password;

        protected SetWifiApPasswordRequest(String password) {
            this.tagMultiConnectionMsg(true);
            this.password = password;
            this.setMsgId(SET_WIFIAP_PASSWORD);
            this.setRemoteId(270885);
        }

        public String getPassword() {
            return password;
        }
    }

    protected static class SetWifiApSsidNameResponse extends GeneralResponseDef {
        protected SetWifiApSsidNameResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_WIFIAP_SSID_NAME);
        }
    }

    /**
     * The getter name getSSID differs in case from the field ssid.
     */
    protected static class SetWifiApSsidNameRequest extends MessageRequest {
        private String ssid;

        protected SetWifiApSsidNameRequest(String ssid) {
            this.tagMultiConnectionMsg(true);
            this.ssid = ssid;
            this.setMsgId(SET_WIFIAP_SSID_NAME);
            this.setRemoteId(270883);
        }

        public String getSSID() {
            return ssid;
        }
    }

    /**
     * Public, so code outside the package can build it. It never calls tagMultiConnectionMsg, so
     * isMultiConnectionmsg stays false. Date and zone strings are stored without parsing.
     */
    public static class SetDscDateTimeRequest extends MessageRequest {
        private String dateTime;
        private String timeZone;

        public SetDscDateTimeRequest(String dateTime, String timeZone) {
            this.dateTime = dateTime;
            this.timeZone = timeZone;
            this.setMsgId(SET_DSC_DATE_TIME);
            this.setRemoteId(270629);
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getTimeZone() {
            return timeZone;
        }
    }

    /**
     * Public result reply under SET_DSC_DATE_TIME, also left untagged.
     */
    public static class SetDscDateTimeResponse extends GeneralResponseDef {
        public SetDscDateTimeResponse(int result) {
            this.setResult(result);
            this.setMsgId(SET_DSC_DATE_TIME);
        }
    }

    protected static class SetExposureValueResponse extends GeneralResponseDef {
        protected SetExposureValueResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_EXPOSURE_VALUE);
        }
    }

    /**
     * Carries an exposure value as a plain int. The EVB_VALUE indices 1–13 are one candidate
     * range, but nothing here checks it.
     */
    protected static class SetExposureValueRequest extends MessageRequest {
        private int exposureValue;

        protected SetExposureValueRequest(int exposureValue) {
            this.tagMultiConnectionMsg(true);
            this.exposureValue = exposureValue;
            this.setMsgId(SET_EXPOSURE_VALUE);
            this.setRemoteId(270851);
        }

        public int getExposureValue() {
            return exposureValue;
        }
    }

    protected static class SetPhotoResolutionResponse extends GeneralResponseDef {
        protected SetPhotoResolutionResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_PHOTO_RESOLUTION);
        }
    }

    protected static class SetPhotoResolutionRequest extends MessageRequest {
        private int photoResolution;

        protected SetPhotoResolutionRequest(int photoResolution) {
            this.tagMultiConnectionMsg(true);
            this.photoResolution = photoResolution;
            this.setMsgId(SET_PHOTO_RESOLUTION);
            this.setRemoteId(270853);
        }

        public int getPhotoResolution() {
            return photoResolution;
        }
    }

    protected static class SetVideoResolutionResponse extends GeneralResponseDef {
        protected SetVideoResolutionResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_VIDEO_RESOLUTION);
        }
    }

    /**
     * Keeps the packed value and its four decoded fields side by side. Decoding happens once in
     * the constructor, and with no setters the fields cannot drift apart.
     */
    protected static class SetVideoResolutionRequest extends MessageRequest {
        private int rawValue;
        private int formatType;
        private int fpsType;
        private int qualityType;
        private int ratioType;

        protected SetVideoResolutionRequest(int rawValue) {
            this.tagMultiConnectionMsg(true);
            this.rawValue = rawValue;
            // For example, 0x1533 decodes to fps 0x3, format 0x1000, ratio 0x500 and quality 0x30.
            // Each field keeps its bit position, so the four can be ORed back into the raw value.
            this.fpsType = getVideoFpsType(rawValue);
            this.formatType = getVideoFormatType(rawValue);
            this.ratioType = getVideoRatioType(rawValue);
            this.qualityType = getVideoQualityType(rawValue);
            this.setMsgId(SET_VIDEO_RESOLUTION);
            this.setRemoteId(270855);
        }

        public int getRawValue() {
            return rawValue;
        }

        public int getQualityType() {
            return qualityType;
        }

        public int getFormatType() {
            return formatType;
        }

        public int getRatioType() {
            return ratioType;
        }

        public int getFpsType() {
            return fpsType;
        }
    }

    protected static class SetWhiteBalanceResponse extends GeneralResponseDef {
        protected SetWhiteBalanceResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_WHITE_BALANCE);
        }
    }

    /**
     * Carries a WHITE_BALANCE value, expected from 1 (AUTO) to 6, as a plain int.
     */
    protected static class SetWhiteBalanceRequest extends MessageRequest {
        private int whiteBalance;

        protected SetWhiteBalanceRequest(int whiteBalance) {
            this.tagMultiConnectionMsg(true);
            this.whiteBalance = whiteBalance;
            this.setMsgId(SET_WHITE_BALANCE);
            this.setRemoteId(270902);
        }

        public int getWhiteBalance() {
            return whiteBalance;
        }
    }

    protected static class SetIsoResponse extends GeneralResponseDef {
        protected SetIsoResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_ISO);
        }
    }

    /**
     * The ISO is sent as its number, with 1 meaning auto.
     */
    protected static class SetIsoRequest extends MessageRequest {
        private int iso;

        protected SetIsoRequest(int iso) {
            this.tagMultiConnectionMsg(true);
            this.iso = iso;
            this.setMsgId(SET_ISO);
            this.setRemoteId(270904);
        }

        public int getIso() {
            return iso;
        }
    }

    protected static class SetApertureResponse extends GeneralResponseDef {
        protected SetApertureResponse(int result) {
            this.tagMultiConnectionMsg(true);
            this.setResult(result);
            this.setMsgId(SET_APERTURE);
        }
    }

    /**
     * Carries no aperture value; only the id and the remote id are sent.
     */
    protected static class SetApertureRequest extends MessageRequest {
        protected SetApertureRequest() {
            this.tagMultiConnectionMsg(true);
            this.setMsgId(SET_APERTURE);
            this.setRemoteId(270938);
        }
    }
    /**
     * Each annotation below has SOURCE retention, so the compiler discards it and nothing reads it
     * at run time. None declares members or a value list, so applying one checks nothing about the
     * annotated value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppMode {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface AutoPowerOff {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface BatteryState {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface EffectFilter {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface BroadcastResolution {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraStatus {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface SecurityType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelfTimer {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface StorageStatus {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface TimelapseInterval {}

    /**
     * A value of this kind is the packed four-field form, such as 562 (0x232). The getVideo*Type
     * helpers split it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoResolution {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoFormat {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoFps {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoQuality {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoRatio {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface SoundValue {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface StopRecReason {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface SwitchState {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface CaptureType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface WhiteBalance {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface WifiEnableResult {}

    /**
     * Under the WIFI_ constants above, this value range is 0 to 7. It overlaps the security types,
     * which run 0 to 8.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WifiState {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionResult {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface MemoryState {}

    /**
     * Group values sit in bits 12–15, as getMsgGroup extracts them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageGroup {}

    /**
     * Type values sit in bits 8–11, as getMsgType extracts them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface OnlineVideoCtrlAction {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface OnlineVideoStartAction {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface PhotoSize {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface PhotoResolution {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface PipMode {}

    /**
     * Result values include the negative chain, 0 for OK and the positive codes 0xe0, 0xe1, 0xfe
     * and 0xff.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultCode {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface DscWifiMode {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface DhcpClient {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface DhcpServer {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface DockingState {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface DscDisconnectReason {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface EthernetSwitch {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface EvbValue {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface FileType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface GeneralNotifyType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface IsoValue {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveviewAudioFormat {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveviewDataType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveviewVideoFormat {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveviewVideoFrameType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface MainScreenSource {}

    /**
     * Connection type values under the CONNECTION_TYPE constants are 0 for ethernet and 1 for
     * Wi-Fi.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionType {}
}
