/*
 * Handles the BLE connection state machine's messages while a device wake-up is pending.
 * filterMessage admits only a cancel-connect command (38) and the wake-up-done event (297), and
 * only after the base handleMessage has had first say. StateHandler.dispatchMessage refuses
 * whatever filterMessage rejects. processMessage handles a cancel by moving to state 5 and passing
 * a remote copy of the request to resultCallbackHolder. It handles a wake-up result by moving to
 * state 7 and giving the listener a BleWakeUpDoneResponse.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleWakeUpDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.ble.response.BleResponses.BleWakeUpDoneEvent;

/**
 * BLE connection state while the device is being woken up
 */
public final class BleConnectionWakeUpingState extends BaseState {
    public BleConnectionWakeUpingState(BleConnectionStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public final void enter() {
        log("enter BLEConnectionWakeUpingState ----------------------------------------------", 2);
    }

    @Override
    public final boolean filterMessage(Message msg) {
        // If the base class's handleMessage reports the message handled, it is accepted without
        // consulting the switch below.
        boolean isHandled = super.handleMessage(msg);
        if (isHandled) {
            return isHandled;
        }
        int msgID = msg.what;
        switch (msgID) {
            case 38: // COMMAND_BLE_CANCEL_CONNECT
            case 297: // EVENT_BLE_WAKEUP_DEVICE_DONE
            {
                isHandled = true;
                break;
            }
            default: {
                String msgHex = Integer.toHexString(msg.what);
                // Returning false makes StateHandler.dispatchMessage refuse the message and log it
                // as illegal in this state.
                log("[Warning] Message 0x" + msgHex + " does not be handled (false", 1);
                isHandled = false;
                break;
            }
        }
        return isHandled;
    }

    @Override
    public final boolean processMessage(Message msg) {
        final MessageWrapper mWrapper = new MessageWrapper(msg);
        log(getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what));
        Message notifyMsg;
        // no remote message is built for the 0x100 message group
        if ((msg.what & 0xf00) != 256) {
            notifyMsg = super.buildRemoteMessage(msg);
        } else {
            notifyMsg = null;
        }
        switch (msg.what) {
            case 38: {
                log("-----AbilityCoreMsg.COMMAND_BLE_CANCEL_CONNECT !! trans to disconnecting mode", 2);
                stateMachine.transitionTo(5);
                stateMachine.resultCallbackHolder.dispatch(notifyMsg);
                break;
            }
            case 297: {
                // The event's response must be a BleWakeUpDoneEvent, since any other response type
                // makes this cast throw.
                int result = ((BleWakeUpDoneEvent) MessageWrapper.responseFrom(mWrapper.message)).getResult();
                GeneralResponseDef abilityCoreCallbackDef = new BleWakeUpDoneResponse(result);
                log("-----AbilityCoreMsg.EVENT_BLE_WAKEUP_DEVICE_DONE result: " + result + ", trans to be Initialized mode ", 2);
                stateMachine.transitionTo(7);
                // The listener is called directly with the wrapped result rather than through a
                // remote message, because no remote message exists for this ID.
                stateMachine.listener.onResult(abilityCoreCallbackDef);
                break;
            }
            default: {
                log("-----[WARNING] msg 0x" + Integer.toHexString(msg.what) + ") not be handled");
                // Unlike filterMessage's default, this path reports the message as unprocessed to
                // the caller.
                return false;
            }
        }
        return true;
    }

    @Override
    public final String getName() {
        return getClass().getSimpleName();
    }
}
