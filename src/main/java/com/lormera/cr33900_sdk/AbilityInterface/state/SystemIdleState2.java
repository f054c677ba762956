/*
 * Handles online-video traffic as one state of the system state machine. filterMessage first lets
 * the shared handleMessage of SystemState claim common messages and then admits a fixed set of
 * online-video and preview ids. processMessage rejects other message groups and splits the rest by
 * type: commands go to handleOnlineVideoCommand and events go to handleOnlineVideoDone. Commands
 * are forwarded to deviceConfig, and a result listener rides in obj for the control command and
 * for the liveview request sent after a start-done event. Results reach the client through
 * systemStateMachine.listener, except control results, which go back through sendResponse.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.OnlineVideoStreamRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineVideoCtrlDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineVideoCtrlResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;

public final class SystemIdleState2 extends SystemState {

    public SystemIdleState2(SystemStateMachine systemStateMachine) {
        super(systemStateMachine);
    }

    @Override
    public final void enter() {
        log("enter SystemIdleState ***********************************************", 2);
    }

    /**
     * Forwards one of the three known online-video commands to deviceConfig and returns true. Any
     * other id is logged as a warning and returns false, which processMessage passes on as its own
     * result.
     */
    private boolean handleOnlineVideoCommand(final Message msg) {
        // The remote message is built before the switch, so it is created even for an id that ends
        // in the default branch.
        Message remoteCmdMsg = buildRemoteMessage(msg);
        switch (msg.what){
            case 8272: // COMMAND_ONLINE_VIDEO_START
                log("----- receive AbilityWiFiMsg.COMMAND_ONLINE_VIDEO_START--------------------");
                this.systemStateMachine.deviceConfig.dispatch(remoteCmdMsg);
                return true;
            case 8273: // COMMAND_ONLINE_VIDEO_STOP
                log("----- receive AbilityWiFiMsg.COMMAND_ONLINE_VIDEO_STOP--------------------");
                systemStateMachine.deviceConfig.dispatch(remoteCmdMsg);
                return true;
            case 8274: // COMMAND_ONLINE_VIDEO_CTRL
                log("----- receive AbilityWiFiMsg.COMMAND_ONLINE_VIDEO_CTRL--------------------");
                // The cast requires the device to answer the control command with an
                // OnlineVideoCtrlResponse; any other response type throws ClassCastException
                // inside this callback. The response's result and value are copied into a new
                // OnlineVideoCtrlDoneEvent.
                RemoteControlServer.ResultListener cb = new RemoteControlServer.ResultListener() {
                    @Override
                    public void onResult(GeneralResponseDef rsp) {
                        OnlineVideoCtrlResponse videoCtrlRsp = (OnlineVideoCtrlResponse)rsp;
                        log("-- get response of  AbilityWiFiMsg.COMMAND_ONLINE_VIDEO_CTRL-- "+videoCtrlRsp.value+" "+videoCtrlRsp.getResult());
                        OnlineVideoCtrlDoneEvent evt = new OnlineVideoCtrlDoneEvent(rsp.getResult());
                        evt.value = videoCtrlRsp.value;
                        systemStateMachine.sendResponse(evt);
                    }
                };
                // The listener travels in obj, so it has to be set before dispatch; the start and
                // stop commands go out with obj as buildRemoteMessage left it.
                remoteCmdMsg.obj = cb;
                systemStateMachine.deviceConfig.dispatch(remoteCmdMsg);
                return true;
            default:
                log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled",1);
                return false;
        }
    }

    /**
     * Reports online-video completion events for six ids and returns true for each; any other id
     * is logged and returns false. Most cases pass the wrapped response straight to the client
     * listener. Start-done defers its report, stop-done also requests a state change, and
     * resume-preview-done is only logged.
     */
    private boolean handleOnlineVideoDone(final Message msg){
        GeneralResponseDef rsp;
        Message onlineVideoMsg;
        switch (msg.what){
            case 8528: // EVENT_ONLINE_VIDEO_START_DONE
                log("----- receive EVENT_ONLINE_VIDEO_START_DONE--------------------",4);
                // The start-done response is taken from msg here and captured by the listener
                // below, so the client gets this response and not the liveview answer.
                rsp = MessageWrapper.responseFrom(msg);
                onlineVideoMsg = buildMessage(new OnlineVideoStreamRequest());
                // the start-done response is reported once the liveview request has been answered
                onlineVideoMsg.obj = new RemoteControlServer.ResultListener() {
                    @Override
                    public void onResult(final GeneralResponseDef response) {
                        log("Start retrieve liveview for online video!!",2);
                        // The callback's own response argument is ignored; whatever the liveview
                        // request returned, the client receives the captured start-done result.
                        systemStateMachine.listener.onResult(rsp);
                    }
                };
                systemStateMachine.deviceConfig.dispatch(onlineVideoMsg);
                return true;
            case 8529: // EVENT_ONLINE_VIDEO_STOP_DONE
                log("----- receive EVENT_ONLINE_VIDEO_STOP_DONE--------------------",4);
                // Stop-done is the only event in this handler that requests a transition, and it
                // does so before the client's listener is called.
                systemStateMachine.transitionTo(2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return true;
            case 8532: // EVENT_ONLINE_VIDEO_PLAY_DONE
                log("----- receive EVENT_ONLINE_VIDEO_PLAY_DONE--------------------",4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return true;
            case 8481: // EVENT_PAUSE_PREVIEW_DONE
                log("----- receive EVENT_PAUSE_PREVIEW_DONE--------------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return true;
            case 8480: // EVENT_RESUME_PREVIEW_DONE
                log("----- receive EVENT_RESUME_PREVIEW_DONE--------------------",4);
                // Resume-preview-done is consumed without any report to the client, unlike
                // pause-preview-done just above.
                return true;
            case 8530: // EVENT_ONLINE_VIDEO_CTRL_DONE
                log("----- receive EVENT_ONLINE_VIDEO_CTRL_DONE--------------------",4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return true;
            default:
                log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled",1);
                return false;
        }
    }

    /**
     * Returns true when the shared handleMessage claims msg or when its id is in the accepted list
     * below; any other id is logged and returns false.
     */
    @Override
    public final boolean filterMessage(Message msg) {
        boolean bRet = true;
        /* handle common message on demand */
        if(handleMessage(msg)){
            return true;
        }

        // 8533 is admitted here, but neither handleOnlineVideoCommand nor handleOnlineVideoDone
        // has a case for it, so either handler logs a warning and returns false for it.
        switch (msg.what){
            case 8272:
            case 8273:
            case 8528:
            case 8529:
            case 8481:
            case 8480:
            case 8532:
            case 8533:
            case 8274:
            case 8530:
                break;
            default:
                log("[Warning] Message 0x"+Integer.toHexString(msg.what)+" does not be handled (false",1);
                bRet = false;
                break;
        }

        return bRet;
    }

    /**
     * After the group check, the result comes from the handler chosen by type. An unknown type is
     * logged as an error and returns false, while a message from a wrong group returns true.
     */
    @Override
    public final boolean processMessage(Message msg) {
        boolean bRet = false;

        // a message of another group is only logged and counts as handled
        if (MessageDefinitions.getMsgGroup(msg.what) != 8192) {
            log("[ERROR] message  0x"+ Integer.toHexString(msg.what)+" wrong group",0);
            return true;
        }

        int type = MessageDefinitions.getMsgType(msg.what);

        switch (type){
            case 0: // command
                bRet = handleOnlineVideoCommand(msg);
                break;
            case 256: // event
                bRet = handleOnlineVideoDone(msg);
                break;
            default:
                log("[ERROR] the message 0x"+ Integer.toHexString(msg.what)+" is wrong type",0);
                break;
        }

        return bRet;
    }

    /**
     * Merges the type split of processMessage with both handler switches into one method, with the
     * same action for each id. It skips the group check and collects the outcome in ret instead of
     * returning from each case.
     */
    private boolean handleMessageByType(final Message msg){
        GeneralResponseDef rsp;
        Message onlineVideoMsg;

        int type = MessageDefinitions.getMsgType(msg.what);
        boolean ret = false;

        switch (type){
            case 0: // command
                // As in handleOnlineVideoCommand, the remote message is built for every
                // command-type id, including ids that fall to the default branch.
                Message remoteCmdMsg = buildRemoteMessage(msg);
                switch (msg.what) {
                    case 8272: // COMMAND_ONLINE_VIDEO_START
                        log("----- receive AbilityWiFiMsg.COMMAND_ONLINE_VIDEO_START--------------------");
                        this.systemStateMachine.deviceConfig.dispatch(remoteCmdMsg);
                        ret = true;
                        break;
                    case 8273: // COMMAND_ONLINE_VIDEO_STOP
                        log("----- receive AbilityWiFiMsg.COMMAND_ONLINE_VIDEO_STOP--------------------");
                        systemStateMachine.deviceConfig.dispatch(remoteCmdMsg);
                        ret = true;
                        break;
                    case 8274: // COMMAND_ONLINE_VIDEO_CTRL
                        log("----- receive AbilityWiFiMsg.COMMAND_ONLINE_VIDEO_CTRL--------------------");
                        RemoteControlServer.ResultListener cb = new RemoteControlServer.ResultListener() {
                            @Override
                            public void onResult(GeneralResponseDef rsp) {
                                OnlineVideoCtrlResponse videoCtrlRsp = (OnlineVideoCtrlResponse)rsp;
                                log("-- get response of  AbilityWiFiMsg.COMMAND_ONLINE_VIDEO_CTRL-- "+videoCtrlRsp.value+" "+videoCtrlRsp.getResult());
                                OnlineVideoCtrlDoneEvent evt = new OnlineVideoCtrlDoneEvent(rsp.getResult());
                                evt.value = videoCtrlRsp.value;
                                systemStateMachine.sendResponse(evt);
                            }
                        };
                        remoteCmdMsg.obj = cb;
                        systemStateMachine.deviceConfig.dispatch(remoteCmdMsg);
                        ret = true;
                        break;
                    default:
                        log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled",1);
                        break;
                }
                break;
            case 256: // event
                switch (msg.what){
                    case 8528: // EVENT_ONLINE_VIDEO_START_DONE
                        log("----- receive EVENT_ONLINE_VIDEO_START_DONE--------------------",4);
                        rsp = MessageWrapper.responseFrom(msg);
                        onlineVideoMsg = buildMessage(new OnlineVideoStreamRequest());
                        // As above, the listener ignores its argument and reports the start-done
                        // response captured in rsp.
                        onlineVideoMsg.obj = new RemoteControlServer.ResultListener() {
                            @Override
                            public void onResult(final GeneralResponseDef response) {
                                log("Start retrieve liveview for online video!!",2);
                                systemStateMachine.listener.onResult(rsp);
                            }
                        };
                        systemStateMachine.deviceConfig.dispatch(onlineVideoMsg);
                        ret = true;
                        break;
                    case 8529: // EVENT_ONLINE_VIDEO_STOP_DONE
                        log("----- receive EVENT_ONLINE_VIDEO_STOP_DONE--------------------",4);
                        // The transition is requested before the client listener is notified, in
                        // the same order as in handleOnlineVideoDone.
                        systemStateMachine.transitionTo(2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                        ret = true;
                        break;
                    case 8532: // EVENT_ONLINE_VIDEO_PLAY_DONE
                        log("----- receive EVENT_ONLINE_VIDEO_PLAY_DONE--------------------",4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                        ret = true;
                        break;
                    case 8481: // EVENT_PAUSE_PREVIEW_DONE
                        log("----- receive EVENT_PAUSE_PREVIEW_DONE--------------------");
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                        ret = true;
                        break;
                    case 8480: // EVENT_RESUME_PREVIEW_DONE
                        log("----- receive EVENT_RESUME_PREVIEW_DONE--------------------",4);
                        ret = true;
                        break;
                    case 8530: // EVENT_ONLINE_VIDEO_CTRL_DONE
                        log("----- receive EVENT_ONLINE_VIDEO_CTRL_DONE--------------------",4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                        ret = true;
                        break;
                    default:
                        log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled",1);
                        break;
                }
                break;
            default:
                log("[ERROR] the message 0x"+ Integer.toHexString(msg.what)+" is wrong type",0);
                break;
        }

        return ret;
    }
}
