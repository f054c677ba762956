/*
 * Static helpers for tagged Android logging and for turning bytes into numbers and text. log and
 * logInternal build one line from a level label, the caller's file, method and line, and the
 * message. They send it to android.util.Log at the matching priority. The byte helpers read
 * little-endian integers, print hex and pull bit fields out of a byte.
 */
package com.lormera.cr33900_sdk.AbilityInterface.log.bytes;

import android.util.Log;

public final class LogUtil {
    public final static int ERROR = 0;
    public final static int WARN = 1;
    public final static int INFO = 2;
    public final static int DEBUG = 3;
    public final static int MISC = 4;
    public final static int NULL = 5;
    private final static String TAG = "[AB]";
    /**
     * Indexed by level number, so the array order must match the ERROR..NULL constants.
     */
    private static LogLevel[] levels =
            {new LogLevel("[ERROR]", ERROR),
                    new LogLevel("[WARN]", WARN),
                    new LogLevel("[INFO]", INFO),
                    new LogLevel("[DBG]", DEBUG),
                    new LogLevel("[MISC]", MISC),
                    new LogLevel("[NULL]", NULL)
            };

    private static void logInternal(String log, int levelID) {

        if (levelID <= INFO)//默认值只保留了INFO的log
        {
            StringBuilder sb = new StringBuilder();
            // Frame 5 is taken at a fixed depth, so any extra wrapper call between the caller and
            // this method shifts which caller is reported.
            StackTraceElement[] es = Thread.currentThread().getStackTrace();
            sb.append(levels[levelID].getName());
            sb.append("[").append(es[5].getFileName());//文件名
            sb.append(" , ").append(es[5].getMethodName());//方法名
            sb.append(" , ").append(es[5].getLineNumber());//行号
            sb.append("] ::: ").append(log);//具体log
            switch (levelID) {
                case ERROR:
                    Log.e(TAG, sb.toString());
                    break;
                case WARN:
                    Log.w(TAG, sb.toString());
                    break;
                case INFO:
                    Log.i(TAG, sb.toString());
                    break;
                case DEBUG:
                    Log.d(TAG, sb.toString());
                    break;
                case MISC:
                    Log.v(TAG, sb.toString());
                    break;
            }
        }
    }

    /**
     * Little-endian: byte i is shifted left by 8*i, so {0x34, 0x12} gives 0x1234 (4660); an empty
     * array gives 0, and four bytes with a top byte of 0x80 or more give a negative int.
     */
    public static int bytesToInt(byte[] val) {
        if (val == null || val.length > 4) {
            throw new RuntimeException("invalid arg");
        }
        int ret = 0;
        for (int i = 0; i < val.length; i++) {
            ret += (val[i] & 0xFF) << i * 8;
        }
        return ret;
    }

    public static String toHex(byte[] data, int size) {
        String ret = "";
        // Walks from the last byte to the first, so the little-endian {0x34, 0x12} with size 2
        // prints as "1234".
        for (int i = size - 1; i >= 0; i--) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so 0x0A
            // becomes "10a" and then "0a".
            ret += (Integer.toString((data[i] & 0xFF) + 0x100, 16)).substring(1);
        }
        return ret;
    }

    private static String toHexDump(byte[] data, int offset, int count) {
        String ret = "";
        // count is an end index, not a length, and the line break after every index ending in 15
        // counts from the array start, not from offset.
        for (int i = offset; i < count; i++) {
            ret += (Integer.toString((data[i] & 0xFF) + 0x100, 16)).substring(1);
            ret += " ";
            if (i % 16 == 15) {
                ret += "\r\n";
            }
        }
        return ret;
    }

    public static void log(String log, int levelID) {
        // Only ERROR, WARN and INFO pass this check, so DEBUG, MISC and NULL messages are dropped;
        // levelID must not be negative or levels[levelID] throws.
        if (levelID <= INFO)//默认值只保留了INFO的log
        {
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] es = Thread.currentThread().getStackTrace();
            sb.append(levels[levelID].getName());
            sb.append("[").append(es[5].getFileName());//文件名
            sb.append(" , ").append(es[5].getMethodName());//方法名
            sb.append(" , ").append(es[5].getLineNumber());//行号
            sb.append("] ::: ").append(log);//具体log
            switch (levelID) {
                case ERROR:
                    Log.e(TAG, sb.toString());
                    break;
                case WARN:
                    Log.w(TAG, sb.toString());
                    break;
                case INFO:
                    Log.i(TAG, sb.toString());
                    break;
                case DEBUG:
                    Log.d(TAG, sb.toString());
                    break;
                case MISC:
                    Log.v(TAG, sb.toString());
                    break;
            }
        }
    }

    public static int extractBits(byte b, int pos, int length) {
        int ret = 0;
        for (int i = 0; i < length; ++i) {
            // Each masked bit is shifted down by pos, so the sum is bits pos..pos+length-1; for
            // 0xB4, pos 2, length 3, bits 1,0,1 give 5.
            ret += (b & (1 << (pos + i))) >> pos;
        }
        return ret;
    }

    private final static class LogLevel {
        public String name;
        public int level;

        public LogLevel(String name, int num) {
            this.name = name;
            this.level = num;
        }

        private String getName() {
            return name;
        }

        private int getLevel() {
            return level;
        }
    }


}
