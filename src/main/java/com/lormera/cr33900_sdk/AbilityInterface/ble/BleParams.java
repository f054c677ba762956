/*
 * Plain holder for an offset, a count and a byte payload, all starting empty, plus two integer
 * mode constants.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble;

public final class BleParams {

    public static final int DEFAULT_MODE = 1;
    public static final int ALTERNATE_MODE = 1;

    public int offset = 0;
    public int count = 0;
    public byte[] payload = null;
}
