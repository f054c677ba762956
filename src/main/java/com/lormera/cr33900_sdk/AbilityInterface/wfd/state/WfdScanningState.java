/*
 * The WFD connection machine is in this state while scanning. It accepts messages 98, 101, 355 and
 * 356, plus 358 through WfdState, and processMessage reacts to each. Messages 98 and 101 are
 * commands, forwarded through resultCallbackHolder with a result listener attached; 98 also moves
 * the machine to state 3. Messages 355 and 356 are events passed straight to machine.listener, and
 * 356 also moves the machine to state 6. The two listener fields report remote replies through
 * machine.sendResponse.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wfd.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.DeviceNameResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.PeerStatusResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

public final class WfdScanningState extends WfdState {
    public WfdScanningState(WfdConnectionStateMachine wfdConnectionStateMachine) {
        super(wfdConnectionStateMachine);
    }

    @Override
    public final boolean filterMessage(Message message) {
        if (super.handleMessage(message)) {
            return true;
        }
        int i = message.what;
        if (i == 98 || i == 101 || i == 355 || i == 356) {
            return true;
        }
        log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false", 1);
        return false;
    }

    @Override
    public final boolean processMessage(Message message) {
        // The switch reads msgId from the wrapper, while filterMessage tested message.what. The
        // wrapper's message field also supplies the payload for 355.
        MessageWrapper messageWrapper = new MessageWrapper(message);
        int i = messageWrapper.msgId;
        if (i == 98) {
            Message buildRemoteMessage = buildRemoteMessage(message);
            log("AbilityCoreMsg.COMMAND_WFD_CONNECT ->Trans state to be connecting");
            buildRemoteMessage.obj = this.connectCallback;
            // State 3 is set before the command is dispatched. From then on, only a failing reply
            // is reported through connectCallback.
            this.machine.transitionTo(3);
            log("AbilityCoreMsg.COMMAND_WFD_CONNECT ->Wait event");
            this.machine.resultCallbackHolder.dispatch(buildRemoteMessage);
        } else if (i == 101) {
            // Scan stop changes no state here; the change to state 6 waits for event 356.
            Message buildRemoteMessage2 = buildRemoteMessage(message);
            log("AbilityCoreMsg.COMMAND_WFD_SCAN_STOP ->Wait event");
            buildRemoteMessage2.obj = this.scanStopCallback;
            this.machine.resultCallbackHolder.dispatch(buildRemoteMessage2);
        } else if (i == 355) {
            log("AbilityCoreMsg.EVENT_WFD_UPDATE_SCAN_LIST");
            // Each scan-list update goes to the listener unchanged and leaves the machine in this
            // state.
            this.machine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
        } else if (i != 356) {
            logUnhandled(message, "in WFDConnectionScanningState");
            return false;
        } else {
            log("AbilityCoreMsg.EVENT_WFD_SCAN_STOP_DONE ->trans to initialized");
            // The listener always gets result 0 here, whatever the event carried, because the
            // response is built from a constant and not from the message.
            PeerStatusResponse peerStatusResponse = new PeerStatusResponse(0);
            this.machine.transitionTo(6);
            this.machine.listener.onResult(peerStatusResponse);
        }
        return true;
    }

    RemoteControlServer.ResultListener scanStopCallback = new RemoteControlServer.ResultListener() {
        @Override
        public final void onResult(GeneralResponseDef generalResponseDef) {
            WfdScanningState.this.log(" --  callback of wfd scan stop -- ", 3);
            PeerStatusResponse peerStatusResponse = new PeerStatusResponse(generalResponseDef.getResult());
            WfdScanningState.this.machine.sendResponse(peerStatusResponse);
        }
    };
    RemoteControlServer.ResultListener connectCallback = new RemoteControlServer.ResultListener() {
        @Override
        public final void onResult(GeneralResponseDef generalResponseDef) {
            WfdScanningState.this.log(" --  callback of wfd Connect-- ", 3);
            // Only a non-zero result is reported; a zero result sends nothing from this callback.
            if (generalResponseDef.getResult() != 0) {
                DeviceNameResponse deviceNameResponse = new DeviceNameResponse(generalResponseDef.getResult());
                WfdScanningState.this.machine.sendResponse(deviceNameResponse);
            }
        }
    };
}
