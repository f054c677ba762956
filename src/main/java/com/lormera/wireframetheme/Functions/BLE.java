/*
 * Wraps BLE commands for the device. Each public method builds one AbilityHostBLEMsg request and
 * hands it to the AbilityInterface singleton's sendMessage, returning that call's boolean rather
 * than any device reply. Commands that need device data read the SBLE_DEVICE_INFO held by the
 * AppModel singleton and send nothing while it is null. scan first cancels a Wi-Fi connection
 * through WiFi.cancelConnectWiFi, depending on the Wi-Fi state the interface reports.
 */
package com.lormera.wireframetheme.Functions;

import android.util.Log;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterface;
import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.AbilityHostBLEMsg;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.SBLE_DEVICE_INFO;
import com.lormera.wireframetheme.General.GeneralDialog.Utility;
import com.lormera.wireframetheme.Model.AppModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BLE {
    /*---------------------------------------------
     *				Constant Variables
     ---------------------------------------------*/
    private static final String TAG = "BLE";
    public static final int RSSI_THRESHOLD = -60;


    /*---------------------------------------------
     *		       Member Variables
     ---------------------------------------------*/
    public static boolean bDirectConnect = false;


    /*---------------------------------------------
     *					Methods
     ---------------------------------------------*/
    public static boolean init(){
        AbilityHostBLEMsg.ReqCommandBleInit cmd = new AbilityHostBLEMsg.ReqCommandBleInit();

        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean scan(){
        Log.d(TAG , "getWiFiConnectionState:" + AbilityInterface.getInstance().getWiFiConnectionState());

        /* cancel any WiFi connection before scanning, except in states 9 and 7 */
        if((AbilityInterface.getInstance().getWiFiConnectionState() != 9) &&
                (AbilityInterface.getInstance().getWiFiConnectionState() != 7))
            WiFi.cancelConnectWiFi();

        AbilityHostBLEMsg.ReqCommandBleScanStart cmd = new AbilityHostBLEMsg.ReqCommandBleScanStart();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean stopScan(){
        AbilityHostBLEMsg.ReqCommandBleScanStop cmd = new AbilityHostBLEMsg.ReqCommandBleScanStop();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    /**
     * Returns nothing, so callers cannot tell whether a connect request was sent or skipped.
     */
    public static void connect(){
        startBleConnect();
    }

    public static boolean disconnect(){
        AbilityHostBLEMsg.ReqCommandBleDisconnect cmd = new AbilityHostBLEMsg.ReqCommandBleDisconnect();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    private static void startBleConnect() {

        // Without stored device info there is no MAC address to connect to, so nothing is sent.
        if (AppModel.getInstance().getDeviceInfo() == null) {
            Log.d(TAG, "startBleConnect getDeviceInfo = null");
            return;
        }

        Log.d(TAG, "Device: " + AppModel.getInstance().getDeviceInfo().szDeviceName +
                ",AdInfo.lOperationStatus " + AppModel.getInstance().getDeviceInfo().AdInfo.lOperationStatus);

        // Only operation statuses 16, 17 and 18 send a connect request with the device's MAC
        // address. Any other value is logged and nothing is sent. The result of sendMessage is
        // discarded.
        switch ( AppModel.getInstance().getDeviceInfo().AdInfo.lOperationStatus) {

            case 16:
            case 17:
            case 18:
                Log.d(TAG, "in startBle wake up , but the presenter.request is connect!!");
                AbilityHostBLEMsg.ReqCommandBleConnect cmd = new AbilityHostBLEMsg.ReqCommandBleConnect(AppModel.getInstance().getDeviceInfo().szMacAddress);
                AbilityInterface.getInstance().sendMessage(cmd);
                break;

            default:
                Log.d(TAG, "Warning the operation status is !!" +
                        AppModel.getInstance().getDeviceInfo().AdInfo.lOperationStatus);
                break;
        }
    }

    /**
     * Sends the fixed version string "6.0" with the authentication data and seed from the device's
     * advertising info. It returns false without sending when no device info is stored.
     */
    public static boolean exchangeInformation(){
        if (AppModel.getInstance().getDeviceInfo() == null) {
            Log.d(TAG, "BLEExchangeInformation getDeviceInfo = null");
            return false;
        }

        SBLE_DEVICE_INFO bleDeviceInfo =  AppModel.getInstance().getDeviceInfo();
        AbilityHostBLEMsg.ReqCommandExchangeInformation cmd = new AbilityHostBLEMsg.ReqCommandExchangeInformation("6.0",
                bleDeviceInfo.AdInfo.lAuthenticationData, bleDeviceInfo.AdInfo.lAuthenticationSeed);
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean setDSCTime() {
        // Formats the current local time as 14 digits, from year down to seconds. Locale.US keeps
        // the digits ASCII whatever the device locale is. The time zone is sent separately, from
        // Utility.getTimeZone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        AbilityHostBLEMsg.ReqSetDscDateTime cmd = new AbilityHostBLEMsg.ReqSetDscDateTime(sdf.format(new Date()), Utility.getTimeZone());
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean getWiFiSSID(){
        // Issues the request only; the SSID value is not returned by this method.
        AbilityHostBLEMsg.ReqGetDSCWiFiAPSSID cmd = new AbilityHostBLEMsg.ReqGetDSCWiFiAPSSID();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }


    public static boolean getWiFiPassword(){
        AbilityHostBLEMsg.ReqGetDSCWiFiApPassword cmd = new AbilityHostBLEMsg.ReqGetDSCWiFiApPassword();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean exchangeWiFiInfo(){
        AbilityHostBLEMsg.ReqCommandExchangeWiFiInformation cmd = new AbilityHostBLEMsg.ReqCommandExchangeWiFiInformation();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean setWiFiChannel(int WiFiChannel){
        // The channel number is passed through without any range check here.
        AbilityHostBLEMsg.ReqSetWiFiChannel cmd = new AbilityHostBLEMsg.ReqSetWiFiChannel(WiFiChannel);
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean getWiFiChannel(){
        AbilityHostBLEMsg.ReqGetWiFiChannel cmd = new AbilityHostBLEMsg.ReqGetWiFiChannel();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }


    public static boolean getSerialNumber(){
        AbilityHostBLEMsg.ReqGetSerialNumber cmd = new AbilityHostBLEMsg.ReqGetSerialNumber();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }


}
