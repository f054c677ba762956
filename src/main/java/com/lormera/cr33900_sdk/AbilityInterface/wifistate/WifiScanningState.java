/*
 * This Wi-Fi state takes no action of its own. filterMessage admits only 371, the code WifiState
 * treats as general, and warns about the rest. processMessage declines every message, 371
 * included, with a warning.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wifistate;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;

public final class WifiScanningState extends WifiState {
    public WifiScanningState(WifiConnectionStateMachine wifiConnectionStateMachine) {
        super(wifiConnectionStateMachine);
    }

    @Override
    public final void enter() {
        log("enter WiFiConnectionScanningState *****************************************************", 2);
    }

    /**
     * Returns the simple class name, WifiScanningState.
     */
    public final String getName2() {
        return getClass().getSimpleName();
    }

    @Override
    public final boolean filterMessage(Message message) {
        if (!super.handleMessage(message)) {
            log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false", 1);
            return false;
        }
        int i = message.what;
        return true;
    }

    @Override
    public final boolean processMessage(Message message) {
        int i = message.what;
        log(" [WARNING] Message 0x" + Integer.toHexString(message.what) + ") does not be handled", 1);
        return false;
    }
}
