/*
 * This Wi-Fi state starts a connect. It accepts command 114, plus 371 through WifiState. On 114 it
 * moves the machine to state 3, sets connectCallback as the obj of the message from
 * buildRemoteMessage and dispatches it through deviceConfig. connectCallback only logs the reply
 * and reports no result.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wifistate;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

public final class WifiInitializedState extends WifiState {
    public WifiInitializedState(WifiConnectionStateMachine wifiConnectionStateMachine) {
        super(wifiConnectionStateMachine);
    }

    @Override
    public final void enter() {
        log("enter WiFiConnectionInitializedState *****************************************************", 2);
    }

    public final String getName2() {
        return getClass().getSimpleName();
    }

    @Override
    public final boolean filterMessage(Message message) {
        if (super.handleMessage(message)) {
            return true;
        }
        if (message.what == 114) {
            return true;
        }
        log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false", 1);
        return false;
    }

    @Override
    public final boolean processMessage(Message message) {
        int i = message.what;
        if (i != 114) {
            log(" [WARNING] Message 0x" + Integer.toHexString(message.what) + ") does not be handled", 1);
            return false;
        }
        Message buildRemoteMessage = buildRemoteMessage(message);
        log(" --  AbilityCoreMsg.COMMAND_WIFI_CONNECT -- ", 3);
        // State 3 is requested before the dispatch, not in the callback, so the state changes
        // whether or not a remote reply ever arrives.
        this.machine.transitionTo(3);
        buildRemoteMessage.obj = this.connectCallback;
        this.machine.deviceConfig.dispatch(buildRemoteMessage);
        return true;
    }

    RemoteControlServer.ResultListener connectCallback = new RemoteControlServer.ResultListener() {
        @Override
        public final void onResult(GeneralResponseDef generalResponseDef) {
            // The reply's result is neither read nor forwarded.
            WifiInitializedState.this.log(" --  callback of AbilityCoreMsg.COMMAND_WIFI_CONNECT -- ", 3);
        }
    };
}
