/*
 * Result callback for the Wi-Fi disconnect request of the general preview state. It wraps the
 * numeric result of the reply in an AskDscWifiDisconnectDoneEvent and hands that event to the
 * owning state machine's listener, without changing state.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer.ResultListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.AskDscWifiDisconnectDoneEvent;

final class DisconnectResultListener implements ResultListener
{
    final GeneralPreviewState owner;
    DisconnectResultListener(GeneralPreviewState owner)
    {
        this.owner = owner;
    }
    @Override
    public final void onResult(GeneralResponseDef resultMsg)
    {
        AskDscWifiDisconnectDoneEvent disconnectDone;
        disconnectDone = new AskDscWifiDisconnectDoneEvent(resultMsg.getResult());
        owner.systemStateMachine.listener.onResult(disconnectDone);
    }
}
