/*
 * Declares numeric message ids and small request and response message classes built on
 * MessageRequest and GeneralResponseDef. Every request constructor calls super(), assigns a local
 * id with setMsgId, then sets a remote id either by writing remoteMsgId or through setRemoteId,
 * and stores any caller arguments in fields. Response constructors set a local id and a result
 * code, which is mostly taken from the caller or fixed at 0. The request classes use only ids
 * below 256 and the responses only ids from 289 up. The private helpers at the end split an id
 * into its 0xf0 group and 0xf00 sub-group bits.
 */
package com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition;

import android.net.wifi.p2p.WifiP2pDevice;

import com.lormera.cr33900_sdk.AbilityInterface.Structure.SBLE_DEVICE_INFO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public final class MessageIds extends MessageDefinitions
{
    //
    // Values of the 0xf00 bits (see getMessageSubGroup)
    //
    static public final int MESSAGE_SUB_GROUP_0 = 0;
    /**
     * Each sub-group value is a multiple of 256 inside 0xf00, so it never overlaps the group or
     * index bits; for 370 the sub-group is 256, which is MESSAGE_SUB_GROUP_1.
     */
    static public final int MESSAGE_SUB_GROUP_1 = 256;
    static public final int MESSAGE_SUB_GROUP_2 = 512;
    static public final int MESSAGE_SUB_GROUP_3 = 768;
    static public final int MESSAGE_SUB_GROUP_4 = 1024;
    //
    // Values of the 0xf0 bits (see getMessageGroup)
    //
    static public final int MESSAGE_GROUP_2 = 32;
    static public final int MESSAGE_GROUP_4 = 64;
    static public final int MESSAGE_GROUP_6 = 96;
    static public final int MESSAGE_GROUP_7 = 112;

    /**
     * Index values fit below the group bits, so an id can be read as a sum of parts: 289 is 256 +
     * 32 + 1, matching MESSAGE_SUB_GROUP_1, MESSAGE_GROUP_2 and MESSAGE_INDEX_1.
     */
    static public final int MESSAGE_INDEX_0 = 0;
    static public final int MESSAGE_INDEX_1 = 1;
    static public final int MESSAGE_INDEX_2 = 2;
    //
    // Message ids
    //
    static public final int MSG_ID_16 = 16;
    static public final int MSG_ID_17 = 17;
    static public final int MSG_ID_18 = 18;
    static public final int MSG_ID_19 = 19;
    static public final int MSG_ID_20 = 20;
    static public final int MSG_ID_21 = 21;
    static public final int MSG_ID_22 = 22;
    static public final int MSG_ID_23 = 23;
    static public final int MSG_ID_32 = 32;
    static public final int MSG_ID_33 = 33;
    static public final int MSG_ID_34 = 34;
    static public final int MSG_ID_35 = 35;
    static public final int MSG_ID_36 = 36;
    static public final int MSG_ID_37 = 37;
    static public final int MSG_ID_38 = 38;
    static public final int MSG_ID_39 = 39;
    static public final int MSG_ID_40 = 40;
    static public final int MSG_ID_64 = 64;
    static public final int MSG_ID_65 = 65;
    static public final int MSG_ID_66 = 66;
    static public final int MSG_ID_67 = 67;
    static public final int MSG_ID_68 = 68;
    static public final int MSG_ID_69 = 69;
    static public final int MSG_ID_96 = 96;
    static public final int MSG_ID_97 = 97;
    static public final int MSG_ID_98 = 98;
    static public final int MSG_ID_99 = 99;
    static public final int MSG_ID_100 = 100;
    static public final int MSG_ID_101 = 101;
    static public final int MSG_ID_110 = 110;
    static public final int MSG_ID_112 = 112;
    static public final int MSG_ID_113 = 113;
    static public final int MSG_ID_114 = 114;
    static public final int MSG_ID_115 = 115;
    static public final int MSG_ID_116 = 116;
    static public final int MSG_ID_257 = 257;
    static public final int MSG_ID_289 = 289;
    static public final int MSG_ID_290 = 290;
    static public final int MSG_ID_291 = 291;
    static public final int MSG_ID_292 = 292;
    static public final int MSG_ID_293 = 293;
    static public final int MSG_ID_294 = 294;
    static public final int MSG_ID_295 = 295;
    static public final int MSG_ID_296 = 296;
    static public final int MSG_ID_297 = 297;
    static public final int MSG_ID_320 = 320;
    static public final int MSG_ID_321 = 321;
    static public final int MSG_ID_322 = 322;
    static public final int MSG_ID_323 = 323;
    static public final int MSG_ID_352 = 352;
    static public final int MSG_ID_353 = 353;
    static public final int MSG_ID_354 = 354;
    static public final int MSG_ID_355 = 355;
    static public final int MSG_ID_356 = 356;
    static public final int MSG_ID_357 = 357;
    static public final int MSG_ID_358 = 358;
    static public final int MSG_ID_366 = 366;
    static public final int MSG_ID_367 = 367;
    static public final int MSG_ID_368 = 368;
    static public final int MSG_ID_369 = 369;
    static public final int MSG_ID_370 = 370;
    static public final int MSG_ID_371 = 371;
    static public final int MSG_ID_372 = 372;
    static public final int MSG_ID_382 = 382;

    /**
     * Has no result parameter, so every instance reports 0.
     */
    static public class WifiDisconnectDoneResponse extends GeneralResponseDef {
        // default is always OK
        public WifiDisconnectDoneResponse()
        {
            super();
            setMsgId(MSG_ID_371);
            // Assigns the inherited result field directly instead of calling setResult, as
            // WifiCancelConnectDoneResponse also does.
            result = 0;
        }
    }
    /**
     * Reports the outcome passed in by the caller under id 370, handing it to setResult unchanged.
     */
    static public class WifiConnectDoneResponse extends GeneralResponseDef {
        public WifiConnectDoneResponse(int result)
        {
            super();
            setMsgId(MSG_ID_370);
            setResult(result);
        }
    }
    static public class WifiInitDoneResponse extends GeneralResponseDef {
        public WifiInitDoneResponse(int result)
        {
            super();
            setMsgId(MSG_ID_368);
            setResult(result);
        }
    }
    static public final class FinalResultResponse extends GeneralResponseDef {
        public FinalResultResponse(int result)
        {
            super();
            setMsgId(MSG_ID_382);
            setResult(result);
        }
    }

    /**
     * Final, like several responses here, so it cannot be subclassed, while BleConnectDoneResponse
     * and some others are left open.
     */
    static public final class BleCancelConnectDoneResponse extends GeneralResponseDef {
        public  BleCancelConnectDoneResponse(int result)
        {
            super();
            setMsgId(MSG_ID_295);
            setResult(result);
        }
    }
    static public class BleConnectDoneResponse extends GeneralResponseDef {
        public BleConnectDoneResponse(int result)
        {
            super();
            setMsgId(MSG_ID_294);
            setResult(result);
        }
    }
    static public class BleInitDoneResponse extends GeneralResponseDef {
        public BleInitDoneResponse(int result)
        {
            super();
            setMsgId(MSG_ID_289);
            setResult(result);
        }
    }
    static public final class BleScanStartDoneResponse extends GeneralResponseDef {
        /**
         * Reports the caller's result under id 291; the neighbouring id 292 belongs to
         * DeviceInfoResponse, which fixes its result at 0.
         */
        public BleScanStartDoneResponse(int result)
        {
            super();
            setMsgId(MSG_ID_291);
            setResult(result);
        }
    }
    static public final class BleDeinitDoneResponse extends GeneralResponseDef {
        public BleDeinitDoneResponse(int result)
        {
            super();
            setMsgId(MSG_ID_290);
            setResult(result);
        }
    }
    static public class BleScanStopDoneResponse extends GeneralResponseDef {
        public BleScanStopDoneResponse(int result)
        {
            super();
            setMsgId(MSG_ID_293);
            setResult(result);
        }
    }
    static public class BleDisconnectDoneResponse extends GeneralResponseDef {
        public BleDisconnectDoneResponse(int result)
        {
            super();
            setMsgId(MSG_ID_296);
            setResult(result);
        }
    }
    static public final class BleWakeUpDoneResponse extends GeneralResponseDef {
        public BleWakeUpDoneResponse(int result)
        {
            super();
            setMsgId(MSG_ID_297);
            setResult(result);
        }
    }

    /**
     * Pairs an address with a long timeout; both are stored exactly as given, with no check for
     * null or negative values.
     */
    static public final class AddressTimeoutRequest extends MessageRequest
    {
        protected String address;
        /**
         * The 0 default is always overwritten by the constructor argument.
         */
        protected long timeoutMillis = 0;

        public AddressTimeoutRequest(String addr, long timeout)
        {
            super();

            setMsgId(MSG_ID_40);
            // The local id set above and this remote id are separate values held on the same
            // request.
            remoteMsgId = 266245;
            address = addr;
            timeoutMillis = timeout;
        }

        public final String getAddress()
        {
            return address;
        }

        public long getTimeoutMillis()
        {
            return timeoutMillis;
        }
    }

    /**
     * The result is fixed at 0, and the device info object is kept by reference as passed, so
     * later changes to that object are visible through getDeviceInfo.
     */
    static public class DeviceInfoResponse extends GeneralResponseDef {
        protected SBLE_DEVICE_INFO deviceInfo;

        public SBLE_DEVICE_INFO getDeviceInfo()
        {return deviceInfo;}

        public DeviceInfoResponse(SBLE_DEVICE_INFO info)
        {
            super();
            setMsgId(MSG_ID_292);

            deviceInfo = info;
            setResult(0);
        }
    }

    static public final class AddressIntRequest extends MessageRequest
    {
        protected String address;
        protected int intValue = 0;

        /**
         * The constructor is private, so only code inside MessageIds can create this request.
         */
        private AddressIntRequest(String addr, int value)
        {
            super();

            setMsgId(MSG_ID_37);
            remoteMsgId = 266247;
            address = addr;
            intValue = value;
        }

        public final String getAddress()
        {
            return address;
        }

        public final int getIntValue()
        {
            return intValue;
        }
    }

    static public class TargetAddressRequest extends MessageRequest
    {
        protected String targetAddress;
        /**
         * Starts false and turns true on the first setPairedDeviceSSID call; nothing in this class
         * resets it.
         */
        private boolean connectPairedDevice = false;
        private String pairedDeviceSSID = null;

        public TargetAddressRequest(String address)
        {
            super();
            setMsgId(MSG_ID_36);
            remoteMsgId = 266246;
            // The address is stored as given; null is not rejected.
            targetAddress = address;
        }

        public String getTargetAddress()
        {
            return targetAddress;
        }

        /**
         * Sets the flag even when ssid is null, so doesConnectPairedDeviceOnly can be true while
         * getPairedDeviceSSID returns null.
         */
        public void setPairedDeviceSSID(String ssid)
        {
            connectPairedDevice = true;
            pairedDeviceSSID = ssid;
        }

        public boolean doesConnectPairedDeviceOnly() {return connectPairedDevice;}
        public String getPairedDeviceSSID() {return pairedDeviceSSID;}
    }


    static public class BleScanStopRequest extends MessageRequest {

        public BleScanStopRequest() {
            super();
            setMsgId(MSG_ID_35);
            remoteMsgId = 266244;
        }
    }
    /**
     * The filter flag starts false; enableFilterDsc returns this so calls can be chained, as in
     * new FilterRequest().enableFilterDsc(true).
     */
    static public class FilterRequest extends MessageRequest {
        private boolean isFilterEnable = false;

        public FilterRequest() {
            super();
            setMsgId(MSG_ID_34);
            // Sets the remote id through setRemoteId, while most requests here write remoteMsgId
            // directly.
            setRemoteId(266242);
        }

        public FilterRequest enableFilterDsc(final boolean enable) {
            isFilterEnable = enable;
            return this;
        }
        public boolean isFilterEnable() {return isFilterEnable;}
    }

    static public final class BleDeinitRequest extends MessageRequest {

        public BleDeinitRequest() {
            super();
            setMsgId(MSG_ID_33);
            remoteMsgId = 266241;
        }
    }
    static public class BleInitRequest extends MessageRequest {

        public BleInitRequest() {
            super();
            setMsgId(MSG_ID_32);
            remoteMsgId = 266240;
        }
    }


    static public final class WfdInitRequest extends MessageRequest {
        public  WfdInitRequest() {
            super();
            setMsgId(MSG_ID_96);
            remoteMsgId = 270352;

        }
    }
    static public final class WfdDeinitRequest extends MessageRequest {
        public  WfdDeinitRequest() {
            super();
            setMsgId(MSG_ID_97);
            remoteMsgId = 270357;
        }
    }
    /**
     * The name is a public field and its getter is private, so code outside MessageIds reads the
     * field directly.
     */
    static public final class NamedRemoteRequest extends MessageRequest {
        public String name;
        public NamedRemoteRequest(String name) {
            super();
            setMsgId(MSG_ID_98);
            remoteMsgId = 270353;

            // Stores the name as passed; null is not rejected.
            this.name = name;
        }
        private String getName() {return name;}

    }
    static public final class WfdDisconnectRequest extends MessageRequest {
        public  WfdDisconnectRequest() {
            super();
            setMsgId(MSG_ID_99);
            remoteMsgId = 270354;


        }
    }
    /**
     * Its local id 110 falls in the same 0x60 group as the other Wfd requests with ids 96 to 101.
     */
    static public final class WfdCancelConnectRequest extends MessageRequest {
        public WfdCancelConnectRequest() {
            super();
            setMsgId(MSG_ID_110);
            setRemoteId(270366);


        }
    }
    static public final class WfdScanStartRequest extends MessageRequest {
        public WfdScanStartRequest() {
            super();
            setMsgId(MSG_ID_100);
            remoteMsgId = 270355;

        }
    }
    static public class BleDisconnectRequest extends MessageRequest {
        public BleDisconnectRequest() {
            super();
            setMsgId(MSG_ID_39);
            remoteMsgId = 266249;

        }
    }

    static public final class BleCancelConnectRequest extends MessageRequest {

        public  BleCancelConnectRequest() {
            super();
            setMsgId(MSG_ID_38);
            remoteMsgId = 266248;

        }
    }
    static public final class WfdScanStopRequest extends MessageRequest {
        public  WfdScanStopRequest() {
            super();
            setMsgId(MSG_ID_101);
            remoteMsgId = 270356;

        }
    }
    /**
     * Holds a name alongside the result, but the name can only be read through the private getter
     * from inside MessageIds.
     */
    static public final class NamedResultResponse extends GeneralResponseDef {
        private String name;

        public NamedResultResponse(String n, int res) {
            super();
            setMsgId(MSG_ID_352);
            name = n;
            setResult(res);
        }
        private String getName() {return name;}

    }
    static public final class SimpleResultResponse extends GeneralResponseDef {

        public SimpleResultResponse(int res)
        {
            super();
            setMsgId(MSG_ID_353);
            setResult(res);
        }
    }
    /**
     * The name starts null and its setter is private, so only code inside MessageIds can fill it
     * in after construction.
     */
    static public final class DeviceNameResponse extends GeneralResponseDef {
        private String deviceName = null;

        public DeviceNameResponse(int res){
            super();
            setMsgId(MSG_ID_357);
            setResult(res);
        }

        private void setDeviceName(final String name) {deviceName = name;}
        private String getDeviceName() {return deviceName;}
    }
    /**
     * Takes no argument and fixes the result at 0.
     */
    static public final class WfdDisconnectedResponse extends GeneralResponseDef {
        public WfdDisconnectedResponse() {
            super();
            setMsgId(MSG_ID_358);
            setResult(0);
        }
    }
    static public final class WfdCancelConnectDoneResponse extends GeneralResponseDef {
        public WfdCancelConnectDoneResponse() {
            super();
            setMsgId(MSG_ID_366);
            setResult(0);
        }
    }
    /**
     * Keeps the peer list reference as passed, which may be null; only code inside MessageIds can
     * read it through the private getter.
     */
    static public final class PeerListResponse extends GeneralResponseDef {
        private List<WifiP2pDevice> peers = null;
        public PeerListResponse(List<WifiP2pDevice>lst) {
            super();
            setMsgId(MSG_ID_355);
            peers = lst;
            setResult(result);
        }
        private List<WifiP2pDevice> getPeers() {return peers;}
    }
    static public final class ServiceStatusResponse extends GeneralResponseDef {
        public ServiceStatusResponse(int res) {
            super();
            setMsgId(MSG_ID_354);
            setResult(res);
        }

    }
    /**
     * Id 356 is 256 + 96 + 4: sub-group 256, group 96 and a low part of 4.
     */
    static public final class PeerStatusResponse extends GeneralResponseDef {
        public PeerStatusResponse(int res) {
            super();
            setMsgId(MSG_ID_356);
            setResult(res);
        }


    }
    /**
     * Uses id 367, just after WfdCancelConnectDoneResponse's 366; both have group 0x60 and
     * sub-group 256.
     */
    static public final class ScanResultResponse extends GeneralResponseDef {

        public ScanResultResponse(int res) {
            super();
            setMsgId(MSG_ID_367);
            setResult(res);
        }
    }


    /**
     * Local id 112 falls in MESSAGE_GROUP_7, the group shared by the requests with ids 112 to 116.
     */
    static public class WifiInitRequest extends MessageRequest {
        public WifiInitRequest() {
            super();
            setMsgId(MSG_ID_112);
            remoteMsgId = 270339;
        }
    }
    static public class WifiConnectRequest extends MessageRequest {
        private String ssid;
        private String password;
        /**
         * Timeout as an int, taken from the constructor argument, with 0 mapped to a default.
         */
        private int millisTimeout;

        public WifiConnectRequest(String s, String pass, int timeout) {
            super();
            setMsgId(MSG_ID_114);
            remoteMsgId = 270341;
            ssid = s;
            password = pass;
            // A timeout of 0 selects the default of 30 * 1000 = 30000; any other value, including
            // a negative one, is kept, so 5000 stays 5000.
            millisTimeout = timeout == 0 ? 30 * 1000 : timeout;
        }

        public int getMillisTimeout()
        {
            return millisTimeout;
        }

        public String getSsid() {
            return ssid;
        }

        public String getPassword() {return password;}
    }
    static public class RemoteStopRequest extends MessageRequest {
        public RemoteStopRequest()
        {
            super();
            setMsgId(MSG_ID_115);
            setRemoteId(270342);
        }
    }
    static public class WifiCancelConnectRequest extends MessageRequest {
        public WifiCancelConnectRequest()
        {
            super();
            setMsgId(MSG_ID_116);
            setRemoteId(270343);
        }
    }

    /**
     * SOURCE retention means the compiler discards these marker annotations, so they cannot be
     * read at run time; none of them declares elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommandAnnotation {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventAnnotation {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomAnnotation {
    }

    /**
     * Writes result directly rather than through setResult, as WifiDisconnectDoneResponse does.
     */
    static public class WifiCancelConnectDoneResponse extends GeneralResponseDef {
        public WifiCancelConnectDoneResponse(int res) {
            super();
            setMsgId(MSG_ID_372);
            result = res;
        }
    }

    /**
     * Masks the 0xf0 bits: 289 (0x121) gives 32, MESSAGE_GROUP_2, and 98 (0x62) gives 96,
     * MESSAGE_GROUP_6.
     */
    static private int getMessageGroup(int msgId)
    {
        return (msgId & (0xf0));
    }

    /**
     * Masks the 0xf00 bits: 370 gives 256, MESSAGE_SUB_GROUP_1, and any id below 256, such as 96,
     * gives 0, MESSAGE_SUB_GROUP_0.
     */
    static private int getMessageSubGroup(int msgId)
    {
        return (msgId & (0xf00));
    }

}
