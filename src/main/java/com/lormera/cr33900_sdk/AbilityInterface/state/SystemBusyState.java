/*
 * Handles event messages while the system state machine is in its busy state, and decides for each
 * completion event whether to request another state, notify the machine's listener, or pass the
 * event to another state's filterMessage. processMessage accepts only the event message type and
 * splits by group into a BLE handler and a WiFi handler. Each handler then switches on the exact
 * message id. Many done events request a transition, often to state 3, and then hand the parsed
 * response to systemStateMachine.listener, while progress and step events notify without leaving
 * busy. One liveview event instead dispatches a resume request to deviceConfig and defers the
 * listener call to a ResumeCallback.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.LiveviewStreamRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;

/**
 * State object used by SystemStateMachine during busy periods; its only mutable field is
 * busyCount, so each decision depends on the incoming message id and its parsed response.
 */
public final class SystemBusyState extends SystemState {
    private final int retryLimit = 5;
    private int busyCount = 0;
    private final int timeoutMs = 1000;

    public SystemBusyState(SystemStateMachine systemStateMachine) {
        super(systemStateMachine);
    }

    @Override
    public final void enter() {
        // Runs on each entry into this state; busyCount is cleared so a count from an earlier busy
        // period does not carry over.
        log("enter SystemBusyState --------------------------------------------------------", 2);
        this.busyCount = 0;
    }

    @Override
    public final boolean processMessage(Message message) {
        log("++++ in systemStateMachine Busy state receive msg:0x" + Integer.toHexString(message.what), 2);
        boolean status = true;

        // Only the event type 256 (0x100) is accepted; any other type is logged as an error and
        // the method returns false.
        int messageType = MessageDefinitions.getMsgType(message.what);
        switch (messageType) {
            // event message type
            case 256:
                status = this.processEventMessage(message);
                break;
            default:
                status = false;
                log("[ERROR]e message 0x" + Integer.toHexString(message.what) + " is wrong type", 0);
        }
        return status;
    }

    private boolean processEventMessage(Message message) {
        int messageGroup = MessageDefinitions.getMsgGroup(message.what);

        boolean status = true;
        switch (messageGroup) {
            // BLE message group
            case 4096:
                status = this.handleBleEvent(message);
                break;
            // WiFi message group
            case 8192:
                status = this.handleWifiEvent(message);
                break;
            // An unknown group is logged, but status stays true, so the message still counts as
            // processed even though no handler ran.
            default:
                log("Error!! received message 0x" + Integer.toHexString(message.what) + " but it is unknown group!!!", 0);
        }
        return status;
    }

    private boolean handleBleEvent(Message message) {
        // The wrapper is built only so its message can be passed to responseFrom in the done cases
        // below.
        MessageWrapper messageWrapper = new MessageWrapper(message);

        boolean status = true;
        // The type is checked again because this method switches on the full id, and only ids of
        // type 256 reach the inner switch.
        switch (MessageDefinitions.getMsgType(message.what)) {
            case 256:
                switch (message.what) {
                    // Each of these BLE done events requests state 3 before the parsed response
                    // reaches the listener, so the state change is requested first.
                    case 4577:
                        this.log("-----AbilityBLEMsg.EVENT_CONTROL_CAMERA_WIFI_DONE------------------------");
                        this.systemStateMachine.transitionTo(3);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                        break;
                    case 4591:
                        this.log("-----AbilityBLEMsg.EVENT_CONTROL_CAMERA_WFD_DONE------------------------");
                        this.systemStateMachine.transitionTo(3);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                        break;
                    case 4352:
                        this.log("-----AbilityBLEMsg.EVENT_RESET_CAMERA_SETTING_DONE-----------------------");
                        this.systemStateMachine.transitionTo(3);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                        break;
                    case 4353:
                        this.log("-----AbilityBLEMsg.EVENT_FORMAT_SD_CARD_DONE-trans to IDLE Mode---");
                        this.systemStateMachine.transitionTo(3);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                        break;
                    case 4354:
                        this.log("-----AbilityBLEMsg.EVENT_DSC_DO_DISCONNECT------------------------");
                        this.systemStateMachine.transitionTo(3);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                        break;
                    // This id goes only to waitingState's filter; from here it neither changes
                    // state nor notifies the listener.
                    case 4373:
                        this.systemStateMachine.waitingState.filterMessage(message);
                        break;
                    // Unlisted event ids return false, which tells the caller they were not
                    // handled here.
                    default:
                        log("[WARNING]----Message 0x" + Integer.toHexString(message.what) + " does't be handled", 1);
                        status = false;
                        break;
                }
                break;
            default:
                status = false;
                log("[ERROR]e message 0x" + Integer.toHexString(message.what) + " is wrong type", 0);
        }
        return status;
    }

    private boolean handleWifiEvent(Message message) {
        boolean status = true;

        switch (MessageDefinitions.getMsgType(message.what)) {
            case 256:
                switch (message.what) {
                    case 8449:
                        this.log("AbilityWiFiMsg.EVENT_FORMAT_STORAGE_DONE", 4);
                        this.systemStateMachine.transitionTo(3);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8506:
                        this.log("AbilityWiFiMsg.EVENT_START_FW_UPDATE_DONE", 4);
                        this.systemStateMachine.transitionTo(3);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8545:
                        log("AbilityWiFiMsg.EVENT_SEND_FILE_DONE", 4);
                        systemStateMachine.transitionTo(3);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    // Progress events notify the listener without a transition, so repeated
                    // reports keep the machine busy until a done event such as 8545 requests state
                    // 3.
                    case 8546:
                        log("AbilityWiFiMsg.EVENT_DOWNLOAD_FILE_PROGRESS", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8593:
                        // The cast assumes responseFrom yields an EnableSpecificLiveviewDoneEvent
                        // for this id; another type throws ClassCastException, and a null throws
                        // NullPointerException when enabled is read.
                        CameraMessages.EnableSpecificLiveviewDoneEvent enableSpecificLiveviewDoneEvent = (CameraMessages.EnableSpecificLiveviewDoneEvent) MessageWrapper.responseFrom(message);
                        this.log("-----AbilityWiFiMsg.EVENT_ENABLE_SEPCIFIC_LIVEVIEW_DONE-- " + enableSpecificLiveviewDoneEvent.enabled, 3);

                        GeneralResponseDef doneEvent;
                        // Both branches request state 12. They differ only in which broadcast done
                        // event will later reach the listener: start when enabled, stop when
                        // disabled.
                        if (enableSpecificLiveviewDoneEvent.enabled) {
                            this.log("-----resume liveview for do broadcast-- " + enableSpecificLiveviewDoneEvent.enabled, 3);
                            this.systemStateMachine.transitionTo(12);
                            enableSpecificLiveviewDoneEvent.getResult();
                            doneEvent = new CameraMessages.StartAppBroadcastDoneEvent();
                        } else {
                            this.log("-----resume liveview for stop broadcast-- " + enableSpecificLiveviewDoneEvent.enabled, 3);
                            this.systemStateMachine.transitionTo(12);
                            enableSpecificLiveviewDoneEvent.getResult();
                            doneEvent = new CameraMessages.StopAppBroadcastDoneEvent();
                        }
                        //after enabling the specific liveview, resume the liveview
                        this.log("send message to resume liveveiw", 2);
                        // The listener is not told about this event directly; the chosen done
                        // event is stored in ResumeCallback and delivered only when the liveview
                        // resume request dispatched below reports its result through the message's
                        // obj.
                        ResumeCallback resumeCallback = this.new ResumeCallback(doneEvent);
                        LiveviewStreamRequest resumeLiveviewCommand = new LiveviewStreamRequest();
                        Message resummeMessageForLiveview = this.buildMessage(resumeLiveviewCommand);
                        resummeMessageForLiveview.obj = resumeCallback;
                        this.systemStateMachine.deviceConfig.dispatch(resummeMessageForLiveview);
                        break;
                    // This id is only logged, with no transition and no listener call, so the
                    // machine stays busy.
                    case 8551:
                        log("AbilityWiFiMsg.EVENT_DSC_CAN_NOT_GET_FILE", 4);
                        break;
                    case 8498:
                        log("-----AbilityWiFiMsg.EVENT_START_RECORDING_DONE-----------------------");
                        // readyState filters the message before this state reads the result and
                        // picks a transition.
                        this.systemStateMachine.readyState.filterMessage(message);
                        GeneralResponseDef response = MessageWrapper.responseFrom(message);
                        // A missing response is logged and still reported as handled by returning
                        // true, and the state is left unchanged.
                        if (response == null) {
                            this.log("ERROR! can't get response data--", 0);
                            return true;
                        }
                        // Result 0 requests state 6, and -9, -5 or 0xff (which matches 255, not
                        // -1) request state 4; any other value, for example 3, is logged in hex as
                        // "3" and the machine stays busy. The listener is not called for this
                        // event here.
                        switch (response.getResult()) {
                            case -9:
                            case -5:
                            case 0xff:
                                this.systemStateMachine.transitionTo(4);
                                break;
                            case 0:
                                this.systemStateMachine.transitionTo(6);
                                break;
                            default:
                                this.log(" EVENT_START_RECORDING_DONE get error result " + Integer.toHexString(response.getResult()));
                        }
                        break;
                    // The stop-recording done event goes to readyState's filter and to the
                    // listener, but no transition is requested here.
                    case 8499:
                        this.log("-----AbilityWiFiMsg.EVENT_STOP_RECORDING_DONE-----------------------");
                        this.systemStateMachine.readyState.filterMessage(message);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    // connectedState filters the event first; then state 5 is requested and the
                    // listener is notified.
                    case 8496:
                        this.log("-----AbilityWiFiMsg.EVENT_START_CAPTURING-----------------------");
                        this.systemStateMachine.connectedState.filterMessage(message);
                        this.systemStateMachine.transitionTo(5);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    // The preview resume and pause done events only notify the listener, so the
                    // state stays busy.
                    case 8480:
                        this.log("-----AbilityWiFiMsg.EVENT_RESUME_PREVIEW_DONE-----------------------");
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8481:
                        this.log("-----AbilityBLEMsg.EVENT_PAUSE_PREVIEW_DONE-----------------------");
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    // The broadcast start, stop and pause done events each request state 13 before
                    // notifying the listener.
                    case 8608:
                        this.log("-----AbilityWiFiMsg.EVENT_CAMERA_BROADCAST_START_DONE-----------------------");
                        this.systemStateMachine.transitionTo(13);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8609:
                        this.log("-----AbilityWiFiMsg.EVENT_CAMERA_BROADCAST_STOP_DONE-----------------------");
                        this.systemStateMachine.transitionTo(13);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8610:
                        this.log("-----AbilityWiFiMsg.EVENT_CAMERA_BROADCAST_PAUSE_DONE-----------------------");
                        this.systemStateMachine.transitionTo(13);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    // 8469 is first given to waitingState's filter and then runs the 8611 code, so
                    // it also requests state 13 and sends its own response to the listener.
                    case 8469:
                        systemStateMachine.waitingState.filterMessage(message);
                        // falls through to the broadcast resume handling
                    case 8611:
                        this.log("-----AbilityWiFiMsg.EVENT_CAMERA_BROADCAST_RESUME_DONE-----------------------");
                        this.systemStateMachine.transitionTo(13);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    // A timelapse step notifies the listener without leaving busy; only 8501 below
                    // requests state 3.
                    case 8500:
                        this.log("-----AbilityWiFiMsg.EVENT_DO_TIMELAPSE_DONE---Stay in busy mode-----------", 3);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8501:
                        this.log("-----AbilityWiFiMsg.EVENT_STOP_TIMELAPSE_DONE--switch to preview mode-------", 3);
                        this.systemStateMachine.transitionTo(3);
                        this.systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    // Only readyState's filter sees this event; there is no transition and no
                    // listener call.
                    case 8504:
                        this.log("-----AbilityWiFiMsg.EVENT_STORE_RECORDED_FILE_DONE-----------------------");
                        this.systemStateMachine.readyState.filterMessage(message);
                        break;
                    default:
                        log("[WARNING]----Message 0x" + Integer.toHexString(message.what) + " does't be handled", 1);
                        status = false;
                        break;
                }
                break;
            default:
                log("[ERROR]e message 0x" + Integer.toHexString(message.what) + " is wrong type", 0);
                status = false;
        }
        return status;
    }

    /**
     * A non-static inner class, so it can reach the enclosing state's log and systemStateMachine.
     * It holds the broadcast done event chosen when the liveview event arrived.
     */
    private class ResumeCallback implements RemoteControlServer.ResultListener {
        final GeneralResponseDef resumeDef;

        ResumeCallback(GeneralResponseDef resumeDef) {
            this.resumeDef = resumeDef;
        }

        @Override
        public final void onResult(GeneralResponseDef result) {
            // A nonzero resume result is only logged, and the stored done event is still sent to
            // the listener. As a result, the listener learns the broadcast change finished even
            // when liveview did not resume. result must be non-null, or getResult throws
            // NullPointerException.
            if (result.getResult() != 0) {
                SystemBusyState.this.log("ERROR!! can't resum liveview normally, please check it", 0);
            }

            SystemBusyState.this.systemStateMachine.listener.onResult(this.resumeDef);
        }
    }

    @Override
    public final boolean filterMessage(Message message) {
        // The inherited handleMessage gets the first chance; when it reports the message handled,
        // the id list below is skipped.
        if (this.handleMessage(message)) {
            return true;
        }

        boolean status = true;
        // Listed ids are accepted with no action and return true. The list includes ids such as
        // 4368–4370, 8464–8466, 8547 and 8550 that processMessage has no case for, so a change to
        // the ids this state handles may need both switches updated.
        switch (message.what) {
            case 4352:
            case 4353:
            case 4368:
            case 4369:
            case 4370:
            case 4373:
            case 4577:
            case 4591:
                break;
            case 8449:
            case 8464:
            case 8465:
            case 8466:
            case 8469:
            case 8480:
            case 8481:
            case 8496:
            case 8498:
            case 8499:
            case 8500:
            case 8501:
            case 8504:
            case 8506:
            case 8545:
            case 8546:
            case 8547:
            case 8550:
            case 8551:
            case 8593:
            case 8608:
            case 8609:
            case 8610:
            case 8611:
                break;
            // Any other id is logged as a warning and returns false.
            default:
                log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled ", 1);
                status = false;
        }

        return status;
    }
}
