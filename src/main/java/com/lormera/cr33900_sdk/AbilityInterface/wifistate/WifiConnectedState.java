/*
 * The Wi-Fi connection machine is in this state when connected. It accepts message 115, plus 371,
 * which WifiState marks as general. On 115 it moves the machine to state 5 and dispatches the
 * message from buildRemoteMessage through deviceConfig, with no result listener attached.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wifistate;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;

public final class WifiConnectedState extends WifiState {
    public WifiConnectedState(WifiConnectionStateMachine wifiConnectionStateMachine) {
        super(wifiConnectionStateMachine);
    }

    @Override
    public final void enter() {
        log("enter WiFiConnectionConnectedState *****************************************************", 2);
    }

    /**
     * Returns the simple name of the runtime class, here WifiConnectedState.
     */
    public final String getName2() {
        return getClass().getSimpleName();
    }

    @Override
    public final boolean filterMessage(Message message) {
        if (super.handleMessage(message)) {
            return true;
        }
        if (message.what == 115) {
            return true;
        }
        log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false", 1);
        return false;
    }

    @Override
    public final boolean processMessage(Message message) {
        int i = message.what;
        if (i != 115) {
            // Returning false also covers 371, which passed filterMessage through WifiState but
            // has no case here.
            log(" [WARNING] Message 0x" + Integer.toHexString(message.what) + ") does not be handled", 1);
            return false;
        }
        Message buildRemoteMessage = buildRemoteMessage(message);
        log(" AbilityCoreMsg.COMMAND_WIFI_DISCONNECT ");
        this.machine.transitionTo(5);
        this.machine.deviceConfig.dispatch(buildRemoteMessage);
        return true;
    }
}
