package com.lormera.cr33900_sdk.AbilityInterface.util;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

/**
 * Marks points in time (the BLE connect steps) and logs the milliseconds since the previous mark.
 */
public final class TimeTracker {
    private static long lastMark = 0;

    public static synchronized void mark() {
        long now = System.currentTimeMillis();
        if (lastMark != 0) {
            Logger.log("time since last mark " + (now - lastMark) + " ms", Logger.LEVEL_DBG);
        }
        lastMark = now;
    }
}
