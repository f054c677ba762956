/*
 * Base class for the WFD connection states. It holds the typed machine reference and the one
 * message this base treats as general: handleMessage logs 358 and returns true only for that code.
 * The shown states call it first from filterMessage. logUnhandled reuses it to tell that general
 * message apart from unknown ones when processMessage declines a message.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wfd.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.AbstractState;

public abstract class WfdState extends AbstractState {
    private final boolean active = true;
    protected WfdConnectionStateMachine machine = null;

    public WfdState(WfdConnectionStateMachine wfdConnectionStateMachine) {
        this.machine = wfdConnectionStateMachine;
        // The same object is stored twice. machine keeps the WFD type for resultCallbackHolder and
        // sendResponse; stateMachine is the base field.
        this.stateMachine = wfdConnectionStateMachine;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i != 358) {
            return false;
        }
        log("Specific message is EVENT_WFD_DISCONNECT_DONE", 2);
        return true;
    }

    protected final void logUnhandled(Message message, String str) {
        // This call to handleMessage logs 358 a second time, before the general-warning line.
        if (handleMessage(message)) {
            log(" [WARNING]" + str + " Message 0x" + Integer.toHexString(message.what) + ") is general warning message", 1);
            return;
        }
        log(" [WARNING]" + str + " Message 0x" + Integer.toHexString(message.what) + ") does not be handled", 1);
    }

    @Override
    public abstract boolean filterMessage(Message message);
}
