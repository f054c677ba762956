/*
 * Holds app-wide camera session state in one lazily created instance that callers reach through
 * getInstance. Most fields are read and written through plain getter and setter pairs with no
 * validation or copying, so callers share the very lists and sets they pass in. A few accessors
 * add rules: getDeviceWifiInfo fills in an empty entry on first read, setPairedDevice replaces
 * null with an empty set, and checkIsPairedDevice compares the current device name against that
 * set.
 */
package com.lormera.wireframetheme.Model;

import android.util.ArraySet;
import android.util.Log;

import com.lormera.cr33900_sdk.AbilityInterface.Structure.AP_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.GPS_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.SBLE_DEVICE_INFO;
import com.lormera.wireframetheme.General.GreenDAO.MediaFile;
import com.lormera.wireframetheme.Structure.DeviceWifiInfo;

import java.util.ArrayList;
import java.util.Set;

public class AppModel {

    private static final String TAG = "AppModel";
    /**
     * Null until the first getInstance call creates the shared instance.
     */
    private static AppModel objModelInstance = null;
    private SBLE_DEVICE_INFO deviceInfo;
    private String appMacAddress;
    private String dscMacAddress;

    private AP_INFO ap_info;
    private GPS_INFO gps_info;
    private DeviceWifiInfo deviceWifiInfo;
    private Set<String> pairedDevice;
    private MediaFile recentFile;

    private ArrayList<MediaFile> imageItems = new ArrayList<>();
    private ArrayList<MediaFile> downloadItems = new ArrayList<>();
    private String cameraVersion;

    /**
     * Sound, auto-off and battery start at -1 and stay there until their setters run.
     */
    private int sound = -1;
    private int autoOffValue = -1;
    private int battery = -1;

    //// Camera remain
    private long captureRemainNum = -1;
    private long videoRemainSec = -1;

    /**
     * Memory status, camera status and current record time start at 0, 4 and 0 until their setters
     * run.
     */
    private int memoryStatus = 0;
    private int cameraStatus = 4;
    private int currentRecTime = 0;

    /**
     * The outer null check skips the lock once the instance exists; the inner check, made under
     * the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static AppModel getInstance(){
        if(objModelInstance == null){
            synchronized (AppModel.class){
                if(objModelInstance == null){
                    objModelInstance = new AppModel();
                }
            }
        }
        return objModelInstance;
    }

    public void setDeviceInfo(SBLE_DEVICE_INFO info){
        this.deviceInfo = info;
    }

    public SBLE_DEVICE_INFO getDeviceInfo(){
        return deviceInfo;
    }

    public void setAppMacAddress(String address){
        this.appMacAddress = address;
    }

    public String getAppMacAddress(){
        return appMacAddress;
    }

    public void setDscMacAddress(String address){
        this.dscMacAddress = address;
    }

    public String getDscMacAddress(){
        return dscMacAddress;
    }

    public void setDeviceWifiInfo(DeviceWifiInfo deviceWifiInfo) {
        this.deviceWifiInfo = deviceWifiInfo;
    }

    /**
     * Never returns null: a first read with nothing stored creates an entry with an empty SSID and
     * password and keeps it, so later changes to that object affect the shared entry.
     */
    public DeviceWifiInfo getDeviceWifiInfo() {
        if(deviceWifiInfo == null){
            deviceWifiInfo = new DeviceWifiInfo();
            deviceWifiInfo.setSsid("");
            deviceWifiInfo.setPassword("");
        }
        return deviceWifiInfo;
    }

    public void setApInfo(AP_INFO ap_info) {
        this.ap_info = ap_info;
    }

    public AP_INFO getApInfo(){
        return ap_info;
    }

    /**
     * Null, which SharedPreferencesFunc.getPairedDevices returns when nothing is saved, becomes a
     * fresh empty ArraySet so checkIsPairedDevice has a set to walk; a non-null set is kept by
     * reference.
     */
    public void setPairedDevice(Set<String> pairedDevice){
        if(pairedDevice == null){
            this.pairedDevice = new ArraySet<>();
        }else{
            this.pairedDevice = pairedDevice;
        }
    }

    public Set<String> getPairedDevice(){
        return pairedDevice;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getImageItems; the
     * download list follows the same rule, and both fields start as empty lists rather than null.
     */
    public void setImageItems(ArrayList<MediaFile> imageItems){
        this.imageItems = imageItems;
    }

    public ArrayList<MediaFile> getImageItems(){
        return imageItems;
    }

    public void setDownloadItems(ArrayList<MediaFile> downloadItems){
        this.downloadItems = downloadItems;
    }

    public ArrayList<MediaFile> getDownloadItems(){
        return downloadItems;
    }

    public void setCameraVersion(String version){
        this.cameraVersion = version;
    }

    public String getCameraVersion(){
        return cameraVersion;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getSound() {
        return sound;
    }

    public void setAutoOffValue(int autoOffValue) {
        this.autoOffValue = autoOffValue;
    }

    public int getAutoOffValue() {
        return autoOffValue;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }

    public void setGPSInfo(GPS_INFO gps_info) {
        this.gps_info = gps_info;
    }

    public GPS_INFO getGPSInfo() {
        return gps_info;
    }

    public void setCaptureRemainNum(long captureRemainNum) {
        this.captureRemainNum = captureRemainNum;
    }

    public long getCaptureRemainNum() {
        return captureRemainNum;
    }

    public void setVideoRemainSec(long videoRemainSec) {
        this.videoRemainSec = videoRemainSec;
    }

    public long getVideoRemainSec() {
        return videoRemainSec;
    }

    public void setMemoryStatus(int memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    public int getMemoryStatus() {
        return memoryStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCurrentRecTime(int currentRecTime) {
        this.currentRecTime = currentRecTime;
    }

    public int getCurrentRecTime() {
        return currentRecTime;
    }

    public void setRecentFile(MediaFile recentFile) {
        this.recentFile = recentFile;
    }

    public MediaFile getRecentFile() {
        return recentFile;
    }

    /**
     * Returns true when any stored name equals szDeviceName of the current device info; for
     * example, the set {"A","B"} with the name "B" gives true. The loop keeps going after a match
     * and logs each pair, and with no device info or an empty set the result is false. Expects
     * setPairedDevice to have run first, since the set is iterated directly.
     */
    public boolean checkIsPairedDevice(){
        Set<String> pairedDevice = getPairedDevice();
        SBLE_DEVICE_INFO deviceInfo = getDeviceInfo();
        boolean isPaired = false;
        for (String paired:pairedDevice
        ) {
            if(deviceInfo != null) {
                Log.d(TAG, "checkIsPairedDevice: " + paired + "," + deviceInfo.szDeviceName);
                if (paired.equals(deviceInfo.szDeviceName)) {
                    isPaired = true;
                }
            }
        }
        Log.d(TAG, "checkIsPairedDevice: " + isPaired);
        return isPaired;
    }
}
