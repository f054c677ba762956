/*
 * Wraps the platform WiFi and connectivity services for one Android context: it reads the current
 * WiFi connection, builds WifiConfiguration profiles and enables them, binds the process or a
 * socket to a connected WiFi or mobile network, and controls the hotspot through methods found by
 * reflection. The constructor caches a WifiInfo snapshot in connectionInfo, and several getters
 * read that snapshot rather than the live connection. notifyConnected and getMacAddress (below
 * Android M) are the only places that refresh it. The static helpers that use CONNECTIVITY_MANAGER
 * depend on a constructor having run first, and each new instance overwrites that shared static. A
 * registered ConnectionStateReceiver and a ConnectionListener carry connect and disconnect events
 * to callers.
 */
package com.lormera.cr33900_sdk.AbilityInterface.network.wifi.control;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * help class for WiFi
 *
 * Permission check is important. To get wi-fi information, connect to Wi-Fi or receive
 * broadcasts, the application may need extra permissions. So please check these permission when
 * using this class.
 */
public final class WifiNetworkController {

    /* Network related constant */
    public static final int NOT_FOUND = -1;
    public static final int WIFI_CHOICE = 0;
    public static final int LTE_CHOICE = 1;
    public static final String WIFI_TYPE_KEY = "NETWORK_TYPE_WIFI";
    public static final String LTE_TYPE_KEY = "NETWORK_TYPE_LTE";
    public static final String WFD_TYPE_KEY = "NETWORK_TYPE_WFD";

    /**
     * Log tag used only for the Log.e calls in the reflection-based hotspot methods; everything
     * else goes through Logger.
     */
    private static final String TAG = "NetworkController";

    /* WiFi related constant */
    public static final int STATE_INVALID = -1;
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int SECURITY_OPEN = 1;
    public static final int SECURITY_WEP = 2;
    public static final int SECURITY_WPA = 3;
    /**
     * Has the same value as TelephonyManager.NETWORK_TYPE_LTE (13), and getLteNetwork compares
     * NetworkInfo subtypes against it.
     */
    public static final int LTE_NETWORK_TYPE = 13;
    /**
     * Returned by getWifiApState when the reflective call fails, so callers can tell a failed
     * query from a real hotspot state.
     */
    private static final int ERROR_STATE = 4;
    /**
     * Static but assigned in the constructor, so every instance shares it and the latest
     * instance's context provides it. The static methods that read it throw a NullPointerException
     * if no instance has been built yet.
     */
    private static ConnectivityManager CONNECTIVITY_MANAGER;

    public WifiManager wifiManager = null;
    public ConnectionStateReceiver wifiReceiver = null;
    public ConnectionListener connectionListener = null;
    public Context context;

    /* Wi-Fi related member */
    private List<WifiConfiguration> savedConfigs;
    private List<ScanResult> scanResults;
    /**
     * Snapshot taken at construction and refreshed only by getMacAddress below Android M and by
     * notifyConnected. getBssid, getCachedIpAddress, getNetworkId and getConnectionInfoString
     * report this snapshot, which may be stale.
     */
    WifiInfo connectionInfo;
    /**
     * Fallback network id that addAndEnableNetwork enables when addNetwork returns -1; it is set
     * to -1 in the constructor.
     */
    private int preferredNetworkId;

    /*reflection wifi method*/
    private Method setWifiApEnabledMethod;
    /**
     * All three Method fields stay null if the lookup below fails. Each reflective wrapper catches
     * the resulting exception and returns its failure value.
     */
    private Method getWifiApConfigMethod;
    private Method getWifiApStateMethod;

    public WifiNetworkController(Context context) {

        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.connectionInfo = this.wifiManager.getConnectionInfo();

        // The lookups run in order, so if setWifiApEnabled is missing, the other two are never
        // resolved and also stay null.
        try {
            setWifiApEnabledMethod = wifiManager.getClass().getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            getWifiApConfigMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");
            getWifiApStateMethod = wifiManager.getClass().getMethod("getWifiApState");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        preferredNetworkId = -1;

        // Overwrites the shared static on every construction; the static helpers below that do not
        // take a Context rely on this value.
        CONNECTIVITY_MANAGER = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static void log(String s, int level) {
        Logger.log(s, level);
    }

    private static ConnectivityManager getConnectivityManager() {
        return CONNECTIVITY_MANAGER;
    }

    private Context getContext() {
        return this.context;
    }

    private WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    private boolean disableNetworkById(int netId) {
        return wifiManager.disableNetwork(netId);
    }

    /**
     * Get current WiFi ssid
     *
     * @return ssid string. return null if WiFi not connect
     */
    public final String getSsid() {
        // Returns null in three cases: no WifiManager, no connection info, or no IP address yet.
        // An IP of 0 means the association has no address, so a half-finished connection does not
        // count as connected.
        if (wifiManager == null) {
            return null;
        }
        WifiInfo connection = wifiManager.getConnectionInfo();

        if (connection == null) {
            return null;
        }
        if ((connection.getSSID() == null) || (connection.getIpAddress() == 0)) {
            return null;
        } else {
            return connection.getSSID();
        }
    }

    /**
     * Turn on/off Wifi hotspot
     *
     * @param enabled
     * @return boolean true/false - on/off result
     */
    private boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        // Turning the hotspot on first switches station WiFi off through setWifiEnabled(!enabled),
        // because the two modes are not run together here. Turning it off leaves station WiFi
        // untouched.
        try {
            if (enabled) {
                wifiManager.setWifiEnabled(!enabled);
            }

            // If the reflective lookup failed, invoke is called on null, and the catch below turns
            // that into false.
            return ((Boolean) setWifiApEnabledMethod.invoke(wifiManager, config, enabled));
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    /**
     * Get the Wifi hotspot configuration
     *
     * @return hotspot configuration, null on failure
     */
    private WifiConfiguration getWifiApConfiguration() {
        // Returns null on any failure, including a null Method from a failed lookup.
        try {
            return (WifiConfiguration) getWifiApConfigMethod.invoke(wifiManager);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get Wifi hotspot state
     *
     * @return enabled/disabled
     */
    private int getWifiApState() {
        try {
            return ((Integer) getWifiApStateMethod.invoke(wifiManager));
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        // Reached when invoke throws or the Method is null.
        return ERROR_STATE;// return an invalid state
    }

    /**
     * Enable WiFi
     */
    private void enableWifi() {
        // Checks first so setWifiEnabled is only called when the state would actually change;
        // isWifiEnabled also returns false when wifiManager is null.
        if (!isWifiEnabled())
            wifiManager.setWifiEnabled(true);
    }

    /**
     * Disable WiFi
     */
    private void disableWifi() {
        if (isWifiEnabled())
            wifiManager.setWifiEnabled(false);
    }

    /**
     * Get WiFi state
     *
     * @return
     */
    private int getWifiState() {
        return wifiManager.getWifiState();
    }

    /**
     * Get local Saved WiFi Profiles List.
     *
     * @return Saved WiFi Profiles
     */

    private List<WifiConfiguration> getSavedConfigs() {
        return savedConfigs;
    }

    /**
     * Enable the saved network at the given index
     *
     * @param index Input the index to connect the AP.
     * @see WifiNetworkController#getSavedConfigs
     */
    private void enableNetworkById(int index) {

        // The index is a position in savedConfigs, not a network id. Values at or past the end are
        // ignored, and a negative index would throw from get.
        if (index >= savedConfigs.size()) {
            return;
        }
        // The second argument true asks the platform to disable the other configured networks so
        // this one is tried.
        wifiManager.enableNetwork(savedConfigs.get(index).networkId, true);
    }

    /**
     * Start Scan function.
     * (It needs a lot of time, please call in background.)
     * <p>
     * Before other action for WIFI AP, this is required.
     */
    private void startScan() {
        // Only asks the platform to scan; results arrive later through getScanResults, not as the
        // return value of this call.
        wifiManager.startScan(); // start scan function
    }

    /**
     * The return ScanResults.
     * <p>
     * If you need WIFI AP information, please update WIFI status first. please call {@link #startScan()}.
     *
     * @return Scan Result
     * @see WifiNetworkController#startScan()
     */
    private List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    /**
     * return cached ScanResults.
     *
     * @return cached ScanResults
     */
    private List<ScanResult> getCachedScanResults() {
        return scanResults;
    }

    private StringBuilder buildScanResultsString() {
        StringBuilder sb = new StringBuilder();

        // Labels are 1-based: three cached results produce the lines "Index_1:…", "Index_2:…" and
        // "Index_3:…", each ending in a newline.
        for (int scanResultIndex = 0; scanResultIndex < scanResults.size(); scanResultIndex++) {
            sb.append("Index_" + Integer.valueOf(scanResultIndex + 1).toString() + ":");
            sb.append(scanResults.get(scanResultIndex).toString());
            sb.append("\n");
        }
        return sb;
    }

    /**
     * Get wifi mac address of wlan0.
     *
     * @return mac address
     */
    private static String getWlan0MacAddress() {
        // Looks up wlan0 by name, ignoring case. It returns "" when the interface has no hardware
        // address, and the fixed fallback string below when wlan0 is absent or enumeration throws.
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] addressBytes = networkInterface.getHardwareAddress();
                    if (addressBytes == null) {
                        return "";
                    }
                    StringBuilder macAddress = new StringBuilder();
                    for (byte b : addressBytes) {
                        // With a Byte argument, %02X prints negative bytes as their unsigned
                        // value, so (byte) -1 becomes "FF". The bytes {0x0A, 0x1B} build "0A:1B:".
                        String hexString = String.format("%02X:", b);
                        macAddress.append(hexString);
                    }
                    // Drops the trailing colon, so "0A:1B:" becomes "0A:1B". The length check
                    // keeps an empty address array from failing here.
                    if (macAddress.length() > 0) {
                        macAddress.deleteCharAt(macAddress.length() - 1);
                    }
                    return macAddress.toString();
                }
            }
        } catch (Exception e) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Get wifi mac address.
     * Attension => WiFi WA MAC (-> this mac may incorrect in android M(wifi initialized latency))
     *
     * @return mac address
     */
    public final String getMacAddress() {
        // From Android M onward, the address is read from the wlan0 interface. If wlan0 is not
        // found or enumeration throws, control falls through to the cached connectionInfo, which
        // is not refreshed on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

                for (NetworkInterface networkInterface : networkInterfaces) {
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] addressBytes = networkInterface.getHardwareAddress();
                        if (addressBytes == null) {
                            return "";
                        }
                        StringBuilder macAddress = new StringBuilder();
                        for (byte b : addressBytes) {
                            String hexString = String.format("%02X:", b);
                            macAddress.append(hexString);
                        }
                        if (macAddress.length() > 0) {
                            macAddress.deleteCharAt(macAddress.length() - 1);
                        }
                        return macAddress.toString();
                    }
                }
            } catch (Exception e) {
                Logger.log("ERROR!! can't get exception for get macaddress", 0);
            }
        } else {
            // Below M, the snapshot is refreshed and its MAC address is returned.
            this.connectionInfo = wifiManager.getConnectionInfo();
        }
        // Returns the literal string "NULL", not null, when there is no snapshot.
        if (this.connectionInfo == null) {
            return "NULL";
        } else {
            return this.connectionInfo.getMacAddress();
        }
    }

    /**
     * Get bssid
     *
     * @return bssid string
     */
    private String getBssid() {
        // Reads the cached snapshot, so the value can lag behind the live connection until
        // connectionInfo is refreshed.
        if (this.connectionInfo == null) {
            return "NULL";
        } else {
            return this.connectionInfo.getBSSID();
        }
    }

    /**
     * Returns 0 when there is no snapshot, the same value WifiInfo uses for "no address".
     */
    private int getCachedIpAddress() {
        if (this.connectionInfo == null) {
            return 0;
        } else {
            return this.connectionInfo.getIpAddress();
        }
    }

    /**
     * Get IP address to string
     *
     * @return IpAddress string
     */
    private String getIpAddressString() {
        // The live connection info is read here, not the cached snapshot. It is used without a
        // null check.
        WifiInfo wi = wifiManager.getConnectionInfo();
        int ip = wi.getIpAddress();
        String ipString = String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
        return ipString;

    }

    /**
     * Get Network ID
     *
     * @return network id
     */
    private int getNetworkId() {
        // Returns 0 when there is no cached snapshot.
        if (this.connectionInfo == null) {
            return 0;
        } else {
            return this.connectionInfo.getNetworkId();
        }
    }

    /**
     * Get Connect Information
     *
     * @return the string of connect info.
     */
    private String getConnectionInfoString() {
        // Returns the literal "NULL" when there is no snapshot; otherwise it returns WifiInfo's
        // own toString.
        if (this.connectionInfo == null) {
            return "NULL";
        } else {
            return this.connectionInfo.toString();
        }
    }

    /**
     * @param wc
     * @return error code 0: success -1: failure
     */
    private int addAndEnableNetwork(WifiConfiguration wc) {
        // addNetwork returns the new network id, or -1 on failure.
        int wcgID = wifiManager.addNetwork(wc);
        boolean res;
        Logger.log("wcgID: " + wcgID, 4);
        // On failure it enables preferredNetworkId instead, which the constructor sets to -1. Only
        // the outcome of enableNetwork decides the 0 or -1 result.
        if (wcgID == -1) {
            res = wifiManager.enableNetwork(preferredNetworkId, true);
        } else {
            res = wifiManager.enableNetwork(wcgID, true);
        }
        Logger.log("res: " + res, 4);
        if (res) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Picks the first CONNECTED network of the requested kind and makes it the process default. It
     * uses bindProcessToNetwork from API 23 and setProcessDefaultNetwork on 21–22. Below API 21 no
     * binding is attempted and the result is -1. It returns 0 on success and -1 otherwise.
     */
    private static int bindProcessToNetworkType(String BINDTYPE, Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A switch on a String throws NullPointerException for a null BINDTYPE. Any key other than
        // the WiFi and LTE keys, WFD_TYPE_KEY included, takes the default branch.
        switch (BINDTYPE) {
            case WIFI_TYPE_KEY:
                if (Build.VERSION.SDK_INT >= 21) {
                    // getNetworkInfo results are dereferenced without a null check, unlike in
                    // isWifiConnected.
                    Network[] networks = cm.getAllNetworks();
                    for (int i = 0; i < networks.length; i++) {
                        Network tempnetwork = networks[i];
                        NetworkInfo tempnetworkInfo = cm.getNetworkInfo(tempnetwork);
                        if (tempnetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (tempnetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    result = cm.bindProcessToNetwork(tempnetwork);
                                } else if (Build.VERSION.SDK_INT >= 21) {
                                    result = ConnectivityManager.setProcessDefaultNetwork(tempnetwork);
                                }
                                // Stops after the first connected WiFi network, whether or not
                                // binding succeeded.
                                break;
                            }
                        }
                    }
                }
                break;
            // Matches any TYPE_MOBILE network regardless of subtype, unlike getLteNetwork, which
            // also requires the LTE subtype.
            case LTE_TYPE_KEY:
                if (Build.VERSION.SDK_INT >= 21) {
                    Network[] networks = cm.getAllNetworks();
                    for (int i = 0; i < networks.length; i++) {
                        Network tempnetwork = networks[i];
                        NetworkInfo tempnetworkInfo = cm.getNetworkInfo(tempnetwork);
                        if (tempnetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (tempnetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    result = cm.bindProcessToNetwork(tempnetwork);
                                } else if (Build.VERSION.SDK_INT >= 21) {
                                    result = ConnectivityManager.setProcessDefaultNetwork(tempnetwork);
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            // Passing null removes the process binding. result is not set in this branch, so the
            // method logs "Fail" and returns -1 even after clearing.
            default:
                // clear the process binding
                if (Build.VERSION.SDK_INT >= 23) {
                    cm.bindProcessToNetwork(null);

                } else if (Build.VERSION.SDK_INT >= 21) {
                    ConnectivityManager.setProcessDefaultNetwork(null);
                }
                break;
        }
        // Log level 3 is used for both outcomes; only the text differs.
        if (result) {
            Logger.log("Set Process Network " + BINDTYPE + " Success", 3);
            return 0;
        } else {
            Logger.log("Set Process Network " + BINDTYPE + " Fail", 3);
            return -1;
        }

    }

    /**
     * Returns the first connected WiFi Network, or null if none is connected. Unlike the binding
     * helpers, it has no API level check around getAllNetworks.
     */
    public final Network getWifiNetwork() {
        Network targetNetwork = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = cm.getAllNetworks();
        for (int i = 0; i < networks.length; i++) {
            Network tempnetwork = networks[i];
            NetworkInfo tempnetworkInfo = cm.getNetworkInfo(tempnetwork);
            if (tempnetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (tempnetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    targetNetwork = tempnetwork;
                    break;
                }
            }
        }
        return targetNetwork;
    }

    private static Network getLteNetwork(Context context) {
        Network targetNetwork = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = cm.getAllNetworks();
        // An empty list only gets logged; the loop then does nothing and null is returned.
        if (networks.length == 0) {
            Logger.log("There Is No Network", 3);
        }
        for (int i = 0; i < networks.length; i++) {
            Network tempnetwork = networks[i];
            NetworkInfo tempnetworkInfo = cm.getNetworkInfo(tempnetwork);
            // The first mobile network whose subtype equals LTE_NETWORK_TYPE and whose state is
            // CONNECTED wins. null is returned when none matches.
            if (tempnetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                    && tempnetworkInfo.getSubtype() == LTE_NETWORK_TYPE) {
                if (tempnetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    targetNetwork = tempnetwork;
                    break;
                }
            }
        }
        return targetNetwork;
    }

    /**
     * Binds only the given socket, not the whole process, to the first connected WiFi network. It
     * returns 0 on success and -1 when no such network exists, the API level is below 21, or
     * bindSocket throws IOException.
     */
    private static int bindSocketToWifi(Socket mainSocket, Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= 21) {
            Network[] networks = cm.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                Network tempnetwork = networks[i];
                NetworkInfo tempnetworkInfo = cm.getNetworkInfo(tempnetwork);
                if (tempnetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (tempnetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        try {
                            // bindSocket is expected to run before the socket connects. The
                            // IOException path covers sockets the platform refuses to bind.
                            tempnetwork.bindSocket(mainSocket);
                            result = true;
                            Logger.log("SetSocketNetwork success", 0);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.log("SetSocketNetwork fail", 0);
                            result = false;
                        }
                        // Only the first connected WiFi network is tried; a failed bind does not
                        // move on to another one.
                        break;
                    }
                }
            }
        }
        if (result) {
            return 0;
        } else {
            return -1;
        }

    }

    /**
     * Disables the given network first and then drops the current association, in that order.
     */
    private void disconnectNetwork(int netId) {

        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    private void disconnect() {
        wifiManager.disconnect();
    }

    /**
     * Scans all configured networks for the highest priority, starting from 0, so negative
     * priorities never win. A null or empty list gives 0. For priorities 3, 7 and 5 the result is
     * 7.
     */
    private int getMaxPriority() {
        final List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        int maxPriority = 0;
        if (configurations == null) {
            return maxPriority;
        }
        for (final WifiConfiguration config : configurations) {
            Logger.log("\nconfig.SSID" + config.SSID + "\nconfig.priority" + config.priority, 3);
            if (config.priority > maxPriority) {
                maxPriority = config.priority;
            }
        }
        return maxPriority;
    }

    /**
     * enable WiFi device
     */
    private void enableWifiSafely() {
        // Unlike enableWifi, this does not check the current state, but it does guard against a
        // null wifiManager.
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Detect WiFi is enabled or not
     *
     * @return true-WiFi enable; false-WiFi disable
     */
    public final boolean isWifiEnabled() {

        // Treats a missing WifiManager as disabled and logs it instead of throwing.
        if (wifiManager == null) {
            Logger.log("Error, objWiFiManager not initialized", 0);
            return false;
        }
        return wifiManager.isWifiEnabled();
    }

    /**
     * Find  matching the given SSID from the saved (configured) Wifi's.
     *
     * @param SSID to find
     * @return SSID based wifi configuration
     */
    private WifiConfiguration findConfigBySsid(String SSID) {
        // A null list from getConfiguredNetworks gives null, the same result as "not found".
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return null;
        }
        for (WifiConfiguration config : configuredNetworks) {
            // The comparison is exact and case-sensitive, including the surrounding double quotes
            // the platform stores. Callers must pass the SSID already quoted, as addNetworkBySsid
            // and connectWifi do.
            if (config.SSID.equals(SSID)) {
                Logger.log("wifi config has : " + SSID, 1);

                return config;
            }
        }
        return null;
    }

    /**
     * add an existing wifiConfig by ssid.
     *
     * @param wifiSsid -> ssid from user
     * @return network id, -1 if no saved configuration exists
     */
    private int addNetworkBySsid(String wifiSsid) {

        // should use ""
        WifiConfiguration wifiConfig = findConfigBySsid("\"" + wifiSsid + "\"");
        // For user input Home, the lookup key is "\"Home\"". A missing profile returns -1 before
        // addNetwork is called.
        if (wifiConfig == null) {
            Logger.log("wifiSsid " + wifiSsid + " not existed", 2);
            return -1;
        }

        //add to list
        int networkId = wifiManager.addNetwork(wifiConfig);

        // Passes addNetwork's result straight through, so -1 can mean either "no saved profile" or
        // "addNetwork failed".
        return networkId;
    }

    /**
     * connect WIFI API.
     *
     * @param ssid         The SSID of the desired WiFi
     * @param password     The PASSWORD of the desired WiFi
     * @param securityType The SECURITY TYPE of the desired WiFi
     * @return 0: success -1: failure
     */
    public final int connectWifi(String ssid, String password, int securityType) {

        // Requests WiFi on but does not wait for it to finish turning on before building and
        // adding the configuration.
        if (this.isWifiEnabled() == false) {
            Logger.log("WiFi is disable -> enable WiFi", 1);
            if (wifiManager != null) {
                wifiManager.setWifiEnabled(true);
            }
        }

        // Builds the same profile as buildConfiguration. A securityType other than SECURITY_OPEN,
        // SECURITY_WEP or SECURITY_WPA leaves only the quoted SSID set, with no key-management
        // bits.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        // The platform expects a plain-text SSID in double quotes, so ssid Home becomes
        // "\"Home\"". The same quoting is used for the saved-profile lookup below.
        wifiConfig.SSID = "\"" + ssid + "\"";

        if (securityType == SECURITY_OPEN) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        }

        // The WEP key goes in slot 0, and wepTxKeyIndex 0 selects that slot. The password is
        // quoted, which marks it as an ASCII key rather than hex.
        if (securityType == SECURITY_WEP) {
            wifiConfig.hiddenSSID = true;
            wifiConfig.wepKeys[0] = "\"" + password + "\"";
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }

        // The WPA profile allows both TKIP and CCMP. Its priority is one above the highest saved
        // priority, so with existing priorities 3, 7 and 5 the new profile gets 8.
        if (securityType == SECURITY_WPA) {
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            int maxpriority = getMaxPriority() + 1;
            Logger.log("Set wifi Config Priority =" + maxpriority, 4);
            wifiConfig.priority = maxpriority;
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }

        // Looks for an existing profile with the same quoted SSID. If one is found, its networkId
        // is copied into the new profile before addNetwork.
        WifiConfiguration tmpConfig = findConfigBySsid("\"" + ssid + "\"");
        //add network in anyway, overwrite if existed
        if (tmpConfig == null) {
            Logger.log("New network setting -> add it !!!!", 2);
        } else {
            Logger.log("Find old one -> update it!!!!", 2);
            wifiConfig.networkId = tmpConfig.networkId;
        }
        // wcgID is the id returned by addNetwork, or -1 on failure.
        int wcgID = wifiManager.addNetwork(wifiConfig);
        boolean enable = false;
        // If adding fails but an old profile exists, the old profile is enabled as-is, so it keeps
        // its old password and security settings.
        if (wcgID == -1) {
            if (tmpConfig == null) {
                Logger.log("ERROR!! can't add or update network config ", 2);
                enable = false;
            } else {
                //if wcgID==-1 -> add network fail.
                //workaround: use the existing configuration to enable network
                Logger.log("WARNING! Workaround => use old one to connect!! " + ssid, 1);
                enable = wifiManager.enableNetwork(tmpConfig.networkId, true);
            }
        } else {
            Logger.log("Enable network!! -> connect it: " + ssid, 2);
            enable = wifiManager.enableNetwork(wcgID, true);
        }

        // The result reflects only whether enableNetwork accepted the request. Association and
        // getting an IP happen later and are reported through the receiver and listener.
        if (!enable) {
            Logger.log("Failed to enable network " + wifiConfig.SSID + " res:" + enable, 0);
            return -1;
        }

        return 0;
    }

    /**
     * connect wifi auto. Judge either OPEN or WPA
     *
     * @param ssid     The SSID of the desired WiFi
     * @param password The PASSWORD of the desired WiFi
     * @return
     */
    private int connectWifiAuto(String ssid, String password) {

        // Only null selects an open network. Any non-null password, including an empty string, is
        // sent as WPA.
        if (password == null) {
            return this.connectWifi(ssid, password, WifiNetworkController.SECURITY_OPEN);
        } else {
            return this.connectWifi(ssid, password, WifiNetworkController.SECURITY_WPA);
        }
    }

    /**
     * build WIFI Configuration.
     *
     * @param ssid         The SSID of the desired WiFi
     * @param password     The PASSWORD of the desired WiFi
     * @param securityType The SECURITY TYPE of the desired WiFi
     * @return
     */
    private WifiConfiguration buildConfiguration(String ssid, String password, int securityType) {
        // Builds the same profile as connectWifi without adding or enabling it. For WPA it still
        // reads getMaxPriority, so the priority reflects the saved networks at the time of the
        // call.
        WifiConfiguration wifiConfig = new WifiConfiguration();

        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = "\"" + ssid + "\"";

        if (securityType == SECURITY_OPEN) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        }

        if (securityType == SECURITY_WEP) {
            wifiConfig.hiddenSSID = true;
            wifiConfig.wepKeys[0] = "\"" + password + "\"";
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }

        if (securityType == SECURITY_WPA) {
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            int maxpriority = getMaxPriority() + 1;
            Logger.log("Set wifi Config Priority =" + maxpriority, 4);
            wifiConfig.priority = maxpriority;
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }

        return wifiConfig;
    }

    /**
     * Looks only at the active default network, not at every network getAllNetworks would list.
     */
    private static boolean isNetworkConnected(Context app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Maps the active network to "wifi", "2g", "3g" or "4g", or "unknow" for unlisted mobile
     * subtypes. It returns "noConnection" when nothing is active or connected.
     */
    private static String getNetworkTypeName(Context app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                return "wifi";
            else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (ni.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2g";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3g";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4g";
                    default:
                        return "unknow";
                }
            }

        } else {
            return "noConnection";
        }
        // Reached when a connected active network is neither WiFi nor mobile.
        return "unknow";
    }

    /**
     * @return 1: wifi, 2: mobile, 0: other, -1: not connected
     */
    private static int getNetworkTypeCode(Context app) {
        // ConnectivityManager.TYPE_WIFI is 1, so WiFi returns 1 here, mobile returns 2, any other
        // connected type returns 0, and no connection returns -1.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                return ConnectivityManager.TYPE_WIFI;
            else if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
                return 2;
            else
                return 0;
        } else {
            return -1;
        }
    }

    /**
     * Check internet by pinging google public DNS IP.
     *
     * @return google dns on-line:true, off-line:false
     */
    private static boolean pingGoogleIp() {
        boolean online = false;
        Process mIpAddrProcess = null;
        Runtime runtime = Runtime.getRuntime();

        try {
            // Runs the system ping binary for one packet to a fixed address. A numeric address
            // needs no name lookup, so this tests raw reachability.
            mIpAddrProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            // waitFor blocks the calling thread until ping exits, so this should not run on the
            // main thread. Exit status 0 means a reply came back.
            int mExitValue = mIpAddrProcess.waitFor();
            if (mExitValue == 0) {
                online = true;
                Logger.log("PingGoogleIP true", 0);
            } else {
                Logger.log("PingGoogleIP false", 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed in finally, so its resources are released on success, on
            // failure and on exception.
            if (mIpAddrProcess != null) {
                mIpAddrProcess.destroy();
            }
        }

        return online;
    }

    /**
     * Check internet by pinging google host name.
     *
     * @return google dns on-line:true, off-line:false
     */
    private static boolean pingGoogleDns() {
        // Pinging a host name needs name resolution first, so a true result also shows DNS is
        // working. IOException and InterruptedException both leave the result false.
        boolean online = false;
        Process mIpAddrProcess = null;
        Runtime runtime = Runtime.getRuntime();

        try {
            mIpAddrProcess = runtime.exec("/system/bin/ping -c 1 www.google.com");
            int mExitValue = mIpAddrProcess.waitFor();
            if (mExitValue == 0) {
                online = true;
                Logger.log("PingGoogleDNS true", 0);
            } else {
                Logger.log("PingGoogleDNS false", 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return online;
    }

    /**
     * Returns false as soon as any network of TYPE_MOBILE is listed, in any state; it returns true
     * only when none is listed.
     */
    private static boolean isMobileNetworkAbsent(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] list = connectivityManager.getAllNetworks();
        // get lte info
        for (int i = 0; i < list.length; i++) {
            if (connectivityManager.getNetworkInfo(list[i]).getType() == ConnectivityManager.TYPE_MOBILE) {
                Logger.log("found network mobile", 0);
                return false;
            }
        }
        return true;
    }

    /**
     * Same test as isMobileNetworkAbsent, but it reads the shared static manager, so it requires a
     * constructor to have run first.
     */
    private static boolean checkNoMobileNetwork() {
        Network[] list = CONNECTIVITY_MANAGER.getAllNetworks();
        // get lte info
        for (int i = 0; i < list.length; i++) {
            if (CONNECTIVITY_MANAGER.getNetworkInfo(list[i]).getType() == ConnectivityManager.TYPE_MOBILE) {
                Logger.log("found network mobile", 0);
                return false;
            }
        }
        return true;
    }

    /**
     * Checks every listed network rather than just the default one. It returns true when any WiFi
     * network is CONNECTED, so WiFi counts even when another network is the default.
     */
    public static boolean isWifiConnected() {

        NetworkInfo ni;
        Network[] list = CONNECTIVITY_MANAGER.getAllNetworks();
        for (int i = 0; i < list.length; i++) {
            ni = CONNECTIVITY_MANAGER.getNetworkInfo(list[i]);
            if (ni == null) //getNetworkInfo may return null
                continue;
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                if (ni.getState().equals(NetworkInfo.State.CONNECTED))
                    return true;
            }
        }
        return false;
    }

    /**
     * enlist all network information -> and log it
     */
    private static void logAllNetworkInfo() {
        // Logs the count and then one line per network. A null NetworkInfo here would throw when
        // getType is called.
        NetworkInfo ni;
        Network[] list = CONNECTIVITY_MANAGER.getAllNetworks();
        Logger.log("total network info has " + list.length, 2);
        for (int i = 0; i < list.length; i++) {
            ni = CONNECTIVITY_MANAGER.getNetworkInfo(list[i]);
            Logger.log("get " + i + " netowrk info \n" + ni.getType() + " " + ni.toString(), 2);
        }
    }

    /**
     * collect information of all networks
     */
    private static ArrayList<NetworkInfo> getAllNetworkInfos() {
        // Keeps the order of getAllNetworks and adds entries unfiltered, so any null NetworkInfo
        // is added to the list as-is.
        ArrayList<NetworkInfo> networkInfos = new ArrayList<>();
        NetworkInfo ni;
        Network[] list = CONNECTIVITY_MANAGER.getAllNetworks();
        for (int i = 0; i < list.length; i++) {
            ni = CONNECTIVITY_MANAGER.getNetworkInfo(list[i]);
            networkInfos.add(ni);
        }
        return networkInfos;
    }

    /**
     * get wifi info in connected state
     */
    private static ArrayList<NetworkInfo> getConnectedWifiInfos() {
        // Keeps only WiFi entries in the CONNECTED state; the result list is empty when none
        // match.
        ArrayList<NetworkInfo> networkInfos = new ArrayList<>();
        NetworkInfo ni;
        Network[] list = CONNECTIVITY_MANAGER.getAllNetworks();
        Logger.log("total network info has " + list.length, 2);
        for (int i = 0; i < list.length; i++) {
            ni = CONNECTIVITY_MANAGER.getNetworkInfo(list[i]);
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                if (ni.getState().equals(NetworkInfo.State.CONNECTED))
                    networkInfos.add(ni);
            }
        }
        return networkInfos;
    }

    /**
     * Callback pair driven by notifyConnected and notifyDisconnected. onConnected receives
     * getSsid's value, which is null when the connection has no IP yet.
     */
    public interface ConnectionListener {
        void onConnected(String ssid);

        void onDisconnected();
    }

    /**
     * Detect Wi-Fi connection status by BroadcastReceiver
     *
     * @return
     */
    private boolean registerWifiReceiver() {

        // Idempotent: a second call while a receiver is registered returns true without
        // registering another one.
        if (wifiReceiver != null) {
            Logger.log("WiFiBroadCast has been init, skip init Wi-Fi Broadcast", 1);
            return true;
        }

        // The receiver is given this controller so it can reach back into it when broadcasts
        // arrive.
        this.wifiReceiver = new ConnectionStateReceiver(this);

        Logger.log("-----------------------------------------initWiFiBroadCast ", 1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Registers for WiFi on/off changes and general connectivity changes. It stays registered
        // until unregisterWifiReceiver is called.
        this.context.registerReceiver(wifiReceiver, intentFilter);

        return true;
    }

    /**
     * Safe to call repeatedly. Clearing wifiReceiver afterwards lets registerWifiReceiver create
     * and register a fresh receiver later.
     */
    public final boolean unregisterWifiReceiver() {
        if (wifiReceiver == null) {
            return true;
        }
        this.context.unregisterReceiver(wifiReceiver);
        wifiReceiver = null;
        return true;
    }

    private void setConnectionListener(ConnectionListener cListener) {
        this.connectionListener = cListener;
    }

    /**
     * Does nothing except log when no listener is set, so setConnectionListener must be called
     * before events are expected.
     */
    private void notifyConnected() {
        if (this.connectionListener == null) {
            Logger.log("ERROR! please init connectionChangeNotify first", 0);
            return;
        }
        // Refreshes the cached snapshot before notifying, so the cached getters report the new
        // connection afterwards. getSsid reads the live connection separately.
        this.connectionInfo = wifiManager.getConnectionInfo();
        Logger.log("onConnectedNotify notify connect with " + this.getSsid(), 1);
        this.connectionListener.onConnected(this.getSsid());
    }

    /**
     * Unlike notifyConnected, this does not refresh connectionInfo, so the cached getters keep the
     * last connected values.
     */
    private void notifyDisconnected() {
        if (this.connectionListener == null) {
            Logger.log("ERROR! please init connectionChangeNotify first", 0);
            return;
        }
        Logger.log("onDisconnectedNotify notify", 1);
        this.connectionListener.onDisconnected();
    }
}
