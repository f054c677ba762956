/*
 * Pairs a device's name and MAC address with its advertisement data and RSSI, and orders devices
 * strongest RSSI first.
 */
package com.lormera.cr33900_sdk.AbilityInterface.Structure;

public class SBLE_DEVICE_INFO implements Comparable<SBLE_DEVICE_INFO>
{
    public String szDeviceName;
    public String szMacAddress;
    public SBLE_AD_INFO AdInfo;
    public int lRssi;

    public SBLE_DEVICE_INFO()
    {
        szDeviceName = null;
        szMacAddress = null;
        AdInfo = null;
        lRssi = 0;
    }

    @Override
    public int compareTo(SBLE_DEVICE_INFO another)
    {
        // Descending order: RSSI -50 against -80 gives -80 - (-50) = -30, so -50 sorts ahead.
        return another.lRssi - lRssi;
    }

}
