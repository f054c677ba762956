/*
 * Records which of a fixed set of camera features a device supports, parsed from a comma-separated
 * feature list. CameraController feeds it each capability reply through parseFeatures, and the
 * query methods refuse to answer until a parse has succeeded.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cameracontrol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class FeatureTable {
    private static FeatureTable instance = null;
    /**
     * Feature names map to codes 0x1001 through 0x100c; lookups are exact and case-sensitive.
     */
    private static final Map<String,Integer> FEATURE_CODES = new HashMap<String,Integer>(){{
        put("cap", 0x1001);
        put("cap_selftimer", 0x1002);
        put("cap_timelapse", 0x1003);
        put("rec", 0x1004);
        put("rec_capture", 0x1005);
        put("app_broadcast", 0x1006);
        put("dsc_broadcast", 0x1007);
        put("online_video", 0x1008);
        put("video_cut", 0x1009);
        put("fw_update", 0x100a);
        put("format", 0x100b);
        put("reset", 0x100c);
    }};

    private FeatureTable() {
        supported_features = new ArrayList<Integer>();
    }

    public static FeatureTable getInstance() {
        if (instance == null) {
            instance = new FeatureTable();
        }
        return instance;
    }
    private boolean loaded = false;

    private static void log(String c,int level){
        Logger.log(c,level);
    }

    private List<Integer> supported_features = null;

    /**
     * Example: "rec,fw_update,xyz" adds 0x1004 and 0x100a and silently skips xyz. A null input
     * logs and returns without setting loaded; codes already present are not added again, and
     * earlier entries are kept.
     */
    public final void parseFeatures(String features) {

        if(features == null){
            Logger.log("Warning input string is null",1);
            return ;
        }

        String[] tokens = features.split(",");
        Integer integer;
        for(String s : tokens){
            integer = FeatureTable.FEATURE_CODES.get(s);
            if( integer != null ){
                if(!supported_features.contains(integer)) {
                    supported_features.add(integer);
                }
            }
        }

        loaded = true;
    }

    /**
     * Before any successful parse this returns false even for a known feature, after logging an
     * error.
     */
    private boolean isSupported(int feature) {
        if (!loaded) {
            Logger.log("ERROR! the table for available feature not be updated", 0);
            return false;
        }

        if (supported_features.contains(feature)) {
            return true;
        }

        return false;
    }

    private int getSupportedCount() {
        if (!loaded) {
            Logger.log("ERROR! the table for available feature not be updated", 0);
            return 0;
        }

        return supported_features.size();
    }

    /**
     * Returns the internal list itself, or null before loading.
     */
    private List<Integer> getSupportedFeatures() {
        if (!loaded) {
            Logger.log("ERROR! the table for available feature not be updated", 0);
            return null;
        }

        return supported_features;
    }
}
