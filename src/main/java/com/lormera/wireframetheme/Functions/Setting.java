/*
 * Sends device settings and status requests. Each method builds one AbilityHostWiFiMsg request and
 * returns the boolean from AbilityInterface's sendMessage, so the get methods only issue requests
 * and never return the values themselves. The class holds no state. Only exchangeGPSInfo reads
 * AppModel, and it sends nothing when no GPS info is stored.
 */
package com.lormera.wireframetheme.Functions;

import android.util.Log;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterface;
import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.AbilityHostWiFiMsg;
import com.lormera.wireframetheme.Model.AppModel;

public class Setting {
    /*---------------------------------------------
     *				Constant Variables
     ---------------------------------------------*/
    private static final String TAG = "Setting";

    /*---------------------------------------------
     *				Methods
     ---------------------------------------------*/
    public static boolean setWiFiSSID(String szSSID){
        // The SSID string is passed on exactly as given, with no length or null check here.
        AbilityHostWiFiMsg.ReqSetWlanSSID cmd = new AbilityHostWiFiMsg.ReqSetWlanSSID(szSSID);
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean setWiFiPWD(String szPassword){
        AbilityHostWiFiMsg.ReqSetWlanPassword cmd = new AbilityHostWiFiMsg.ReqSetWlanPassword(szPassword);
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean restartNetwork(){
        // Sent as its own request; the SSID and password setters above do not trigger it.
        AbilityHostWiFiMsg.ReqCommandRestartNetwork cmd = new AbilityHostWiFiMsg.ReqCommandRestartNetwork();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean setSound(int sound){

        // The volume travels as a decimal string, so 5 becomes "5", while setPowerOff passes its
        // int unchanged.
        AbilityHostWiFiMsg.ReqSetSoundVolume cmd = new AbilityHostWiFiMsg.ReqSetSoundVolume(String.valueOf(sound));
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean getSound(){
        AbilityHostWiFiMsg.ReqGetSoundVolume cmd = new AbilityHostWiFiMsg.ReqGetSoundVolume();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean setPowerOff(int powerOff){
        AbilityHostWiFiMsg.ReqSetAutoPowerOff cmd = new AbilityHostWiFiMsg.ReqSetAutoPowerOff(powerOff);
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean getPowerOff(){
        AbilityHostWiFiMsg.ReqGetAutoPowerOff cmd = new AbilityHostWiFiMsg.ReqGetAutoPowerOff();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean getAllSetting(){
        AbilityHostWiFiMsg.ReqGetAllSetting cmd = new AbilityHostWiFiMsg.ReqGetAllSetting();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean getBattery(){
        AbilityHostWiFiMsg.ReqGetBatteryLevel cmd = new AbilityHostWiFiMsg.ReqGetBatteryLevel();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean resetAllSetting(){
        // A single request with no arguments. Nothing here waits for confirmation or updates
        // AppModel afterwards.
        AbilityHostWiFiMsg.ReqCommandResetAllSetting cmd = new AbilityHostWiFiMsg.ReqCommandResetAllSetting();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean getCaptureRemainNumber(){
        AbilityHostWiFiMsg.ReqGetCaptureRemainNumber cmd = new AbilityHostWiFiMsg.ReqGetCaptureRemainNumber();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean getVideoRemainSecond(){
        AbilityHostWiFiMsg.ReqGetVideoRemainSeconds cmd = new AbilityHostWiFiMsg.ReqGetVideoRemainSeconds();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean getCurrentRecordingTime(){
        AbilityHostWiFiMsg.ReqGetCurrentRecordingTime cmd = new AbilityHostWiFiMsg.ReqGetCurrentRecordingTime();
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

    public static boolean exchangeGPSInfo(){

        // Logged at error level, unlike the debug-level null checks in BLE and WiFi, and returns
        // false without sending.
        if (AppModel.getInstance().getGPSInfo() == null) {
            Log.e(TAG, "WiFiExchangeGPSInfo getGPSInfo = null");
            return false;
        }

        // getGPSInfo is read a second time to build the request, after the null check above.
        AbilityHostWiFiMsg.ReqCommandExchangeGPSInformation cmd = new AbilityHostWiFiMsg.ReqCommandExchangeGPSInformation(AppModel.getInstance().getGPSInfo());
        return AbilityInterface.getInstance().sendMessage(cmd);
    }

}
