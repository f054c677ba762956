package com.lormera.cr33900_sdk.AbilityInterface.log;

import java.util.Arrays;

/**
 * Encodes the bytes the BLE exchange-information request carries (the two auth bytes and the
 * seed). No file in the tree gives a transform for them, so they go on the wire as given: encode
 * returns a copy of the first length bytes.
 */
public final class ByteCodec {
    public static byte[] encode(byte[] data, int length) {
        return Arrays.copyOf(data, length);
    }
}
