/*
 * Handles the camera's reply to the start-firmware-update command 8194, which SystemIdleState
 * sends after moving to state 10: it logs the result code at level 4, then wraps it in a
 * StartFwUpdateDoneEvent.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

final class FwUpdateCallback implements RemoteControlServer.ResultListener {
    final SystemIdleState owner;

    FwUpdateCallback(SystemIdleState owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(GeneralResponseDef resq) {
        owner.log("Start_FW_Update get response send event back !! " + resq.getResult(), 4);
        CameraMessages.StartFwUpdateDoneEvent evt = new CameraMessages.StartFwUpdateDoneEvent(resq.getResult());
        // Goes through sendResponse, not listener.onResult.
        owner.systemStateMachine.sendResponse(evt);
    }

}
