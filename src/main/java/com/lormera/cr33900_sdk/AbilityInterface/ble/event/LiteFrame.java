/*
 * Reads the fixed 4-byte header of an incoming frame: a little-endian 16-bit total length in bytes
 * 0 and 1, the command in byte 2 and the sub-command in byte 3. The payload follows from byte 4,
 * and the inherited read methods consume it with a cursor that starts there.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.event;

import android.util.Log;

public final class LiteFrame extends LiteReader{
    private static final String LOG_TAG = null;

    static final int FRAME_CODE_0 = 0;
    static final int FRAME_CODE_1 = 1;
    public static final int FRAME_CODE_2 = 2;
    private static final int HEADER_SIZE = 4;

	//command information
    private final int startIndex = FRAME_CODE_0;
    private final int commandIndex = FRAME_CODE_2;
	private final int subCommandIndex = 3;
	private final int payloadIndex = HEADER_SIZE;

    /**
     * The caller's array is kept, not copied, and every later read is checked against the length
     * parsed here. Example: 0A 00 05 01 followed by six bytes gives bufferSize 10, command 5,
     * sub-command 1 and dataSize 6.
     */
    public LiteFrame(byte[] buf) {
        super(HEADER_SIZE, LOG_TAG);
        this.buffer = buf;
		// general header check,
        if(buf.length < HEADER_SIZE){
            Log.e(LiteFrame.LOG_TAG, "input buffer size " + buf.length + " less than " + HEADER_SIZE);
            return;
        }

        // parse length, command and subcommand
        bufferSize = bytesToUint16(buf);
        // Masking with 0xff keeps the value in 0..255, so byte 0xF0 becomes 240 rather than -16.
        command = (short) (buf[commandIndex] & 0xff);
		subCommand = (short) (buf[subCommandIndex] & 0xff);
        dataSize = bufferSize - HEADER_SIZE;
    }
	
	static final int FRAME_CODE_6 = 6;
	static final int FRAME_CODE_7 = 7;
	static final int FRAME_CODE_9 = 9;
	static final int FRAME_CODE_10 = 10;
	static final int FRAME_CODE_11 = 11;
	static final int FRAME_CODE_12 = 12;
	static final int FRAME_CODE_15 = 15;
	static final int FRAME_CODE_20 = 20;
	static final int FRAME_CODE_32 = 32;
	static final int FRAME_CODE_42 = 42;
	static final int FRAME_CODE_43 = 43;
	static final int FRAME_CODE_44 = 44;
	static final int FRAME_CODE_45 = 45;
	static final int FRAME_CODE_48 = 48;
	static final int FRAME_CODE_53 = 53;
	static final int FRAME_CODE_56 = 56;
	static final int FRAME_CODE_57 = 57;
	static final int FRAME_CODE_68 = 68;
	static final int FRAME_CODE_69 = 69;
	static final int FRAME_CODE_70 = 70;
	static final int FRAME_CODE_119 = 119;
	static final int FRAME_CODE_121 = 121;
	static final int FRAME_CODE_122 = 122;
	static final int FRAME_CODE_123 = 123;
	static final int FRAME_CODE_124 = 124;
	static final int FRAME_CODE_153 = 153;
}
