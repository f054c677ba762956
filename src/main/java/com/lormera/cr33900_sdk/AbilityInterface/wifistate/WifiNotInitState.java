/*
 * This is the starting state of the Wi-Fi connection machine. It accepts command 112, plus 371
 * through WifiState. On 112 it moves the machine to state 8, sets initCallback as the obj of the
 * message from buildRemoteMessage and dispatches it through deviceConfig. When the remote reply
 * reaches initCallback, its result code is wrapped in a WifiInitDoneResponse and sent back through
 * the machine.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wifistate;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.WifiInitDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

public final class WifiNotInitState extends WifiState {
    public WifiNotInitState(WifiConnectionStateMachine wifiConnectionStateMachine) {
        super(wifiConnectionStateMachine);
    }

    @Override
    public final void enter() {
        log("enter WiFiConnectionNotInitState", 2);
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
        if (i == 112) {
            return true;
        }
        log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false", 1);
        return false;
    }

    @Override
    public final boolean processMessage(Message message) {
        int i = message.what;
        if (i != 112) {
            // Message 371 reaches here after passing filterMessage and is declined with the same
            // warning.
            log(" [WARNING] Message 0x" + Integer.toHexString(message.what) + ") does not be handled", 1);
            return false;
        }
        Message buildRemoteMessage = buildRemoteMessage(message);
        log(" --  AbilityCoreMsg.COMMAND_WIFI_INIT -- ", 3);
        // State 8 is requested before the dispatch, so the change does not depend on a reply
        // arriving.
        this.machine.transitionTo(8);
        buildRemoteMessage.obj = this.initCallback;
        this.machine.deviceConfig.dispatch(buildRemoteMessage);
        return true;
    }

    /**
     * Reports the reply's result code as a WifiInitDoneResponse through sendResponse. Event 368
     * is acted on by WifiInitializingState, not here.
     */
    public RemoteControlServer.ResultListener initCallback = new RemoteControlServer.ResultListener() {
        @Override
        public final void onResult(GeneralResponseDef generalResponseDef) {
            // getMsgId is only logged; the response that is sent on carries just the result code.
            WifiNotInitState.this.log("get response of COMMAND_WIFI_INIT 0x" + Integer.toHexString(generalResponseDef.getMsgId()) + " -> send event to notify init done", 3);
            Logger.init();
            WifiInitDoneResponse connectResultResponse = new WifiInitDoneResponse(generalResponseDef.getResult());
            WifiNotInitState.this.machine.sendResponse(connectResultResponse);
        }
    };
}
