package com.lormera.cr33900_sdk.AbilityInterface.Structure;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds a GPS position and a time split into fields. The time fields change only through
 * setTimeInfo.
 */
public class GPS_INFO
{
    /**
     * The gps is enable
     */
    private boolean enableGPS;

    /**
     * Time year
     */
    private int YYYY;

    /**
     * Time month, 1~12
     */
    private int MM;

    /**
     * Time day
     */
    private int DD;

    /**
     * Time hour, 0~23
     */
    private int hh;

    /**
     * Time minute
     */
    private int mm;

    /**
     * Time second
     */
    private int ss;

    /**
     * Time zone
     */
    private String timeZone;

    /**
     * Time string
     */
    private String timeString;

    /**
     * The latitude of current position
     */
    private double latitude;

    /**
     * The longitude of current position
     */
    private double longitude;

    /**
     * The altitude of current position
     */
    private double altitude;

    /**
     * To enable GPS or not
     * @param enableGPS: enable GPS or not
     */
    public void setEnableGPS(boolean enableGPS) {
        this.enableGPS = enableGPS;
    }

    /**
     * The gps is enabled or not
     * @return true if it is enabled
     */
    public boolean getEnableGPS() {
        return enableGPS;
    }

    /**
     * To set latitude
     * @param dlatitude: latitude of current position
     */
    public void setLatitude(double dlatitude) {
        this.latitude = dlatitude;
    }

    /**
     * Get latitude
     * @return latitude of this position
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * To set longitude
     * @param dlongitude
     */
    public void setLongitude(double dlongitude) {
        this.longitude = dlongitude;
    }

    /**
     * Get longitude
     * @return longitude of this position
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * To set altitude
     * @param daltitude: altitude of current position
     */
    public void setAltitude(double daltitude) {
        this.altitude = daltitude;
    }

    /**
     * Get altitude
     * @return altitude of current position
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * To set GPS time information
     * @param time
     */
    public void setTimeInfo(long time) {
        // The string is formatted first and the fields are filled afterwards, both from the same
        // millisecond value, so they describe one instant. Both use the device's default time
        // zone, not the timeZone field.
        this.setAndFormatTimeString(time);
        Calendar date;
        date = Calendar.getInstance();
        date.setTimeInMillis(time);

        this.setYYYY(date.get(Calendar.YEAR));
        // Calendar months run 0 to 11, and setMM stores them as 1 to 12.
        this.setMM(date.get(Calendar.MONTH));
        this.setDD(date.get(Calendar.DAY_OF_MONTH));
        this.sethh(date.get(Calendar.HOUR_OF_DAY));
        this.setmm(date.get(Calendar.MINUTE));
        this.setss(date.get(Calendar.SECOND));
    }

    /**
     * To set current year
     * @param year
     */
    private void setYYYY(int year) {
        this.YYYY = year;
    }

    /**
     * Get current year
     * @return current year
     */
    public int getYYYY() {
        return YYYY;
    }

    /**
     * To set current month
     * @param month, 0~11
     */
    private void setMM(int month) {
        this.MM = month + 1;
    }

    /**
     * Get current month
     * @return current month, 1~12
     */
    public int getMM() {
        return MM;
    }

    /**
     * To set current day
     * @param day
     */
    private void setDD(int day) {
        this.DD = day;
    }

    /**
     * Get current day
     * @return current day
     */
    public int getDD() {
        return DD;
    }

    /**
     * To set current hour
     * @param hour
     */
    private void sethh(int hour) {
        this.hh = hour;
    }

    /**
     * Get current hour
     * @return current hour
     */
    public int gethh() {
        return hh;
    }

    /**
     * To set current minitus
     * @param minitus
     */
    private void setmm(int minitus) {
        this.mm = minitus;
    }

    /**
     * Get current minitus
     * @return current minitus, 0~59
     */
    public int getmm() {
        return mm;
    }

    /**
     * To set current second
     * @param second
     */
    private void setss(int second) {
        this.ss = second;
    }

    /**
     * Get current second
     * @return current second
     */
    public int getss() {
        return ss;
    }

    /**
     * To set time zone.
     * @param zone
     */
    public void setTimeZone(String zone) {
        this.timeZone = zone;
    }

    /**
     * Get time zone.
     * @return time zone string
     */
    public String getTimeZone() {
        return timeZone;
    }

    /**
     * To format GPS information to a time string.
     * @param time
     */
    private void setAndFormatTimeString(long time) {
        // Fourteen digits: four for the year, then two each for month, day, hour (00 to 23),
        // minute and second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date(time);
        timeString = formatter.format(date);
    }

    /**
     * Return current GPS time with time zone
     * @return GPS time with time zone (year month day time time_zone)
     */
    public String getTimeWithTimeZone() {
        // Plain concatenation with no separator. A null part appears as the text "null", e.g.
        // before setTimeInfo or setTimeZone has been called.
        return timeString + getTimeZone();
    }
}
