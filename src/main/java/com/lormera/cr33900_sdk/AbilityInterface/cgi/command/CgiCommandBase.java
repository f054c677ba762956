/*
 * Holds the shared vocabulary and conversion tables for CGI command classes: tag, event, setting
 * and value strings, result-code constants, and static string-to-number maps with converters for
 * both directions. The constructor stores the XML processor and fetches the shared HTTP client. It
 * then fills each static map only while that map is still null, so all instances share one set of
 * tables. Subclasses implement handleMessage and can use parseResultCode to turn a reply's rst tag
 * into a result number. They can also use the xToValue and xToName helpers to move between reply
 * text and numbers, and sendStatusRequest to hand an event to the processor's connection.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlProcessor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

// abstract base class for CGI commands
// holds the shared CGI keys and codes and the string <-> value lookup tables
abstract class CgiCommandBase
{
	// result codes
	public static final int resultOk = 0;
	/**
	 * Failures are negative and success is zero; no constant is defined between resultDenied (-9)
	 * and resultUnknown (-19).
	 */
	public static final int resultGeneric = -1;
	public static final int resultBusy = -2;
	public static final int resultTimeout = -3;
	public static final int resultNotSupported = -4;
	public static final int resultBadParam = -5;
	public static final int resultNoCard = -6;
	public static final int resultNoMemory = -7;
	public static final int resultNotReady = -8;
	public static final int resultDenied = -9;
	
	public static final int resultUnknown = -19;
	
	
	// reference to CameraHttpClient static instance
	protected CameraHttpClient cameraManager = null;
	
	/**
	 * Set by the constructor and read by sendStatusRequest through its connection field; nothing
	 * in this class assigns it again.
	 */
	protected WifiXmlProcessor xmlProcessor = null;
	
	
	/**
	 * Every construction calls every initializer. Because each one returns at once when its map is
	 * already set, only the first instance of any subclass fills the tables, and later instances
	 * reuse the same static maps. The static converters below read maps that stay null until this
	 * constructor has run at least once, so that is a precondition for calling them.
	 */
	protected CgiCommandBase(WifiXmlProcessor xmlProcessor)
	{
		// store reference to xml data
		this.xmlProcessor = xmlProcessor;
		
		// get reference to HTTP client instance
		this.cameraManager = CameraHttpClient.getInstance();
		
		// fill the lookup tables that are not set up yet
		initResultCodeMap();
		// The order of these calls has no effect, because no initializer reads another table while
		// filling its own; each uses only the string constants.
		initRatioMap();
		initFpsMap();
		initMediaFormatMap();
		initVideoResolutionMap();
		initPhotoModeMap();
		initVideoModeMap();
		initSourceMap();
		initIsoMap();
		initCameraViewMap();
		initViewModeMap();
		initEffectFilterMap();
		initSettingIndexMap();
		initPlayStateMap();
		initPlaybackMap();
		initLockMapA();
		initLockMapB();
		initConnectionTypeMap();
		initEthernetSwitchMap();
		initEncryptionMap();
		initWifiStateMap();
		initDhcpServerMap();
		initDhcpClientMap();
		initResolutionMap();
		initImageSizeMap();
		initStatusMap();
	}
	
	
	/**
	 * Static pass-through to Logger.log. Within this class, level 0 is used for ERROR lines and
	 * level 1 for WARNING lines.
	 */
	protected static void logMessage(String message, int level)
	{
		Logger.log(message, level);
	}
	
	/**
	 * Marked final, so subclasses cannot change how the event reaches the connection. Each call
	 * builds a new event object rather than reusing one.
	 */
	protected final void sendStatusRequest()
	{
		// The message sent is a CameraMessages.WifiSocketDisconnectEvent, passed to
		// xmlProcessor.connection. xmlProcessor must be non-null, as set by the constructor.
		CameraMessages.WifiSocketDisconnectEvent tcpMsg = new CameraMessages.WifiSocketDisconnectEvent();
		xmlProcessor.connection.onResponse(tcpMsg);
	}
	
	// base on the RXML which have rst element tag, we parse common result code according to it and return
	public int parseResultCode(Document doc)
	{
		// An instance method, but it reads only the static resultCodeMap, so it works once any
		// instance has been built. This starting 0 never reaches the caller, because every branch
		// below overwrites it or returns its own value.
		int resultCode = 0;
		// Reads the rst tag and maps it through resultCodeMap. Examples: "0" gives 0, "-2" gives
		// -2, "-6" and "-19" both give 255, and a missing tag also gives 255. A number not in the
		// table, such as "255" itself or "-10", logs an error and gives resultGeneric, so it does
		// not read as resultOk.
		String str = XmlUtils.getTagValue(doc, rst);
		
		// A null from getTagValue is logged as a warning and turned into 255. The table also gives
		// 255 for resultNoCard and resultUnknown, so the returned number alone cannot tell these
		// three cases apart.
		if (str == null)
		{
			Logger.log("WARNING!! Can't trans string to int fo null String", 1);
			resultCode = 255;
		}
		else
		{
			// Text that is not a plain decimal integer gives 255, as a missing tag does.
			try
			{
				// Integer.valueOf accepts an optional leading sign, so "-2" parses. Text with
				// spaces, such as " -2", or a number outside the int range throws and is handled
				// below.
				resultCode = Integer.valueOf(str);
			}
			catch (NumberFormatException e)
			{
				Logger.log("WARNING!! Can't trans string to int for " + str, 1);
				// Returning here skips the table lookup entirely, so malformed text never reaches
				// resultCodeMap.
				return 255;
			}
			
			// The parsed int is boxed into an Integer key, so "-3" finds the resultTimeout entry
			// and comes back as -3 unchanged.
			Integer ret = resultCodeMap.get(resultCode);
			if (ret == null)
			{
				Logger.log("ERROR!! input " + resultCode + " not element", 0);
				// An unlisted code returns resultGeneric here, so it never reads as resultOk.
				resultCode = resultGeneric;
				return resultCode;
			}
			resultCode = ret;
		}
		
		return resultCode;
	}
	
	// true only for a non-null "on" value (case ignored)
	protected static boolean isOn(String value)
	{
		// The guard keeps equalsIgnoreCase from running on null. "ON" and "On" give true; "off",
		// "1" and "on " with a trailing space give false, because no trimming is done.
		if (value == null) { return false; }
		
		return value.equalsIgnoreCase(onValue);
	}
	
	
	// common property names
	protected static final String cfDscCustomizeName = "cf_dsc_customize_name";
	protected static final String cf2ModeSwitch = "cf2_mode_switch";
	protected static final String cfWdr = "cf_wdr";
	protected static final String cfEffectFilter = "cf_effect_filter";
	protected static final String cfPipMode = "cf_pip_mode";
	protected static final String cfMainScreen = "cf_main_screen";
	protected static final String cfSelftimerName = "cf_selftimer";
	protected static final String cf2PhotoResolution = "cf2_photo_resolution";
	protected static final String cfVideoSetting = "cf_video_setting";
	protected static final String cfShutterSound = "cf_shutter_sound";
	protected static final String cfEvb = "cf_evb";
	protected static final String cfAutoPowerOff = "cf_auto_power_off";
	protected static final String cfSound = "cf_sound";
	protected static final String cfIso = "cf_iso";
	protected static final String cfIntervalRecIntervalTime = "cf_interval_rec_interval_time";
	/**
	 * Holds the same text as cfSelftimerName above, so either constant names the same setting.
	 */
	protected static final String cfSelftimer = "cf_selftimer";
	protected static final String cfApmodeSsid = "cf_apmode_ssid";
	protected static final String cfApmodeEncryptKey = "cf_apmode_encrypt_key";
	protected static final String cfWhiteBalance = "cf_white_balance";
	protected static final String cfCameraConnectionType = "cf_camera_connection_type";
	
	protected static final String cfCameraBroadcastSetting = "cf_camera_broadcast_setting";
	
	protected static final String url = "url";
	protected static final String cfBroadcastResolution = "cf_broadcast_resolution";
	protected static final String appBroadcastResolution = "app_broadcast_resolution";
	protected static final String cameraBroadcastResolution = "camera_broadcast_resolution";
	
	protected static final String cfWlanChannel = "cf_wlan_channel";
	
	// event types
	protected static final String eRec = "e_rec";
	protected static final String eFormatSd = "e_format_sd";
	protected static final String eCapture = "e_capture";
	protected static final String eRecCapture = "e_rec_capture";
	protected static final String eInitialize = "e_initialize";
	protected static final String eTimeLapse = "e_time_lapse";
	protected static final String eFwUpdate = "e_fw_update";
	protected static final String ePlayvideoStart = "e_playvideo_start";
	protected static final String ePlayvideoPause = "e_playvideo_pause";
	private static Map<String, Integer> flagMap;
	
	// status types
	protected static final String sPingInternet = "s_ping_internet";
	protected static final String sCameraStatus = "s_camera_status";
	
	
	// common header keys
	protected static final String fileFullPathKey = "fileFullPath";
	protected static final String groupIndex = "group_index";
	protected static final String groupTotalFile = "group_total_file";
	protected static final String fileIndex = "file_index";
	
	protected static final String fileType = "file_type";
	/**
	 * Three file-path spellings exist here: fileFullPathKey ("fileFullPath"), this one
	 * ("file_full_path") and fileFullpath ("file_fullpath"). They are different strings, so each
	 * matches only a tag spelled exactly the same way.
	 */
	protected static final String fileFullPathValue = "file_full_path";
	
	protected static final String fileCreateDate = "file_create_date";
	protected static final String fileSize = "file_size";
	
	protected static final String fileOrientation = "file_orientation";
	protected static final String fileCreateTime = "file_create_time";
	protected static final String fileAttribute = "file_attribute";
	protected static final String videoDuration = "video_duration";
	
	protected static final String resWidth = "res_width";
	protected static final String resHeight = "res_height";
	protected static final String preRecTime = "pre_rec_time";
	
	/**
	 * Differs from fileSize ("file_size") only in spelling style; each matches only its own exact
	 * text.
	 */
	protected static final String fileSizeRaw = "fileSize";
	/**
	 * Also used as the fifth key of imageSizeMap, where it maps to 4, so imageSizeToName(4)
	 * returns "CUT".
	 */
	protected static final String cutMarker = "CUT";
	protected static final String remainNumber = "remain_number";
	protected static final String remainTime = "remain_time";
	protected static final String currentTime = "current_time";
	
	
	
	// common xml tags
	protected static final String cfStatusType = "cf_status_type";
	protected static final String dscName = "dscname";
	protected static final String dscVersion = "dscversion";
	protected static final String dscGuid = "dscguid";
	
	protected static final String ePlayvideoStop = "e_playvideo_stop";
	protected static final String ePlayvideoResume = "e_playvideo_resume";
	protected static final String ePlayvideoCtrl = "e_playvideo_ctrl";
	protected static final String eSpecificLiveview = "e_specific_liveview";
	protected static final String eDatetime = "e_datetime";
	protected static final String eVideoCutStart = "e_video_cut_start";
	protected static final String eVideoCutEnd = "e_video_cut_end";
	
	protected static final String eWifiDisconnect = "e_wifi_disconnect";
	protected static final String eCameraBroadcastStart = "e_camera_broadcast_start";
	protected static final String eCameraBroadcastStop = "e_camera_broadcast_stop";
	protected static final String eCameraBroadcastPause = "e_camera_broadcast_pause";
	protected static final String eCameraBroadcastResume = "e_camera_broadcast_resume";
	
	protected static final String eEthernetSwitch = "e_ethernet_switch";
	protected static final String eConnectWifiAp = "e_connect_wifi_ap";
	protected static final String eScanWifiAp = "e_scan_wifi_ap";
	protected static final String eWifiEnable = "e_wifi_enable";
	protected static final String eDisconnectWifiAp = "e_disconnect_wifi_ap";
	protected static final String eDownloadNotify = "e_download_notify";
	protected static final String eNetworkRestart = "e_network_restart";
	
	protected static final String iExchange = "i_exchange";
	protected static final String iCapability = "i_capability";
	
	protected static final String iGpsInfo = "i_gps_info";
	
	protected static final String sBattery = "s_battery";
	protected static final String sMediaInfo = "s_media_info";
	protected static final String sStorageInfo = "s_storage_info";
	
	protected static final String sDocking = "s_docking";
	
	
	// tag keys:
	protected static final String setting = "setting";
	protected static final String remainSpace = "remain_space";
	/**
	 * This is the tag that parseResultCode reads from each reply document.
	 */
	protected static final String rst = "rst";
	protected static final String switchValue = "switch";
	protected static final String valueKey = "val";
	
	protected static final String ssid = "ssid";
	protected static final String password = "password";
	protected static final String encryptionType = "encryption_type";
	protected static final String macAddress = "mac_address";
	protected static final String signalStrength = "signal_strength";
	
	protected static final String pingRst = "ping_rst";
	
	protected static final String wifiMode = "wifi_mode";
	protected static final String dhcpClient = "dhcp_client";
	protected static final String dhcpServer = "dhcp_server";
	protected static final String apSelection = "ap_selection";
	
	protected static final String oneStr = "1";
	protected static final String twoStr = "2";
	/**
	 * The B copies hold the same text as oneStr and twoStr, so a comparison against either gives
	 * the same result.
	 */
	protected static final String oneStrB = "1";
	protected static final String twoStrB = "2";
	
	// tag values:
	protected static final String mp4 = "mp4";
	protected static final String mov = "mov";
	
	protected static final String qvga = "QVGA";
	protected static final String vga = "VGA";
	protected static final String hd = "HD";
	protected static final String fhd = "FHD";
	protected static final String uhd = "UHD";
	
	protected static final String ratio = "ratio";
	
	protected static final String resolution = "resolution";
	
	protected static final String format = "format";
	protected static final String fps = "fps";
	
	protected static final String mode = "mode";
	protected static final String type = "type";
	protected static final String photoType = "photo_type";
	protected static final String videoType = "video_type";
	protected static final String liveviewEnable = "liveview_enable";
	protected static final String selftimerTotal = "selftimer_total";
	protected static final String selftimerValue = "selftimer_value";
	
	
	
	
	protected static final String internalMemory = "internal_memory";
	protected static final String memoryStatus = "memory_status";
	protected static final String totalSize = "total_size";
	protected static final String remainSize = "remain_size";
	
	protected static final String sdCard = "sd_card";
	
	/**
	 * These repeat memoryStatus, totalSize and remainSize letter for letter, so they are
	 * interchangeable wherever a string is compared.
	 */
	protected static final String memoryStatusAlt = "memory_status";
	protected static final String totalSizeAlt = "total_size";
	protected static final String remainSizeAlt = "remain_size";
	
	
	protected static final String reason = "reason";
	
	protected static final String fileFullpath = "file_fullpath";
	protected static final String startTime = "start_time";
	protected static final String endTime = "end_time";
	
	protected static final String dockingState = "docking_state";
	protected static final String feature = "feature";
	
	protected static final String videoNormal = "video_normal";
	protected static final String videoLoop = "video_loop";
	protected static final String videoQuick = "video_quick";
	
	
	protected static final String chksum = "chksum";
	
	// ratio values
	protected static final String ratio0 = "0";
	protected static final String ratio1x1 = "1:1";
	protected static final String ratio2x1 = "2:1";
	protected static final String ratio3x2 = "3:2";
	protected static final String ratio4x3 = "4:3";
	protected static final String ratio16x9 = "16:9";
	
	// fps values
	protected static final String fps15 = "15";
	protected static final String fps25 = "25";
	protected static final String fps30 = "30";
	protected static final String fps60 = "60";
	protected static final String fps90 = "90";
	protected static final String fps100 = "100";
	protected static final String fps120 = "120";
	protected static final String fps200 = "200";
	
	// sources
	protected static final String remote = "remote";
	protected static final String gallery = "gallery";
	protected static final String setup = "setup";
	protected static final String camera = "camera";
	protected static final String action = "action";
	protected static final String appBroadcast = "app_broadcast";
	protected static final String cameraBroadcast = "camera_broadcast";
	
	protected static final String photoNone = "photo_none";
	protected static final String photoSingle = "photo_single";
	protected static final String photoBurst = "photo_burst";
	protected static final String photoTimelapse = "photo_timelapse";
	
	protected static final String videoNone = "video_none";
	
	protected static final String cgiState = "cgi_state";
	
	
	
	
	
	
	
	// mode map:
	protected static final String original = "original";
	protected static final String ueno = "ueno";
	protected static final String fairy = "fairy";
	protected static final String blacktea = "blacktea";
	protected static final String nightingale = "nightingale";
	protected static final String aqua = "aqua";
	protected static final String bronze = "bronze";
	protected static final String bw = "bw";
	protected static final String yogurt = "yogurt";
	/**
	 * Package-visible rather than private, so other classes in this package can read it directly.
	 * It holds nine filter names, numbered 0 to 8 in listing order.
	 */
	static Map<String, Integer> effectFilterMap;
	
	
	private static void initEffectFilterMap()
	{
		// Returning when the map already exists makes the fill happen once; later constructor
		// calls keep the same map instance. The other initializers follow the same pattern.
		if (effectFilterMap != null) { return; }
		
		effectFilterMap = new HashMap<String, Integer>();
		effectFilterMap.put(original, 0);
		
		effectFilterMap.put(ueno, 1);
		effectFilterMap.put(fairy, 2);
		
		effectFilterMap.put(blacktea, 3);
		effectFilterMap.put(nightingale, 4);
		effectFilterMap.put(aqua, 5);
		
		effectFilterMap.put(bronze, 6);
		effectFilterMap.put(bw, 7);
		effectFilterMap.put(yogurt, 8);
	}
	
	/**
	 * Lookup is by exact, case-sensitive key, so "aqua" gives 5 but "Aqua" is not found. An
	 * unknown name logs an error and returns 0, which is also the number for original, so a
	 * misspelled name reads as the first filter.
	 */
	private static int effectFilterToValue(String effectFilter)
	{
		Integer ret = effectFilterMap.get(effectFilter);
		int val = 0;
		
		if (ret == null)
		{
			Logger.log("ERROR!! input " + effectFilter + " not element", 0);
			return val;
		}
		
		val = ret;
		return val;
	}
	
	/**
	 * Scans the entries and returns the key whose value equals the argument; the int is boxed
	 * before Integer.equals compares it. For example, effectFilterToName(7) gives "bw". Every
	 * value in this table is distinct, so HashMap iteration order cannot change the answer. A
	 * number outside 0 to 8 logs an error and returns null, so callers must check for null.
	 */
	protected static String effectFilterToName(int effectFilterValue)
	{
		Set<Map.Entry<String, Integer>> effectFilterSet = effectFilterMap.entrySet();
		for (Map.Entry<String, Integer> i : effectFilterSet)
		{
			if (i.getValue().equals(effectFilterValue)) { return i.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + effectFilterValue + " in map", 0);
		return null;
	}
	
	
	
	
	/**
	 * Same text as offValue; in viewModeMap it is the key for 0.
	 */
	protected static final String off = "off";
	
	protected static final String frontview = "frontview";
	protected static final String rearview = "rearview";
	
	/**
	 * Keyed by the same frontview and rearview strings as cameraViewMap but with numbers one
	 * higher: frontview is 1 here and 0 there, because off takes 0 in this table.
	 */
	static Map<String, Integer> viewModeMap;
	
	private static void initViewModeMap()
	{
		if (viewModeMap != null) { return; }
		
		viewModeMap = new HashMap<String, Integer>();
		viewModeMap.put(off, 0);
		viewModeMap.put(frontview, 1);
		viewModeMap.put(rearview, 2);
		
	}
	
	/**
	 * A name not in the table returns 0, the number for off, so viewModeToValue("front") and
	 * viewModeToValue("off") both give 0.
	 */
	private static int viewModeToValue(String viewMode)
	{
		Integer ret = viewModeMap.get(viewMode);
		int val = 0;
		
		if (ret == null)
		{
			Logger.log("ERROR!! input " + viewMode + " not element", 0);
			return val;
		}
		
		val = ret;
		return val;
	}
	
	/**
	 * Inverse scan over three distinct values. viewModeToName(2) gives "rearview"; 3 or any
	 * negative number logs an error and returns null.
	 */
	protected static String viewModeToName(int viewModeValue)
	{
		Set<Map.Entry<String, Integer>> viewModeSet = viewModeMap.entrySet();
		for (Map.Entry<String, Integer> i : viewModeSet)
		{
			if (i.getValue().equals(viewModeValue)) { return i.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + viewModeValue + " in map", 0);
		return null;
	}
	
	/**
	 * Only two entries and no off entry, so 0 means frontview here.
	 */
	static Map<String, Integer> cameraViewMap;
	
	private static void initCameraViewMap()
	{
		if (cameraViewMap != null) { return; }
		
		cameraViewMap = new HashMap<String, Integer>();
		cameraViewMap.put(frontview, 0);
		cameraViewMap.put(rearview, 1);
	}
	
	/**
	 * An unknown name falls back to 0, which in this table is frontview, not an off state.
	 */
	private static int cameraViewToValue(String cameraView)
	{
		Integer ret = cameraViewMap.get(cameraView);
		int val = 0;
		
		if (ret == null)
		{
			Logger.log("ERROR!! input " + cameraView + " not element", 0);
			return val;
		}
		
		val = ret;
		return val;
	}
	
	/**
	 * cameraViewToName(1) gives "rearview" while viewModeToName(1) gives "frontview", so a number
	 * must be turned back into a name with the table it came from.
	 */
	protected static String cameraViewToName(int cameraViewValue)
	{
		Set<Map.Entry<String, Integer>> cameraViewSet = cameraViewMap.entrySet();
		for (Map.Entry<String, Integer> i : cameraViewSet)
		{
			if (i.getValue().equals(cameraViewValue)) { return i.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + cameraViewValue + " in map", 0);
		return null;
	}
	
	
	
	protected static final String auto = "auto";
	
	protected static final String iso100 = "100";
	protected static final String iso125 = "125";
	protected static final String iso200 = "200";
	protected static final String iso400 = "400";
	protected static final String iso800 = "800";
	protected static final String iso1600 = "1600";
	protected static final String iso3200 = "3200";
	protected static final String iso6400 = "6400";
	protected static final String iso12800 = "12800";
	protected static final String iso25600 = "25600";
	
	/**
	 * Each numeric ISO text maps to the same number, and auto maps to 1, which no numeric entry
	 * uses, so all eleven values are distinct.
	 */
	static Map<String, Integer> isoMap;
	
	
	// ISO mappings:
	private static void initIsoMap()
	{
		if (isoMap != null) { return; }
		
		isoMap = new HashMap<String, Integer>();
		
		isoMap.put(auto, 1);
		
		isoMap.put(iso100, 100);
		isoMap.put(iso125, 125);
		isoMap.put(iso200, 200);
		isoMap.put(iso400, 400);
		isoMap.put(iso800, 800);
		isoMap.put(iso1600, 1600);
		isoMap.put(iso3200, 3200);
		isoMap.put(iso6400, 6400);
		isoMap.put(iso12800, 12800);
		isoMap.put(iso25600, 25600);
		
	}
	
	/**
	 * isoToValue("400") gives 400 and isoToValue("auto") gives 1. An unlisted text such as "50"
	 * logs an error and gives 0, a value that isoToName cannot turn back into a name.
	 */
	private static int isoToValue(String keyIsoTxt)
	{
		Integer ret = isoMap.get(keyIsoTxt);
		int val = 0;
		
		if (ret == null)
		{
			Logger.log("ERROR!! input " + keyIsoTxt + " not element", 0);
			return val;
		}
		
		val = ret;
		return val;
	}
	
	/**
	 * isoToName(1) returns "auto" and isoToName(3200) returns "3200"; 0 and any unlisted number
	 * log an error and return null.
	 */
	protected static String isoToName(int isoValue)
	{
		Set<Map.Entry<String, Integer>> isoSet = isoMap.entrySet();
		for (Map.Entry<String, Integer> i : isoSet)
		{
			if (i.getValue().equals(isoValue)) { return i.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + isoValue + " in map", 0);
		return null;
	}
	
	
	// setting index mappings:
	static Map<String, Integer> settingIndexMap;
	
	/**
	 * The index texts "1" to "6" map to the same numbers in settingIndexMap.
	 */
	protected static final String settingIndex1 = "1";
	protected static final String settingIndex2 = "2";
	protected static final String settingIndex3 = "3";
	protected static final String settingIndex4 = "4";
	protected static final String settingIndex5 = "5";
	protected static final String settingIndex6 = "6";
	
	protected static final String optionIndex1 = "1";
	protected static final String optionIndex2 = "2";
	protected static final String optionIndex3 = "3";
	
	private static void initSettingIndexMap()
	{
		if (settingIndexMap != null) { return; }
		
		settingIndexMap = new HashMap<String, Integer>();
		
		settingIndexMap.put(settingIndex1, 1);
		settingIndexMap.put(settingIndex2, 2);
		settingIndexMap.put(settingIndex3, 3);
		settingIndexMap.put(settingIndex4, 4);
		settingIndexMap.put(settingIndex5, 5);
		settingIndexMap.put(settingIndex6, 6);
		
	}
	
	/**
	 * Unlike most converters here, the fallback is 1, not 0, so an unknown text such as "7" or "0"
	 * reads as the first setting index.
	 */
	private static int settingIndexToValue(String settingIndexTxt)
	{
		Integer ret = settingIndexMap.get(settingIndexTxt);
		int val = 1;
		
		if (ret == null)
		{
			Logger.log("ERROR!! input " + settingIndexTxt + " not element", 0);
			return val;
		}
		
		val = ret;
		return val;
	}
	
	/**
	 * settingIndexToName(4) gives "4"; 0 or 7 logs an error and returns null.
	 */
	protected static String settingIndexToName(int settingIndexValue)
	{
		Set<Map.Entry<String, Integer>> indexSet = settingIndexMap.entrySet();
		for (Map.Entry<String, Integer> i : indexSet)
		{
			if (i.getValue().equals(settingIndexValue)) { return i.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + settingIndexValue + " in map", 0);
		return null;
	}
	
	
	
	/**
	 * Same text as frontview and rearview. HashMap compares strings by content, so any of these
	 * constants can be used as a key in viewModeMap or cameraViewMap.
	 */
	protected static final String frontviewAlt = "frontview";
	protected static final String rearviewAlt = "rearview";
	
	protected static final String ethernetOff = "ethernet_off";
	protected static final String ethernetOn = "ethernet_on";
	/**
	 * ethernet and wifi are the keys of connectionTypeMap, while ethernetOff and ethernetOn are
	 * the keys of ethernetSwitchMap.
	 */
	protected static final String ethernet = "ethernet";
	protected static final String wifi = "wifi";
	
	/**
	 * pause and play are keys of playbackMap (1 and 2), and their B copies are keys of
	 * playStateMap (0 and 1). Since the texts are equal, "pause" becomes 1 or 0 depending on which
	 * converter is called.
	 */
	protected static final String pause = "pause";
	protected static final String play = "play";
	protected static final String pauseB = "pause";
	protected static final String playB = "play";
	
	/**
	 * Both lock sets hold identical texts, and lockMapA and lockMapB assign identical numbers, so
	 * lockToValue and lockToValueB agree on every input.
	 */
	protected static final String notExistA = "not_exist";
	protected static final String unlockedA = "unlocked";
	protected static final String lockedA = "locked";
	protected static final String notExistB = "not_exist";
	protected static final String unlockedB = "unlocked";
	protected static final String lockedB = "locked";
	
	protected static final String pwrkey = "pwrkey";
	
	protected static final String lowBatt = "low_batt";
	protected static final String cardOut = "card_out";
	protected static final String cardIn = "card_in";
	protected static final String timeLapse = "time_lapse";
	protected static final String massStorage = "mass_storage";
	protected static final String fwUpdate = "fw_update";
	protected static final String overHeat = "over_heat";
	protected static final String generalCase = "general_case";
	
	protected static final String headerdataPath = "headerdata_path";
	protected static final String framedataPath = "framedata_path";
	
	// encryption types
	protected static final String open = "OPEN";
	protected static final String wepOpen = "WEP_OPEN";
	protected static final String wepShared = "WEP_SHARED";
	protected static final String wpaAesPsk = "WPA_AES_PSK";
	protected static final String wpaTkipPsk = "WPA_TKIP_PSK";
	protected static final String wpa2AesPsk = "WPA2_AES_PSK";
	protected static final String wpa2TkipPsk = "WPA2_TKIP_PSK";
	protected static final String wpa2MixedPsk = "WPA2_MIXED_PSK";
	/**
	 * encryptionMap matches this key only letter for letter, as written here, and maps it to 9.
	 */
	protected static final String unknownEncryption = "UNKOWN";
	
	// image sizes
	protected static final String imageLarge = "LRG";
	protected static final String imageSmall = "SM";
	protected static final String imageThumbnail = "TN";
	protected static final String imageOriginal = "ORG";
	
	protected static final String dhcpClientOn = "dhcp_client_on";
	protected static final String dhcpClientOff = "dhcp_client_off";
	protected static final String dhcpServerOn = "dhcp_server_on";
	protected static final String dhcpServerOff = "dhcp_server_off";
	
	protected static final String success = "success";
	protected static final String fail = "fail";
	/**
	 * isOn compares against this text, ignoring case; offValue holds the same text as off.
	 */
	protected static final String onValue = "on";
	protected static final String offValue = "off";
	
	/**
	 * Keys of resolutionMap, with the first mapped to 0 and the second to 1. The X is upper case
	 * and lookup is case-sensitive, so "3840x1920" is not found.
	 */
	protected static final String res3840 = "3840X1920";
	protected static final String res1440 = "1440X720";
	
	
	
	// status map:
	protected static final String photoIdleNoDual = "photo_idle_no_dual";
	protected static final String photoIdleWithDual = "photo_idle_with_dual";
	protected static final String videoIdleNoDual = "video_idle_no_dual";
	protected static final String videoIdleWithDual = "video_idle_with_dual";
	protected static final String error = "error";
	protected static final String notReady = "not_ready";
	protected static final String photoCapturing = "photo_capturing";
	protected static final String photoSaving = "photo_saving";
	protected static final String timelapseCapturingNoDual = "timelapse_capturing_no_dual";
	protected static final String timelapseCapturingWithDual = "timelapse_capturing_with_dual";
	protected static final String videoRecordingNoDual = "video_recording_no_dual";
	protected static final String videoRecordingWithDual = "video_recording_with_dual";
	protected static final String videoSaving = "video_saving";
	protected static final String fakePowerOffIdle = "fake_power_off_idle";
	
	/**
	 * Status names map to 0 through 12 in listing order, except error, which alone sits at -1
	 * between videoIdleWithDual (3) and notReady (4).
	 */
	static Map<String, Integer> statusMap;
	
	private static void initStatusMap()
	{
		if (statusMap != null) { return; }
		
		statusMap = new HashMap<String, Integer>();
		
		statusMap.put(photoIdleNoDual, 0);
		statusMap.put(photoIdleWithDual, 1);
		statusMap.put(videoIdleNoDual, 2);
		statusMap.put(videoIdleWithDual, 3);
		statusMap.put(error, -1);
		statusMap.put(notReady, 4);
		statusMap.put(photoCapturing, 5);
		
		statusMap.put(photoSaving, 6);
		statusMap.put(timelapseCapturingNoDual, 7);
		statusMap.put(timelapseCapturingWithDual, 8);
		statusMap.put(videoRecordingNoDual, 9);
		statusMap.put(videoRecordingWithDual, 10);
		
		statusMap.put(videoSaving, 11);
		statusMap.put(fakePowerOffIdle, 12);
		
	}
	
	
	/**
	 * The fallback -1 equals the value of error, so an unknown status text such as "busy" and the
	 * text "error" both give -1.
	 */
	private static int statusToValue(String keyStr)
	{
		Integer ret = statusMap.get(keyStr);
		int val = -1;
		
		if (ret == null)
		{
			Logger.log("ERROR!! input " + keyStr + " not element", 0);
			return val;
		}
		
		val = ret;
		return val;
	}
	
	
	
	
	
	
	
	
	
	
	
	// wifi state map:
	protected static final String wifiOff = "wifi_off";
	protected static final String wifiOn = "wifi_on";
	protected static final String wifiStationOff = "wifi_station_off";
	protected static final String wifiStationOn = "wifi_station_on";
	protected static final String wifiAutonomousOff = "wifi_autonomous_off";
	protected static final String wifiAutonomousOn = "wifi_autonomous_on";
	protected static final String wifiNegotiateOff = "wifi_negotiate_off";
	protected static final String wifiNegotiateOn = "wifi_negotiate_on";
	
	/**
	 * Each off/on pair takes two consecutive numbers, off even and on odd: wifiStationOff is 2 and
	 * wifiStationOn is 3. So value % 2 is 1 exactly for the on names.
	 */
	private static Map<String, Integer> wifiStateMap;
	
	private static void initWifiStateMap()
	{
		
		if (wifiStateMap != null) { return; }
		
		wifiStateMap = new HashMap<String, Integer>();
		
		wifiStateMap.put(wifiOff, 0);
		wifiStateMap.put(wifiOn, 1);
		wifiStateMap.put(wifiStationOff, 2);
		wifiStateMap.put(wifiStationOn, 3);
		wifiStateMap.put(wifiAutonomousOff, 4);
		wifiStateMap.put(wifiAutonomousOn, 5);
		wifiStateMap.put(wifiNegotiateOff, 6);
		wifiStateMap.put(wifiNegotiateOn, 7);
		
	}
	
	/**
	 * wifiStateToName(5) gives "wifi_autonomous_on"; 8 or any negative number logs an error and
	 * returns null. This class has no string-to-number converter for this table.
	 */
	protected static String wifiStateToName(int wifiKeyValue)
	{
		Set<Map.Entry<String, Integer>> indexSet = wifiStateMap.entrySet();
		for (Map.Entry<String, Integer> i : indexSet)
		{
			if (i.getValue().equals(wifiKeyValue)) { return i.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + wifiKeyValue + " in map", 0);
		return null;
	}
	
	
	
	
	// CGI names
	protected static final String cgiSpush = "cgi_spush";
	
	protected static final String cgiEvent = "cgi_event";
	
	protected static final String cgiGetObject = "cgi_getObject";
	
	protected static final String cgiInformation = "cgi_information";
	
	protected static final String cgiStartsenddata = "cgi_startsenddata";
	
	protected static final String cgiSenddata = "cgi_senddata";
	
	protected static final String cgiPingpong = "cgi_pingpong";
	
	protected static final String cgiDestroyObject = "cgi_destroyObject";
	
	protected static final String cgiAllSettings = "cgi_all_settings";
	
	protected static final String cgiCancelSendingObject = "cgi_cancelSendingObject";
	
	protected static final String cgiCfset = "cgi_cfset";
	
	protected static final String cgiCfget = "cgi_cfget";
	
	protected static final String cgiExec = "cgi_exec";
	
	
	
	// Codes
	protected static final int code0 = 0;
	protected static final int code1 = 1;
	protected static final int code2 = 2;
	
	protected static final int code6 = 6;
	protected static final int code7 = 7;
	
	protected static final int code8 = 8;
	protected static final int code9 = 9;
	
	protected static final int code16 = 16;
	
	protected static final int code10 = 10;
	protected static final int code11 = 11;
	
	protected static final int code12 = 12;
	protected static final int code13 = 13;
	
	protected static final int code14 = 14;
	
	protected static final int code15 = 15;
	
	protected static final int code20 = 20;
	
	protected static final int code29 = 29;
	protected static final int code30 = 30;
	
	protected static final int code32 = 32;
	protected static final int code33 = 33;
	
	protected static final int code37 = 37;
	
	protected static final int code43 = 43;
	
	protected static final int code47 = 47;
	protected static final int code48 = 48;
	protected static final int code49 = 49;
	
	protected static final int code53 = 53;
	
	protected static final int code54 = 54;
	protected static final int code56 = 56;
	protected static final int code57 = 57;
	
	protected static final int code68 = 68;
	protected static final int code69 = 69;
	protected static final int code70 = 70;
	protected static final int code76 = 76;
	protected static final int code77 = 77;
	protected static final int code78 = 78;
	
	protected static final int code90 = 90;
	protected static final int code91 = 91;
	
	protected static final int code92 = 92;
	
	protected static final int code93 = 93;
	
	protected static final int code94 = 94;
	
	protected static final int code97 = 97;
	
	
	protected static final int code112 = 112;
	protected static final int code113 = 113;
	protected static final int code114 = 114;
	protected static final int code115 = 115;
	
	protected static final int code116 = 116;
	
	protected static final int code117 = 117;
	protected static final int code118 = 118;
	
	protected static final int code120 = 120;
	
	protected static final int code121 = 121;
	protected static final int code122 = 122;
	protected static final int code123 = 123;
	protected static final int code124 = 124;
	
	protected static final int code125 = 125;
	
	protected static final int code153 = 153;
	
	
	
	// lookup tables
	static Map<String, Integer> fpsMap;
	/**
	 * fpsMap, videoResolutionMap and connectionTypeMap are package-visible, like effectFilterMap,
	 * viewModeMap, cameraViewMap, isoMap, settingIndexMap and statusMap. The rest are private and
	 * reached only through the converters in this class.
	 */
	static Map<String, Integer> videoResolutionMap;
	static Map<String, Integer> connectionTypeMap;
	private static Map<Integer, Integer> resultCodeMap;
	private static Map<String, Integer> mediaFormatMap;
	private static Map<String, Integer> ratioMap;
	private static Map<String, Integer> photoModeMap;
	private static Map<String, Integer> videoModeMap;
	private static Map<String, Integer> sourceMap;
	private static Map<String, Integer> ethernetSwitchMap;
	private static Map<String, Integer> encryptionMap;
	private static Map<String, Integer> playbackMap;
	private static Map<String, Integer> playStateMap;
	private static Map<String, Integer> lockMapA;
	private static Map<String, Integer> lockMapB;
	private static Map<String, Integer> dhcpClientMap;
	private static Map<String, Integer> dhcpServerMap;
	private static Map<String, Integer> apModeMap;
	private static Map<String, Integer> resolutionMap;
	private static Map<String, Integer> imageSizeMap;
	
	
	
	/**
	 * Fills ratioMap, fpsMap, mediaFormatMap and videoResolutionMap with the same entries as their
	 * single-table initializers, each only while still null. Whichever runs first builds the map,
	 * and the contents are the same either way.
	 */
	private static void initRatioAndFpsMaps()
	{
		if (ratioMap == null)
		{
			ratioMap = new HashMap<String, Integer>();
			ratioMap.put(ratio0, 0);
			ratioMap.put(ratio1x1, 256);
			ratioMap.put(ratio2x1, 512);
			ratioMap.put(ratio3x2, 768);
			ratioMap.put(ratio4x3, 1024);
			ratioMap.put(ratio16x9, 1280);
		}
		
		if (fpsMap == null)
		{
			fpsMap = new HashMap<String, Integer>();
			fpsMap.put(fps15, 0);
			fpsMap.put(fps25, 1);
			fpsMap.put(fps30, 2);
			fpsMap.put(fps60, 3);
			fpsMap.put(fps90, 4);
			fpsMap.put(fps100, 5);
			fpsMap.put(fps120, 6);
			fpsMap.put(fps200, 7);
		}
		
		if (mediaFormatMap == null)
		{
			mediaFormatMap = new HashMap<String, Integer>();
			mediaFormatMap.put(mp4, 0);
			mediaFormatMap.put(mov, 4096);
		}
		
		if (videoResolutionMap == null)
		{
			videoResolutionMap = new HashMap<String, Integer>();
			videoResolutionMap.put(qvga, 0);
			videoResolutionMap.put(vga, 16);
			videoResolutionMap.put(hd, 32);
			videoResolutionMap.put(fhd, 48);
			videoResolutionMap.put(uhd, 64);
		}
	}
	
	
	/**
	 * Each block fills its map only while it is null, with the same entries as initPhotoModeMap,
	 * initVideoModeMap and initSourceMap, so the resulting tables do not depend on which
	 * initializer ran.
	 */
	private static void initPhotoVideoSourceMaps()
	{
		if (photoModeMap == null)
		{
			photoModeMap = new HashMap<String, Integer>();
			// NOTE structure of map is: { mode string : mode int }
			photoModeMap.put(photoNone, 0);
			photoModeMap.put(photoSingle, 1);
			photoModeMap.put(photoBurst, 2);
			photoModeMap.put(photoTimelapse, 3);
			
		}
		
		if (videoModeMap == null)
		{
			videoModeMap = new HashMap<String, Integer>();
			// NOTE structure of map is: { mode string : mode int }
			videoModeMap.put(videoNone, 0);
			videoModeMap.put(videoNormal, 1);
			videoModeMap.put(videoLoop, 2);
			videoModeMap.put(videoQuick, 4);
		}
		
		if (sourceMap == null)
		{
			sourceMap = new HashMap<String, Integer>();
			// NOTE structure of map is: { source string : source int }
			sourceMap.put(remote, 1);
			sourceMap.put(gallery, 2);
			sourceMap.put(setup, 3);
			sourceMap.put(camera, 4);
			sourceMap.put(action, 5);
			sourceMap.put(appBroadcast, 6);
			sourceMap.put(cameraBroadcast, 7);
		}
	}
	
	private static void initPhotoModeMap()
	{
		if (photoModeMap != null) { return; }
		
		photoModeMap = new HashMap<String, Integer>();
		photoModeMap.put(photoNone, 0);
		photoModeMap.put(photoSingle, 1);
		photoModeMap.put(photoBurst, 2);
		photoModeMap.put(photoTimelapse, 3);
	}
	
	/**
	 * photoModeToValue("photo_burst") gives 2; an unknown text gives 0, which is also the number
	 * for photoNone.
	 */
	protected static int photoModeToValue(String photoMode)
	{
		Integer ret = photoModeMap.get(photoMode);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + photoMode + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	/**
	 * photoModeToName(3) gives "photo_timelapse"; a number outside 0 to 3 logs an error and
	 * returns null.
	 */
	protected static String photoModeToName(int photoModeValue)
	{
		Set<Map.Entry<String, Integer>> photoModeSet = photoModeMap.entrySet();
		for (Map.Entry<String, Integer> entry : photoModeSet)
		{
			if (entry.getValue().equals(photoModeValue)) { return entry.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + photoModeValue + " in map", 0);
		return null;
	}
	
	private static void initVideoModeMap()
	{
		if (videoModeMap != null) { return; }
		
		videoModeMap = new HashMap<String, Integer>();
		videoModeMap.put(videoNone, 0);
		videoModeMap.put(videoNormal, 1);
		videoModeMap.put(videoLoop, 2);
		// No name maps to 3 because videoQuick takes 4, so videoModeToName(3) logs an error and
		// returns null.
		videoModeMap.put(videoQuick, 4);
	}
	
	/**
	 * videoModeToValue("video_loop") gives 2; an unknown text gives 0, the number for videoNone.
	 */
	protected static int videoModeToValue(String videoMode)
	{
		Integer ret = videoModeMap.get(videoMode);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + videoMode + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	protected static String videoModeToName(int videoModeValue)
	{
		Set<Map.Entry<String, Integer>> videoModeSet = videoModeMap.entrySet();
		for (Map.Entry<String, Integer> entry : videoModeSet)
		{
			if (entry.getValue().equals(videoModeValue)) { return entry.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + videoModeValue + " in map", 0);
		return null;
	}
	
	private static void initSourceMap()
	{
		if (sourceMap != null) { return; }
		
		sourceMap = new HashMap<String, Integer>();
		// Source numbers start at 1, and no name maps to 0, so sourceToName(0) logs an error and
		// returns null.
		sourceMap.put(remote, 1);
		sourceMap.put(gallery, 2);
		sourceMap.put(setup, 3);
		sourceMap.put(camera, 4);
		sourceMap.put(action, 5);
		sourceMap.put(appBroadcast, 6);
		sourceMap.put(cameraBroadcast, 7);
	}
	
	/**
	 * An unknown source falls back to 1, the number for remote, rather than 0; "gallery" gives 2.
	 */
	protected static int sourceToValue(String source)
	{
		Integer ret = sourceMap.get(source);
		int val = 1;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + source + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	protected static String sourceToName(int sourceValue)
	{
		Set<Map.Entry<String, Integer>> sourceSet = sourceMap.entrySet();
		for (Map.Entry<String, Integer> entry : sourceSet)
		{
			if (entry.getValue().equals(sourceValue)) { return entry.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + sourceValue + " in map", 0);
		return null;
	}
	
	private static void initResolutionMap()
	{
		if (resolutionMap != null) { return; }
		
		resolutionMap = new HashMap<String, Integer>();
		resolutionMap.put(res3840, 0);
		resolutionMap.put(res1440, 1);
	}
	
	/**
	 * resolutionToValue("1440X720") gives 1; an unknown text gives 0, the same as the 3840X1920
	 * entry.
	 */
	protected static int resolutionToValue(String resolutionName)
	{
		Integer ret = resolutionMap.get(resolutionName);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + resolutionName + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	protected static String resolutionToName(int resolutionValue)
	{
		Set<Map.Entry<String, Integer>> resolutionSet = resolutionMap.entrySet();
		for (Map.Entry<String, Integer> entry : resolutionSet)
		{
			if (entry.getValue().equals(resolutionValue)) { return entry.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + resolutionValue + " in map", 0);
		return null;
	}
	
	private static void initImageSizeMap()
	{
		if (imageSizeMap != null) { return; }
		
		imageSizeMap = new HashMap<String, Integer>();
		imageSizeMap.put(imageLarge, 0);
		imageSizeMap.put(imageSmall, 1);
		imageSizeMap.put(imageThumbnail, 2);
		imageSizeMap.put(imageOriginal, 3);
		// Four size codes, 0 to 3, plus the CUT marker at 4. This table has only a number-to-name
		// converter, so imageSizeToName(2) gives "TN".
		imageSizeMap.put(cutMarker, 4);
	}
	
	protected static String imageSizeToName(int imageSizeValue)
	{
		Set<Map.Entry<String, Integer>> imageSizeSet = imageSizeMap.entrySet();
		for (Map.Entry<String, Integer> entry : imageSizeSet)
		{
			if (entry.getValue().equals(imageSizeValue)) { return entry.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + imageSizeValue + " in map", 0);
		return null;
	}
	
	
	
	
	private static void initPlayStateMap()
	{
		if (playStateMap == null)
		{
			playStateMap = new HashMap<String, Integer>();
			playStateMap.put(pauseB, 0);
			playStateMap.put(playB, 1);
		}
	}
	
	/**
	 * A public instance method that touches only static data. The fallback 0 is also the number
	 * for pause, so an unknown state reads as paused.
	 */
	public int playStateToValue(String playState)
	{
		Integer ret = playStateMap.get(playState);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + playState + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	/**
	 * playStateToName(1) gives "play"; 2 logs an error and returns null, even though playbackMap
	 * uses 2 for play.
	 */
	protected static String playStateToName(int playState)
	{
		Set<Map.Entry<String, Integer>> playStateSet = playStateMap.entrySet();
		for (Map.Entry<String, Integer> entry : playStateSet)
		{
			if (entry.getValue().equals(playState)) { return entry.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + playState + " in map", 0);
		return null;
	}
	
	private static void initPlaybackMap()
	{
		if (playbackMap == null)
		{
			playbackMap = new HashMap<String, Integer>();
			playbackMap.put(pause, 1);
			playbackMap.put(play, 2);
		}
	}
	
	/**
	 * This table uses only 1 and 2, so the fallback 0 is not the number of any entry here, and
	 * playbackToName(0) returns null. Unknown text stays distinguishable from pause and play.
	 */
	public int playbackToValue(String playback)
	{
		Integer ret = playbackMap.get(playback);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + playback + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	protected static String playbackToName(int playback)
	{
		Set<Map.Entry<String, Integer>> playbackSet = playbackMap.entrySet();
		for (Map.Entry<String, Integer> entry : playbackSet)
		{
			if (entry.getValue().equals(playback)) { return entry.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + playback + " in map", 0);
		return null;
	}
	
	private static void initLockMapA()
	{
		if (lockMapA == null)
		{
			lockMapA = new HashMap<String, Integer>();
			lockMapA.put(notExistA, 0);
			lockMapA.put(unlockedA, 1);
			lockMapA.put(lockedA, 2);
		}
	}
	
	/**
	 * An unknown lock text gives 0, the same number as not_exist; "locked" gives 2.
	 */
	public int lockToValue(String lock)
	{
		Integer ret = lockMapA.get(lock);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + lock + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	/**
	 * lockToName(2) gives "locked"; a number outside 0 to 2 logs an error and returns null.
	 */
	private static String lockToName(int lock)
	{
		Set<Map.Entry<String, Integer>> lockSet = lockMapA.entrySet();
		for (Map.Entry<String, Integer> entry : lockSet)
		{
			if (entry.getValue().equals(lock)) { return entry.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + lock + " in map", 0);
		return null;
	}
	
	private static void initLockMapB()
	{
		if (lockMapB == null)
		{
			lockMapB = new HashMap<String, Integer>();
			lockMapB.put(notExistB, 0);
			lockMapB.put(unlockedB, 1);
			lockMapB.put(lockedB, 2);
		}
	}
	
	public int lockToValueB(String lockB)
	{
		Integer ret = lockMapB.get(lockB);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + lockB + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	private static String lockToNameB(int lockB)
	{
		Set<Map.Entry<String, Integer>> lockBSet = lockMapB.entrySet();
		for (Map.Entry<String, Integer> entry : lockBSet)
		{
			if (entry.getValue().equals(lockB)) { return entry.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + lockB + " in map", 0);
		return null;
	}
	
	
	/**
	 * Unlike the other initializers, this one returns the table, and when the table already exists
	 * it returns that same instance. Its eleven keys are the result constants; nine map to
	 * themselves, and resultNoCard and resultUnknown both map to 255.
	 */
	private static Map<Integer, Integer> initResultCodeMap()
	{
		if (resultCodeMap != null) { return resultCodeMap; }
		
		resultCodeMap = new HashMap<Integer, Integer>();
		
		resultCodeMap.put(resultOk, 0);
		resultCodeMap.put(resultGeneric, -1);
		resultCodeMap.put(resultBusy, -2);
		resultCodeMap.put(resultTimeout, -3);
		resultCodeMap.put(resultNotSupported, -4);
		resultCodeMap.put(resultBadParam, -5);
		resultCodeMap.put(resultNoMemory, -7);
		resultCodeMap.put(resultNotReady, -8);
		resultCodeMap.put(resultDenied, -9);
		resultCodeMap.put(resultUnknown, 255);
		
		resultCodeMap.put(resultNoCard, 255);
		
		return resultCodeMap;
	}
	
	/**
	 * Performs the same lookup as parseResultCode's table step, but an unlisted code returns 0,
	 * which equals resultOk. resultCodeToValue(-8) gives -8, while -10 gives 0.
	 */
	private static int resultCodeToValue(int resultCodeType)
	{
		Integer ret = resultCodeMap.get(resultCodeType);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + resultCodeType + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	/**
	 * Ratio values rise in steps of 256 (0x100): 1:1 is 256, 4:3 is 1024 and 16:9 is 1280, so
	 * every value has its low eight bits clear.
	 */
	private static void initRatioMap()
	{
		if (ratioMap != null) { return; }
		
		ratioMap = new HashMap<String, Integer>();
		ratioMap.put(ratio0, 0);
		ratioMap.put(ratio1x1, 256);
		ratioMap.put(ratio2x1, 512);
		ratioMap.put(ratio3x2, 768);
		ratioMap.put(ratio4x3, 1024);
		ratioMap.put(ratio16x9, 1280);
	}
	
	/**
	 * ratioToValue("3:2") gives 768; an unknown text such as "21:9" gives 0, the same as "0".
	 */
	public int ratioToValue(String ratio)
	{
		Integer ret = ratioMap.get(ratio);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + ratio + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	/**
	 * ratioToName(1024) gives "4:3". The scan compares whole values, so 1024 + 48 is not found and
	 * returns null.
	 */
	public String ratioToName(int ratio)
	{
		Set<Map.Entry<String, Integer>> ratioSet = ratioMap.entrySet();
		for (Map.Entry<String, Integer> r : ratioSet)
		{
			if (r.getValue().equals(ratio)) { return r.getKey(); }
		}
		Logger.log("ERROR! can't find " + ratio + " in map", 0);
		return null;
	}
	
	/**
	 * Frame rates are numbered 0 to 7 in ascending order of rate, not by their own number: "60"
	 * maps to 3 and "200" to 7.
	 */
	private static void initFpsMap()
	{
		if (fpsMap != null) { return; }
		
		fpsMap = new HashMap<String, Integer>();
		fpsMap.put(fps15, 0);
		fpsMap.put(fps25, 1);
		fpsMap.put(fps30, 2);
		fpsMap.put(fps60, 3);
		fpsMap.put(fps90, 4);
		fpsMap.put(fps100, 5);
		fpsMap.put(fps120, 6);
		fpsMap.put(fps200, 7);
	}
	
	/**
	 * fpsToValue("25") gives 1; an unknown text gives 0, which is also the number for "15".
	 */
	private static int fpsToValue(String searchKey)
	{
		Integer ret = fpsMap.get(searchKey);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + searchKey + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	
	
	/**
	 * fpsToName(3) gives "60"; 8 or any negative number logs an error and returns null.
	 */
	protected static String fpsToName(int searchKey)
	{
		Set<Map.Entry<String, Integer>> fpsSet = fpsMap.entrySet();
		for (Map.Entry<String, Integer> f : fpsSet)
		{
			if (f.getValue().equals(searchKey)) { return f.getKey(); }
		}
		Logger.log("ERROR! can't find " + searchKey + " in map", 0);
		return null;
	}
	
	/**
	 * Codes step by 16 (0x10), from QVGA at 0 to UHD at 64, so they use only bits 4 to 6. They
	 * never overlap the 0 to 7 range of fpsMap or the multiples of 256 in ratioMap.
	 */
	private static void initVideoResolutionMap()
	{
		if (videoResolutionMap != null) { return; }
		
		videoResolutionMap = new HashMap<String, Integer>();
		videoResolutionMap.put(qvga, 0);
		videoResolutionMap.put(vga, 16);
		videoResolutionMap.put(hd, 32);
		videoResolutionMap.put(fhd, 48);
		videoResolutionMap.put(uhd, 64);
	}
	
	/**
	 * videoResolutionToValue("FHD") gives 48; an unknown text gives 0, the same as QVGA.
	 */
	private static int videoResolutionToValue(String searchKey)
	{
		Integer ret = videoResolutionMap.get(searchKey);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + searchKey + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	protected static String videoResolutionToName(int searchKey)
	{
		Set<Map.Entry<String, Integer>> vResolutionSet = videoResolutionMap.entrySet();
		for (Map.Entry<String, Integer> v : vResolutionSet)
		{
			if (v.getValue().equals(searchKey)) { return v.getKey(); }
		}
		Logger.log("ERROR! can't find " + searchKey + " in map", 0);
		return null;
	}
	
	
	
	/**
	 * mov maps to 4096 (0x1000), which is above every ratio value (at most 1280), and mp4 maps to
	 * 0.
	 */
	private static void initMediaFormatMap()
	{
		if (mediaFormatMap != null) { return; }
		
		mediaFormatMap = new HashMap<String, Integer>();
		mediaFormatMap.put(mp4, 0);
		mediaFormatMap.put(mov, 4096);
	}
	
	protected static String mediaFormatToName(int mediaTypeValue)
	{
		Set<Map.Entry<String, Integer>> mediaFormatSet = mediaFormatMap.entrySet();
		for (Map.Entry<String, Integer> m : mediaFormatSet)
		{
			if (m.getValue().equals(mediaTypeValue)) { return m.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + mediaTypeValue + " in map", 0);
		return null;
	}
	
	/**
	 * Despite its parameter name, it takes any format text: "mp4" gives 0 and "mov" gives 4096.
	 * Unknown text also gives 0, which reads the same as mp4.
	 */
	public int mediaFormatToValue(String mediaMov)
	{
		Integer ret = mediaFormatMap.get(mediaMov);
		int val = 0;
		if (ret == null)
		{
			Logger.log("ERROR!! input " + mediaMov + " not element", 0);
			return val;
		}
		val = ret;
		return val;
	}
	
	
	
	
	// DHCP Client Mapping
	private static void initDhcpClientMap()
	{
		// Off is 0 and on is 1; this class converts only from number to name for this table.
		if (dhcpClientMap != null) { return; }
		dhcpClientMap = new HashMap<String, Integer>();
		
		dhcpClientMap.put(dhcpClientOff, 0);
		dhcpClientMap.put(dhcpClientOn, 1);
		
	}
	
	/**
	 * dhcpClientToName(1) gives "dhcp_client_on"; 2 logs an error and returns null.
	 */
	protected static String dhcpClientToName(int dhcpClientValue)
	{
		Set<Map.Entry<String, Integer>> dhcpClientSet = dhcpClientMap.entrySet();
		for (Map.Entry<String, Integer> d : dhcpClientSet)
		{
			if (d.getValue().equals(dhcpClientValue)) { return d.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + dhcpClientValue + " in map", 0);
		return null;
	}
	
	
	
	// DHCP Server Map
	private static void initDhcpServerMap()
	{
		if (dhcpServerMap != null) { return; }
		
		dhcpServerMap = new HashMap<String, Integer>();
		dhcpServerMap.put(dhcpServerOff, 0);
		dhcpServerMap.put(dhcpServerOn, 1);
		
	}
	
	/**
	 * dhcpServerToName(0) gives "dhcp_server_off"; any number other than 0 or 1 logs an error and
	 * returns null.
	 */
	protected static String dhcpServerToName(int dhcpServerValue)
	{
		Set<Map.Entry<String, Integer>> dhcpServerSet = dhcpServerMap.entrySet();
		for (Map.Entry<String, Integer> d : dhcpServerSet)
		{
			if (d.getValue().equals(dhcpServerValue)) { return d.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + dhcpServerValue + " in map", 0);
		return null;
	}
	
	
	// AP Mode mapping
	private static int apModeToValue(String key)
	{
		Integer ret = apModeMap.get(key);
		int val = 0;
		
		if (ret == null)
		{
			Logger.log("ERROR!! input " + key + " not element", 0);
			return val;
		}
		
		val = ret;
		return val;
	}
	
	
	
	// Encryption type mapping
	private static void initEncryptionMap()
	{
		// Encryption types are numbered 0 to 7 in listing order, then the unknown text at 9. No
		// name maps to 8, so encryptionToName(8) logs an error and returns null.
		if (encryptionMap != null) { return; }
		
		encryptionMap = new HashMap<String, Integer>();
		encryptionMap.put(open, 0);
		encryptionMap.put(wepOpen, 1);
		encryptionMap.put(wepShared, 2);
		encryptionMap.put(wpaAesPsk, 3);
		encryptionMap.put(wpaTkipPsk, 4);
		encryptionMap.put(wpa2AesPsk, 5);
		encryptionMap.put(wpa2TkipPsk, 6);
		encryptionMap.put(wpa2MixedPsk, 7);
		encryptionMap.put(unknownEncryption, 9);
		
	}
	
	/**
	 * encryptionToName(5) gives "WPA2_AES_PSK" and encryptionToName(9) gives the unknown text.
	 */
	private static String encryptionToName(int encryptionType)
	{
		Set<Map.Entry<String, Integer>> encryptionSet = encryptionMap.entrySet();
		for (Map.Entry<String, Integer> e : encryptionSet)
		{
			if (e.getValue().equals(encryptionType)) { return e.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + encryptionType + " in map", 0);
		return null;
	}
	
	/**
	 * An unrecognized type returns 0, the same as OPEN, not the 9 that the table gives to its own
	 * unknown entry.
	 */
	private static int encryptionToValue(String key)
	{
		Integer ret = encryptionMap.get(key);
		int val = 0;
		
		if (ret == null)
		{
			Logger.log("ERROR!! input " + key + " not element", 0);
			return val;
		}
		
		val = ret;
		return val;
	}
	
	
	
	
	// connection type
	private static void initConnectionTypeMap()
	{
		if (connectionTypeMap != null) { return; }
		
		connectionTypeMap = new HashMap<String, Integer>();
		connectionTypeMap.put(ethernet, 0);
		connectionTypeMap.put(wifi, 1);
		
	}
	
	/**
	 * connectionTypeToValue("wifi") gives 1; an unknown text gives 0, the same as ethernet.
	 */
	private static int connectionTypeToValue(String key)
	{
		Integer ret = connectionTypeMap.get(key);
		int val = 0;
		
		if (ret == null)
		{
			Logger.log("ERROR!! input " + key + " not element", 0);
			return val;
		}
		
		val = ret;
		return val;
	}
	
	protected static String connectionTypeToName(int connectionTypeValue)
	{
		Set<Map.Entry<String, Integer>> connectionTypeSet = connectionTypeMap.entrySet();
		for (Map.Entry<String, Integer> connectionTypeValuePair : connectionTypeSet)
		{
			if (connectionTypeValuePair.getValue().equals(connectionTypeValue)) { return connectionTypeValuePair.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + connectionTypeValue + " in map", 0);
		return null;
	}
	
	
	
	
	// Ethernet Switch
	private static void initEthernetSwitchMap()
	{
		// Uses the same numbers, 0 and 1, that connectionTypeMap gives to ethernet and wifi, so a
		// 1 must be read with the table it came from.
		if (ethernetSwitchMap != null) { return; }
		
		ethernetSwitchMap = new HashMap<String, Integer>();
		ethernetSwitchMap.put(ethernetOff, 0);
		ethernetSwitchMap.put(ethernetOn, 1);
		
	}
	
	protected static String ethernetSwitchToName(int ethernetSwitch)
	{
		Set<Map.Entry<String, Integer>> ethernetSwitchSet = ethernetSwitchMap.entrySet();
		for (Map.Entry<String, Integer> s : ethernetSwitchSet)
		{
			if (s.getValue().equals(ethernetSwitch)) { return s.getKey(); }
		}
		
		Logger.log("ERROR! can't find " + ethernetSwitch + " in map", 0);
		return null;
	}
	
	
	
	/**
	 * Each subclass decides how to process an android.os.Message. The method is package-private
	 * like the class, so only classes in this package can implement it, and any IOException it
	 * raises passes to the caller.
	 */
	abstract boolean handleMessage(Message message) throws IOException;
}
