/*
 * Base for cursor-style decoding of little-endian frames. A subclass constructor parses its own
 * header into buffer, bufferSize, command and subCommand, and the constructor here sets the cursor
 * just past that header. Each public read decodes at the cursor, checks both the declared length
 * and the real array length, and advances the cursor only on success. Failure is signalled in the
 * return value (-1 or null) rather than by an exception, so callers must check it. LiteRequest
 * reuses the command fields for writing.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.event;

import android.util.Log;

import java.nio.charset.StandardCharsets;

public abstract class LiteReader {
    protected byte[] buffer;
    private String  tag = "[SBLE_LITE_GENERAL]";

    protected int headerSize = 0;
    /**
     * Cursor into buffer; it starts at headerSize and moves only forward, by the width of each
     * successful read.
     */
    protected int offset = 0;

	//command and sub command, 0-255
    protected short command = 0;
    protected short subCommand = 0;
	
    /**
     * Length declared in the frame header. It can differ from buffer.length, so each read is
     * bounded by both.
     */
    protected int bufferSize = 0;
    protected int dataSize = 0;


    public static final short GROUP1_1 = 1;
    public static final short GROUP1_2 = 2;
    public static final short GROUP1_3 = 3;
    public static final short GROUP1_4 = 4;
    public static final short GROUP1_5 = 5;
    public static final short GROUP1_6 = 6;
    public static final short GROUP1_7 = 7;
    public static final short GROUP1_238 = 238;
    public static final short GROUP2_1 = (short)1;
    public static final short GROUP2_2 = 2;
    public static final short GROUP2_3 = 3;
    public static final short GROUP2_4 = 4;
    public static final short GROUP3_0 = 0;//0x00;
    public static final short GROUP3_1 = 1;//0x01;
	public static final short GROUP3_3 = 3;
	public static final short GROUP3_4 = 4;
    public static final short GROUP4_9 = 0x09; 
    public static final short GROUP4_34 = 0x22;
    public static final short GROUP4_4 = 0x04;
    public static final short GROUP4_7 = 7;
    public static final short GROUP4_13 = 13 ;
    public static final short GROUP4_122 = 122;
    public static final short GROUP4_71 = 71;
	public static final short GROUP5_122 = 122;
	public static final short GROUP6_1 = 1;
	public static final short GROUP6_2 = 2;
	public static final short GROUP6_3 = 3;
	public static final short GROUP6_4 = 4;  
    public static final short GROUP7_1 = 1;
    public static final short GROUP7_2 = 2;
    public static final short GROUP7_3 = 3;
    public static final short GROUP7_4 = 4;
    public static final short GROUP7_5 = 5;
    public static final short GROUP8_1 = 1;
    public static final short GROUP8_2 = 2;
	public static final short GROUP9_2 = 0x02;
    
    public static final short GROUP10_1 = 0x01;
    public static final short GROUP10_2 = 2;
    public static final short GROUP11_1 = 1;
    public static final short GROUP12_0 = 0;
    public static final short GROUP12_1 = 1;
    public static final short GROUP12_2 = 2;
    public static final short GROUP12_3 = 3;
    public static final short GROUP12_4 = 4;
    public static final short GROUP12_5 = 5;
    public static final short GROUP12_6 = 6;
    public static final short GROUP12_7 = 7;
    public static final short GROUP12_8 = 8;
    
    protected static final int STRING_LENGTH_SIZE = 1;
	/**
	 * The cursor starts at hSize, so the first read lands on the first payload byte: index 4 for
	 * LiteFrame and index 5 for LiteResponse.
	 */
	protected LiteReader(int hSize, String lTag){
        this.headerSize = hSize;
        this.tag = lTag;
        this.offset = this.headerSize;
    }

    private void setTag(String lTag){
        this.tag = lTag;
    }

    private int getHeaderSize(){
        return this.headerSize;
    }

    public final short getCommand(){
        return command;
    }

    public final short getSubCommand(){
        return subCommand;
    }

    private int getDataSize(){
        return dataSize;
    }
    private int resetOffset(){
        this.offset = headerSize;
        return this.offset;
    }
    private int getOffset(){
        return this.offset;
    }
	/**
	 * On a read past bufferSize or past the end of buffer this returns -1 and leaves the offset unchanged. A valid byte is
	 * 0..255, so -1 always marks failure.
	 */
	public final short readUint8(){
        short index = readUint8At(this.offset);
        if(-1 != index){
            this.offset++;
        }
		return index;
	}

	/**
	 * Bounds are checked against bufferSize, the length declared in the frame header, and against
	 * the bytes actually held in buffer.
	 */
	private short readUint8At(int index){
	    byte[] rawData = new byte[1];
        // The check is index+1 against the limits; reading index 9 of a frame whose declared
        // length is 10 succeeds, while index 10 fails.
        if(index+rawData.length > bufferSize || index+rawData.length > buffer.length){
            Log.e(tag, "ERROR size can't read uint8 , size more than " + bufferSize);
            return -1;
        }
        System.arraycopy(buffer, index, rawData, 0, rawData.length);
        // The byte is widened unsigned, so 0xFF returns 255 and cannot be confused with the -1
        // failure value.
        return toUnsigned(rawData[0]);
	}
    
    /**
     * Returns -1 on failure; valid results are 0..65535, so -1 is never a real value.
     */
    private int readUint16(){
        int index = readUint16At(this.offset);
        if(-1 != index){
            this.offset += 2;
        }
        return index;
    }
	
	private int readUint16At(int index){
        byte[] rawData = new byte[2];
        // Both bytes must lie inside the declared length and the array.
        if(index+rawData.length > bufferSize || index+rawData.length > buffer.length){
            Log.e(tag, "ERROR size can't read uint16 , size more than " + bufferSize);
            return -1;
        }
        System.arraycopy(buffer, index, rawData, 0, rawData.length);
        return bytesToUint16(rawData);
	}
	/**
	 * A valid result is 0..4294967295, which fits in the long, so -1 marks only failure.
	 */
	public final long readUint32(){
        long index = readUint32At(this.offset);
        if(-1 != index){
            this.offset += 4;
        }
		return index;
	}
	
    private long readUint32At(int index){
        byte[] rawData = new byte[4];
        if(index+rawData.length > bufferSize || index+rawData.length > buffer.length){
            Log.e(tag, "ERROR size can't read uint32 , size more than " + bufferSize);
            return -1;
        }
        System.arraycopy(buffer, index, rawData, 0, rawData.length);
        return bytesToUint32(rawData);
    }
	
	/**
	 * On success the cursor skips the length byte plus the string bytes. Example: 03 61 62 63
	 * returns "abc" and advances by 4, while a length byte of 0 returns an empty string and
	 * advances by 1.
	 */
	public final String readString(){
       String rawData = readStringAt(this.offset);
        if(null != rawData){
            // The length byte is read again here because readStringAt does not return it.
            this.offset += readUint8At(this.offset) + 1;
        }
		return rawData;
	}

	/**
	 * Two checks are needed: first that the length byte exists, then that all the bytes it
	 * announces fit. Example: index 5, bufferSize 8 and a length of 3 give 5+1+3 = 9 > 8, so the
	 * result is null.
	 */
	private String readStringAt(int index){
	    int size = STRING_LENGTH_SIZE;
        if(index+size > bufferSize || index+size > buffer.length){
            Log.e(tag, "ERROR size can't read String size, size more than " + bufferSize);
            return null;
        }
        // read string size
        short sSize = readUint8At(index);
        if(index+size+sSize > bufferSize || index+size+sSize > buffer.length){
            Log.e(tag, "ERROR size can't read String data,(" + sSize + ") size (" + index + ") more than " + bufferSize);
            return null;
        }
        // read string
        byte[] rawData = new byte[sSize];
        System.arraycopy(buffer, index+size, rawData, 0, rawData.length);
        return bytesToString(rawData);
	}

    /**
     * Little-endian: value[0] is the low byte, so {0x34, 0x12} gives 0x1234 = 4660. Only the first
     * two bytes are read, which lets a whole frame be passed in to get its length field.
     */
    public static int bytesToUint16(byte value[]){
        int length = 2;
        int result = 0;
        for (int i = 0; i < length; i++) {
            result += (value[i] & 0xff) << i*8;
        }
        return result;
	}

    /**
     * Each byte is cast to long before the shift, so a top byte with its high bit set stays
     * positive: {0,0,0,0x80} gives 2147483648.
     */
    private static long bytesToUint32(byte value[]){
        int length = 4;
        long result = 0;
        for (int i = 0; i < length; i++) {
            result += ((long) (value[i] & 0xff) << i*8);
        }
        return result;
    }
    /**
     * The bytes are decoded as UTF-8, as LiteRequest encodes them.
     */
    private static String bytesToString(byte value[]){
        return new String(value, StandardCharsets.UTF_8);
    }

    /**
     * Example: byte -1 (0xFF) becomes 255.
     */
    private static short toUnsigned(byte value) {
        return (short)(value & 0xff);
    }

}
