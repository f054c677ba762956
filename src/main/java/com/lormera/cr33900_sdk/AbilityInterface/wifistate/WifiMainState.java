/*
 * This catch-all Wi-Fi state's filterMessage accepts every message. processMessage acts only on
 * 371, moving the machine to state 7 and passing the message's response to the listener. Every
 * other code is logged as unhandled and declined.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wifistate;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;

public final class WifiMainState extends WifiState {
    public WifiMainState(WifiConnectionStateMachine wifiConnectionStateMachine) {
        super(wifiConnectionStateMachine);
    }

    @Override
    public final void enter() {
        log("enter connection state *****************************************************", 2);
    }

    public final String getName2() {
        return getClass().getSimpleName();
    }

    @Override
    public final boolean filterMessage(Message message) {
        // The result of handleMessage is ignored. WifiState.handleMessage only compares the code,
        // so this call changes nothing.
        super.handleMessage(message);
        return true;
    }

    @Override
    public final boolean processMessage(Message message) {
        log(getClass().getName() + " handled 0x" + Integer.toHexString(message.what));
        int i = message.what;
        boolean z = true;
        if (i != 371) {
            log(" [WARNING] Message 0x" + Integer.toHexString(message.what) + ") does not be handled", 1);
            z = false;
        } else {
            log("received EVENT_WIFI_DISCONNECT_DONE in main state -> trans to INITIALIZED_MODE");
            this.machine.transitionTo(7);
            // Unlike the other Wi-Fi states, this one passes the raw Message to responseFrom, not
            // a wrapper's message field.
            this.machine.listener.onResult(MessageWrapper.responseFrom(message));
        }
        return z;
    }
}
