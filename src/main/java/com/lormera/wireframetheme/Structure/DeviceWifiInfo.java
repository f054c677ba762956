package com.lormera.wireframetheme.Structure;

/**
 * The camera's access point: its SSID and password, read over BLE.
 */
public class DeviceWifiInfo {

    private String ssid;
    private String password;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
