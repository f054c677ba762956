/*
 * Holds the camera (DSC) address, a mode value and a firmware checksum in static fields, readable
 * from anywhere through the static accessors. It also keeps one lazily created instance, which
 * carries connection flags and the WifiNetworkController that ConnectionProcessor assigns in its
 * constructor.
 */
package com.lormera.cr33900_sdk.AbilityInterface.keepalive;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.network.wifi.control.WifiNetworkController;

public final class SessionManager {
    public static final int PORT_1 = 52299;
    public static final int PORT_2 = 59898;
    public static final int PORT_3 = 63420;
    /**
     * Null until a ConnectionProcessor listener reports a Wi-Fi or WFD connection. The shown code
     * never clears it.
     */
    private static String dscIp;
    /**
     * Defaults to 0 until setMode is called.
     */
    private static int mode;
    private static String localIp;
    private static SessionManager instance;
    /**
     * Package-private, so ConnectionProcessor assigns it directly. Each new ConnectionProcessor
     * replaces it.
     */
    WifiNetworkController networkController;
    /**
     * Public, so callers may also write these flags directly; both start false.
     */
    public boolean connected = false;
    public boolean wfdConnected = false;

    private static void log(String msg) {
        Logger.log(msg, 2);
    }

    private static void logDefault(String msg) {
        Logger.logMessage(msg);
    }

    private SessionManager() {
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. The static setters are not
     * synchronized.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static void setMode(int i) {
        mode = i;
    }

    private static void setLocalIp(String str) {
        localIp = str;
    }

    public static int getMode() {
        return mode;
    }

    private static String getLocalIp() {
        return localIp;
    }

    private void setConnected(boolean z) {
        this.connected = z;
    }

    private void setWfdConnected(boolean z) {
        this.wfdConnected = z;
    }

    private boolean isConnected() {
        return this.connected;
    }

    private boolean isWfdConnected() {
        return this.wfdConnected;
    }

    /**
     * Each update is logged before it is stored, and the value is shared by every caller since the
     * field is static.
     */
    public static void setDscIp(String str) {
        Logger.log("update DSC IP address as: " + str, 2);
        dscIp = str;
    }

    public static String getDscIp() {
        return dscIp;
    }

    /**
     * Stays 0 until setFirmwareChecksum is called.
     */
    private static int firmwareChecksum;

    public static void setFirmwareChecksum(int checksum) {
        firmwareChecksum = checksum;
    }

    public static int getFirmwareChecksum() {
        return firmwareChecksum;
    }

    private void setNetworkController(WifiNetworkController obj) {
        this.networkController = obj;
    }

    private WifiNetworkController getNetworkController() {
        return this.networkController;
    }
}
