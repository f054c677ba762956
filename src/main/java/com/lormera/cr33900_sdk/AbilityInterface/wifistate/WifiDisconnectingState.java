/*
 * The Wi-Fi connection machine is in this state while a connect is being cancelled. It waits for
 * event 372, then moves the machine to state 7 and passes the event's response unchanged to the
 * machine's listener. Message 371 passes filterMessage through WifiState, but processMessage
 * declines it.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wifistate;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;

public final class WifiDisconnectingState extends WifiState {
    public WifiDisconnectingState(WifiConnectionStateMachine wifiConnectionStateMachine) {
        super(wifiConnectionStateMachine);
    }

    @Override
    public final void enter() {
        log("enter WiFiConnectionDisconnectingState *****************************************************", 2);
    }

    public final String getName2() {
        return getClass().getSimpleName();
    }

    @Override
    public final boolean filterMessage(Message message) {
        if (super.handleMessage(message)) {
            return true;
        }
        if (message.what == 372) {
            return true;
        }
        log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false", 1);
        return false;
    }

    @Override
    public final boolean processMessage(Message message) {
        MessageWrapper messageWrapper = new MessageWrapper(message);
        int i = message.what;
        // z starts true and is cleared only on the unhandled branch, so the method returns true
        // only for 372.
        boolean z = true;
        if (i == 372) {
            // The transition comes before the listener call, so it has already been requested when
            // the listener reacts.
            this.machine.transitionTo(7);
            log(" ++ EVENT_WIFI_CANCEL_CONNECT_DONE ++ ", 1);
            this.machine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
        } else {
            log(" [WARNING] Message 0x" + Integer.toHexString(message.what) + ") does not be handled", 1);
            z = false;
        }
        return z;
    }
}
