/*
 * Holds a single download state value, which STATE_IDLE and STATE_ACTIVE name, and two static
 * ready flags. init creates the singleton if needed and sets both flags back to true on every
 * call; getInstance returns null, after logging, until init has run.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cameracontrol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class DownloadState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    public int state = 0;

    private static boolean downloadReady = true;
    private static boolean uploadReady = true;

    private static DownloadState instance = null;

    private DownloadState(){}

    public static void init(){
        if( instance == null ){
            instance = new DownloadState();
        }
        downloadReady = true;
        uploadReady = true;
    }
    public static DownloadState getInstance(){
        if( instance == null ){
            Logger.log("init instance of RemoteSystemDownloadState",1);
        }
        return instance;
    }

    private void reset(){
        state = 0;
    }

    private int getState(){
        return state;
    }

    private void setState(int state){
        this.state = state;
    }

    private static boolean isDownloadReady(){
        return downloadReady;
    }

    private static boolean isUploadReady(){
        return uploadReady;
    }

    /**
     * SOURCE retention means the compiler discards this annotation, so it never appears at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {
    }
}
