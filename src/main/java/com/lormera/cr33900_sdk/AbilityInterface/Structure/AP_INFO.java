/*
 * Holds one access point's SSID, password, MAC address, encryption type and signal strength, and
 * orders access points strongest first.
 */
package com.lormera.cr33900_sdk.AbilityInterface.Structure;

public class AP_INFO implements Comparable<AP_INFO>
{
    public String SSID = null;
    public String password = null;
    public String macAddress = null;

    public int encryptionType = 0;

    public int signalStrngth = 0;

    @Override
    public int compareTo(AP_INFO another)
    {
        // Sorts in descending order: strengths -40 and -70 give -70 - (-40) = -30, so -40 comes
        // first.
        return another.signalStrngth - signalStrngth;
    }

}
