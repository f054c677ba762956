package com.lormera.cr33900_sdk.AbilityInterface.Structure;

/**
 * The strings default to null and wifiEnable to false until assigned.
 */
public class WIFI_INFO
{
    /**
     * The cam's SSID information
     */
    public String SSID;

    /**
     * The cam's IP Address information
     */
    public String IPAddress;

    /**
     * To let cam enable Wi-Fi functionality or not
     */
    public boolean wifiEnable;

}
