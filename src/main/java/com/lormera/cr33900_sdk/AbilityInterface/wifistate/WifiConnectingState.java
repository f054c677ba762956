/*
 * The Wi-Fi connection machine is in this state during a two-step connect. Event 370 reports the
 * first step. On success the state sends a ConnectEventServerRequest and waits for event 382; on
 * failure it moves to state 7 and passes the response to the listener. Event 382 finishes the
 * connect: success moves to state 2, result 224 is retried a bounded number of times, and any
 * other result moves to state 7. Command 116 cancels by moving to state 5 and dispatching the
 * command through deviceConfig.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wifistate;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.WifiConnectDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.FinalResultResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.ConnectEventServerRequest;

public final class WifiConnectingState extends WifiState {
    private final int maxRetries = 5;
    /**
     * Counts resends of the event-server request. enter resets it, so the limit applies to each
     * visit to this state.
     */
    private int retryCount = 0;

    public WifiConnectingState(WifiConnectionStateMachine wifiConnectionStateMachine) {
        super(wifiConnectionStateMachine);
    }

    @Override
    public final void enter() {
        log("enter WiFiConnectionConnectingState *****************************************************", 2);
        this.retryCount = 0;
    }

    public final String getName2() {
        return getClass().getSimpleName();
    }

    @Override
    public final boolean filterMessage(Message message) {
        if (super.handleMessage(message)) {
            return true;
        }
        int i = message.what;
        if (i == 116 || i == 370 || i == 382) {
            return true;
        }
        log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false", 1);
        return false;
    }

    @Override
    public final boolean processMessage(Message message) {
        WifiConnectDoneResponse actionResultResponse;
        MessageWrapper messageWrapper = new MessageWrapper(message);
        int i = message.what;
        if (i == 116) {
            log(" ++ COMMAND_WIFI_CANCEL_CONNECT ++ ");
            this.machine.transitionTo(5);
            this.machine.deviceConfig.dispatch(buildRemoteMessage(message));
        } else if (i == 370) {
            Logger.init();
            // The payload of 370 must be a WifiConnectDoneResponse, or this cast throws
            // ClassCastException.
            WifiConnectDoneResponse actionResultResponse2 = (WifiConnectDoneResponse) MessageWrapper.responseFrom(messageWrapper.message);
            log(" ++ EVENT_WIFI_CONNECT_CAMERA_DONE ++ " + actionResultResponse2.getResult());
            if (actionResultResponse2.getResult() == 0) {
                log("send message to remote to connect event server", 2);
                ConnectEventServerRequest connectEventServerRequest = new ConnectEventServerRequest();
                Logger.init();
                // There is no state change on success; the machine stays here until event 382
                // arrives.
                this.machine.deviceConfig.handleRequest(connectEventServerRequest);
            } else {
                log("WANRING!!! Connected failed ", 1);
                this.machine.transitionTo(7);
                Logger.init();
                this.machine.listener.onResult(actionResultResponse2);
            }
        } else if (i != 382) {
            log(" [WARNING] Message 0x" + Integer.toHexString(message.what) + ") does not be handled", 1);
            return false;
        } else {
            log(" ++ EVENT_WIFI_CONNECT_SERVER_DONE ++ ");
            Logger.init();
            // The same cast rule applies to 382, with FinalResultResponse.
            FinalResultResponse finalResultResponse = (FinalResultResponse) MessageWrapper.responseFrom(messageWrapper.message);
            if (finalResultResponse.getResult() == 0) {
                this.machine.transitionTo(2);
                // The listener gets a new response with result 0, not the server reply itself.
                actionResultResponse = new WifiConnectDoneResponse(0);
            } else {
                if (finalResultResponse.getResult() == 224) {
                    int i2 = this.retryCount;
                    // The literal 5 is the limit. For example, the first 224 reply raises
                    // retryCount from 0 to 1, and after the fifth resend it is 5. A sixth 224
                    // reply then skips this branch and ends in state 7 with result 255.
                    if (i2 < 5) {
                        this.retryCount = i2 + 1;
                        log(" ---------------------------------------------------------------------");
                        log("ERROR!! SOCKET_CONNECT_FAILED retry time " + this.retryCount + " sleep 200ms", 0);
                        log(" ---------------------------------------------------------------------");
                        Logger.sleep(200);
                        // The request is resent, and the method returns at once, leaving the
                        // machine in this state to receive the next 382.
                        ConnectEventServerRequest connectEventServerRequest2 = new ConnectEventServerRequest();
                        Logger.init();
                        this.machine.deviceConfig.handleRequest(connectEventServerRequest2);
                        return true;
                    }
                }
                // Every other failure, including 224 after the resends are used up, goes to the
                // listener as result 255.
                this.machine.transitionTo(7);
                actionResultResponse = new WifiConnectDoneResponse(255);
            }
            Logger.init();
            this.machine.listener.onResult(actionResultResponse);
        }
        return true;
    }
}
