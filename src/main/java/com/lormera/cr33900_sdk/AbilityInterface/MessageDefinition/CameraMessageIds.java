/*
 * Defines the numeric ids of camera protocol messages, and the request pairs and response objects
 * tagged with those ids as nested classes. Each Pair class builds a Wi-Fi request from
 * CameraMessages and a BLE request from CameraMessageCodes, feeds both the same argument, and
 * stamps one id so both transports share it. Each ResponseMessage or EventMessage class runs its
 * superclass constructor and then overwrites the id, and in some cases the result, so the stamped
 * values win over whatever the superclass set. Every int constant falls in one of the blocks
 * 0x70xx, 0x71xx, 0x72xx or 0x73xx.
 */
package com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition;

/**
 * Camera message ids and the request/response wrappers bound to them.
 */
public final class CameraMessageIds extends MessageDefinitions {
    /**
     * Each value is the decimal form of a 16-bit id, and the hex digits in names such as MsgId721E
     * match it: 0x721E = 28672 + 512 + 16 + 14 = 29214. Every constant here lies in one of the
     * 256-id blocks that start at MsgGroup7000, 7100, 7200 or 7300 (28672, 28928, 29184, 29440).
     */
    public static final int MsgId721E = 29214;
    public static final int MsgId721F = 29215;
    /**
     * The Get ids run consecutively from 0x7250 (29264) to 0x7258 (29272), with MsgId7256 and
     * MsgId7257 between file count and firmware version. GetStorageInfo sits apart at 0x72E0
     * (29408).
     */
    public static final int MsgIdGetBatteryLevel = 29264;
    public static final int MsgIdGetMediaInfo = 29265;
    public static final int MsgIdGetCaptureRemainNumber = 29266;
    public static final int MsgIdGetVideoRemainSeconds = 29267;
    public static final int MsgIdGetCurrentRecordingTime = 29268;
    public static final int MsgIdGetFileTotalNumber = 29269;
    public static final int MsgId7256 = 29270;
    public static final int MsgId7257 = 29271;
    public static final int MsgIdGetFirmwareVersion = 29272;
    public static final int MsgIdGetStorageInfo = 29408;
    /**
     * The Set ids sit in the 0x73xx block. 29441 is 0x7301, that is MsgGroup7300 (29440) plus 1,
     * and the block runs up to SetSelfTimer at 0x731F (29471).
     */
    public static final int MsgIdSetWifiApSsidName = 29441;
    public static final int MsgIdSetWifiApPassword = 29442;
    public static final int MsgIdSetDeviceName = 29456;
    public static final int MsgIdSetPhotoResolution = 29457;
    public static final int MsgIdSetVideoResolution = 29458;
    public static final int MsgIdSetWhiteBalance = 29459;
    public static final int MsgIdSetExposureValue = 29460;
    public static final int MsgIdSetShutterTime = 29461;
    public static final int MsgIdSetIso = 29462;
    public static final int MsgIdSetAperture = 29463;
    public static final int MsgIdSetEffectFilter = 29464;
    /**
     * Declared out of numeric order: SetWdr is 0x731B (29467), above SoundVolume at 0x7319 and
     * TimelapseInterval at 0x731A. When adding ids, check for collisions by value, not by position
     * in this list.
     */
    public static final int MsgIdSetWdr = 29467;
    public static final int MsgIdSetSoundVolume = 29465;
    public static final int MsgIdSetTimelapseInterval = 29466;
    /**
     * Same value as MsgIdFormatCameraStorage (28672). A switch that lists both as case labels will
     * not compile, and a comparison against this group value also matches the format request id.
     */
    public static final int MsgGroup7000 = 28672;
    public static final int MsgIdSetShutterSound = 29468;
    public static final int MsgIdSetPip = 29469;
    public static final int MsgIdSetMainScreenSource = 29470;
    public static final int MsgIdSetSelfTimer = 29471;
    /**
     * Completion ids in the 0x71xx block. The EventMessage classes below repeat these values as
     * literals rather than naming them, so a change here must be mirrored there by hand.
     */
    public static final int MsgIdResetAllSettingDone = 28928;
    public static final int MsgIdFormatStorageDone = 28929;
    public static final int MsgIdIdleModeDone = 28944;
    public static final int MsgIdPreviewModeDone = 28945;
    public static final int MsgIdVideoPreviewModeDone = 28946;
    public static final int MsgId7113 = 28947;
    public static final int MsgIdSwitchModeDone = 28949;
    /**
     * Equal to MsgIdResetAllSettingDone (28928), and MsgGroup7200 below equals MsgId7200 (29184),
     * so the same duplicate-value caution as for MsgGroup7000 applies.
     */
    public static final int MsgGroup7100 = 28928;
    public static final int MsgGroup7200 = 29184;
    public static final int MsgGroup7300 = 29440;
    /**
     * Command ids in the 0x70xx block: reset is 0x7001 and format is 0x7000, one apart. Idle-mode
     * switching starts a second run at 0x7010 (28688).
     */
    public static final int MsgIdResetAllSetting = 28673;
    public static final int MsgIdFormatCameraStorage = 28672;
    public static final int MsgIdSwitchIdleMode = 28688;
    public static final int MsgId7011 = 28689;
    public static final int MsgId7012 = 28690;
    public static final int MsgId7200 = 29184;
    public static final int MsgId7201 = 29185;
    public static final int MsgId7202 = 29186;
    public static final int MsgId7210 = 29200;
    public static final int MsgId7211 = 29201;
    public static final int MsgId7212 = 29202;
    public static final int MsgId7213 = 29203;
    public static final int MsgId7214 = 29204;
    public static final int MsgId7215 = 29205;
    public static final int MsgId7216 = 29206;
    public static final int MsgId7217 = 29207;
    /**
     * 0x7218, placed between MsgId7217 and MsgId7219. GetEffectFilterPair and
     * GetEffectFilterResponseMessage both tag themselves with it.
     */
    public static final int MsgIdGetEffectFilter = 29208;
    public static final int MsgId7219 = 29209;
    public static final int MsgId721A = 29210;
    public static final int MsgId721B = 29211;
    public static final int MsgId721C = 29212;
    public static final int MsgId721D = 29213;

    /**
     * Completion event for the video preview switch. The literal 28946 equals
     * MsgIdVideoPreviewModeDone and is set after the superclass constructor, so it replaces any id
     * the superclass chose. Unlike the other mode-done events, the result is left as the
     * superclass set it. The constructor is private, so only code inside CameraMessageIds can
     * create one.
     */
    public final static class VideoPreviewModeDoneEventMessage extends SwitchVideoPreviewModeDoneResponse {
        private VideoPreviewModeDoneEventMessage(final boolean flag, final int value, final int extra) {
            super(flag, value, extra);
            setMsgId(28946);
        }
    }

    /**
     * Completion event for the general preview switch, tagged with 28945 (MsgIdPreviewModeDone).
     * The result is forced to 0 after super runs, so whatever result the superclass constructor
     * set is replaced.
     */
    public static final class PreviewModeDoneEventMessage extends SwitchGeneralPreviewModeDoneResponse {
        private PreviewModeDoneEventMessage(final boolean flag, final int value, final int extra) {
            super(flag, value, extra);
            setMsgId(28945);
            this.setResult(0);
        }
    }

    /**
     * Same pattern as the preview event: tagged with 28944 (MsgIdIdleModeDone), with the result
     * forced to 0 after the superclass constructor.
     */
    public static final class IdleModeDoneEventMessage extends SwitchIdleModeDoneResponse {
        private IdleModeDoneEventMessage(final boolean flag, final int value, final int extra) {
            super(flag, value, extra);
            this.setMsgId(28944);
            this.setResult(0);
        }
    }

    /**
     * Takes a leading mode argument on top of the flag, value and extra used by the other mode
     * events, and passes all four to the superclass. The id is then set to 28949
     * (MsgIdSwitchModeDone) and the result to 0.
     */
    public final static class SwitchModeDoneResponseMessage extends SwitchModeDoneResponse {
        private SwitchModeDoneResponseMessage(final int mode, final boolean flag, final int value, final int extra) {
            super(mode, flag, value, extra);
            setMsgId(28949);
            this.setResult(0);
        }
    }

    /**
     * Passes remainingTime to the superclass and then tags the object with 28929
     * (MsgIdFormatStorageDone). No result is forced here, unlike the mode-done events.
     */
    public static final class FormatStorageDoneEventMessage extends FormatStorageDoneResponse {
        private FormatStorageDoneEventMessage(final int remainingTime) {
            super(remainingTime);
            this.setMsgId(28929);
        }
    }

    /**
     * Same shape as the format event but tagged with 28928 (MsgIdResetAllSettingDone), which is
     * also the value of MsgGroup7100.
     */
    public static final class ResetAllSettingDoneEventMessage extends ResetAllSettingDoneResponse {
        private ResetAllSettingDoneEventMessage(final int remainingTime) {
            super(remainingTime);
            setMsgId(28928);
        }
    }

    /**
     * Tagged with the literal 800 (0x320), which lies outside every MsgGroup block and has no
     * named constant. SetDscDateTimePair uses the same literal, so the two must change together.
     */
    public final static class SetDscDateTimeResponseMessage extends SetDscDateTimeResponse {
        private SetDscDateTimeResponseMessage(final int value) {
            super(value);
            setMsgId(800);
        }
    }

    /**
     * Hands the same date and time strings to both transport requests. On the BLE side the class
     * is SetDateTimeByString, whose name does not mirror the Wi-Fi request.
     */
    public static final class SetDscDateTimePair extends MessagePair {
        private SetDscDateTimePair(final String date, final String time) {
            wifiRequest = new CameraMessages.SetDscDateTimeRequest(date, time);
            bleRequest = new CameraMessageCodes.SetDateTimeByString(date, time);
            setMsgId(800);
        }
    }

    /**
     * Pattern shared by every public ResponseMessage class below. The constructor argument goes to
     * the superclass constructor, then setMsgId runs, so the object ends with this class's
     * constant id whatever id the argument or superclass supplied. These classes are not final and
     * their constructors are public, unlike most Pair classes.
     */
    public static class SetSelfTimerResponseMessage extends SetSelfTimerResponse {
        public SetSelfTimerResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetSelfTimer);
        }
    }

    /**
     * Pattern shared by the Pair classes: wifiRequest and bleRequest are built from the same
     * argument, so both carry the same input (for example 5), and the pair holds one id for both.
     * Where the constructor is private, only code inside CameraMessageIds can create the pair.
     */
    public static final class SetSelftimerPair extends MessagePair {
        private SetSelftimerPair(final int value) {
            wifiRequest = new CameraMessages.SetSelftimerRequest(value);
            bleRequest = new CameraMessageCodes.SetSelfTimerRequest(value);
            setMsgId(MsgIdSetSelfTimer);
        }
    }

    public static class SetMainScreenSourceResponseMessage extends SetMainScreenSourceResponse {
        public SetMainScreenSourceResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetMainScreenSource);
        }
    }

    /**
     * The screen value goes unchanged to both requests. This pair and its response share
     * MsgIdSetMainScreenSource (0x731E, 29470).
     */
    public static final class SetMainScreenSourcePair extends MessagePair {
        private SetMainScreenSourcePair(final int screen) {
            wifiRequest = new CameraMessages.SetMainScreenSourceRequest(screen);
            bleRequest = new CameraMessageCodes.SetMainScreenSourceRequest(screen);
            setMsgId(MsgIdSetMainScreenSource);
        }
    }

    public static class SetPipResponseMessage extends SetPipResponse {
        public SetPipResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetPip);
        }
    }

    /**
     * This pair and SetPipResponseMessage both use MsgIdSetPip (0x731D, 29469).
     */
    public static final class SetPipPair extends MessagePair {
        private SetPipPair(final int value) {
            wifiRequest = new CameraMessages.SetPipRequest(value);
            bleRequest = new CameraMessageCodes.SetPipRequest(value);
            setMsgId(MsgIdSetPip);
        }
    }

    public static class SetShutterSoundResponseMessage extends SetShutterSoundResponse {
        public SetShutterSoundResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetShutterSound);
        }
    }

    /**
     * Carries a boolean on/off flag rather than an index, passed unchanged to both requests.
     */
    public static final class SetShutterSoundPair extends MessagePair {
        private SetShutterSoundPair(final boolean on) {
            wifiRequest = new CameraMessages.SetShutterSoundRequest(on);
            bleRequest = new CameraMessageCodes.SetShutterSoundRequest(on);
            setMsgId(MsgIdSetShutterSound);
        }
    }

    public static class SetTimelapseIntervalTimeResponseMessage extends SetTimelapseIntervalTimeResponse {
        public SetTimelapseIntervalTimeResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetTimelapseInterval);
        }
    }

    public static final class SetTimelapseIntervalPair extends MessagePair {
        private SetTimelapseIntervalPair(final int value) {
            wifiRequest = new CameraMessages.SetTimelapseIntervalRequest(value);
            bleRequest = new CameraMessageCodes.SetTimelapseIntervalRequest(value);
            setMsgId(MsgIdSetTimelapseInterval);
        }
    }

    public static class SetSoundVolumeResponseMessage extends SetSoundVolumeResponse {
        public SetSoundVolumeResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetSoundVolume);
        }
    }

    /**
     * The volume is a String, not an int, and goes unchanged to both requests. No conversion or
     * bounds check is done here.
     */
    public static final class SetSoundVolumePair extends MessagePair {
        private SetSoundVolumePair(final String value) {
            wifiRequest = new CameraMessages.SetSoundVolumeRequest(value);
            bleRequest = new CameraMessageCodes.SetSoundVolumeRequest(value);
            setMsgId(MsgIdSetSoundVolume);
        }
    }

    public static class SetWdrResponseMessage extends SetWdrResponse {
        public SetWdrResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetWdr);
        }
    }

    /**
     * The enabled flag is passed unchanged to both requests.
     */
    public static final class SetWdrPair extends MessagePair {
        private SetWdrPair(final boolean enabled) {
            wifiRequest = new CameraMessages.SetWdrRequest(enabled);
            bleRequest = new CameraMessageCodes.SetWdrRequest(enabled);
            setMsgId(MsgIdSetWdr);
        }
    }

    public static class SetEffectFilterResponseMessage extends SetEffectFilterResponse {
        public SetEffectFilterResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetEffectFilter);
        }
    }

    public static final class SetEffectFilterPair extends MessagePair {
        private SetEffectFilterPair(final int value) {
            wifiRequest = new CameraMessages.SetEffectFilterRequest(value);
            bleRequest = new CameraMessageCodes.SetEffectFilterRequest(value);
            setMsgId(MsgIdSetEffectFilter);
        }
    }

    public static class SetApertureResponseMessage extends SetApertureResponse {
        public SetApertureResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetAperture);
        }
    }

    /**
     * Takes no value: both requests are built with no-argument constructors, and unlike most
     * setting pairs this constructor is public.
     */
    public static final class SetAperturePair extends MessagePair {
        public SetAperturePair() {
            wifiRequest = new CameraMessages.SetApertureRequest();
            bleRequest = new CameraMessageCodes.SetApertureRequest();
            setMsgId(MsgIdSetAperture);
        }
    }

    public static class SetIsoResponseMessage extends SetIsoResponse {
        public SetIsoResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetIso);
        }
    }

    public static final class SetIsoPair extends MessagePair {
        private SetIsoPair(final int value) {
            wifiRequest = new CameraMessages.SetIsoRequest(value);
            bleRequest = new CameraMessageCodes.SetIsoRequest(value);
            setMsgId(MsgIdSetIso);
        }
    }

    public static class SetShutterTimeResponseMessage extends SetShutterTimeResponse {
        public SetShutterTimeResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetShutterTime);
        }
    }

    /**
     * The shutter time is a String and goes unchanged to both requests, with no parsing here.
     */
    public static final class SetShutterTimePair extends MessagePair {
        private SetShutterTimePair(final String value) {
            wifiRequest = new CameraMessages.SetShutterTimeRequest(value);
            bleRequest = new CameraMessageCodes.SetShutterTimeRequest(value);
            setMsgId(MsgIdSetShutterTime);
        }
    }

    public static class SetExposureValueResponseMessage extends SetExposureValueResponse {
        public SetExposureValueResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetExposureValue);
        }
    }

    public static final class SetExposureValuePair extends MessagePair {
        private SetExposureValuePair(final int value) {
            wifiRequest = new CameraMessages.SetExposureValueRequest(value);
            bleRequest = new CameraMessageCodes.SetExposureValueRequest(value);
            setMsgId(MsgIdSetExposureValue);
        }
    }

    public static class SetWhiteBalanceResponseMessage extends SetWhiteBalanceResponse {
        public SetWhiteBalanceResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetWhiteBalance);
        }
    }

    /**
     * whiteBalanceIndex is passed unchanged with no range check here, so an out-of-range index
     * reaches both request classes exactly as given.
     */
    public static final class SetWhiteBalancePair extends MessagePair {
        private SetWhiteBalancePair(final int whiteBalanceIndex) {
            wifiRequest = new CameraMessages.SetWhiteBalanceRequest(whiteBalanceIndex);
            bleRequest = new CameraMessageCodes.SetWhiteBalanceRequest(whiteBalanceIndex);
            setMsgId(MsgIdSetWhiteBalance);
        }
    }

    public static class SetVideoResolutionResponseMessage extends SetVideoResolutionResponse {
        public SetVideoResolutionResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetVideoResolution);
        }
    }

    /**
     * The resolution index is passed unchanged to both requests. The photo pair below has the same
     * shape with its own id, 29457.
     */
    public static final class SetVideoResolutionPair extends MessagePair {
        private SetVideoResolutionPair(final int resolutionIndex) {
            wifiRequest = new CameraMessages.SetVideoResolutionRequest(resolutionIndex);
            bleRequest = new CameraMessageCodes.SetVideoResolutionRequest(resolutionIndex);
            setMsgId(MsgIdSetVideoResolution);
        }
    }

    public static class SetPhotoResolutionResponseMessage extends SetPhotoResolutionResponse {
        public SetPhotoResolutionResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetPhotoResolution);
        }
    }

    public static final class SetPhotoResolutionPair extends MessagePair {
        private SetPhotoResolutionPair(final int resolutionIndex) {
            wifiRequest = new CameraMessages.SetPhotoResolutionRequest(resolutionIndex);
            bleRequest = new CameraMessageCodes.SetPhotoResolutionRequest(resolutionIndex);
            setMsgId(MsgIdSetPhotoResolution);
        }
    }

    /**
     * Tagged with MsgIdSetDeviceName (29456), the same id that SetDeviceNamePair carries.
     */
    public static class GetDeviceNameResponseMessage extends GetDeviceNameResponse {
        public GetDeviceNameResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetDeviceName);
        }
    }

    public static final class SetDeviceNamePair extends MessagePair {
        private SetDeviceNamePair(final String deviceName) {
            wifiRequest = new CameraMessages.SetDeviceNameRequest(deviceName);
            bleRequest = new CameraMessageCodes.SetDeviceNameRequest(deviceName);
            setMsgId(MsgIdSetDeviceName);
        }
    }

    public static class SetWifiApPasswordResponseMessage extends SetWifiApPasswordResponse {
        public SetWifiApPasswordResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetWifiApPassword);
        }
    }

    /**
     * The password string is passed unchanged to both requests.
     */
    public static final class SetWifiApPasswordPair extends MessagePair {
        private SetWifiApPasswordPair(final String password) {
            wifiRequest = new CameraMessages.SetWifiApPasswordRequest(password);
            bleRequest = new CameraMessageCodes.SetWifiApPasswordRequest(password);
            setMsgId(MsgIdSetWifiApPassword);
        }
    }

    public static class SetWifiApSsidNameResponseMessage extends SetWifiApSsidNameResponse {
        public SetWifiApSsidNameResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdSetWifiApSsidName);
        }
    }

    /**
     * The BLE class is SetWifiApSsidRequest while the Wi-Fi one is SetWifiApSsidNameRequest; both
     * receive the same ssid string.
     */
    public final static class SetWifiApSsidNamePair extends MessagePair {
        private SetWifiApSsidNamePair(final String ssid) {
            wifiRequest = new CameraMessages.SetWifiApSsidNameRequest(ssid);
            bleRequest = new CameraMessageCodes.SetWifiApSsidRequest(ssid);
            setMsgId(MsgIdSetWifiApSsidName);
        }
    }

    public static class GetStorageInfoResponseMessage extends GetStorageInfoResponse {
        public GetStorageInfoResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdGetStorageInfo);
        }
    }

    /**
     * Public no-argument pair. Here the id is set before the requests are built, the reverse of
     * the other pairs. The order makes no difference because neither request constructor is given
     * the pair or reads its id.
     */
    public static final class GetStorageInfoPair extends MessagePair {
        public GetStorageInfoPair() {
            setMsgId(MsgIdGetStorageInfo);
            wifiRequest = new CameraMessages.GetStorageInfoRequest();
            bleRequest = new CameraMessageCodes.GetStorageInfoRequest();
        }
    }

    public static class GetFirmwareVersionResponseMessage extends GetFirmwareVersionResponse {
        /**
         * Public mutable field with no initializer, so it stays null until some caller assigns it;
         * the constructor does not set it.
         */
        public String description;

        public GetFirmwareVersionResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdGetFirmwareVersion);
        }
    }

    public static final class GetFirmwareVersionPair extends MessagePair {
        public GetFirmwareVersionPair() {
            wifiRequest = new CameraMessages.GetFirmwareVersionRequest();
            bleRequest = new CameraMessageCodes.GetFirmwareVersionRequest();
            setMsgId(MsgIdGetFirmwareVersion);
        }
    }

    public static class GetFileTotalNumberResponseMessage extends GetFileTotalNumberResponse {
        /**
         * Takes the photo and video totals as two counts and passes them to the superclass in that
         * order. The id is then set to MsgIdGetFileTotalNumber (29269).
         */
        public GetFileTotalNumberResponseMessage(final int photoTotalNumber, final int videoTotalNumber) {
            super(photoTotalNumber, videoTotalNumber);
            setMsgId(MsgIdGetFileTotalNumber);
        }
    }

    public static final class GetFileTotalNumberPair extends MessagePair {
        public GetFileTotalNumberPair() {
            wifiRequest = new CameraMessages.GetFileTotalNumberRequest();
            bleRequest = new CameraMessageCodes.GetFileTotalNumberRequest();
            setMsgId(MsgIdGetFileTotalNumber);
        }
    }

    public static class GetCurrentRecordingTimeResponseMessage extends GetCurrentRecordingTimeResponse {
        /**
         * The elapsed recording time arrives split into hour and minutes and is passed to the
         * superclass in that order.
         */
        public GetCurrentRecordingTimeResponseMessage(final int hour, final int minutes) {
            super(hour, minutes);
            setMsgId(MsgIdGetCurrentRecordingTime);
        }
    }

    public static final class GetCurrentRecordingTimePair extends MessagePair {
        public GetCurrentRecordingTimePair() {
            wifiRequest = new CameraMessages.GetCurrentRecordingTimeRequest();
            bleRequest = new CameraMessageCodes.GetCurrentRecordingTimeRequest();
            setMsgId(MsgIdGetCurrentRecordingTime);
        }
    }

    public static class GetVideoRemainSecondsResponseMessage extends GetVideoRemainSecondsResponse {
        /**
         * Passes minutes, seconds and cameraMode to the superclass in that order before tagging
         * with 29267.
         */
        public GetVideoRemainSecondsResponseMessage(final int minutes, final int seconds, final int cameraMode) {
            super(minutes, seconds, cameraMode);
            setMsgId(MsgIdGetVideoRemainSeconds);
        }
    }

    public static final class GetVideoRemainSecondsPair extends MessagePair {
        public GetVideoRemainSecondsPair() {
            wifiRequest = new CameraMessages.GetVideoRemainSecondsRequest();
            bleRequest = new CameraMessageCodes.GetVideoRemainSecondsRequest();
            setMsgId(MsgIdGetVideoRemainSeconds);
        }
    }

    public static class GetCaptureRemainNumberResponseMessage extends GetCaptureRemainNumberResponse {
        /**
         * Has the same minutes, seconds and cameraMode parameter shape as the video-remaining
         * response and is tagged with MsgIdGetCaptureRemainNumber (29266).
         */
        public GetCaptureRemainNumberResponseMessage(final int minutes, final int seconds, final int cameraMode) {
            super(minutes, seconds, cameraMode);
            setMsgId(MsgIdGetCaptureRemainNumber);
        }
    }

    public static final class GetCaptureRemainNumberPair extends MessagePair {
        public GetCaptureRemainNumberPair() {
            wifiRequest = new CameraMessages.GetCaptureRemainNumberRequest();
            bleRequest = new CameraMessageCodes.GetCaptureRemainNumberRequest();
            setMsgId(MsgIdGetCaptureRemainNumber);
        }
    }

    public static class GetMediaInfoResponseMessage extends GetMediaInfoResponse {
        public GetMediaInfoResponseMessage(final int msgId) {
            super(msgId);
            setMsgId(MsgIdGetMediaInfo);
        }
    }

    public static final class GetMediaInfoPair extends MessagePair {
        /**
         * Unlike the other Get pairs, this one takes an int value, passed to both requests, and
         * its constructor is private.
         */
        private GetMediaInfoPair(final int value) {
            wifiRequest = new CameraMessages.GetMediaInfoRequest(value);
            bleRequest = new CameraMessageCodes.GetMediaInfoRequest(value);
            setMsgId(MsgIdGetMediaInfo);
        }
    }

    public static class GetBatteryLevelResponseMessage extends GetBatteryLevelResponse {
        /**
         * isExternalPower is an int, not a boolean, and is passed through unchanged together with
         * the battery level index.
         */
        public GetBatteryLevelResponseMessage(final int batteryLevelIndex, final int isExternalPower) {
            super(batteryLevelIndex, isExternalPower);
            setMsgId(MsgIdGetBatteryLevel);
        }
    }

    public static final class GetBatteryLevelPair extends MessagePair {
        public GetBatteryLevelPair() {
            wifiRequest = new CameraMessages.GetBatteryLevelRequest();
            bleRequest = new CameraMessageCodes.GetBatteryLevelRequest();
            setMsgId(MsgIdGetBatteryLevel);
        }
    }

    public static class GetEffectFilterResponseMessage extends GetEffectFilterResponse {
        /**
         * After super(msgId, value), this sets the id to 0x7218 and then calls
         * super.setEffectFilter(value) again. Writing super binds the call to the superclass
         * method, so an override in a subclass of this non-final class is skipped. The filter is
         * therefore set from value after the superclass constructor has finished.
         */
        public GetEffectFilterResponseMessage(final int msgId, final int value) {
            super(msgId, value);
            setMsgId(MsgIdGetEffectFilter);
            super.setEffectFilter(value);
        }
    }

    public static final class GetEffectFilterPair extends MessagePair {
        public GetEffectFilterPair() {
            wifiRequest = new CameraMessages.GetEffectFilterRequest();
            bleRequest = new CameraMessageCodes.GetEffectFilterRequest();
            setMsgId(MsgIdGetEffectFilter);
        }
    }

    /**
     * Requests a switch to idle mode with MsgIdSwitchIdleMode (0x7010, 28688). The related done
     * id, 0x7110, is the one IdleModeDoneEventMessage carries.
     */
    public static final class SwitchIdleModePair extends MessagePair {
        public SwitchIdleModePair() {
            wifiRequest = new CameraMessages.SwitchIdleModeRequest();
            bleRequest = new CameraMessageCodes.SwitchIdleModeRequest();
            setMsgId(MsgIdSwitchIdleMode);
        }
    }

    /**
     * Uses MsgIdFormatCameraStorage (28672), which also equals MsgGroup7000. The BLE side is
     * MessageIdZeroRequest rather than a class named after formatting.
     * FormatStorageDoneEventMessage carries the related done id, 28929.
     */
    public static final class FormatCameraStoragePair extends MessagePair {
        public FormatCameraStoragePair() {
            wifiRequest = new CameraMessages.FormatCameraStorageRequest();
            bleRequest = new CameraMessageCodes.MessageIdZeroRequest();
            setMsgId(MsgIdFormatCameraStorage);
        }
    }

    /**
     * Uses MsgIdResetAllSetting (0x7001, 28673), with MessageIdOneRequest on the BLE side.
     * ResetAllSettingDoneEventMessage carries the related done id, 28928.
     */
    public static final class ResetAllSettingPair extends MessagePair {
        public ResetAllSettingPair() {
            wifiRequest = new CameraMessages.ResetAllSettingRequest();
            bleRequest = new CameraMessageCodes.MessageIdOneRequest();
            setMsgId(MsgIdResetAllSetting);
        }
    }
}
