/*
 * Formats the device's current standard time-zone offset as a signed hours:minutes string.
 */
package com.lormera.wireframetheme.General.GeneralDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class Utility {

    /**
     * Uses the raw offset, so daylight saving time is not added in.
     */
    public static String getTimeZone()
    {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        return formatTimeZone(tz.getRawOffset());
    }

    /**
     * Example: -12600000 ms gives totalSeconds 12600, hour 3, secondsLeft 1800, minute 30, so
     * "-03:30"; leftover seconds are dropped, and zero yields "+00:00".
     */
    private static String formatTimeZone(int offset)
    {
        // The sign is printed separately, so work with the absolute offset
        int totalSeconds = Math.abs(offset)/1000;
        int secondsLeft = totalSeconds%3600;
        int hour = totalSeconds/3600;
        int minute = secondsLeft/60;
        if(offset>=0){
            return String.format(Locale.getDefault(),"+%02d:%02d", hour, minute);
        }else{
            return String.format(Locale.getDefault(),"-%02d:%02d", hour, minute);
        }
    }

}
