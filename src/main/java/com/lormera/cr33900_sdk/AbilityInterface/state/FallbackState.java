/*
 * Acts as a catch-all state. It accepts only the messages the inherited handleMessage claims, and
 * processMessage logs a line and returns false for every message.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;

public final class FallbackState extends SystemState {
    public FallbackState(SystemStateMachine systemStateMachine) {
        super(systemStateMachine);
    }

    @Override
    public final boolean filterMessage(Message msg) {
        boolean handled = handleMessage(msg);
        if (handled) {
            return true;
        }

        // Every code the inherited handler leaves is logged at level 1 and refused.
        log("[Warning] Message 0x" + Integer.toHexString(msg.what)
                +
                " does not be handled (false", 1);
        return false;
    }

    @Override
    public final boolean processMessage(Message msg) {
        Message msgCopy = new Message();

        log(this.getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what));

        return false;
    }
}
