/*
 * Collects the integer codes used for BLE messaging with the camera, and gives each request,
 * response and event a nested host-facing class. Result codes, event ids, command ids and
 * advertising status values are plain constants, and every hex one carries its decimal value in a
 * trailing comment. No nested class adds fields or logic: each constructor only forwards its
 * arguments to a superclass from CameraMessageCodes or MessageIds. The one exception is the
 * scan-start request, which also switches its filter on.
 */
package com.lormera.cr33900_sdk.AbilityInterface.HostMessage;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.SBLE_DEVICE_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.WIFI_INFO;

public class AbilityHostBLEMsg extends CameraMessageCodes {

    // error code
    public static final int RESULT_ERROR_GRAMMER                = -1;
    public static final int RESULT_ERROR_PARAMTER_TYPE          = -2;
    /**
     * Unlike the negative failure codes around it, this code is positive, as are the socket codes
     * 0xE0 and 0xE1 and 0xFE below. A sign test such as result < 0 would miss all four, so success
     * must be tested as equality with RESULT_OK (0).
     */
    public static final int RESULT_GENERAL_FAILED               = 0xFF;//255
    public static final int RESULT_OK                           = 0x00;//00
    public static final int RESULT_ERROR_NO_STORAGE             = -3;
    public static final int RESULT_ERROR_ACCESS_SD_CARD         = -4;
    public static final int RESULT_ERROR_SLOW_CARD              = -9;
    public static final int RESULT_ERROR_CHARGER                = -10;
    public static final int RESULT_ERROR_COMMAND_NOT_SUPPORT    = -20;
    public static final int RESULT_ERROR_SOCKET_DISCONNECT      = 0xE1;//225
    public static final int RESULT_ERROR_SOCKET_CONNECT_FAILED  = 0xE0;//224
    public static final int RESULT_ERROR_LOW_BATTERY            = -5;
    public static final int RESULT_ERROR_UNKNOWN                = -6;
    public static final int RESULT_ERROR_NO_FILE                = -7;
    public static final int RESULT_ERROR_PIV_ACHIEVE_MAX_NUM    = -8;
    public static final int RESULT_ERROR_REGISTER_AP            = -11;
    public static final int RESULT_ERROR_REGISTER_AP_PASSWORD   = -12;
    public static final int RESULT_ERROR_GET_WFD_MAC            = -13;
    public static final int RESULT_ERROR_NOTE_PAIRED_BLE_DEVICE = 0xFE;//254
    public static final int RESULT_ERROR_CHANGE_MODE_UNKNOWN    = -14;
    public static final int RESULT_ERROR_CHANGE_MODE_BUSY       = -15;
    public static final int RESULT_ERROR_REQUIRE_START_RECORD   = -16;
    public static final int RESULT_ERROR_RSA_AUTHORIZED         = -17;
    public static final int RESULT_ERROR_DSC_RECORDING          = -18;
    public static final int RESULT_ERROR_DSC_BUSY               = -19;

    /**
     * BLE event ids use 0x0121 to 0x0128. MessagePresenter's listener only logs
     * EVENT_BLE_UPDATE_SCAN_LIST (292). Any other id in this file falls to the listener's default
     * branch and clears a pending wait for that id.
     */
    public static final int EVENT_BLE_INIT_DONE                 = 0x0121;//289
    public static final int EVENT_BLE_UPDATE_SCAN_LIST          = 0x0124;//292
    public static final int EVENT_BLE_CONNECT_DONE              = 0x0126;//294
    public static final int EVENT_BLE_DISCONNECT_DONE           = 0x0128;//296
    public static final int EVENT_BLE_SCAN_STOP_DONE             = 0x0125;//293

    /**
     * Pairing ids count down from 0x111A (check) through 0x1119 (fail) to 0x1118 (done). The
     * exchange-done ids 0x11E0 and 0x11E5 sit apart from them in the same 0x11xx block.
     */
    public static final int EVENT_EXCHANGE_INFORMATION_DONE     = 0x11E0;//4576
    public static final int EVENT_BLE_PAIRING_CHECK             = 0x111A;//4378
    public static final int EVENT_BLE_PAIRING_FAIL              = 0x1119;//4377
    public static final int EVENT_BLE_PAIRED_DONE               = 0x1118;//4376

    public static final int EVENT_ACCESS_MEMORY_FAIL            = 0x111B;//4379

    public static final int EVENT_EXCHANGE_WIFI_INFORMATION_DONE = 0x11E5;//4581


    /**
     * The GET_ ids use the 0x12xx block and the SET_ ids the 0x13xx block. Each has a Req/Res
     * class pair further down.
     */
    public static final int GET_WIFIAP_PASSWORD                 = 0x1201;//4609
    public static final int GET_WIFIAP_SSID_NAME                = 0x1202;//4610
    public static final int GET_WIFI_CHANNEL                    = 0x12E4;//4836
    public static final int GET_SERIAL_NUMBER                   = 0x12F1;//4849
    public static final int SET_DSC_DATE_TIME                   = 0x1320;//4896
    public static final int SET_DSC_WIFI_CHANNEL                = 0x1325;//4901


    // BLE related Event / Command result REQ
    public static final int BLE_AD_INFO_DSC_STATUS_POWER_ON_IDLE      = 0x10;//16
    /**
     * The three power-on status values are consecutive, 0x10 to 0x12 (16 to 18), so the low nibble
     * alone tells idle (0), recording (1) and capturing (2) apart.
     */
    public static final int BLE_AD_INFO_DSC_STATUS_POWER_ON_RECORDING = 0x11;//17
    public static final int BLE_AD_INFO_DSC_STATUS_POWER_ON_CAPTURING = 0x12;//18

    /**
     * The four no-argument event classes carry no data of their own. Each constructor only runs
     * the superclass's no-argument constructor implicitly, so the event is told apart by its type
     * alone.
     */
    public static class NotifyEventAccessMemoryFail extends AccessMemoryFailEvent{
        public NotifyEventAccessMemoryFail(){
        }
    }

    public static class NotifyEventBLEPairingCheck extends BlePairingCheckEvent{
        public NotifyEventBLEPairingCheck(){
        }
    }

    public static class NotifyEventBLEPairingFail extends BlePairingFailEvent{
        public NotifyEventBLEPairingFail(){
        }
    }

    public static class NotifyEventBLEPairedDone extends BlePairedDoneEvent{
        public NotifyEventBLEPairedDone(){
        }
    }

    /**
     * All three extra arguments are Strings handed on positionally, so a caller that swaps them
     * still compiles but fills the wrong values.
     */
    public static class NotifyEventExchangeInformationDone extends ExchangeInfoDoneEvent{
        public NotifyEventExchangeInformationDone(int resultCode, String firmwareVersion, String dmChipSwVersion, String wifiMacAddress){
            super(resultCode, firmwareVersion, dmChipSwVersion, wifiMacAddress);
        }
    }

    /**
     * Pairs a result code with a WIFI_INFO structure and passes both to WifiInfoEvent.
     */
    public static class NotifyEventExchangeWiFiInformationDone extends WifiInfoEvent{
        public NotifyEventExchangeWiFiInformationDone(int resultCode, WIFI_INFO wifiInfo){
            super(resultCode, wifiInfo);
        }
    }

    // BLE event
    public static class NotifyEventBleDisconnectDone extends MessageIds.BleDisconnectDoneResponse{

        public NotifyEventBleDisconnectDone(int resultCode) {
            super(resultCode);
        }
    }

    public static class NotifyEventBleConnectDone extends MessageIds.BleConnectDoneResponse{

        public NotifyEventBleConnectDone(int resultCode) {
            super(resultCode);
        }
    }

    public static class NotifyEventBleScanStopDone extends MessageIds.BleScanStopDoneResponse{

        public NotifyEventBleScanStopDone(int resultCode) {
            super(resultCode);
        }

    }

    public static class NotifyEventBleUpdateScanList extends MessageIds.DeviceInfoResponse{

        /**
         * Unlike the other BLE events, this one carries an SBLE_DEVICE_INFO instead of a result
         * code.
         */
        public NotifyEventBleUpdateScanList(SBLE_DEVICE_INFO deviceInfo) {
            super(deviceInfo);
        }
    }

    public static class NotifyEventBleInitDone extends MessageIds.BleInitDoneResponse {

        public NotifyEventBleInitDone(int resultCode) {
            super(resultCode);
        }
    }

    /**
     * Each Res class here takes a result code plus the value it returns. Its matching Req class
     * takes no arguments, because the request is identified by its type alone.
     */
    public static class ResGetSerialNumber extends GetSerialNumberResponse{
        public ResGetSerialNumber(int resultCode, String serialNumber){
            super(resultCode, serialNumber);
        }
    }

    public static class ReqGetSerialNumber extends GetSerialNumberRequest{
        public ReqGetSerialNumber(){
        }
    }

    public static class ResGetWiFiChannel extends GetWifiChannelResponse{
        public ResGetWiFiChannel(int resultCode, int channel){
            super(resultCode, channel);
        }
    }

    public static class ReqGetWiFiChannel extends GetWifiChannelRequest{
        public ReqGetWiFiChannel(){
        }
    }

    public static class ResSetWiFiChannel extends SetWifiChannelResponse{
        public ResSetWiFiChannel(int resultCode){
            super(resultCode);
        }
    }

    public static class ReqSetWiFiChannel extends SetWifiChannelRequest{
        /**
         * Takes the channel to set and forwards it to SetWifiChannelRequest. The reply,
         * ResSetWiFiChannel, carries only a result code.
         */
        public ReqSetWiFiChannel(int channel){
            super(channel);
        }
    }

    public static class ReqCommandExchangeWiFiInformation extends WifiInfoRequest{
        public ReqCommandExchangeWiFiInformation(){
        }
    }

    /**
     * The date-time reply is built on SetDateTimeByTimestamp yet holds only a result code. The
     * request, ReqSetDscDateTime, passes a time-zone id and a local-time string to
     * SetDateTimeByString.
     */
    public static class ResSetDscDateTime extends SetDateTimeByTimestamp{
        public ResSetDscDateTime(int resultCode){
            super(resultCode);
        }
    }

    public static class ReqSetDscDateTime extends SetDateTimeByString {
        public ReqSetDscDateTime(String timeZoneId, String localTime){
            super(timeZoneId, localTime);
        }
    }

    public static class ReqCommandExchangeInformation extends ExchangeInformationRequest{
        /**
         * Sends the camera ESN as a String, the device name as a byte array and the device type as
         * a single byte.
         */
        public ReqCommandExchangeInformation(String cameraESN, byte[] devName, byte devType){
            super(cameraESN, devName, devType);
        }
    }

    public static class ResGetDSCWiFiApPassword extends GetWifiApPasswordResponse{
        public ResGetDSCWiFiApPassword(int resultCode, String wifiPassword){
            super(resultCode, wifiPassword);
        }
    }

    public static class ReqGetDSCWiFiApPassword extends GetWifiApPasswordRequest{
        public ReqGetDSCWiFiApPassword(){
        }
    }

    public static class ResGetDscWifiApSsid extends GetWifiApSsidResponse{
        public ResGetDscWifiApSsid(int resultCode, String apSSID){
            super(resultCode, apSSID);
        }
    }

    public static class ReqGetDSCWiFiAPSSID extends GetWifiApSsidRequest {
        public ReqGetDSCWiFiAPSSID(){
        }
    }

    public static class ReqCommandBleDisconnect extends MessageIds.BleDisconnectRequest{

        public ReqCommandBleDisconnect(){}
    }

    /**
     * Connecting needs the target address string, while the disconnect, scan-stop and init
     * requests take nothing.
     */
    public static class ReqCommandBleConnect extends MessageIds.TargetAddressRequest{

        public ReqCommandBleConnect(String address) {
            super(address);
        }
    }

    public static class ReqCommandBleScanStop extends MessageIds.BleScanStopRequest{
        public ReqCommandBleScanStop(){}
    }

    public static class ReqCommandBleScanStart extends MessageIds.FilterRequest{

        /**
         * Every scan-start request switches the DSC filter on in its constructor, so each instance
         * starts with it enabled.
         */
        public ReqCommandBleScanStart() {
            enableFilterDsc(true);
        }
    }

    public static class ReqCommandBleInit extends MessageIds.BleInitRequest{

        public ReqCommandBleInit(){}
    }
}
