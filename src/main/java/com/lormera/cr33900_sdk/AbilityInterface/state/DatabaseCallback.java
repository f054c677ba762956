/*
 * Passes the camera's reply to requests 8295 and 8296 from SystemIdleState to the state machine's
 * listener unchanged, as the raw GeneralResponseDef with no event wrapping.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

final class DatabaseCallback implements RemoteControlServer.ResultListener {
    final SystemIdleState owner;

    DatabaseCallback(SystemIdleState owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(GeneralResponseDef result) {
        owner.systemStateMachine.listener.onResult(result);
    }
}
