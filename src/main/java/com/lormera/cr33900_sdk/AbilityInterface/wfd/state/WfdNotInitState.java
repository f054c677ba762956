/*
 * The WFD connection machine is in this state before init. It acts only on message 96; message 358
 * also passes filterMessage, because WfdState treats it as general. On 96, processMessage moves
 * the machine to state 7. It then sets initCallback as the obj of the message from
 * buildRemoteMessage and hands that message to resultCallbackHolder. When the remote reply reaches
 * initCallback, it is reported back through the machine as a NamedResultResponse.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wfd.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.NamedResultResponse;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.WfdInitResponse;

public final class WfdNotInitState extends WfdState {
    public WfdNotInitState(WfdConnectionStateMachine wfdConnectionStateMachine) {
        super(wfdConnectionStateMachine);
    }

    @Override
    public final boolean filterMessage(Message message) {
        // Message 358 is accepted here before the state-specific check, so it passes even though
        // this state has no case for it.
        if (super.handleMessage(message)) {
            return true;
        }
        int i = message.what;
        if (i == 96) {
            return true;
        }
        log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false", 1);
        return false;
    }

    @Override
    public final boolean processMessage(Message message) {
        int i = message.what;
        if (i != 96) {
            // Message 358 also ends here, because it passed filterMessage. logUnhandled then logs
            // it as a general warning rather than as an unhandled one.
            logUnhandled(message, "in WFDConnectionNotInitState");
            return false;
        }
        Message buildRemoteMessage = buildRemoteMessage(message);
        log("AbilityCoreMsg.COMMAND_WFD_INIT  -> State trans to Initializing");
        // The transition to state 7 is requested before the command is dispatched. initCallback,
        // set as obj next, is the listener for the reply.
        this.machine.transitionTo(7);
        buildRemoteMessage.obj = this.initCallback;
        this.machine.resultCallbackHolder.dispatch(buildRemoteMessage);
        return true;
    }

    private RemoteControlServer.ResultListener initCallback = new RemoteControlServer.ResultListener() {
        @Override
        public final void onResult(GeneralResponseDef generalResponseDef) {
            // The reply must be a WfdInitResponse, or this cast throws ClassCastException. Its
            // text and the base result code are forwarded together.
            WfdInitResponse wfdInitResponse = (WfdInitResponse) generalResponseDef;
            WfdNotInitState.this.log("Ability interface callback response wfd init done " + wfdInitResponse.text, 4);
            NamedResultResponse namedResultResponse = new NamedResultResponse(wfdInitResponse.text, generalResponseDef.getResult());
            WfdNotInitState.this.machine.sendResponse(namedResultResponse);
        }
    };
}
