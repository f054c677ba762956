/*
 * Drives a firmware upload. filterMessage admits two commands and three events after the shared
 * handleMessage, and processMessage acts on them. The start command requests transition 10 and
 * forwards a remote message whose listener turns the device's answer into a StartFwUpdateDoneEvent
 * sent through sendResponse. The data command is forwarded with no listener set here. Of the
 * events, 8584 and progress always reach systemStateMachine.listener, while send-file-done reaches
 * it only on a non-zero result.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.SendFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.SendFileProgressEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.StartFwUpdateDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;

public final class SystemUploadingState extends SystemState {

    public SystemUploadingState(
            SystemStateMachine systemStateMachine) {
        super(systemStateMachine);
    }

    @Override
    public final void enter() {
        log("enter SystemUploadingState ***********************************************", 2);
    }

    @Override
    public final boolean filterMessage(Message msg) {
        boolean bRet = true;

        /* handle common message on demand */
        if(this.handleMessage(msg)){
            return true;
        }

        switch (msg.what){
            case 8194: // COMMAND_START_FW_UPDATE
            case 8288: // COMMAND_SEND_FIRMWARE_DATA
            case 8584: // EVENT_DSC_DOWNLOAD_FW_DONE
            case 8544: // EVENT_SEND_FILE_PROGRESS
            case 8545: // EVENT_SEND_FILE_DONE
                break;
            default:
                log("[Warning] Message 0x"+Integer.toHexString(msg.what)+" does not be handled (false",1);
                bRet = false;
        }
        return bRet;
    }

    @Override
    public final boolean processMessage(Message msg) {
        log(getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what));
        MessageWrapper wrapperMsg = new MessageWrapper(msg);

        switch (msg.what) {
            case 8194: // COMMAND_START_FW_UPDATE
                log("----- Receive message AbilityWiFiMsg.COMMAND_START_FW_UPDATE------------------");
                // Only this case requests a state change, and it does so before the remote command
                // is built and dispatched.
                systemStateMachine.transitionTo(10);

                Message remoteCmdMsg = buildRemoteMessage(msg);
                RemoteControlServer.ResultListener cb = new RemoteControlServer.ResultListener() {
                    @Override
                    public void onResult(GeneralResponseDef rsp) {
                        log("Start_FW_Update get response send event back !! " + rsp.getResult(), 4);
                        // Only the result code of the device's response is kept, wrapped in a new
                        // StartFwUpdateDoneEvent and returned through sendResponse rather than the
                        // listener.
                        StartFwUpdateDoneEvent evt = new StartFwUpdateDoneEvent(rsp.getResult());
                        systemStateMachine.sendResponse(evt);
                    }
                };
                remoteCmdMsg.obj = cb;
                this.systemStateMachine.deviceConfig.dispatch(remoteCmdMsg);
                break;
            case 8288: // COMMAND_SEND_FIRMWARE_DATA
                log("----- Receive message AbilityWiFiMsg.COMMAND_SEND_FIRMWARE_DATA-----------------");
                // This reuses the remoteCmdMsg variable declared in the start case, and obj is
                // left as buildRemoteMessage set it.
                remoteCmdMsg = buildRemoteMessage(msg);
                this.systemStateMachine.deviceConfig.dispatch(remoteCmdMsg);
                break;
            case 8584: // EVENT_DSC_DOWNLOAD_FW_DONE
                log("get EVENT_DSC_DOWNLOAD_FW_DONE", 4);
                // The response carried by msg is reduced to its result code and repackaged as a
                // SendFileDoneEvent for the listener.
                SendFileDoneEvent evt = new SendFileDoneEvent(MessageWrapper.responseFrom(wrapperMsg.message).getResult());
                systemStateMachine.listener.onResult(evt);
                break;
            case 8545: // EVENT_SEND_FILE_DONE
                // A result of 0 is only logged, so the listener hears about send-file-done only on
                // failure. For example, a result of -1 is logged and the original response is
                // forwarded unchanged.
                if (MessageWrapper.responseFrom(wrapperMsg.message).getResult() == 0) {
                    log("get EVENT_SEND_FILE_DONE OK! ", 4);
                } else {
                    log("get EVENT_SEND_FILE_DONE failed" + MessageWrapper.responseFrom(wrapperMsg.message).getResult(), 4);
                    systemStateMachine.listener.onResult(MessageWrapper.responseFrom(wrapperMsg.message));
                }
                break;
            case 8544: // EVENT_SEND_FILE_PROGRESS
                // The cast requires a progress message to carry a SendFileProgressEvent, otherwise
                // ClassCastException is thrown. The listener receives the value of a second
                // responseFrom call, not this cast reference.
                SendFileProgressEvent retval = (SendFileProgressEvent) MessageWrapper.responseFrom(msg);
                log("get EVENT_SEND_FILE_PROGRESS " + retval.getTotalSentSize() + " " + retval.getFiletotalSize(), 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(wrapperMsg.message));
                break;
            default:
                // Ids outside the five cases return false. Every listed case breaks to the true
                // return below, including a send-file-done that is only logged.
                return false;
        }
        return true;
    }
}
