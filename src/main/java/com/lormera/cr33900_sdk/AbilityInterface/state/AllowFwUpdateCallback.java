/*
 * Turns the camera's reply to the allow-firmware-update query into a DoesAllowFwUpdateDoneEvent
 * holding the reply's result code and passes it to the state machine's listener; SystemIdleState
 * creates it for request 8418, and no state change follows.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

final class AllowFwUpdateCallback implements RemoteControlServer.ResultListener {
    final SystemIdleState owner;

    AllowFwUpdateCallback(SystemIdleState owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(GeneralResponseDef result) {
        CameraMessages.DoesAllowFwUpdateDoneEvent evt = new CameraMessages.DoesAllowFwUpdateDoneEvent(result.getResult());
        owner.systemStateMachine.listener.onResult(evt);
    }

}
