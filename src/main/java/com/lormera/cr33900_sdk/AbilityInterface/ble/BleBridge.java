/*
 * Holds a BleMain and a LeGattManager reference; the private constructor stores the BleMain, and
 * nextResponse returns null.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble;

import com.lormera.cr33900_sdk.AbilityInterface.ble.event.LiteResponse;

public final class BleBridge {

    BleMain bleMain = null;
    LeGattManager bleGatt = null;

    private BleBridge(BleMain bleMain) {
        this.bleMain = bleMain;
    }

    private static LiteResponse nextResponse() {
        return null;
    }

}
