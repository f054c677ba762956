/*
 * Logs through android.util.Log under one fixed tag. Each message is checked against a single
 * static threshold and prefixed with a level label and the caller's file, method and line, taken
 * from the current stack trace. The helpers below also report through logAt with frame index 5, so
 * their output obeys the same threshold. Besides logging, the class offers small file utilities: a
 * byte-sum checksum, a size lookup and opening a fresh output file. It also has a sleep that
 * consumes interruption.
 */
package com.lormera.cr33900_sdk.AbilityInterface.log;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * log message control
 * 
 */
public final class Logger {
	/*---------------------------------------------
	 *				Constants
	 ---------------------------------------------*/
	private final static String TAG = "[ABC]";
	public final static boolean LOG_ENABLED = false;
	private final static boolean TRACE_ENABLED = false;
	
	/* supported log levels */
	public final static int LEVEL_ERROR = 0;
	public final static int LEVEL_WARN  = 1;
	public final static int LEVEL_INFO  = 2;
	public final static int LEVEL_DBG   = 3;
	public final static int LEVEL_MISC  = 4;
	public final static int LEVEL_NULL  = 5;
	public final static int LEVEL_LIVE  = 6;
	
	
	/*---------------------------------------------
	 *				Initialization
	 ---------------------------------------------*/
	public static void init() {
	}


	/*---------------------------------------------
	 *				Member Variables
	 ---------------------------------------------*/
	private static LogLevel[] LEVELS =	{	
											new LogLevel("[ERROR]", LEVEL_ERROR), 
											new LogLevel("[WARN]", LEVEL_WARN),
											new LogLevel("[INFO]", LEVEL_INFO),
											new LogLevel("[DBG]", LEVEL_DBG),
											new LogLevel("[MISC]", LEVEL_MISC),											
											new LogLevel("[NULL]", LEVEL_NULL),
											new LogLevel("[LIVE]", LEVEL_LIVE)
											
										}; 
	
	/**
	 * Starts at LEVEL_NULL (5), so ERROR through NULL pass the filter and LIVE (6) is dropped.
	 * Only setLevel changes this value.
	 */
	private static int currentLevel = LEVEL_NULL;
	private static long lastTime = 0;

	
	/*---------------------------------------------
	 *				Function Implementation
	 ---------------------------------------------*/
	/* sets the current log level */
	@SuppressWarnings("unused")
	private static void setLevel(int level) {
		// Logged before the assignment, so the text shows the old level beside the new one. At
		// WARN it appears under any threshold of 1 or more.
		logAt("setup debug level(" + currentLevel + ") as " + level , LEVEL_WARN , 5);
		currentLevel = level;
	}
	
	/* for getting current level */
	@SuppressWarnings("unused")
	private static int getLevel() {
		return currentLevel;
	}

	/***
	 * writes a message to the Android log at the given level
	 */
	public static void log(String msg, int logLevel) {
		logAt(msg, logLevel, 5);
	}
	
	
	/**
	 * MISC is 4, so these messages pass under the default threshold of 5.
	 */
	public static void logMessage(String msg){	 
		logAt(msg, LEVEL_MISC , 5);  
	}
	
	
	/**
	 * Formats and writes one line when logLevel is at or below currentLevel. logLevel must be 0..6
	 * to index LEVELS, and any negative value also passes the filter. traceAt picks which frame of
	 * getStackTrace supplies file, method and line; callers pass 5, so adding or removing a
	 * wrapper layer changes the reported caller. Android's trace starts with VMStack's frame, a
	 * JVM's does not: a thread's own run() is then the last frame, and the index stops there.
	 */
	public static void logAt(String msg, int logLevel, int traceAt) {
		// Under the default threshold a LEVEL_LIVE call returns here before any stack walk or
		// string building.
		if (logLevel > currentLevel) return;
		
		StringBuilder msgBuf = new StringBuilder();
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		// Clamps the frame index so a shallow stack falls back to its deepest frame instead of
		// indexing past the end.
		traceAt = Math.min(traceAt, trace.length - 1);
	
		// Indexes LEVELS by the level value itself, which relies on the array entries staying in
		// the same order as the constants.
		msgBuf.append(LEVELS[logLevel].getLabel());
		msgBuf.append("[");
		msgBuf.append(trace[traceAt].getFileName());
		msgBuf.append(" , ");
		msgBuf.append(trace[traceAt].getMethodName());
		msgBuf.append(" , ");
		msgBuf.append(trace[traceAt].getLineNumber());
		msgBuf.append("]" + " ::: " + msg);


		// MISC and LIVE both map to verbose. LEVEL_NULL passes the filter but reaches default, so
		// nothing is written for it.
		switch (logLevel) {
		case LEVEL_INFO:
			Log.i(TAG, msgBuf.toString());
			break;
		case LEVEL_ERROR:
			Log.e(TAG, msgBuf.toString());
			break;
		case LEVEL_DBG:
			Log.d(TAG, msgBuf.toString());
			break;
		case LEVEL_WARN:
			Log.w(TAG, msgBuf.toString());
			break;
		case LEVEL_MISC:
			Log.v(TAG, msgBuf.toString());
			break;
		case LEVEL_LIVE:
			Log.v(TAG, msgBuf.toString());
			break;
		default: break;
		}
	}
	
	
	@SuppressWarnings({ "unused", "unused" })
	private static void benchmarkLogging() {
		// Times 10000 ERROR writes. The per-call figure uses integer division, so a 2500 ms total
		// reports 0 ms each.
		long startTime = System.currentTimeMillis();
		int times = 10000;
		
		for (int cnt=0; cnt<times; cnt++) { 
			logAt("test test for error log " + times, LEVEL_ERROR, 5);
		}
		
		long endTime = System.currentTimeMillis();
		
		
		long totalTime = endTime - startTime;
		logAt(" test print log Times : " + times, LEVEL_INFO, 5);
		logAt(" total Spend time is(ms) " + totalTime, LEVEL_INFO, 5);
		logAt(" each print log is (ms) " + (totalTime / times) , LEVEL_INFO, 5);
		
	}

	
	/* prints buf[srcPos..length] (inclusive end index) as hex to stdout */
	@SuppressWarnings("unused")
	private static void dumpBytes(String msg, byte[] buf, int srcPos, int length, int logLevel) {
		if (logLevel > currentLevel) return;
		
		// The header goes to Android's log, while the hex bytes below go to System.out.
		Log.i("[SBLE_LITE_REQUEST]", msg);
		
		// A start index past the end prints only the header line.
		if (srcPos >= buf.length)
			return;
		
		// Clamps the inclusive end to the last index. For a 4-byte buffer, srcPos 1 and length 10
		// become indices 1..3, so three bytes are printed.
		if (length >= buf.length) 
			length = (buf.length - 1);
		

		int i = srcPos;
		for (; i <= length; i++) {
			System.out.format("%02X ", buf[i]);
		}
		System.out.println();
	}
	
	
	/**
	 * On interruption it logs at MISC and returns early. The interrupt is consumed here and not
	 * set again on the thread.
	 */
	public static void sleep(int timeMS) {
		try {
			Thread.sleep(timeMS);
		}
		catch (InterruptedException e) {
			logAt("ERROR! InterruptedException" , LEVEL_MISC, 5);
			e.printStackTrace();
		}
	}

	
	/**
	 * Adds every byte as an unsigned value (0..255) into a long and returns the sum modulo 256.
	 * For example, bytes 0xFF and 0x02 give 257, which is returned as 1. If the file cannot be
	 * opened the sum stays 0 and 0 is returned, so a 0 result does not by itself mean failure. The
	 * size value appears only in the final log line.
	 */
	public static int computeChecksum(String filePath) {
		File file = new File(filePath);
		int size = (int)file.length();
		BufferedInputStream bis = null;
		byte[] buffer = new byte[512];
		int length = 0;
		long sume = 0;
				
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			while ((length = bis.read(buffer, 0, buffer.length)) != -1) {
				for (int i=0; i<length; i++) {
					// The & 0xFF undoes sign extension, so byte -1 adds 255 rather than -1.
					sume = sume + ((int)buffer[i] & 0xFF);
				}
			}
			
			logAt("get file end !! for check sum" , LEVEL_MISC, 5);
			bis.close();
			
		} catch (FileNotFoundException e) {
			logAt("ERROR! FileNotFoundException to get checksum from " + filePath , LEVEL_ERROR , 5);
			e.printStackTrace();
		} catch (IOException e) {
			logAt("ERROR! IOException to get checksum from " + filePath  , LEVEL_ERROR, 5);
			e.printStackTrace();
		}
				
		long tcsume = sume%256;

		logAt(" size " + size + "The total Sume is " + sume + " TcheckSum = " + tcsume , LEVEL_INFO, 5);
		
		return (int)tcsume;
	}
	

	
	/**
	 * Reports available() on a freshly opened stream. It returns 0 when the file is missing or
	 * opening fails, so 0 also covers those cases.
	 */
	public static long getFileSize(String filePath) {
		File file = new File(filePath);
		long fileSize = 0;
		
		try {
			if (file.exists()) {
				FileInputStream  fis = new FileInputStream(file);
				fileSize = fis.available();
				fis.close();
			}
			else 
				logAt("WARNING!! there is no file named " + filePath , LEVEL_WARN , 5);
					
		} catch (IOException e) {
			logAt("WARNING get file size failed for " + filePath  , LEVEL_WARN, 5);
			e.printStackTrace();
		}
		
		return fileSize;
	}
	
	
	

	/**
	 * Ensures the path ends in '/', creates missing directories, deletes any existing file and
	 * recreates it empty, then opens a stream on path + fileName. For example, "logs" and "a.txt"
	 * become "logs/a.txt". Any create or open failure returns null, and the caller must close the
	 * returned stream.
	 */
	public static FileOutputStream openOutputFile(String path, String fileName) {
		FileOutputStream out = null;
		File file;
		
		if (path.lastIndexOf('/') == (path.length() - 1)) {
			logAt("the file path has /  use it directly" , LEVEL_MISC, 5);
		}
		else { 
			path = path + "/";
			logAt("the file path no /  update path as" + path , LEVEL_DBG, 5);
		}
		
		
		//create the directory
		file = new File(path); 
		if (file.exists() == false) {
			file.mkdirs();
		}
		
		//create the file
		file = new File(path + fileName);
		if (file.exists() == false) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		else {
			//overwrite the original file
			file.delete();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		
		
		//return the handle
		try {
			out = new FileOutputStream(path + fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		
		return out;
	}
	

	
	
	/*---------------------------------------------
	 *					Inner Class
	 ---------------------------------------------*/
	private static final class LogLevel {
		
		/**
		 * Only label is read, through getLabel in logAt; level repeats the entry's array index.
		 */
		public String label;
		public int level;

		public LogLevel(String label, int level) {
			this.label = label;
			this.level = level;
		}
		
		private String getLabel() {
			return this.label;
		}
		
		
		private int getLevel() {
			return this.level;
		}
	}
}
