/*
 * Walks advertising data as length-type-value records, where each length byte counts the type byte
 * plus the payload, and stops at the first zero length. Type 0x07 becomes a dashed 128-bit service
 * UUID string, 0x09 the local name, and 0xFF manufacturer data unpacked into id, authentication
 * and status bit fields of one SBLE_AD_INFO. sliceBytes clamps reads to the array, and past the
 * end it returns a single zero byte to read the length from.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble;

import com.lormera.cr33900_sdk.AbilityInterface.Structure.SBLE_AD_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.log.bytes.LogUtil;

import java.util.Arrays;

/**
 * This class extracts advertising data from the BLE scanning process.
 * @see      SBLE_AD_INFO
 */
public final class BleScanResultParser {
    private static final boolean VERBOSE = false;
    private static final String LOG_TAG = "[BLEScanResultParser] ";

    private static void log(String message, int severity)
    {
        LogUtil.log(LOG_TAG + message, severity);
    }

    /**
     * Parses length-type-value advertising structures until a zero length is found.
     *
     * @param bytes The binary data in ByteArray.
     */
    public static SBLE_AD_INFO parseAdInfo(byte [] bytes) {

        // Read position in bytes; each record advances it by one length byte plus the number that
        // byte holds.
        int number = 0;
        SBLE_AD_INFO bleAdInfo = new SBLE_AD_INFO();

        while (true) {
            int offset = LogUtil.bytesToInt(sliceBytes(bytes, number, 1));

            // A zero length ends the scan, whether it is written in the data or comes from reading
            // past the end.
            if (offset == 0) {
                break;
            }

            number++;

            BleParams bleParams = new BleParams();
            bleParams.offset = offset;
            bleParams.count = LogUtil.bytesToInt(sliceBytes(bytes, number, 1));
            number++;
            // Example: the bytes 02 01 06 give length 2, type 1 and a 1-byte payload, leaving the
            // position at 3.
            bleParams.payload = sliceBytes(bytes, number, offset - 1);
            number += offset - 1;

            // Step 1: Parse Ability Service UUID
            if (bleParams.count == 0x07) {
                // Shorter payloads are ignored; longer ones use only their first 16 bytes, the 32
                // hex digits cut below.
                if (bleParams.payload.length >= 16) {
                    String hexString = LogUtil.toHex(bleParams.payload, bleParams.payload.length);
                    // UUID is built as 5 groups of bytes, in 4-2-2-2-6 format
                    bleAdInfo.szServiceUuid = hexString.substring(0, 8) + "-" +
                            hexString.substring(8, 12) + "-" +
                            hexString.substring(12, 16) + "-" +
                            hexString.substring(16, 20) + "-" +
                            hexString.substring(20, 32);
                }
            } else if (bleParams.count == 0x09) {
                // Step 2: Parse Local Name
                bleAdInfo.szLocalName = new String(bleParams.payload);
            } else if (bleParams.count == 0xFF) { // manufacturer specific data, at least 7 bytes
                // A short manufacturer record is skipped; the position is already past it, so
                // parsing continues with the next record.
                if (bleParams.payload.length < 7) {
                    continue;
                }
                // Step 3: packet the stuffs to the return value
                bleAdInfo.lCompanyId = Arrays.copyOfRange(bleParams.payload,0,2);
                bleAdInfo.lAuthenticationData=
                        Arrays.copyOfRange(bleParams.payload, 2, 4);
                bleAdInfo.lAuthenticationSeed = bleParams.payload[4];
                // Byte 5 is split by two extractBits calls, (0, 5) and (5, 3); byte 6 then gives
                // four one-bit flags from positions 0 to 3.
                bleAdInfo.lOperationStatus = LogUtil.extractBits(bleParams.payload[5], 0, 5);
                bleAdInfo.lCameraType = LogUtil.extractBits(bleParams.payload[5], 5, 3);
                bleAdInfo.bCharging = LogUtil.extractBits(bleParams.payload[6], 0, 1) > 0;
                bleAdInfo.bWifiOn = LogUtil.extractBits(bleParams.payload[6], 1, 1) > 0;
                bleAdInfo.bCovertMode = LogUtil.extractBits(bleParams.payload[6], 2, 1) > 0;
                bleAdInfo.bStorageUsage = LogUtil.extractBits(bleParams.payload[6], 3, 1) > 0;
            }
        }
        // Fields whose records never appeared keep SBLE_AD_INFO's initial values.
        return bleAdInfo;
    }


    /**
     * Copies up to offset bytes from start, cut short at the end of src.
     */
    private static byte[] sliceBytes(byte[] src, int start, int offset) {

        if (src.length <= start) {
            // Past the end the result is one zero byte, never an empty array.
            return new byte[] { 0 };
        }

        // A negative offset gives an empty array rather than an exception.
        int length = Math.max(0, Math.min(offset, src.length - start));
        byte[] tmp = new byte[length];

        System.arraycopy(src, start, tmp, 0, length);
        return tmp;
    }
}
