/*
 * Result callback that the general preview state attaches to the firmware update permission
 * request. A nonzero result first moves the state machine to state 3. In either case, the result
 * code is then sent back through sendResponse as a DoesAllowFwUpdateDoneEvent.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer.ResultListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DoesAllowFwUpdateDoneEvent;

final class FwUpdateResultListener implements ResultListener
{
    final GeneralPreviewState owner;

    FwUpdateResultListener(GeneralPreviewState owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResult(GeneralResponseDef resultMsg)
    {
        if (resultMsg.getResult() != 0)
        {
            owner.systemStateMachine.transitionTo(3);
        }
        DoesAllowFwUpdateDoneEvent eAllowFwUpdate =
                new DoesAllowFwUpdateDoneEvent(resultMsg.getResult());
        owner.systemStateMachine.sendResponse(eAllowFwUpdate);
    }
}
