/*
 * Waits for the single EVENT_PIV_DONE message (8594). filterMessage admits that id, or anything
 * the shared handleMessage claims, and warns about every other id. When processMessage receives
 * 8594, it requests transition 6, passes the message's response to systemStateMachine.listener and
 * returns true. It returns false for any other id.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;

public final class SystemPIVState extends SystemState {

    public SystemPIVState(SystemStateMachine systemStateMachine) {
        super(systemStateMachine);
    }

    @Override
    public final void enter() {
        log("enter SystemPIVingState ***********************************************", 2);
    }

    @Override
    public final boolean filterMessage(Message msg) {
        boolean bRet = true;

        /* handle common message on demand */
        if(this.handleMessage(msg)){
            return true;
        }

        switch (msg.what){
            case 8594: // EVENT_PIV_DONE
                break;
            default:
                log("[Warning] Message 0x"+Integer.toHexString(msg.what)+" does not be handled (false",1);
                bRet = false;
                break;
        }

        return bRet;
    }

    @Override
    public final boolean processMessage(Message msg) {
        log(getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what));
        MessageWrapper wrapperMsg = new MessageWrapper(msg);
        boolean handled = false;
        switch (msg.what) {
            case 8594: // EVENT_PIV_DONE
                log("Received EVENT_PIV_DONE", 4);
                // The transition is requested before the listener is called, the same order that
                // stop-done uses in the online-video state.
                systemStateMachine.transitionTo(6);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(wrapperMsg.message));
                handled = true;
                break;
        }
        return handled;
    }
}
