/*
 * Holds the two callbacks that states use to report results: resultCallbackHolder receives remote
 * messages and listener receives responses. Requests and responses are wrapped into messages keyed
 * by their local message ID. They then pass through the same current-state check as any other
 * dispatched message. Each subclass supplies setup.
 */
package com.lormera.cr33900_sdk.AbilityInterface.statemachine;

import android.os.Looper;
import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

/**
 * Base class of the state machines. A message is dispatched only if the current state accepts it.
 */
public abstract class StateHandler extends ConnectionHandler {
    /**
     * Members
     */
    public RemoteControlServer resultCallbackHolder;
    public AbilityInterfaceListener listener;

    /**
     * Constructors
     */
    protected StateHandler(String tag, Looper looper) {
        super(tag, looper);
        // Both start null and must be assigned before a state forwards results, since the states
        // call them without a null check.
        resultCallbackHolder = null;
        listener = null;
    }

    /**
     * Methods
     */
    protected abstract void setup();


    /**
     * The current state filters the message if it extends AbstractState; a state that only
     * implements State accepts no message.
     */
    private synchronized boolean checkState(Message msg) {
        // synchronized on the handler, so concurrent callers serialize the state lookup and filter
        // call.
        final State currentState = getCurrentState();
        boolean isLegal = currentState instanceof AbstractState
                && ((AbstractState)currentState).filterMessage(msg);
        return isLegal;
    }

    @Override
    public final boolean dispatchMessage(Message msg) {
        if (!checkState(msg)) {
            String logMessage = "Message 0x" + Integer.toHexString(msg.what) + " is illegal in current state - " + getCurrentStateName();
            Logger.log(logMessage, 1);
            // A refused message is logged at level 1 and never reaches the base dispatchMessage.
            return false;
        }

        return super.dispatchMessage(msg);
    }


    // wraps a response and dispatches it to the state machine
    public final boolean sendResponse(GeneralResponseDef data) {
        MessageWrapper wrapper = new MessageWrapper(data.getMsgId());
        wrapper.setResponse(data);
        // The dispatch result is dropped, so this returns true even when the current state refuses
        // the message.
        dispatchMessage(wrapper.getMessage());
        return true;
    }

    private boolean sendRequest(MessageRequest data) {
        // Uses the local message ID, which the states' filterMessage switches on;
        // buildRemoteMessage later swaps in the remote ID.
        MessageWrapper wrapper = new MessageWrapper(data.getMsgId());
        wrapper.setRequest(data);
        dispatchMessage(wrapper.getMessage());
        return true;
    }

    public final void setListener(AbilityInterfaceListener listener) {
        // A null listener is logged at level 0 but still stored, replacing any earlier listener.
        if (listener == null) {
            Logger.log("ERROR!! input of AbilityInterfaceListener callback is null!!", 0);
        }
        this.listener = listener;
    }
}
