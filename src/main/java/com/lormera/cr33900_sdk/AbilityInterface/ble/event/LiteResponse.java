/*
 * Reads the 5-byte header of a response frame: the little-endian length in bytes 0 and 1, the
 * command in byte 2, the sub-command in byte 3 and a status byte in byte 4. The payload reads then
 * start at byte 5.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.event;

import android.util.Log;

public final class LiteResponse extends LiteReader{
    private static final String LOG_TAG = "[SBLE_LITE_RESPONSE]";

    public static final int RESPONSE_CODE_2 = 2;
    private static final int HEADER_SIZE = 5;
	//frame command information
    private final int startIndex = 0;
    private final int commandIndex = RESPONSE_CODE_2;
    private final int subCommandIndex = 3;
    private final int statusIndex = 4;
    private final int dataIndex = HEADER_SIZE;
	//response status
    int status = 0;
	
    /**
     * A buffer shorter than 5 bytes leaves bufferSize and status at 0, so every payload read
     * fails.
     */
    public LiteResponse(byte[] buf) {
        super(HEADER_SIZE, LOG_TAG);
        this.buffer = buf;

        if(buf.length < HEADER_SIZE){
            Log.e(LiteResponse.LOG_TAG, "input buffer size " + buf.length + " less than " + HEADER_SIZE);
            return;
        }

        bufferSize = bytesToUint16(buf);
        command = (short) (buf[commandIndex] & 0xff);
        subCommand = (short) (buf[subCommandIndex] & 0xff);
        // Unsigned, 0..255. The field is package-visible, and MacAddressHandler reads it directly.
        status = buf[statusIndex] & 0xff;
        dataSize = bufferSize - HEADER_SIZE;
    }

    private int getStatus(){
        return status;
    }
}
