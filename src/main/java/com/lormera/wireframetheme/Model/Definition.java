/*
 * Collects app-wide constants: int message codes, a minimum free-memory threshold, database and
 * stitch-parameter file names, and two storage folder paths.
 */
package com.lormera.wireframetheme.Model;

import com.zalvania.iquispin.MainActivity;

public class Definition {

    public static final boolean DEBUG_TOAST = false;

    /**
     * The int codes are all distinct values; keep new ones distinct so receivers can tell them
     * apart.
     */
    public final static int ALL_CONNECTION_FLOW_DONE = 0x1111;
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    public final static long MIN_AVAILABLE_MEMORY_SIZE = 100L*1024L*1024L;  ///// 100M Bytes

    public final static int BLE_STOP_FOR_CONNECT = 0x2222;
    public final static int NETWORK_STATE_CHANGED = 0x8888;

    public final static int DEVICE_MEMORY_FULL = 0x3333;
    public final static String databaseName = "CameraDatabase.bin";

    /**
     * Unlike the other fields, these two are computed when the class initializes, so
     * MainActivity.getAppContext() must already return a context by their first read; each path
     * ends in a slash so a file name can be appended directly.
     */
    public static final String savingFolder = MainActivity.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/";
    public static final String internalFolder = MainActivity.getAppContext().getFilesDir().getAbsolutePath() + "/";
    public static final String stitchParaName = "stitchParam";

    public final static int START_DOWNLOAD_FILE = 0x6666;
    public final static int UPDATE_PROGRESS = 0x7777;
    public final static int DOWNLOAD_STARTED_DONE = 0x5555;
    public final static int ADD_TO_LIST_DONE = 0x4444;

    public final static int CAMERA_PRESENTER_CHANGE_MODE = 0x9999;
}
