/*
 * Records which named camera settings a device supports as integer codes. SETTING_CODES translates
 * names to codes, and the supported list and loaded flag are package-private, so
 * CameraController's capability listeners fill them directly with the same rules as parseSettings:
 * unknown names are logged, duplicates skipped, and loaded set once a non-null list has been
 * walked. The query methods return false, 0 or null with an error log until loaded is true.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cameracontrol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class SettingTable {

    /**
     * Codes start at 0x2001 and rise by one per name, except that 0x2061 has no name and
     * cf2_photo_resolution takes 0x2062. Keys are matched exactly, so case matters:
     * cf_G_Sensor_sensitivity only matches with that capitalisation.
     */
    static final Map<String,Integer> SETTING_CODES = new HashMap<String, Integer>(){{
        put("cf_4k_mode",0x2001);
        put("cf_access_password",0x2002);
        put("cf_af_area",0x2003);
        put("cf_af_lamp",0x2004);
        put("cf_apmode_encrypt_key",0x2005);
        put("cf_apmode_ip",0x2006);
        put("cf_apmode_secure_type",0x2007);
        put("cf_apmode_ssid",0x2008);
        put("cf_apmode_subnet_mask",0x2009);
        put("cf_app_confirm",0x200a);
        put("cf_auto_backup",0x200b);
        put("cf_auto_power_off",0x200c);
        put("cf_buffering_duration",0x200d);
        put("cf_buffering_video",0x200e);
        put("cf_burst_shot",0x200f);
        put("cf_camera_lens_switch",0x2010);
        put("cf_camera_profile",0x2011);
        put("cf_company",0x2012);
        put("cf_cyclic",0x2013);
        put("cf_date_stamp",0x2014);
        put("cf_decrypted_token",0x2015);
        put("cf_dns_info",0x2016);
        put("cf_dsc_customize_name",0x2017);
        put("cf_effect_filter",0x2018);
        put("cf_eis",0x2019);
        put("cf_evb",0x201a);
        put("cf_evidence_category",0x201b);
        put("cf_favorite_ap_list",0x201c);
        put("cf_flash",0x201d);
        put("cf_flash_wb",0x201e);
        put("cf_focus_mode",0x201f);
        put("cf_g_sensor",0x2020);
        put("cf_G_Sensor_sensitivity",0x2021);
        put("cf_gps_setting",0x2022);
        put("cf_host_id",0x2023);
        put("cf_interval_rec_interval_time",0x2024);
        put("cf_interval_rec_switch",0x2025);
        put("cf_iso",0x2026);
        put("cf_ldc",0x2027);
        put("cf_light_metering",0x2028);
        put("cf_live_bitrate",0x2029);
        put("cf_live_fps",0x202a);
        put("cf_live_frame_size",0x202b);
        put("cf_live_h264_profile",0x202c);
        put("cf_loop_recording_time",0x202d);
        put("cf_main_screen",0x202e);
        put("cf_max_exposure_time",0x202f);
        put("cf_max_iso",0x2030);
        put("cf_metadata_setting",0x2031);
        put("cf_model_name",0x2032);
        put("cf_noise_reduction",0x2033);
        put("cf_oled_standby_type",0x2034);
        put("cf_photo_cont_af",0x2035);
        put("cf_photo_quality",0x2036);
        put("cf_photo_type",0x2037);
        put("cf_pip_mode",0x2038);
        put("cf_quick_recording_duration",0x2039);
        put("cf_regist_favorite_wifi_ap",0x203a);
        put("cf_remove_favorite_wifi_ap",0x203b);
        put("cf_selftimer",0x203c);
        put("cf_server_socket",0x203d);
        put("cf_shutter_sound",0x203e);
        put("cf_sound",0x203f);
        put("cf_stabilizer",0x2040);
        put("cf_station_router_ap_info",0x2041);
        put("cf_stationmode_cam_ip",0x2042);
        put("cf_stationmode_cam_subnet_mask",0x2043);
        put("cf_stationmode_default_gw",0x2044);
        put("cf_stationmode_dhcp_switch",0x2045);
        put("cf_stationmode_router_encrypt_key",0x2046);
        put("cf_stationmode_router_ssid",0x2047);
        put("cf_stationmode_secure_type",0x2048);
        put("cf_trigger_auto_mode",0x2049);
        put("cf_trigger_box_filter",0x204a);
        put("cf_unit_id",0x204b);
        put("cf_unit_name",0x204c);
        put("cf_user_login_id",0x204d);
        put("cf_user_sn",0x204e);
        put("cf_vdo_cont_af",0x204f);
        put("cf_vdo_date_stamp",0x2050);
        put("cf_vdo_evb",0x2051);
        put("cf_vdo_max_iso",0x2052);
        put("cf_vdo_stitch",0x2053);
        put("cf_vdo_wind_cut",0x2054);
        put("cf_vibrator_setting",0x2055);
        put("cf_video_category",0x2056);
        put("cf_video_setting",0x2057);
        put("cf_video_type",0x2058);
        put("cf_voice_alert",0x2059);
        put("cf_waiting_app_operation",0x205a);
        put("cf_wdr",0x205b);
        put("cf_white_balance",0x205c);
        put("cf_wifi_startup_dest",0x205d);
        put("cf_zoom",0x205e);
        put("cf2_live_res",0x205f);
        put("cf2_mode_switch",0x2060);
        put("cf2_photo_resolution",0x2062);
        put("cf_camera_connection_type",0x2063);
        put("cf_rtmp_setting",0x2064);
    }};

    private static SettingTable instance = null;
    /**
     * Creates the table on first call and returns the same one afterwards, so CameraController and
     * any reader see one shared list.
     */
    public static SettingTable getInstance(){
        if(instance == null){
            instance = new SettingTable();
        }
        return instance;
    }
    private SettingTable(){
        supported_settings = new ArrayList<Integer>();
    }

    /**
     * Always logs at level 1; CameraController calls this for its null and unknown-name warnings.
     */
    static void log(String c){
        Logger.log(c,1);
    }

    /**
     * False until a non-null name list has been parsed; nothing in this class sets it back to
     * false.
     */
    boolean loaded = false;
    /**
     * Holds codes in first-seen order without duplicates; this class only ever adds to it.
     */
    List<Integer> supported_settings = null;

    /**
     * Example: "cf_zoom,cf_iso,cf_zoom" adds 0x205e then 0x2026, skipping the second cf_zoom;
     * "cf_nope" logs a can't-find line and adds nothing but still sets loaded. Null logs a warning
     * and returns with loaded unchanged.
     */
    private void parseSettings(String setting_names){

        if(setting_names == null)
        {
            Logger.log("WARNING! request is null", 1);
            return ;
        }
        String[] tokens = setting_names.split(",");
        Integer integer;
        for(String s : tokens){
            integer = SettingTable.SETTING_CODES.get(s);
            if( integer == null){
                Logger.log(s+" can't find target",1);
            }else{
                if(!supported_settings.contains(integer)){
                    supported_settings.add( integer );
                }
            }
        }

        loaded = true;
    }

    /**
     * The int argument is boxed to an Integer for the list search. Before loading it returns false
     * even for a code the device supports.
     */
    private boolean isSupportedSetting(int setting){
        if(!loaded) {
            Logger.log("ERROR the table for available settings not initialized ", 0);
            return false;
        }

        if(supported_settings.contains(setting)){
            return true;
        }

        return false;
    }

    /**
     * Returns 0 before loading, so 0 can mean either not loaded or loaded with no known names.
     */
    private int getSupportedSettingCount(){
        if(!loaded) {
            Logger.log("ERROR the table for available settings not initialized ", 0);
            return 0;
        }

        return supported_settings.size();
    }

    /**
     * Returns the internal list, not a copy, so changes by the caller alter the table; null before
     * loading.
     */
    private List<Integer> getSupportedSettings(){
        if(!loaded) {
            Logger.log("ERROR the table for available settings not initialized ", 0);
            return null;
        }

        return supported_settings;
    }
}
