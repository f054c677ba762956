/*
 * SystemIdleState creates it for the WiFi-disconnect request 8419, placing it on a message built
 * from that request; when invoked, it wraps the reply's result code in an
 * AskDscWifiDisconnectDoneEvent and gives it to the state machine's listener.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

final class WifiDisconnectCallback implements RemoteControlServer.ResultListener {
    final SystemIdleState owner;

    WifiDisconnectCallback(SystemIdleState owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(GeneralResponseDef result) {
        CameraMessages.AskDscWifiDisconnectDoneEvent evt = new CameraMessages.AskDscWifiDisconnectDoneEvent(result.getResult());
        owner.systemStateMachine.listener.onResult(evt);
    }
}
