/*
 * Handles messages in two steps. filterMessage decides whether a code is taken at all.
 * processMessage then picks one of four private handlers, based on the numeric type
 * MessageDefinitions.getMsgType gives the code. Handlers either send a message built by
 * buildRemoteMessage to systemStateMachine.deviceConfig or pass a response wrapper to
 * systemStateMachine.listener, and one group of codes first asks the machine to move to state 10.
 * Every handler returns true, so processMessage reports the message as consumed whatever happens
 * inside.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;

/**
 * Accepts a fixed set of message codes and either forwards each one to deviceConfig or reports it
 * to the listener, depending on the type that MessageDefinitions.getMsgType returns for it.
 */
public final class CameraBroadcastState extends SystemState {
    public CameraBroadcastState(SystemStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public final void enter() {
        log("enter SystemCameraBroadcastState ***********************************************",
                2);
    }

    @Override
    public final boolean filterMessage(Message msg) {
        // The inherited handleMessage is tried first, and a code it claims is accepted even if it
        // appears in no list below.
        if (handleMessage(msg)) {
            return true;
        }

        // accept only the messages this state knows, without handling them here
        switch (msg.what) {
            case 8209:
            case 8211:
            case 8212:
            case 8248:
            case 8249:
            case 8250:
            case 8251:
            case 8252:
            case 8253:
            case 8254:
            case 8255:
            case 8256:
            case 8609:
            case 8612:
            case 8613:
            case 8616:
            case 8619:
            case 8620:
            case 8621:
            case 8784:
            case 8793:
            case 8794:
            case 8802:
            case 8993:
            case 8994:
            case 8995:
                return true;

            // Codes outside the list are logged at level 1 and the caller gets false.
            default:
                log("[Warning] Message 0x" + Integer.toHexString(msg.what) + " does not be handled"
                        , 1);
                return false;
        }
    }

    /**
     * Only 8993 to 8995 are sent on to deviceConfig. Any other code that reaches here is logged at
     * level 0 and dropped, yet true is still returned.
     */
    private boolean handleBroadcastMessage(Message msg) {
        switch (msg.what) {
            case 8993:
            case 8994:
            case 8995:
                Message m = buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(m);
                break;

            default:
                log(
                        "[ERROR] message  0x" + Integer.toHexString(msg.what) + " not handled",
                        0);
                break;
        }
        return true;
    }

    private boolean handleForwardOnly(Message msg) {
        switch (msg.what) {
            case 8784:
            case 8802:
            case 8793:
            case 8794:
                Message m = buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(m);
                break;

            default:
                log(
                        "[ERROR] message  0x" + Integer.toHexString(msg.what) + " not handled",
                        0);
                break;
        }
        return true;
    }

    /**
     * Result codes are not sent to the device, unlike in the forwarding handlers; the listener
     * gets the wrapper from MessageWrapper.responseFrom directly.
     */
    private boolean handleResultMessage(Message msg) {
        switch (msg.what) {
            case 8609:
            case 8616:
            case 8612:
            case 8613:
            case 8619:
            case 8620:
            case 8621:
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                break;

            default:
                log(
                        "[ERROR] message  0x" + Integer.toHexString(msg.what) + " not handled",
                        0);
                break;
        }
        return true;
    }

    /**
     * Codes such as 8802 and 8995 appear in more than one handler, and which path runs depends
     * only on the type getMsgType returns for them.
     */
    private boolean handleCaptureControl(Message msg) {
        switch (msg.what) {
            case 8209:
            case 8211:
            case 8248:
            case 8249:
            case 8250:
            case 8251:
                // The transition is requested before the dispatch, and with no break the case
                // falls into the forwarding group: for 8249 the machine is asked to go to state 10
                // and the built message still reaches deviceConfig.
                systemStateMachine.transitionTo(10);
                // fall through
            case 8802:
            case 8995:
            case 8252:
            case 8253:
            case 8254:
            case 8255:
            case 8256:
                Message m = buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(m);
                break;

            default:
                log(
                        "[ERROR] message  0x" + Integer.toHexString(msg.what) + " not handled",
                        0);
                break;
        }
        return true;

    }

    @Override
    public final boolean processMessage(Message msg) {
        // A type other than 0, 256, 512 or 768 matches no case, so the message is ignored while
        // true is still returned.
        switch (MessageDefinitions.getMsgType(msg.what)) {
            case 0:
                handleCaptureControl(msg);
                break;

            case 256:
                handleResultMessage(msg);
                break;

            case 512:
                handleForwardOnly(msg);
                break;

            case 768:
                handleBroadcastMessage(msg);
                break;
        }
        return true;
    }

}
