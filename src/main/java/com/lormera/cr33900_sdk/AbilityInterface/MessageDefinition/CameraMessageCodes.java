/*
 * Defines the integer message ids used by the camera SDK. Each id is one of five group bases
 * (commands, events, camera gets, camera sets, SDK status gets) plus a small offset. The nested
 * classes wrap these ids. Request classes set a local id from these constants and a separate
 * remote id in their constructors. Response and event classes set a result code and the same kind
 * of local id, and keep any payload passed to the constructor. Paired classes such as
 * GetSerialNumberRequest and GetSerialNumberResponse share one local id constant, so that constant
 * is what ties a reply to its request type.
 */
package com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition;

import com.lormera.cr33900_sdk.AbilityInterface.Structure.GPS_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.WIFI_INFO;

/*
This class contains the definition of all the message types that may be sent/received from camera
 */
public class CameraMessageCodes extends MessageDefinitions  {

    // ===================================================================
    // Constants for defining message ID
    // ===================================================================

    /* message groups */
    public static final int BLE_COMMAND                 = 0x1000; // 4096
    /**
     * The group bases are 0x100 apart, and every offset used below stays under 0x100. The high
     * byte of any id therefore names its group: GET_SERIAL_NUMBER is 0x1200 + 0xF1 = 0x12F1, and
     * 0x12F1 >> 8 = 0x12, the BLE_CAMERA_GET group. An offset of 0x100 or more would spill into
     * the next group and collide with its ids.
     */
    public static final int BLE_EVENT                   = 0x1100; // 4352
    public static final int BLE_CAMERA_GET              = 0x1200; // 4608
    public static final int BLE_CAMERA_SET              = 0x1300; // 4864
    /**
     * No constant in this class is built on this base, so the 0x1400 range holds no ids here.
     */
    public static final int BLE_SDK_STATUS_GET          = 0x1400; // 5120

    /* command */
    public static final int COMMAND_FORMAT_SD_CARD                      = (BLE_COMMAND + 0x0); // 4096
    /**
     * The trailing decimal comments are hand-written sums and do not update themselves, so
     * recompute them if an offset changes. For example, COMMAND_RESET_CAMERA_SETTING is 0x1000 +
     * 0x01 = 4097.
     */
    public static final int COMMAND_RESET_CAMERA_SETTING                = (BLE_COMMAND + 0x01); // 4097
    public static final int COMMAND_SWITCH_IDLE_MODE                    = (BLE_COMMAND + 0x10); // 4112
    public static final int COMMAND_SWITCH_GENERAL_PREVIEW_MODE         = (BLE_COMMAND + 0x11); // 4113
    public static final int COMMAND_SWITCH_VIDEO_PREVIEW_MODE           = (BLE_COMMAND + 0x12); // 4114
    public static final int COMMAND_CONTROL_CAMERA_WIFI                 = (BLE_COMMAND + 0xE1); // 4321
    public static final int COMMAND_EXCHANGE_WFD_INFORMATION            = (BLE_COMMAND + 0xE2); // 4322
    public static final int COMMAND_EXCHANGE_GPS_INFORMATION            = (BLE_COMMAND + 0xE3); // 4323
    public static final int COMMAND_EXCHANGE_WIFI_INFORMATION           = (BLE_COMMAND + 0xE4); // 4324
    /**
     * This constant is declared last but has the lowest of the 0xE0-range command values: 0x1000 +
     * 0xE0 = 4320. It sits below CONTROL_CAMERA_WIFI (4321) through EXCHANGE_WIFI_INFORMATION
     * (4324).
     */
    public static final int COMMAND_EXCHANGE_INFORMATION                = (BLE_COMMAND + 0xE0); // 4320

    /* event */
    public static final int EVENT_RESET_CAMERA_SETTING_DONE             = (BLE_EVENT + 0x00);   // 4352
    /**
     * A command's offset and its done event's offset do not always match. FORMAT_SD_CARD is
     * command offset 0x00 but event offset 0x01, RESET_CAMERA_SETTING is the reverse, and
     * EXCHANGE_WIFI_INFORMATION is command 0xE4 but event 0xE5, while event 0xE4 is
     * RESTART_NETWORK_DONE. Pair commands and events by name, not by low byte.
     */
    public static final int EVENT_DSC_DO_DISCONNECT                     = (BLE_EVENT + 0x02);   // 4354
    public static final int EVENT_FORMAT_SD_CARD_DONE                   = (BLE_EVENT + 0x01);   // 4353
    public static final int EVENT_GENERAL_NOTIFICATION                  = (BLE_EVENT + 0x16); // 4374
    public static final int EVENT_SWITCH_IDLE_MODE_DONE                 = (BLE_EVENT + 0x10); // 4368
    public static final int EVENT_SWITCH_GENERAL_PREVIEW_MODE_DONE      = (BLE_EVENT + 0x11); // 4369
    public static final int EVENT_SWITCH_VIDEO_PREVIEW_MODE_DONE        = (BLE_EVENT + 0x12);   // 4370
    public static final int EVENT_SWITCH_ONLINE_PLABACK_DONE            = (BLE_EVENT + 0x13);   // 4371
    public static final int EVENT_SWITCH_MODE_DONE                      = (BLE_EVENT + 0x15);   // 4373
    public static final int EVENT_EXCHANGE_INFORMATION_DONE             = (BLE_EVENT + 0xE0);   // 4576
    public static final int EVENT_CONTROL_CAMERA_WIFI_DONE              = (BLE_EVENT + 0xE1);   // 4577
    public static final int EVENT_EXCHANGE_WFD_INFORMATION_DONE         = (BLE_EVENT + 0xE2);   // 4578
    public static final int EVENT_EXCHANGE_GPS_INFORMATION_DONE         = (BLE_EVENT + 0xE3);   // 4579
    public static final int EVENT_RESTART_NETWORK_DONE                  = (BLE_EVENT + 0xE4);   // 4580
    public static final int EVENT_EXCHANGE_WIFI_INFORMATION_DONE        = (BLE_EVENT + 0xE5);   // 4581
    public static final int EVENT_CONTROL_CAMERA_WFD_DONE               = (BLE_EVENT + 0xEF);   // 4591
    public static final int EVENT_BLE_PAIRED_DONE                       = (BLE_EVENT + 0x18);   // 4376
    public static final int EVENT_BLE_PAIRING_FAIL                      = (BLE_EVENT + 0x19);   // 4377
    public static final int EVENT_BLE_PAIRING_CHECK                     = (BLE_EVENT + 0x1a); // 4378
    public static final int EVENT_ACCESS_MEMORY_FAIL                    = (BLE_EVENT + 0x1b); // 4379

    /* BLE camera get */
    public static final int GET_WIFIAP_PASSWORD         = (BLE_CAMERA_GET +       0x01); // 4609
    public static final int GET_WIFIAP_SSID_NAME        = (BLE_CAMERA_GET +       0x02); // 4610
    /**
     * Offset 0x00 makes GET_ALL_SETTING equal to the group base itself, 0x1200 = 4608.
     */
    public static final int GET_ALL_SETTING             = (BLE_CAMERA_GET +       0x00); // 4608
    public static final int GET_BATTERY_LEVEL           = (BLE_CAMERA_GET +       0x50);   // 4688

    /**
     * Camera settings sit in the 0x10 to 0x1F block of the get group, so device name is 0x1210 =
     * 4624. The matching SET constants mostly reuse the same offsets in the 0x1300 group.
     */
    public static final int GET_DEVICE_NAME             = (BLE_CAMERA_GET +       0x10); //4624
    public static final int GET_PHOTO_RESOLUTION        = (BLE_CAMERA_GET +       0x11); //4625
    public static final int GET_VIDEO_RESOLUTION        = (BLE_CAMERA_GET +       0x12); //4626
    public static final int GET_WHITE_BALANCE           = (BLE_CAMERA_GET +       0x13); //4627
    public static final int GET_EXPOSURE_VALUE          = (BLE_CAMERA_GET +       0x14); //4628
    public static final int GET_SHUTTER_TIME            = (BLE_CAMERA_GET +       0x15); //4629
    public static final int GET_ISO                     = (BLE_CAMERA_GET +       0x16); //4630
    public static final int GET_APERTURE                = (BLE_CAMERA_GET +       0x17); //4631
    public static final int GET_EFFECT_FILTER           = (BLE_CAMERA_GET +       0x18); //4632
    public static final int GET_WDR                     = (BLE_CAMERA_GET +       0x19); //4633
    public static final int GET_SOUND_VOLUME            = (BLE_CAMERA_GET +       0x1a); //4634
    public static final int GET_SHUTTER_SOUND           = (BLE_CAMERA_GET +       0x1c); //4636
    public static final int GET_TIMELAPSE_INTERVAL_TIME = (BLE_CAMERA_GET +       0x1b); //4635
    public static final int GET_SELFTIEMR               = (BLE_CAMERA_GET +       0x1f); //4639

    public static final int GET_FIRMWARE_VERSION        = (BLE_CAMERA_GET +       0x58); //4696
    public static final int GET_PIP                     = (BLE_CAMERA_GET +       0x1d); //4637
    public static final int GET_MAIN_SCREEN_SOURCE      = (BLE_CAMERA_GET +       0x1e); //4638
    /**
     * 0x1200 + 0xF1 = 0x12F1 = 4849; the MAC address one below it is 0x12F0 = 4848.
     */
    public static final int GET_SERIAL_NUMBER           = (BLE_CAMERA_GET +       0xF1); //4849
    public static final int GET_BT_PUBLIC_MAC_ADDRESS   = (BLE_CAMERA_GET +       0xF0); //4848
    public static final int GET_CAPTURE_REMAIN_NUMBER   = (BLE_CAMERA_GET +       0x52); //4690

    public static final int GET_MEDIA_INFO          = (BLE_CAMERA_GET +       0x51); //4689
    public static final int GET_VIDEO_REMAIN_SECONDS= (BLE_CAMERA_GET +       0x53); //4691
    public static final int GET_CURRENT_RECORDING_TIME= (BLE_CAMERA_GET +       0x54); //4692
    public static final int GET_FILE_TOTAL_NUMBER   = (BLE_CAMERA_GET +       0x55); //4693
    /**
     * The Wi-Fi channel getter uses offset 0xE4 (0x12E4 = 4836), while its setter
     * SET_DSC_WIFI_CHANNEL uses 0x25 in the set group. Getter and setter here do not share an
     * offset.
     */
    public static final int GET_WIFI_CHANNEL        = (BLE_CAMERA_GET +       0xE4); //4836
    public static final int GET_CAMERA_STATUS       = (BLE_CAMERA_GET +       0x56); //4694
    public static final int GET_CARD_STATUS         = (BLE_CAMERA_GET +       0x57); //4695
    public static final int GET_STORAGE_INFO        = (BLE_CAMERA_GET +       0xE0);    //4832


    /* BLE camera set */
    public static final int SET_WIFIAP_SSID_NAME        = (BLE_CAMERA_SET +     0x1);   // 4865
    public static final int SET_WIFIAP_PASSWORD         = (BLE_CAMERA_SET +     0x2);   // 4866

    public static final int SET_DEVICE_NAME                 = (BLE_CAMERA_SET +     0x10); //4880
    public static final int SET_PHOTO_RESOLUTION            = (BLE_CAMERA_SET +     0x11); //4881
    public static final int SET_VIDEO_RESOLUTION            = (BLE_CAMERA_SET +     0x12); //4882
    public static final int SET_WHITE_BALANCE               = (BLE_CAMERA_SET +     0x13); //4883
    public static final int SET_EXPOSURE_VALUE              = (BLE_CAMERA_SET +     0x14); //4884
    public static final int SET_SHUTTER_TIME                = (BLE_CAMERA_SET +     0x15); //4885
    public static final int SET_ISO                         = (BLE_CAMERA_SET +     0x16); //4886
    public static final int SET_APERTURE                    = (BLE_CAMERA_SET +     0x17); //4887
    public static final int SET_EFFECT_FILTER               = (BLE_CAMERA_SET +     0x18); //4888
    /**
     * Some set offsets differ from the get offsets for the same setting. WDR is get 0x19 but set
     * 0x1b, sound volume is get 0x1a but set 0x19, and timelapse interval is get 0x1b but set
     * 0x1a. Look each one up by name.
     */
    public static final int SET_WDR                         = (BLE_CAMERA_SET +     0x1b); //4891
    public static final int SET_SOUND_VOLUME                = (BLE_CAMERA_SET +     0x19); //4889
    public static final int SET_TIMELAPSE_INTERVAL_TIME     = (BLE_CAMERA_SET +     0x1a); //4890
    public static final int SET_SHUTTER_SOUND               = (BLE_CAMERA_SET +     0x1c); //4892
    public static final int SET_PIP                         = (BLE_CAMERA_SET +     0x1d); //4893
    public static final int SET_MAIN_SCREEN_SOURCE          = (BLE_CAMERA_SET +     0x1e); //4894
    public static final int SET_SELFTIMER                   = (BLE_CAMERA_SET +     0x1f); //4895
    public static final int SET_DSC_DATE_TIME=         (BLE_CAMERA_SET +     0x20); //4896
    /**
     * 0x1300 + 0x25 = 0x1325 = 4901; the date-time id just above is 0x1320 = 4896.
     */
    public static final int SET_DSC_WIFI_CHANNEL=      (BLE_CAMERA_SET +     0x25); //4901

    /**
     * The request carries no payload. The constructor only stamps the local id GET_SERIAL_NUMBER
     * and a remote id written straight to the inherited remoteMsgId field. The remote id is a
     * separate number from the local constant, not derived from it.
     */
    public static class GetSerialNumberRequest extends MessageRequest {
        public GetSerialNumberRequest() {
            setMsgId(GET_SERIAL_NUMBER);
            // Some classes assign the remote id by writing the remoteMsgId field directly, as
            // here, and others call setRemoteId. Both forms occur across this class.
            remoteMsgId = 0x000412E0;
        }
    }

    /**
     * Response from {@link GetSerialNumberRequest#GetSerialNumberRequest()}
     */
    public static class GetSerialNumberResponse extends GeneralResponseDef {

        private String serialNumber;

        /**
         * The caller supplies the already-decoded result code and serial number. The string is
         * stored as given, with no null or format check, so getSerialNumber can return null.
         */
        public GetSerialNumberResponse(int result, String serialNumber) {
            this.setResult(result);
            this.setMsgId(GET_SERIAL_NUMBER);
            this.serialNumber = serialNumber;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }

    /**
     * Same shape as the serial-number request: no payload, local id GET_WIFI_CHANNEL, and the
     * remote id written to the field.
     */
    public static class GetWifiChannelRequest extends MessageRequest {
        public GetWifiChannelRequest() {
            setMsgId(GET_WIFI_CHANNEL);
            remoteMsgId = 0x4126A;
        }
    }

    /**
     * Response from {@link GetWifiChannelRequest#GetWifiChannelRequest()}
     */
    public static class GetWifiChannelResponse extends GeneralResponseDef {

        private int dscWiFiChannel;

        /**
         * Holds the channel number exactly as passed. No range check is applied, so any int,
         * including zero or a negative value, is kept and returned by getWiFiChannel.
         */
        public GetWifiChannelResponse(int result, int dscWiFiChannel) {
            this.setResult(result);
            this.setMsgId(GET_WIFI_CHANNEL);
            this.dscWiFiChannel = dscWiFiChannel;
        }

        public int getWiFiChannel() {
            return dscWiFiChannel;
        }
    }

    /**
     * No-payload request stamped with GET_WIFIAP_PASSWORD and its own remote id.
     */
    public static class GetWifiApPasswordRequest extends MessageRequest {
        public GetWifiApPasswordRequest() {
            setMsgId(GET_WIFIAP_PASSWORD);
            remoteMsgId = 0x41224;
        }
    }

    /**
     * Response from {@link GetWifiApPasswordRequest#GetWifiApPasswordRequest()}
     */
    public static class GetWifiApPasswordResponse extends GeneralResponseDef {

        private String dscWiFiPassword;

        /**
         * The password string is kept as given and returned unchanged by getDscWiFiPassword. Null
         * is stored without complaint.
         */
        public GetWifiApPasswordResponse(int result, String dscWiFiPassword) {
           this.setResult(result);
           this.setMsgId(GET_WIFIAP_PASSWORD);
            this.dscWiFiPassword = dscWiFiPassword;
        }

        public String getDscWiFiPassword() {
            return dscWiFiPassword;
        }
    }

    /**
     * No-payload request for the access-point SSID. Its remote id is one below the password
     * request's remote id.
     */
    public static class GetWifiApSsidRequest extends MessageRequest {
        public GetWifiApSsidRequest() {
            setMsgId(GET_WIFIAP_SSID_NAME);
            remoteMsgId = 0x41222;
        }
    }

    /**
     * Response from {@link GetWifiApSsidRequest#GetWifiApSsidRequest()}
     */
    public static class GetWifiApSsidResponse extends GeneralResponseDef {

        private String dscWifiApSsid;

        /**
         * Stores the SSID string as passed. The result code is set before the id, with no
         * dependency between the two calls.
         */
        public GetWifiApSsidResponse(int result, String dscWifiApSsid) {
           this.setResult(result);
           this.setMsgId(GET_WIFIAP_SSID_NAME);
            this.dscWifiApSsid = dscWifiApSsid;
        }

        public String getDscWifiApSsid() {
            return dscWifiApSsid;
        }
    }

    /**
     * Declared final, so no subclass can change the id pair it stamps.
     */
    public static final class GetBtMacAddressRequest extends MessageRequest {

        public GetBtMacAddressRequest() {
            // no parameter
            this.setMsgId(GET_BT_PUBLIC_MAC_ADDRESS);
            remoteMsgId = 0x41309;
        }
    }

    /**
     * Response from {@link GetBtMacAddressRequest#GetBtMacAddressRequest()}
     */
    public static final class GetBtMacAddressResponse extends GeneralResponseDef {

        private String macAddress;

        /**
         * Keeps the address string as given. No parsing or length check is done on it.
         */
        public GetBtMacAddressResponse(int result, String macAddress) {
            this.setResult(result);
            this.setMsgId(GET_BT_PUBLIC_MAC_ADDRESS);
            this.macAddress = macAddress;
        }

        /**
         * Private, so only code inside CameraMessageCodes, including its other nested classes, can
         * read the address through this getter.
         */
        private String getMacAddress() {
            return this.macAddress;
        }
    }

// ===================================================================
//  Message definition
// ===================================================================


    /*
        Event messages
     */

    public static class AccessMemoryFailEvent extends GeneralResponseDef{
        /**
         * Payload-free events like this one always set result 0, whatever was received. Only the
         * message id tells the events apart.
         */
        public AccessMemoryFailEvent(){
            setMsgId(EVENT_ACCESS_MEMORY_FAIL);
            setResult(0);
        }
    }

    /**
     * Same pattern: only the id EVENT_BLE_PAIRING_CHECK is set, with result fixed at 0.
     */
    public static class BlePairingCheckEvent extends GeneralResponseDef{
        public BlePairingCheckEvent(){
            setMsgId(EVENT_BLE_PAIRING_CHECK);
            setResult(0);
        }
    }

    /**
     * Pairing-fail event, also with result forced to 0. A receiver must therefore detect failure
     * from the id EVENT_BLE_PAIRING_FAIL, not from the result code.
     */
    public static class BlePairingFailEvent extends GeneralResponseDef{
        public BlePairingFailEvent(){
           setMsgId(EVENT_BLE_PAIRING_FAIL);
            setResult(0);
        }
    }

    public static class BlePairedDoneEvent extends GeneralResponseDef{
        public BlePairedDoneEvent(){
           setMsgId(EVENT_BLE_PAIRED_DONE);
            setResult(0);
        }
    }

    /**
     * Payload-free event with result 0 under EVENT_RESTART_NETWORK_DONE (0x11E4).
     */
    public static final class RestartNetworkDoneEvent extends GeneralResponseDef {
        public RestartNetworkDoneEvent() {
            setMsgId(CameraMessageCodes.EVENT_RESTART_NETWORK_DONE);
            setResult(0);
        }
    }

    public static final class ControlCameraWfdDoneEvent extends GeneralResponseDef {
        /**
         * Public and mutable, so code outside this class can set or read it directly even though
         * the accessor methods are private.
         */
        public boolean wfdReady;

        /**
         * Starts with wfdReady false. It only becomes true through a direct field write or the
         * private setWfdReady.
         */
        public ControlCameraWfdDoneEvent() {
            wfdReady = false;
            this.setResult(0);
            this.setMsgId(CameraMessageCodes.EVENT_CONTROL_CAMERA_WFD_DONE);
        }

        /**
         * Returns this, so calls can be chained, for example new
         * ControlCameraWfdDoneEvent().setWfdReady(true) from inside this class.
         */
        private ControlCameraWfdDoneEvent setWfdReady(boolean value) {
            this.wfdReady = value;
            return this;
        }

        private boolean isWfdReady() {
            return this.wfdReady;
        }
    }

    public static final class ControlCameraWifiDoneEvent extends GeneralResponseDef {


        /**
         * Carries no payload. It reports the done event for COMMAND_CONTROL_CAMERA_WIFI with
         * result 0.
         */
        public ControlCameraWifiDoneEvent() {
            this.setResult(0);
            this.setMsgId(CameraMessageCodes.EVENT_CONTROL_CAMERA_WIFI_DONE);
        }
    }

    public static final class BleEventResponseA extends GeneralResponseDef {
        /**
         * Private, so only CameraMessageCodes code can build it. param1 becomes the result code.
         * BleEventResponseB below has the same id and constructor, so the id alone does not
         * distinguish the two types.
         */
        private BleEventResponseA(int param1) {
            this.setMsgId(CameraMessageCodes.EVENT_RESET_CAMERA_SETTING_DONE);
            this.setResult(param1);
        }
    }

    public static final class BleEventResponseB extends GeneralResponseDef {
        /**
         * Identical construction to BleEventResponseA: param1 becomes the result, and the id is
         * EVENT_RESET_CAMERA_SETTING_DONE.
         */
        private BleEventResponseB(int param1) {
            this.setMsgId(CameraMessageCodes.EVENT_RESET_CAMERA_SETTING_DONE);
            this.setResult(param1);
        }
    }

    public static class WifiInfoEvent extends GeneralResponseDef {

        private WIFI_INFO wifiInfo;

        /**
         * Keeps the WIFI_INFO reference as passed, not a copy made here. Changes made to that
         * object after construction are seen through getWifiInfo.
         */
        public WifiInfoEvent(int result, WIFI_INFO wifiInfo) {
            this.setResult(result);
            this.setMsgId(EVENT_EXCHANGE_WIFI_INFORMATION_DONE);
            this.wifiInfo = wifiInfo;
        }

        public WIFI_INFO getWifiInfo() {
            return wifiInfo;
        }

    }

    public static final class ExchangeGpsInfoDoneEvent extends GeneralResponseDef {
        /**
         * Only the result code is carried; param1 is stored unchanged as the result.
         */
        public ExchangeGpsInfoDoneEvent(int param1) {
            this.setResult(param1);
            this.setMsgId(CameraMessageCodes.EVENT_EXCHANGE_GPS_INFORMATION_DONE);
        }
    }

    public static final class ExchangeWfdInfoDoneEvent extends GeneralResponseDef {
        private String wfdInfo;

        /**
         * Stores the result and the info string as given. The string is readable only through the
         * private getter or from inside this class.
         */
        public ExchangeWfdInfoDoneEvent(int mResult, String wfdInfo) {
            this.setResult(mResult);
            this.setMsgId(CameraMessageCodes.EVENT_EXCHANGE_WFD_INFORMATION_DONE);
            this.wfdInfo = wfdInfo;
        }

        private String getWfdInfo() {
            return this.wfdInfo;
        }
    }

    public static class ExchangeInfoDoneEvent extends GeneralResponseDef {

        /*
            dscName: camera's device name
            dscFwVersion: camera's firmware version
            dscGuid: camera's GUID
         */
        private String dscName, dscFwVersion, dscGuid;

        /**
         * The three strings are taken in the order deviceName, fwVersion, guid and stored as
         * given. Swapping arguments at a call site would silently swap the getters' results, since
         * all three are plain Strings.
         */
        public ExchangeInfoDoneEvent(int result, String deviceName, String fwVersion, String guid) {
            this.setResult(result);
            this.setMsgId(CameraMessageCodes.EVENT_EXCHANGE_INFORMATION_DONE);
            this.dscName = deviceName;
            this.dscFwVersion = fwVersion;
            this.dscGuid = guid;
        }

        public String getDeviceName() {
            return this.dscName;
        }

        public String getDscFwVersion() {
            return this.dscFwVersion;
        }

        public String getDscGuid() {
            return dscGuid;
        }


    }


    /*
        Request messages
    */


    public static final class ControlCameraWifiRequest extends ModeSwitchBase{
        /**
         * The implicit super() first runs ModeSwitchBase's no-argument constructor (mode 2,
         * inactive, not forced, index 1). This body then overwrites three fields, ending at mode
         * 6, active true, forced true, with index left at 1.
         */
        public ControlCameraWifiRequest() {
            setMsgId(CameraMessageCodes.COMMAND_CONTROL_CAMERA_WIFI);
            remoteMsgId = 0x000411E0;
            this.active = true;
            this.forced = true;
            this.mode = 6;
        }
    }

    public static final class ControlCameraWifiRequestAlt extends ModeSwitchBase {
        /**
         * Starts from the same ModeSwitchBase defaults, then sets active true and forced false.
         * isSta true gives mode 2 and false gives mode 1; index stays at 1. The constructor is
         * private, so it can only be built from within CameraMessageCodes.
         */
        private ControlCameraWifiRequestAlt(boolean isSta) {
            setMsgId(CameraMessageCodes.COMMAND_CONTROL_CAMERA_WIFI);
            remoteMsgId = 0x000411E0;
            this.active = true;
            this.forced = false;
            if(isSta) {
                this.mode = 2;
            } else {
                this.mode = 1;
            }
        }
    }

    /**
     * The four fields are public, so a subclass or any caller can change mode, active, forced or
     * index after construction. Both constructors are private, and only classes nested in
     * CameraMessageCodes can extend it, as the two Wi-Fi control requests do.
     */
    public static class ModeSwitchBase extends MessageRequest{
        public int mode;
        public boolean active;
        public boolean forced;
        public int index;

        /**
         * Writes the value into the target and returns that same value, so a call can be used
         * inside an expression.
         */
        private static int setMode(ModeSwitchBase target, int value) {
            target.mode = value;
            return value;
        }

        /**
         * Ignores any input and always sets active to true, returning true.
         */
        private static boolean setActive(ModeSwitchBase target) {
            target.active = true;
            return true;
        }

        /**
         * Stores the given flag on the target and returns it unchanged.
         */
        private static boolean setForced(ModeSwitchBase target, boolean value) {
            target.forced = value;
            return value;
        }

        /**
         * Defaults that any subclass calling super() inherits before its own assignments: mode 2,
         * active false, forced false, index 1.
         */
        private ModeSwitchBase(){
            this.mode = 2;
            this.active = false;
            this.forced = false;
            this.index = 1;
        }


        /**
         * Sets all four fields directly from the arguments, with no range check on mode or index.
         */
        private ModeSwitchBase(int mode, boolean active, boolean forced, int index){
            this.mode = mode;
            this.active = active;
            this.forced = forced;
            this.index = index;
        }

        private boolean isActive() {
            return active;
        }

        private boolean isForced() {
            return forced;
        }

        private int getMode2() {
            return this.mode;
        }

        private int getIndex() {
            return this.index;
        }
    }

    public static final class GpsInfoRequest extends MessageRequest {
        public GPS_INFO gpsInfo;

        /**
         * Private, so only CameraMessageCodes code can create it. After the id and remote id are
         * set, the gpsInfo field ends up holding the argument, null or not.
         */
        private GpsInfoRequest(GPS_INFO gpsInfo) {
            this.gpsInfo = null;

            this.setMsgId(COMMAND_EXCHANGE_GPS_INFORMATION);
            remoteMsgId = 0x00041702;
            this.gpsInfo = gpsInfo;
        }

        private GPS_INFO getGpsInfo() {
            return this.gpsInfo;
        }
    }

    public static class WifiInfoRequest extends MessageRequest {

        /**
         * Sends no payload. It uses COMMAND_EXCHANGE_WIFI_INFORMATION (0x10E4); the reply event is
         * EVENT_EXCHANGE_WIFI_INFORMATION_DONE at 0xE5, not 0xE4.
         */
        public WifiInfoRequest() {
            // no parameter
            this.setMsgId(COMMAND_EXCHANGE_WIFI_INFORMATION);
            remoteMsgId = 0x000417E1;
        }
    }

    public static final class WfdInfoRequest extends MessageRequest {
        public String wfdInfo = null;

        /**
         * The info string is kept as given and is also reachable through the public field, so it
         * can be replaced after construction.
         */
        public WfdInfoRequest(String wfdInfo) {
            this.setMsgId(COMMAND_EXCHANGE_WFD_INFORMATION);
            remoteMsgId = 0x417E0;

            this.wfdInfo = wfdInfo;
        }

        private String getWfdInfo() {
            return this.wfdInfo;
        }
    }

    public static final class GeneralNotificationEvent extends GeneralNotifyResponse {
        /**
         * Only the id is set here. Any result or payload comes from GeneralNotifyResponse's own
         * constructor.
         */
        public GeneralNotificationEvent() {
            this.setMsgId(EVENT_GENERAL_NOTIFICATION);
        }
    }

    public static final class DscDisconnectEvent extends DscDisconnectResponse {
        /**
         * Sets only EVENT_DSC_DO_DISCONNECT. All other state comes from DscDisconnectResponse.
         */
        public DscDisconnectEvent() {
            this.setMsgId(EVENT_DSC_DO_DISCONNECT);
        }
    }

    public static final class VideoPreviewModeDoneEvent extends MessageDefinitions.SwitchVideoPreviewModeDoneResponse {

        /**
         * Java runs super(setting, index, mode) first, so setMsgId here is the last id assignment
         * and fixes the id to EVENT_SWITCH_VIDEO_PREVIEW_MODE_DONE. No result is set, so the
         * result is whatever the parent constructor leaves.
         */
        public VideoPreviewModeDoneEvent(boolean setting, int index, int mode) {
            super(setting, index, mode);
            setMsgId(EVENT_SWITCH_VIDEO_PREVIEW_MODE_DONE);
        }
    }

    public static final class GeneralPreviewModeDoneEvent extends SwitchGeneralPreviewModeDoneResponse {

        /**
         * Unlike the video-preview event above, this one also forces the result to 0 after the
         * parent constructor runs.
         */
        public GeneralPreviewModeDoneEvent(boolean setting, int index, int mode) {
            super(setting, index, mode);
            setMsgId(EVENT_SWITCH_GENERAL_PREVIEW_MODE_DONE);
            setResult(0);
        }
    }

    public static final class SwitchModeDoneEvent extends SwitchModeDoneResponse {

        public SwitchModeDoneEvent(int value, boolean setting, int index, int mode) {
            // Passes value, setting, index and mode to SwitchModeDoneResponse in that order, then
            // overrides the id and forces result 0.
            super(value, setting, index, mode);
            setMsgId(EVENT_SWITCH_MODE_DONE);
            setResult(0);
        }
    }

    public static final class IdleModeDoneEvent extends MessageDefinitions.SwitchIdleModeDoneResponse {
        /**
         * Private constructor. Like the other mode-done events, it sets result 0 after super,
         * under EVENT_SWITCH_IDLE_MODE_DONE.
         */
        private IdleModeDoneEvent(boolean setting, int index, int mode) {
            super(setting, index, mode);
            setMsgId(EVENT_SWITCH_IDLE_MODE_DONE);
            setResult(0);
        }
    }

    public static final class LegacyAckResponse extends FormatStorageDoneResponse {
        /**
         * The id is the literal 257, which lies below every group base (the lowest is 0x1000 =
         * 4096), so it matches none of the constants above.
         */
        private LegacyAckResponse(int value) {
            super(value);
            setMsgId(257);
        }
    }

    public static final class LegacyStatusResponse extends ResetAllSettingDoneResponse {
        /**
         * Uses the literal id 256, also outside all group ranges. It is one below the id
         * LegacyAckResponse uses.
         */
        private LegacyStatusResponse(int value) {
            super(value);
            setMsgId(256);
        }
    }

    public static class SetDateTimeByTimestamp extends SetDscDateTimeResponse {
        /**
         * Extends the date-time response and carries only the result, stored by
         * SetDscDateTimeResponse. The id is then set to SET_DSC_DATE_TIME.
         */
        public SetDateTimeByTimestamp(int result) {
            super(result);
            setMsgId(CameraMessageCodes.SET_DSC_DATE_TIME);
        }
    }

    public static class SetDateTimeByString extends SetDscDateTimeRequest {
        /**
         * The date and time strings are passed separately to SetDscDateTimeRequest in that order.
         * The id and the remote id are applied after the parent constructor has run.
         */
        public SetDateTimeByString(String date, String time) {
            super(date, time);
            setMsgId(CameraMessageCodes.SET_DSC_DATE_TIME);
            setRemoteId(0x41125);
        }
    }

    public static final class SetSelfTimerResponse extends MessageDefinitions.SetSelfTimerResponse {
        private SetSelfTimerResponse(int value) {
            super(value);
            setMsgId(SET_SELFTIMER);
        }
    }

    public static final class SetSelfTimerRequest extends MessageDefinitions.SetSelfTimerRequest {
        /**
         * num is handed to the parent unchanged. The id and remote id are applied afterward,
         * overriding anything the parent set for them.
         */
        public SetSelfTimerRequest(int num) {
            super(num);
            setMsgId(SET_SELFTIMER);
            setRemoteId(0x0004122E);
        }
    }

    public static final class SetMainScreenSourceResponse extends MessageDefinitions.SetMainScreenSourceResponse {
        private SetMainScreenSourceResponse(int value) {
            super(value);
            setMsgId(SET_MAIN_SCREEN_SOURCE);
        }
    }

    public static final class SetMainScreenSourceRequest extends MessageDefinitions.SetMainScreenSourceRequest {
        /**
         * Same pattern: the int goes to the parent request, then the local id
         * SET_MAIN_SCREEN_SOURCE and its remote id are stamped.
         */
        public SetMainScreenSourceRequest(int num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_MAIN_SCREEN_SOURCE);
            setRemoteId(0x00041260);
        }
    }

    public static final class SetPipResponse extends MessageDefinitions.SetPipResponse {
        private SetPipResponse(int value) {
            super(value);
            setMsgId(SET_PIP);
        }
    }

    public static final class SetPipRequest extends MessageDefinitions.SetPipRequest {
        /**
         * The setting value is passed to SetPipRequest as is. No range check happens here.
         */
        public SetPipRequest(int num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_PIP);
            setRemoteId(0x0004125E);
        }
    }

    public static final class SetShutterSoundResponse extends MessageDefinitions.SetShutterSoundResponse {
        private SetShutterSoundResponse(int value) {
            super(value);
            setMsgId(SET_SHUTTER_SOUND);
        }
    }

    public static final class SetShutterSoundRequest extends MessageDefinitions.SetShutterSoundRequest {
        /**
         * Takes a boolean rather than an int, so the shutter-sound setting is an on/off flag given
         * to the parent.
         */
        public SetShutterSoundRequest(boolean num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_SHUTTER_SOUND);
            setRemoteId(0x0004125C);
        }
    }

    public static final class SetTimelapseIntervalResponse extends MessageDefinitions.SetTimelapseIntervalTimeResponse {
        private SetTimelapseIntervalResponse(int value) {
            super(value);
            setMsgId(SET_TIMELAPSE_INTERVAL_TIME);
        }
    }

    public static final class SetTimelapseIntervalRequest extends MessageDefinitions.SetTimelapseIntervalTimeRequest {
        /**
         * The interval value is forwarded unchanged. Its local id SET_TIMELAPSE_INTERVAL_TIME uses
         * offset 0x1a, while the getter uses 0x1b.
         */
        public SetTimelapseIntervalRequest(int num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_TIMELAPSE_INTERVAL_TIME);
            setRemoteId(0x0004120B);
        }
    }

    public static final class SetSoundVolumeResponse extends MessageDefinitions.SetSoundVolumeResponse {
        private SetSoundVolumeResponse(int value) {
            super(value);
            setMsgId(SET_SOUND_VOLUME);
        }
    }

    public static final class SetSoundVolumeRequest extends MessageDefinitions.SetSoundVolumeRequest {
        /**
         * The volume is passed as a String, not an int. Any parsing or validation is left to
         * SetSoundVolumeRequest.
         */
        public SetSoundVolumeRequest(String num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_SOUND_VOLUME);
            setRemoteId(0x00041211);
        }
    }

    public static final class SetWdrResponse extends MessageDefinitions.SetWdrResponse {
        private SetWdrResponse(int value) {
            super(value);
            setMsgId(SET_WDR);
        }
    }

    public static final class SetWdrRequest extends MessageDefinitions.SetWdrRequest {
        /**
         * WDR is an on/off boolean here. The id uses set offset 0x1b, not the get offset 0x19.
         */
        public SetWdrRequest(boolean num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_WDR);
            setRemoteId(0x00041254);
        }
    }

    public static final class SetEffectFilterResponse extends MessageDefinitions.SetEffectFilterResponse {
        private SetEffectFilterResponse(int value) {
            super(value);
            setMsgId(SET_EFFECT_FILTER);
        }
    }

    public static final class SetEffectFilterRequest extends MessageDefinitions.SetEffectFilterRequest {
        /**
         * The filter number goes to the parent, then the id SET_EFFECT_FILTER (0x1318) and its
         * remote id are stamped.
         */
        public SetEffectFilterRequest(int num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_EFFECT_FILTER);
            setRemoteId(0x00041256);
        }
    }

    public static final class SetApertureResponse extends MessageDefinitions.SetApertureResponse {
        private SetApertureResponse(int value) {
            super(value);
            setMsgId(SET_APERTURE);
        }
    }

    public static final class SetApertureRequest extends MessageDefinitions.SetApertureRequest {
        /**
         * Takes no value, unlike the other set requests. It relies on SetApertureRequest's
         * no-argument constructor and only stamps the ids.
         */
        public SetApertureRequest() {
            setMsgId(CameraMessageCodes.SET_APERTURE);
            setRemoteId(0x0004125A);
        }
    }

    public static final class SetIsoResponse extends MessageDefinitions.SetIsoResponse {
        private SetIsoResponse(int value) {
            super(value);
            setMsgId(SET_ISO);
        }
    }

    public static final class SetIsoRequest extends MessageDefinitions.SetIsoRequest {
        /**
         * The ISO value is forwarded unchanged, then the id SET_ISO (0x1316) is stamped.
         */
        public SetIsoRequest(int num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_ISO);
            setRemoteId(0x00041238);
        }
    }

    public static final class SetShutterTimeResponse extends MessageDefinitions.SetShutterTimeResponse {
        private SetShutterTimeResponse(int value) {
            super(value);
            setMsgId(SET_SHUTTER_TIME);
        }
    }

    public static final class SetShutterTimeRequest extends MessageDefinitions.SetShutterTimeRequest {
        /**
         * The shutter time is given as a String and forwarded without parsing.
         */
        public SetShutterTimeRequest(String num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_SHUTTER_TIME);
            setRemoteId(0x00041258);
        }
    }

    public static final class SetExposureValueResponse extends MessageDefinitions.SetExposureValueResponse {
        private SetExposureValueResponse(int value) {
            super(value);
            setMsgId(SET_EXPOSURE_VALUE);
        }
    }

    public static final class SetExposureValueRequest extends MessageDefinitions.SetExposureValueRequest {
        /**
         * The exposure value is an int forwarded to the parent. The local id is 0x1314.
         */
        public SetExposureValueRequest(int num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_EXPOSURE_VALUE);
            setRemoteId(0x00041203);
        }
    }

    public static final class SetWhiteBalanceResponse extends MessageDefinitions.SetWhiteBalanceResponse {
        private SetWhiteBalanceResponse(int value) {
            super(value);
            setMsgId(SET_WHITE_BALANCE);
        }
    }

    public static final class SetWhiteBalanceRequest extends MessageDefinitions.SetWhiteBalanceRequest {
        /**
         * White balance is forwarded as an int. The id is SET_WHITE_BALANCE (0x1313).
         */
        public SetWhiteBalanceRequest(int num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_WHITE_BALANCE);
            setRemoteId(0x00041236);
        }
    }

    public static final class SetVideoResolutionResponse extends MessageDefinitions.SetVideoResolutionResponse {
        private SetVideoResolutionResponse(int value) {
            super(value);
            setMsgId(SET_VIDEO_RESOLUTION);
        }
    }

    public static final class SetVideoResolutionRequest extends MessageDefinitions.SetVideoResolutionRequest {
        /**
         * The raw resolution int is passed straight to the parent, with no mapping done here.
         */
        public SetVideoResolutionRequest(int rawVideoResolutions) {
            super(rawVideoResolutions);
            setMsgId(CameraMessageCodes.SET_VIDEO_RESOLUTION);
            setRemoteId(0x00041207);
        }
    }

    public static final class SetPhotoResolutionResponse extends MessageDefinitions.SetPhotoResolutionResponse {
        private SetPhotoResolutionResponse(int value) {
            super(value);
            setMsgId(SET_PHOTO_RESOLUTION);
        }
    }

    public static final class SetPhotoResolutionRequest extends MessageDefinitions.SetPhotoResolutionRequest {
        /**
         * The photo resolution int is forwarded unchanged. The local id is 0x1311.
         */
        public SetPhotoResolutionRequest(int num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_PHOTO_RESOLUTION);
            setRemoteId(0x00041205);
        }
    }

    public static final class SetDeviceNameResponse extends MessageDefinitions.GetDeviceNameResponse {
        /**
         * Extends GetDeviceNameResponse, so an instance is also of that type. Only the id
         * SET_DEVICE_NAME set after super marks it as the set reply.
         */
        private SetDeviceNameResponse(int value) {
            super(value);
            setMsgId(SET_DEVICE_NAME);
        }
    }

    public static final class SetDeviceNameRequest extends MessageDefinitions.DeviceNameRequest {
        /**
         * The new name string is forwarded to DeviceNameRequest, then stamped with SET_DEVICE_NAME
         * (0x1310).
         */
        public SetDeviceNameRequest(String name) {
            super(name);
            setMsgId(SET_DEVICE_NAME);
            setRemoteId(0x0004124A);
        }
    }

    public static class SetWifiChannelResponse extends GeneralResponseDef {

        /**
         * Carries only the result, with no echo of the channel that was requested.
         */
        public SetWifiChannelResponse(int result) {
            this.setResult(result);
            this.setMsgId(SET_DSC_WIFI_CHANNEL);
        }
    }

    public static class SetWifiChannelRequest extends MessageRequest {

        private int wifiChannel;

        /**
         * The channel is stored before the ids are set, with no range check, so any int is
         * accepted.
         */
        public SetWifiChannelRequest(int wifiChannel) {
            this.wifiChannel = wifiChannel;
            this.setMsgId(SET_DSC_WIFI_CHANNEL);
            this.setRemoteId(0x41269);
        }

        /**
         * Returns the stored int widened to long. A stored channel of 11 comes back as 11L.
         */
        public long getWiFiChannel() {
            return wifiChannel;
        }
    }

    public static final class SetWifiApPasswordResponse extends MessageDefinitions.SetWifiApPasswordResponse {
        private SetWifiApPasswordResponse(int value) {
            super(value);
            setMsgId(SET_WIFIAP_PASSWORD);
        }
    }

    public static final class SetWifiApPasswordRequest extends MessageDefinitions.SetWifiApPasswordRequest {
        /**
         * The password string is passed to the parent unchanged, then stamped with
         * SET_WIFIAP_PASSWORD (0x1302).
         */
        public SetWifiApPasswordRequest(String num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_WIFIAP_PASSWORD);
            setRemoteId(0x00041225);
        }
    }

    public static final class SetWifiApSsidResponse extends MessageDefinitions.SetWifiApSsidNameResponse {
        private SetWifiApSsidResponse(int value) {
            super(value);
            setMsgId(SET_WIFIAP_SSID_NAME);
        }
    }

    public static final class SetWifiApSsidRequest extends MessageDefinitions.SetWifiApSsidNameRequest {
        /**
         * The SSID string is forwarded, then stamped with SET_WIFIAP_SSID_NAME (0x1301). Its
         * remote id is one below the password set request's.
         */
        public SetWifiApSsidRequest(String num) {
            super(num);
            setMsgId(CameraMessageCodes.SET_WIFIAP_SSID_NAME);
            setRemoteId(0x00041223);
        }
    }

    public static final class GetStorageInfoResponse extends MessageDefinitions.GetStorageInfoResponse {
        private GetStorageInfoResponse(int value) {
            super(value);
            setMsgId(GET_STORAGE_INFO);
        }
    }

    public static final class GetStorageInfoRequest extends MessageDefinitions.GetStorageInfoRequest {
        /**
         * No payload. It only stamps GET_STORAGE_INFO (0x12E0) and the remote id on top of the
         * parent's defaults.
         */
        public GetStorageInfoRequest() {
            setMsgId(CameraMessageCodes.GET_STORAGE_INFO);
            setRemoteId(0x000413E0);
        }
    }

    public static final class GetFirmwareVersionResponse extends MessageDefinitions.GetFirmwareVersionResponse {
        /**
         * This constructor never assigns the field, so it stays null unless other code sets it
         * through the public field.
         */
        public String firmwareVersion2;

        private GetFirmwareVersionResponse(int value) {
            super(value);
            setMsgId(GET_FIRMWARE_VERSION);
        }
    }

    public static final class GetFirmwareVersionRequest extends MessageDefinitions.GetFirmwareVersionRequest {
        /**
         * No payload. It uses GET_FIRMWARE_VERSION, offset 0x58 (0x1258 = 4696).
         */
        public GetFirmwareVersionRequest() {
            setMsgId(CameraMessageCodes.GET_FIRMWARE_VERSION);
            setRemoteId(0x00041303);
        }
    }

    public static final class GetFileTotalNumberResponse extends MessageDefinitions.GetFileTotalNumberResponse {
        /**
         * Two ints go to the parent in order. Their meaning is defined by
         * GetFileTotalNumberResponse, not here.
         */
        private GetFileTotalNumberResponse(int value, int value2) {
            super(value, value2);
            setMsgId(GET_FILE_TOTAL_NUMBER);
        }
    }

    public static final class GetFileTotalNumberRequest extends MessageDefinitions.GetFileTotalNumberRequest {
        public GetFileTotalNumberRequest() {
            setMsgId(CameraMessageCodes.GET_FILE_TOTAL_NUMBER);
            setRemoteId(0x00041305);
        }
    }

    public static final class GetCurrentRecordingTimeResponse extends MessageDefinitions.GetCurrentRecordingTimeResponse {
        /**
         * Passes both values to the parent unchanged, then sets GET_CURRENT_RECORDING_TIME
         * (0x1254).
         */
        private GetCurrentRecordingTimeResponse(int value, int value2) {
            super(value,value2);
            setMsgId(GET_CURRENT_RECORDING_TIME);
        }
    }

    public static final class GetCurrentRecordingTimeRequest extends MessageDefinitions.GetCurrentRecordingTimeRequest {
        public GetCurrentRecordingTimeRequest() {
            setMsgId(CameraMessageCodes.GET_CURRENT_RECORDING_TIME);
            setRemoteId(0x00041304);
        }
    }

    public static final class GetCaptureRemainNumberResponse extends MessageDefinitions.GetVideoRemainSecondsResponse {
        /**
         * Reports under GET_VIDEO_REMAIN_SECONDS, matching its parent, the
         * video-remain-seconds response.
         */
        private GetCaptureRemainNumberResponse(int value, int value2, int value3) {
            super(value,value2,value3);
            setMsgId(GET_VIDEO_REMAIN_SECONDS);
        }
    }

    public static final class GetVideoRemainSecondsRequest extends MessageDefinitions.GetVideoRemainSecondsRequest {
        /**
         * No-payload request under GET_VIDEO_REMAIN_SECONDS (0x1253 = 4691).
         */
        public GetVideoRemainSecondsRequest() {
            setMsgId(CameraMessageCodes.GET_VIDEO_REMAIN_SECONDS);
            setRemoteId(0x00041307);
        }
    }

    public static final class GetCaptureRemainNumberResponseAlt extends MessageDefinitions.GetCaptureRemainNumberResponse {
        /**
         * Reports under GET_CAPTURE_REMAIN_NUMBER, the id that GetCaptureRemainNumberRequest
         * sets.
         */
        private GetCaptureRemainNumberResponseAlt(int value, int value2, int value3) {
            super(value,value2,value3);
            setMsgId(GET_CAPTURE_REMAIN_NUMBER);
        }
    }

    public static final class GetCaptureRemainNumberRequest extends MessageDefinitions.GetCaptureRemainNumberRequest {
        /**
         * No-payload request under GET_CAPTURE_REMAIN_NUMBER (0x1252 = 4690), one below the
         * video-remain id.
         */
        public GetCaptureRemainNumberRequest() {
            setMsgId(CameraMessageCodes.GET_CAPTURE_REMAIN_NUMBER);
            setRemoteId(0x00041306);
        }
    }

    public static final class GetMediaInfoResponse extends MessageDefinitions.GetMediaInfoResponse {
        private GetMediaInfoResponse(int value) {
            super(value);
            setMsgId(GET_MEDIA_INFO);
        }
    }

    public static final class GetMediaInfoRequest extends MessageDefinitions.GetMediaInfoRequest {
        /**
         * num is forwarded to GetMediaInfoRequest, then the id GET_MEDIA_INFO (0x1251) is stamped.
         */
        public GetMediaInfoRequest(int num) {
            super(num);
            setMsgId(CameraMessageCodes.GET_MEDIA_INFO);
            setRemoteId(0x00041308);
        }
    }

    public static final class GetBatteryLevelResponse extends MessageDefinitions.GetBatteryLevelResponse {
        private GetBatteryLevelResponse(int value, int value2) {
            // The two values go to the parent in order. The id GET_BATTERY_LEVEL is the 0x50
            // offset (4688).
            super(value,value2);
            setMsgId(GET_BATTERY_LEVEL);
        }
    }

    public static final class GetBatteryLevelRequest extends MessageDefinitions.GetBatteryLevelRequest {
        public GetBatteryLevelRequest() {
            setMsgId(CameraMessageCodes.GET_BATTERY_LEVEL);
            setRemoteId(0x00041300);
        }
    }

    public static final class GetEffectFilterResponse extends MessageDefinitions.GetEffectFilterResponse {
        private GetEffectFilterResponse(int value, int value2) {
            super(value,value2);
            setMsgId(GET_EFFECT_FILTER);
            // After the parent constructor and the id, value2 is also passed to setEffectFilter.
            // The second value therefore reaches the filter setting through that setter as well as
            // through super.
            setEffectFilter(value2);
        }
    }

    /**
     * Extends GetEffectFilterRequestAlt rather than a MessageDefinitions request. It stamps
     * GET_EFFECT_FILTER (0x1218) and its remote id.
     */
    public static final class GetEffectFilterRequest extends GetEffectFilterRequestAlt {
        public GetEffectFilterRequest() {
            setMsgId(CameraMessageCodes.GET_EFFECT_FILTER);
            setRemoteId(0x00041257);
        }
    }

    public static final class SwitchIdleModeRequest extends SwitchIdleModeRequestAlt {
        /**
         * Extends SwitchIdleModeRequestAlt and sets the remote id through the field rather than
         * setRemoteId. The local id is 0x1010 = 4112.
         */
        public SwitchIdleModeRequest() {
            setMsgId(COMMAND_SWITCH_IDLE_MODE);
            remoteMsgId = 0x00041201;
        }
    }

    public static final class MessageIdZeroRequest extends MessageDefinitions.FormatCameraStorageRequest {
        public MessageIdZeroRequest() {
            // The local id is the literal 0, not COMMAND_FORMAT_SD_CARD (4096), even though the
            // parent is the format request type.
            setMsgId(0);
            setRemoteId(0x00041100);
        }
    }

    public static final class MessageIdOneRequest extends MessageDefinitions.ResetAllSettingRequest {
        public MessageIdOneRequest() {
            // The local id is the literal 1, not COMMAND_RESET_CAMERA_SETTING (4097).
            setMsgId(1);
            setRemoteId(0x00041102);
        }
    }

    public static class ExchangeInformationRequest extends MessageRequest {
        /**
         * The three version bytes default to 0 and stay 0 unless the setup methods are called
         * after construction.
         */
        private byte hceVersion = 0;
        private byte hceSubVersion = 0;
        private byte hceReVersion = 0;
        /**
         * Allocated at field initialisation, so it is a two-byte zero array before the constructor
         * body runs.
         */
        private byte[] authData = new byte[2];
        private String osVersion;
        private byte authSeed;

        /**
         * osVersion and authSeed are stored before the length check, so they are kept even when
         * the auth bytes are rejected. A null authBytes throws NullPointerException on the length
         * read.
         */
        public ExchangeInformationRequest(String osVersion, byte[] authBytes, byte authSeed) {
            setMsgId(COMMAND_EXCHANGE_INFORMATION);
            remoteMsgId = 0x00041700;
            this.osVersion = osVersion;
            this.authSeed = authSeed;
            // auth data must be exactly two bytes
            if (authBytes.length != 2) {
                // On a wrong length the constructor logs and returns early, leaving authData as
                // the two zero bytes. The request still exists with its ids set, so the caller
                // gets no exception.
                MessageDefinitions.printf("ERROR!! the input byte for auth data is illegal", 0);
                return;
            }
            // Copies exactly two bytes into the request's own array, so later changes to the
            // caller's array do not affect it.
            System.arraycopy(authBytes, 0, authData, 0, 2);
        }

        /**
         * Each setup method returns this, for chained use such as new
         * ExchangeInformationRequest(os, auth,
         * seed).setupMainVersion(a).setupSubVersion(b).setupReVersion(c). The calls can come in
         * any order.
         */
        public ExchangeInformationRequest setupMainVersion(byte hceVersion) {
            this.hceVersion = hceVersion;
            return this;
        }

        public ExchangeInformationRequest setupSubVersion(byte hceSubVersion) {
            this.hceSubVersion = hceSubVersion;
            return this;
        }

        public ExchangeInformationRequest setupReVersion(byte hceReVersion) {
            this.hceReVersion = hceReVersion;
            return this;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public byte getHceVersion() {
            return hceVersion;
        }

        public byte getHceSubVersion() {
            return hceSubVersion;
        }

        public byte getHceReVersion() {
            return hceReVersion;
        }

        /**
         * Returns the internal array itself, not a copy, so a caller that writes into it changes
         * the request's auth data.
         */
        public byte[] getAuthData() {
            return authData;
        }

        public byte getAuthSeed() {
            return authSeed;
        }
    }

}
