/*
 * Mutable holder for one device's advertised service UUID, local name, company and authentication
 * bytes, camera type, operation status, and four status flags.
 */
package com.lormera.cr33900_sdk.AbilityInterface.Structure;

public class SBLE_AD_INFO
{
    public String szServiceUuid;
    public String szLocalName;
    public byte[] lCompanyId;
    public byte[] lAuthenticationData;
    public byte lAuthenticationSeed;
    public int lCameraType;
    public int lOperationStatus;
    public boolean bStorageUsage;
    public boolean bCovertMode;
    public boolean bWifiOn;
    public boolean bCharging;


    /**
     * Fills in placeholders so that no reference starts out null. Both strings become "Default",
     * both arrays hold two zero bytes, and the seed, type and status start at -1.
     */
    public SBLE_AD_INFO()
    {
        szServiceUuid = "Default";
        szLocalName = "Default";
        lCompanyId = new byte[2];
        lAuthenticationData = new byte[2];
        lAuthenticationSeed = -1;
        lCameraType = -1;
        lOperationStatus = -1;
        bStorageUsage = false;
        bCovertMode = false;
        bWifiOn = false;
        bCharging = false;
    }
}
