/*
 * This Wi-Fi state waits for the init-done event 368. On that event the machine moves to state 7,
 * and the response carried by the message goes unchanged to the machine's listener. Message 371
 * passes filterMessage through WifiState, but processMessage logs a warning for it, as for any
 * other code, and returns false.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wifistate;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;

public final class WifiInitializingState extends WifiState {
    public WifiInitializingState(WifiConnectionStateMachine wifiConnectionStateMachine) {
        super(wifiConnectionStateMachine);
    }

    @Override
    public final void enter() {
        log("enter WiFiConnectionInitializingState *****************************************************", 2);
    }

    public final String getName2() {
        return getClass().getSimpleName();
    }

    @Override
    public final boolean filterMessage(Message message) {
        if (super.handleMessage(message)) {
            return true;
        }
        if (message.what == 368) {
            return true;
        }
        log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false", 1);
        return false;
    }

    @Override
    public final boolean processMessage(Message message) {
        // The wrapper is built before the check but is used only on the 368 path, to extract the
        // response payload.
        MessageWrapper messageWrapper = new MessageWrapper(message);
        int i = message.what;
        if (i != 368) {
            log(" [WARNING] Message 0x" + Integer.toHexString(message.what) + ") does not be handled", 1);
            return false;
        }
        log(" --  AbilityCoreMsg.EVENT_WIFI_INIT_DONE -- ", 3);
        this.machine.transitionTo(7);
        this.machine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
        return true;
    }
}
