/*
 * Sends Wi-Fi connection requests to the device through the AbilityInterface singleton, and each
 * method returns sendMessage's boolean. connectWiFi takes the SSID and password from AppModel's
 * stored Wi-Fi info and sends nothing when that info is null. BLE.scan also calls
 * cancelConnectWiFi before starting a BLE scan.
 */
package com.lormera.wireframetheme.Functions;

import android.util.Log;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterface;
import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.AbilityHostWiFiMsg;
import com.lormera.wireframetheme.Model.AppModel;

public class WiFi {
    /*---------------------------------------------
    *				Constant Variables
    ---------------------------------------------*/
    private static final String TAG = "WiFi";

    /*---------------------------------------------
    *				Methods
     ---------------------------------------------*/
    public static boolean initWifi(){
        AbilityHostWiFiMsg.ReqCommandWifiInit cmd = new AbilityHostWiFiMsg.ReqCommandWifiInit();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean connectWiFi(){
        if (AppModel.getInstance().getDeviceWifiInfo() == null) {
            Log.d(TAG, "WiFiConnect getDeviceWifiInfo = null");
            return false;
        }

        // The third argument is fixed at 30 * 1000 = 30000, so changing it here changes every
        // connect attempt.
        AbilityHostWiFiMsg.ReqCommandWifiConnect cmd = new AbilityHostWiFiMsg.ReqCommandWifiConnect(
                AppModel.getInstance().getDeviceWifiInfo().getSsid() , AppModel.getInstance().getDeviceWifiInfo().getPassword(), 30 * 1000);

        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean cancelConnectWiFi(){
        AbilityHostWiFiMsg.ReqCommandWifiCancelConnect cmd = new AbilityHostWiFiMsg.ReqCommandWifiCancelConnect();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean disconnectWiFi(){
        AbilityHostWiFiMsg.ReqCommandWifiDisconnect cmd = new AbilityHostWiFiMsg.ReqCommandWifiDisconnect();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

}
