/*
 * This fallback Wi-Fi state handles nothing itself. filterMessage lets only 371 through, via
 * WifiState, and logs a warning for everything else. processMessage logs every message it gets as
 * unhandled and returns false, 371 included.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wifistate;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;

public final class WifiDefaultState extends WifiState {
    public WifiDefaultState(WifiConnectionStateMachine wifiConnectionStateMachine) {
        super(wifiConnectionStateMachine);
    }

    @Override
    public final boolean filterMessage(Message message) {
        if (super.handleMessage(message)) {
            return true;
        }
        int i = message.what;
        log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false", 1);
        return false;
    }

    @Override
    public final boolean processMessage(Message message) {
        int i = message.what;
        log(" [WARNING] Message 0x" + Integer.toHexString(message.what) + ") does not be handled", 1);
        return false;
    }

    /**
     * Returns the simple class name, WifiDefaultState.
     */
    public final String getName2() {
        return getClass().getSimpleName();
    }
}
