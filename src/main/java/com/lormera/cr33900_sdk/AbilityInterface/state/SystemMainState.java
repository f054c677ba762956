/*
 * Routes camera messages that reach the main system state. Commands are repackaged by
 * buildRemoteMessage and handed to systemStateMachine.deviceConfig, while events become response
 * objects through MessageWrapper.responseFrom and go to systemStateMachine.listener.
 * processMessage first needs super.createResultCallback() to succeed. It then picks a branch from
 * the group and type that MessageDefinitions derives from message.what, and inside that branch it
 * switches on the exact code. Some events also change shared state: finishing download events set
 * the DownloadState singleton's state to 0, one event feeds baseState.appendData depending on
 * baseState.headerState, and three event codes can call transitionTo to leave this state. The
 * private handle* methods hold the same code tables split by kind, some without the group or type
 * check, and return a similar flag.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralErrorResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.CancelDownloadingFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DoesAllowFwUpdateDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadUpdateVideoCutDataEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GeneralNotificationEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ResetAllSettingDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.DownloadState;

/**
 * Every handler here works through systemStateMachine (its listener, deviceConfig, baseState and
 * transitionTo) or through the DownloadState singleton. The class declares no fields of its own,
 * so any state that must outlive one message lives in those shared objects.
 */
public final class SystemMainState extends SystemState {
    /**
     * Hands the owning machine to SystemState; the handlers below reach it through the inherited
     * systemStateMachine.
     */
    public SystemMainState(SystemStateMachine stateMachine) {
        super(stateMachine);
    }

    /**
     * Only logs the entry. Entering this state resets nothing, so DownloadState and baseState keep
     * whatever values they held before.
     */
    @Override
    public void enter() {
        log("enter SystemMainState ***********************************************", 2);
    }

    /**
     * Every message offered to the filter goes to handleMessage, and that result is returned
     * unchanged, so handleMessage alone decides whether the filter consumes the message.
     */
    @Override
    public boolean filterMessage(Message message) {
        return this.handleMessage(message);
    }

    /**
     * Handles WiFi command codes without checking group or type first. Cases that send work to the
     * device wrap the message with buildRemoteMessage and call deviceConfig.dispatch, while 8292
     * is answered at once with a new CancelDownloadingFileDoneEvent. Returns true when a case
     * matched and false for any other code, which is only logged; for example 8300 logs as 0x206c.
     */
    private boolean handleDownloadCommand(Message message) {
        // The remote message is built before the switch, so it is created for every code,
        // including 8292 and unknown codes that never dispatch it.
        Message remoteControlMessage = this.buildRemoteMessage(message);
        // Starts true and is cleared only by the default branch, so the returned value tells
        // whether a case matched.
        boolean isWrongCommand = true;
        switch (message.what) {
            // These three commands go to the device with obj left as buildRemoteMessage set it; no
            // result listener is attached here.
            case 8290:
                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_LAST_FILE-----------------");
                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                break;
            case 8291:
                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_FILE----------------------");
                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                break;
            case 8294:
                log("----- Receive message AbilityWiFiMsg.COMMAND_DELETE_FILE------------------");
                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                break;
            case 8295:
            case 8296:
                // For 8295 and 8296, obj is replaced by a ResultListener that forwards any
                // response it receives to systemStateMachine.listener unchanged. These two
                // commands therefore report back through the same listener as the events.
                remoteControlMessage.obj = new RemoteControlServer.ResultListener() {
                    @Override
                    public void onResult(GeneralResponseDef response) {
                        systemStateMachine.listener.onResult(response);
                    }
                };
                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                break;
            // For 8293 and 8297, obj holds whatever createLogCallback returns for the given label,
            // not a listener that reaches systemStateMachine.listener.
            case 8293:
                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_DATABASE------------------");
                remoteControlMessage.obj = createLogCallback("donwload database");
                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                break;
            case 8297:
                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_STITCH_PARAMETER------------------");
                remoteControlMessage.obj = createLogCallback("donwload stitch parameter");
                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                break;
            // 8292 is answered locally: nothing is dispatched to the device, DownloadState is not
            // touched, and the listener gets a freshly built CancelDownloadingFileDoneEvent.
            case 8292:
                log("----- Receive cancel download after download done------------------");
                GeneralResponseDef ret = new CancelDownloadingFileDoneEvent();

                systemStateMachine.listener.onResult(ret);
                break;
            // Unknown commands are only logged. Nothing is sent to the listener, whereas the event
            // handlers report a GeneralErrorResponse in this case.
            default:
                log("[WARNING]----Message 0x" + Integer.toHexString(message.what) + " does't be handled", 1);
                isWrongCommand = false;
                break;
        }
        return isWrongCommand;
    }

    /**
     * Handles WiFi event codes without checking group or type. Most cases log and pass
     * MessageWrapper.responseFrom(message) to systemStateMachine.listener, and some also reset
     * DownloadState, switch state or feed baseState. Returns true when a case matched. Otherwise a
     * GeneralErrorResponse carrying message.what goes to the listener and false is returned.
     */
    private boolean handleEventNotice(Message message) {
        boolean isWrongCommand = true;
        switch (message.what) {
            case 8474:
                log("WARNING EVENT_BLE_PAIRING_CHECK ", 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            case 8472:
                log("WARNING EVENT_BLE_PAIRED_DONE ", 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            case 8473:
                log("WARNING EVENT_BLE_PAIRING_FAIL ", 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            case 8475:
                log("WARNING EVENT_ACCESS_MEMORY_FAIL ", 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            // Socket loss moves the machine to state 3 and, unlike the other events, sends nothing
            // to the listener.
            case 8585:
                log("WARNING EVENT_WIFI_SOCKET_DISCONNECT ->trans to GENERAL_PREVIEW_MODE and disconnect wifi", 1);
                systemStateMachine.transitionTo(3);
                break;
            // As with 8552, 8526, 8547 and 8551, DownloadState's state is set to 0 before the
            // listener is told, so a listener that reads DownloadState inside onResult already
            // sees 0.
            case 8549:
                log("get EVENT_DOWNLOAD_DATABASE_DONE", 4);
                DownloadState.getInstance().state = 0;
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            // The cast requires responseFrom to yield a DownloadUpdateVideoCutDataEvent for 8514;
            // otherwise a ClassCastException ends the call. Then baseState.headerState decides the
            // path. A value of 2 appends rsp1.data and rsp1.size to baseState and tells the
            // listener nothing. A value of 3 passes rsp1 to the listener. Any other value, say 0,
            // is only logged with that value.
            case 8514:
                DownloadUpdateVideoCutDataEvent rsp1 = (DownloadUpdateVideoCutDataEvent) MessageWrapper.responseFrom(message);
                if (systemStateMachine.baseState.headerState == 2) {
                    log("get EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA store header info ", 4);
                    systemStateMachine.baseState.appendData(rsp1.data, rsp1.size);
                } else if (systemStateMachine.baseState.headerState == 3) {
                    log("get EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA send to ui layer directly ", 4);
                    systemStateMachine.listener.onResult(rsp1);
                } else {
                    log("WARNING!!! EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA the step is wrong, Please check " + systemStateMachine.baseState.headerState, 1);
                }
                break;
            case 8552:
                log("get EVENT_DOWNLOAD_STITCH_FILE_DONE", 4);
                DownloadState.getInstance().state = 0;
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 8526:
                log("get EVENT_CANCEL_DOWNLOADING_FILE_DONE", 4);
                DownloadState.getInstance().state = 0;
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            // Delete completion, like the progress event below, leaves DownloadState as it was;
            // only the finishing download events reset it.
            case 8550:
                log("AbilityWiFiMsg.EVENT_DELETE_FILE_DONE", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 8546:
                log("get EVENT_DOWNLOAD_FILE_PROGRESS", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            case 8547:
                log("get EVENT_DOWNLOAD_FILE_DONE", 4);
                DownloadState.getInstance().state = 0;
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 8551:
                log("get EVENT_DSC_CAN_NOT_GET_FILE", 4);
                DownloadState.getInstance().state = 0;
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 8450:
                log("WARNING EVENT_DSC_DO_DISCONNECT ", 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            // responseFrom runs twice here. The first result is cast and supplies getNotifyType
            // for the log, and the listener receives the result of the second call, not rsp5.
            case 8470:
                GeneralNotificationEvent rsp5 = (GeneralNotificationEvent) MessageWrapper.responseFrom(message);
                log("WARNING EVENT_GENERAL_NOTIFICATION " + rsp5.getNotifyType(), 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 8673:
                log("get EVENT_DSC_NOTIFY_REMAIN_CAPTURE_NUMBERS", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 8674:
                log("get EVENT_DSC_NOTIFY_REMAIN_RECORDING_TIMES", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            // 8295 and 8296 also appear in handleDownloadCommand. Here they are handled the same
            // way: rebuilt, given a forwarding ResultListener and dispatched to deviceConfig, so
            // an event with these codes is sent on to the device instead of straight to the
            // listener.
            case 8295:
            case 8296:

                Message remoteControlMessage = this.buildRemoteMessage(message);
                remoteControlMessage.obj = new RemoteControlServer.ResultListener() {
                    @Override
                    public void onResult(GeneralResponseDef response) {
                        systemStateMachine.listener.onResult(response);
                    }
                };
                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                break;

            case 8677:
                log("WARNING EVENT_DSC_NOTIFY_CHARGING_FAIL ", 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            // A result of 0 first calls transitionTo(9) and only then informs the listener. Any
            // other result only informs it and leaves the state unchanged.
            case 8679:
                DoesAllowFwUpdateDoneEvent event1 = (DoesAllowFwUpdateDoneEvent) MessageWrapper.responseFrom(message);
                log("get EVENT_DOES_ALLOW_FW_UPDATE_DONE result " + event1.getResult(), 1);
                if (event1.getResult() == 0) {
                    systemStateMachine.transitionTo(9);
                }
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            case 8480:
                log("WARNING EVENT_RESUME_PREVIEW_DONE ->", 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 8481:
                log("WARNING EVENT_PAUSE_PREVIEW_DONE ->", 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            // Follows the same pattern as 8679 but with target state 3: the transition happens
            // only when getResult() is 0, so a result of 1, for example, is reported without
            // leaving this state.
            case 8448:
                ResetAllSettingDoneEvent event = (ResetAllSettingDoneEvent) MessageWrapper.responseFrom(message);
                log("AbilityWiFiMsg.EVENT_RESET_ALL_SETTING_DONE " + event.getResult(), 4);
                if (event.getResult() == 0) {
                    systemStateMachine.transitionTo(3);
                }
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            // Unmatched events are answered with a GeneralErrorResponse built from message.what,
            // so the listener still hears about codes this state does not know.
            default:
                log("[WANRING] system main not handle 0x" + Integer.toHexString(message.what) + " callback to notify", 1);
                systemStateMachine.listener.onResult(new GeneralErrorResponse(message.what));
                isWrongCommand = false;
                break;
        }
        return isWrongCommand;
    }

    /**
     * Uses the same two tables as handleEventNotice and handleDownloadCommand, but
     * MessageDefinitions.getMsgType chooses between them: type 256 uses the event table and type 0
     * the command table. The group is not checked, so a group-4096 code of type 256 lands in the
     * event table's default and produces a GeneralErrorResponse. Returns true when an inner case
     * matched.
     */
    private boolean handleTypedMessage(Message message) {
        boolean isWrongCommand = true;
        switch (MessageDefinitions.getMsgType(message.what)) {
            // Event-typed codes use the same 24-code table as handleEventNotice, with the same
            // state changes and listener calls.
            case 256: {
                switch (message.what) {
                    case 8585:
                        log("WARNING EVENT_WIFI_SOCKET_DISCONNECT ->trans to GENERAL_PREVIEW_MODE and disconnect wifi", 1);
                        systemStateMachine.transitionTo(3);
                        break;
                    case 8549:
                        log("get EVENT_DOWNLOAD_DATABASE_DONE", 4);
                        DownloadState.getInstance().state = 0;
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8514:
                        DownloadUpdateVideoCutDataEvent rsp1 = (DownloadUpdateVideoCutDataEvent) MessageWrapper.responseFrom(message);
                        if (systemStateMachine.baseState.headerState == 2) {
                            log("get EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA store header info ", 4);
                            systemStateMachine.baseState.appendData(rsp1.data, rsp1.size);
                        } else if (systemStateMachine.baseState.headerState == 3) {
                            log("get EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA send to ui layer directly ", 4);
                            systemStateMachine.listener.onResult(rsp1);
                        } else {
                            log("WARNING!!! EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA the step is wrong, Please check " + systemStateMachine.baseState.headerState, 1);
                        }
                        break;
                    case 8552:
                        log("get EVENT_DOWNLOAD_STITCH_FILE_DONE", 4);
                        DownloadState.getInstance().state = 0;
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8526:
                        log("get EVENT_CANCEL_DOWNLOADING_FILE_DONE", 4);
                        DownloadState.getInstance().state = 0;
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 8550:
                        log("AbilityWiFiMsg.EVENT_DELETE_FILE_DONE", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8546:
                        log("get EVENT_DOWNLOAD_FILE_PROGRESS", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 8547:
                        log("get EVENT_DOWNLOAD_FILE_DONE", 4);
                        DownloadState.getInstance().state = 0;
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8551:
                        log("get EVENT_DSC_CAN_NOT_GET_FILE", 4);
                        DownloadState.getInstance().state = 0;
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8450:
                        log("WARNING EVENT_DSC_DO_DISCONNECT ", 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 8470:
                        GeneralNotificationEvent rsp5 = (GeneralNotificationEvent) MessageWrapper.responseFrom(message);
                        log("WARNING EVENT_GENERAL_NOTIFICATION " + rsp5.getNotifyType(), 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8472:
                        log("WARNING EVENT_BLE_PAIRED_DONE ", 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8473:
                        log("WARNING EVENT_BLE_PAIRING_FAIL ", 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8474:
                        log("WARNING EVENT_BLE_PAIRING_CHECK ", 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8475:
                        log("WARNING EVENT_ACCESS_MEMORY_FAIL ", 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8673:
                        log("get EVENT_DSC_NOTIFY_REMAIN_CAPTURE_NUMBERS", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8674:
                        log("get EVENT_DSC_NOTIFY_REMAIN_RECORDING_TIMES", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8295:
                    case 8296:

                        Message remoteControlMessage = this.buildRemoteMessage(message);
                        remoteControlMessage.obj = new RemoteControlServer.ResultListener() {
                            @Override
                            public void onResult(GeneralResponseDef response) {
                                systemStateMachine.listener.onResult(response);
                            }
                        };
                        systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                        break;

                    case 8677:
                        log("WARNING EVENT_DSC_NOTIFY_CHARGING_FAIL ", 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 8679:
                        DoesAllowFwUpdateDoneEvent event1 = (DoesAllowFwUpdateDoneEvent) MessageWrapper.responseFrom(message);
                        log("get EVENT_DOES_ALLOW_FW_UPDATE_DONE result " + event1.getResult(), 1);
                        if (event1.getResult() == 0) {
                            systemStateMachine.transitionTo(9);
                        }
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 8480:
                        log("WARNING EVENT_RESUME_PREVIEW_DONE ->", 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8481:
                        log("WARNING EVENT_PAUSE_PREVIEW_DONE ->", 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 8448:
                        ResetAllSettingDoneEvent event = (ResetAllSettingDoneEvent) MessageWrapper.responseFrom(message);
                        log("AbilityWiFiMsg.EVENT_RESET_ALL_SETTING_DONE " + event.getResult(), 4);
                        if (event.getResult() == 0) {
                            systemStateMachine.transitionTo(3);
                        }
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    default:
                        log("[WANRING] system main not handle 0x" + Integer.toHexString(message.what) + " callback to notify", 1);
                        systemStateMachine.listener.onResult(new GeneralErrorResponse(message.what));
                        isWrongCommand = false;
                        break;
                }

                break;
            }
            // Command-typed codes use the table from handleDownloadCommand, and the remote message
            // is again built before the code is checked.
            case 0: {
                Message remoteControlMessage = this.buildRemoteMessage(message);
                switch (message.what) {
                    case 8290:
                        log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_LAST_FILE-----------------");
                        systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                        break;
                    case 8291:
                        log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_FILE----------------------");
                        systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                        break;
                    case 8292:
                        log("----- Receive cancel download after download done------------------");
                        GeneralResponseDef ret = new CancelDownloadingFileDoneEvent();
                        systemStateMachine.listener.onResult(ret);
                        break;
                    case 8294:
                        log("----- Receive message AbilityWiFiMsg.COMMAND_DELETE_FILE------------------");
                        systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                        break;
                    case 8295:
                    case 8296:
                        remoteControlMessage.obj = new RemoteControlServer.ResultListener() {
                            @Override
                            public void onResult(GeneralResponseDef response) {
                                systemStateMachine.listener.onResult(response);
                            }
                        };
                        systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                        break;
                    case 8293:
                        log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_DATABASE------------------");
                        remoteControlMessage.obj = createLogCallback("donwload database");
                        systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                        break;
                    case 8297:
                        log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_STITCH_PARAMETER------------------");
                        remoteControlMessage.obj = createLogCallback("donwload stitch parameter");
                        systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                        break;
                    default:
                        log("[WARNING]----Message 0x" + Integer.toHexString(message.what) + " does't be handled", 1);
                        isWrongCommand = false;
                        break;
                }
                break;
            }
            // Types other than 0 and 256 are logged and return false without a listener call.
            default:
                log("[ERROR] the message 0x" + Integer.toHexString(message.what) + " is wrong type", 0);
                isWrongCommand = false;
                break;
        }
        return isWrongCommand;
    }


    /**
     * Handles BLE event codes with no group or type check and returns true when one matched. Each
     * matched case passes a responseFrom result to systemStateMachine.listener, and none changes
     * state or touches DownloadState.
     */
    private boolean handleBleEvent(Message message) {
        boolean isWrongCommand = true;
        switch (message.what) {
            case 4378:
                log("get EVENT_BLE_PAIRING_CHECK", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            case 4376:
                log("get EVENT_BLE_PAIRED_DONE", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            case 4377:
                log("get EVENT_BLE_PAIRING_FAIL", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

            case 4379:
                log("get EVENT_ACCESS_MEMORY_FAIL", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 4579:
                log("-----AbilityBLEMsg.EVENT_EXCHANGE_GPS_INFORMATION_DONE----------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 4581:
                log("-----AbilityBLEMsg.EVENT_EXCHANGE_WIFI_INFORMATION_DONE----------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 4354:
                log("WARNING AbilityBLEMsg.EVENT_DSC_DO_DISCONNECT ", 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 4580:
                log("get EVENT_RESTART_NETWORK_DONE", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 4374:
                // Requires responseFrom to yield a CameraMessageCodes.GeneralNotificationEvent for this code.
                // Otherwise the cast throws before the listener is called.
                CameraMessageCodes.GeneralNotificationEvent rsp5 = (CameraMessageCodes.GeneralNotificationEvent) MessageWrapper.responseFrom(message);
                log("WARNING AbilityBLEMsg.EVENT_GENERAL_NOTIFICATION " + rsp5.getNotifyType(), 2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            // Unknown codes return false with no log and no listener call.
            default:
                isWrongCommand = false;
                break;
        }
        return isWrongCommand;
    }

    /**
     * Adds a type check in front of handleBleEvent's table: type 256 runs through the same nine
     * codes, and any other type is logged. That logging branch leaves the flag true, so only an
     * unmatched type-256 code returns false here.
     */
    private boolean handleBleEventChecked(Message message) {
        boolean isWrongCommand = true;
        switch (MessageDefinitions.getMsgType(message.what)) {
            case 256:
                switch (message.what) {
                    case 4378:
                        log("get EVENT_BLE_PAIRING_CHECK", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 4376:
                        log("get EVENT_BLE_PAIRED_DONE", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 4377:
                        log("get EVENT_BLE_PAIRING_FAIL", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 4379:
                        log("get EVENT_ACCESS_MEMORY_FAIL", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 4579:
                        log("-----AbilityBLEMsg.EVENT_EXCHANGE_GPS_INFORMATION_DONE----------------");
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 4581:
                        log("-----AbilityBLEMsg.EVENT_EXCHANGE_WIFI_INFORMATION_DONE----------------");
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 4354:
                        log("WARNING AbilityBLEMsg.EVENT_DSC_DO_DISCONNECT ", 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 4580:
                        log("get EVENT_RESTART_NETWORK_DONE", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 4374:
                        CameraMessageCodes.GeneralNotificationEvent rsp5 = (CameraMessageCodes.GeneralNotificationEvent) MessageWrapper.responseFrom(message);
                        log("WARNING AbilityBLEMsg.EVENT_GENERAL_NOTIFICATION " + rsp5.getNotifyType(), 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    default:
                        isWrongCommand = false;
                        break;
                }
                break;
            // A code of any other type is logged and the method still returns true.
            default:
                log("WARNING Message 0x" + Integer.toHexString(message.what) + "not handled", 1);
                break;
        }
        return isWrongCommand;
    }

    /**
     * Main entry point for this state. It returns false as soon as super.createResultCallback()
     * fails, before any logging. Otherwise it picks a branch from getMsgGroup and getMsgType and
     * then from the exact code. The result is true when a case matched, and also for an unknown
     * group or a group-4096 code that is not an event. It is false for an unmatched code or for a
     * WiFi code of another type.
     */
    @Override
    public boolean processMessage(Message message) {
        // If createResultCallback returns false, no handler runs and the closing processMessage
        // log line is skipped as well.
        if (!super.createResultCallback()) {
            return false;
        }
        // Cleared only where a switch reaches its default for an unknown code or type; the
        // unknown-group and non-event BLE paths leave it true.
        boolean isWrongCommand = true;
        // group 4096 carries BLE messages, 8192 WiFi messages; type 0 is a command, 256 an event
        switch (MessageDefinitions.getMsgGroup(message.what)) {
            case 4096: {
                // A BLE-group code whose type is not 256 is only logged. The break leaves the
                // group case with the flag still true, so the caller sees true.
                if (MessageDefinitions.getMsgType(message.what) != 256) {
                    log("WARNING Message 0x" + Integer.toHexString(message.what) + "not handled", 1);
                    break;
                }

                // Each of the nine BLE events logs and passes the response to the listener; none
                // resets DownloadState or changes state.
                switch (message.what) {
                    case 4378:
                        log("get EVENT_BLE_PAIRING_CHECK", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 4376:
                        log("get EVENT_BLE_PAIRED_DONE", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 4377:
                        log("get EVENT_BLE_PAIRING_FAIL", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 4379:
                        log("get EVENT_ACCESS_MEMORY_FAIL", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 4354:
                        log("WARNING AbilityBLEMsg.EVENT_DSC_DO_DISCONNECT ", 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 4374:
                        // Requires responseFrom to yield a CameraMessageCodes.GeneralNotificationEvent for
                        // this code. Otherwise the cast throws before the listener is called.
                        CameraMessageCodes.GeneralNotificationEvent rsp5 = (CameraMessageCodes.GeneralNotificationEvent) MessageWrapper.responseFrom(message);
                        log("WARNING AbilityBLEMsg.EVENT_GENERAL_NOTIFICATION " + rsp5.getNotifyType(), 2);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 4580:
                        log("get EVENT_RESTART_NETWORK_DONE", 4);
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;

                    case 4579:
                        log("-----AbilityBLEMsg.EVENT_EXCHANGE_GPS_INFORMATION_DONE----------------");
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    case 4581:
                        log("-----AbilityBLEMsg.EVENT_EXCHANGE_WIFI_INFORMATION_DONE----------------");
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        break;
                    // Unknown BLE events return false with no listener call and no log except the
                    // closing processMessage line, unlike unknown WiFi events.
                    default:
                        isWrongCommand = false;
                        break;
                }
                break;
            }
            // Within the WiFi group the type decides which table applies. Codes 8295 and 8296
            // appear in both tables, so the type getMsgType reports for them picks the path, and
            // both paths dispatch them the same way.
            case 8192:
                switch (MessageDefinitions.getMsgType(message.what)) {
                    case 0: {
                        // Built once for every command before the code is known, and used only by
                        // the cases that dispatch. For example, 8290 (0x2062) is dispatched with
                        // obj as built, while 8292 and unknown codes leave it unused.
                        Message remoteControlMessage = this.buildRemoteMessage(message);
                        switch (message.what) {
                            case 8290:
                                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_LAST_FILE-----------------");
                                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                                break;
                            case 8291:
                                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_FILE----------------------");
                                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                                break;
                            // Answered locally with a new CancelDownloadingFileDoneEvent. Nothing
                            // goes to deviceConfig and DownloadState is left as it was, unlike the
                            // 8526 event, which resets it.
                            case 8292:
                                log("----- Receive cancel download after download done------------------");
                                GeneralResponseDef ret = new CancelDownloadingFileDoneEvent();
                                systemStateMachine.listener.onResult(ret);
                                break;
                            // obj becomes a ResultListener that forwards whatever it is given to
                            // systemStateMachine.listener, so these two commands report back
                            // through the same listener as the events.
                            case 8295:
                            case 8296:
                                remoteControlMessage.obj = new RemoteControlServer.ResultListener() {
                                    @Override
                                    public void onResult(GeneralResponseDef response) {
                                        systemStateMachine.listener.onResult(response);
                                    }
                                };
                                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                                break;
                            case 8294:
                                log("----- Receive message AbilityWiFiMsg.COMMAND_DELETE_FILE------------------");
                                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                                break;
                            // The database and stitch-parameter commands each carry a
                            // createLogCallback result with its own label in obj, not a listener
                            // that reaches systemStateMachine.listener.
                            case 8293:
                                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_DATABASE------------------");
                                remoteControlMessage.obj = createLogCallback("donwload database");
                                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                                break;
                            case 8297:
                                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_STITCH_PARAMETER------------------");
                                remoteControlMessage.obj = createLogCallback("donwload stitch parameter");
                                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                                break;
                            // Unknown commands are logged and return false; the listener is not
                            // called.
                            default:
                                log("[WARNING]----Message 0x" + Integer.toHexString(message.what) + " does't be handled", 1);
                                isWrongCommand = false;
                                break;
                        }
                        break;
                    }
                    case 256: {
                        switch (message.what) {
                            // An event-typed 8295 or 8296 is treated exactly like the command: it
                            // is rebuilt, given a forwarding ResultListener and dispatched to
                            // deviceConfig.
                            case 8295:
                            case 8296: {
                                Message remoteControlMessage = this.buildRemoteMessage(message);
                                remoteControlMessage.obj = new RemoteControlServer.ResultListener() {
                                    @Override
                                    public void onResult(GeneralResponseDef response) {
                                        systemStateMachine.listener.onResult(response);
                                    }
                                };
                                systemStateMachine.deviceConfig.dispatch(remoteControlMessage);
                                break;
                            }
                            // Only a result of 0 moves the machine to state 3, and that happens
                            // before the listener hears of it. The listener receives a second
                            // responseFrom result, not the cast event.
                            case 8448:
                                ResetAllSettingDoneEvent event = (ResetAllSettingDoneEvent) MessageWrapper.responseFrom(message);
                                log("AbilityWiFiMsg.EVENT_RESET_ALL_SETTING_DONE " + event.getResult(), 4);
                                if (event.getResult() == 0) {
                                    systemStateMachine.transitionTo(3);
                                }
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8450:
                                log("WARNING EVENT_DSC_DO_DISCONNECT ", 2);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            // The cast requires responseFrom to yield this package's
                            // GeneralNotificationEvent for 8470. The BLE branch casts its code to
                            // CameraMessageCodes.GeneralNotificationEvent instead.
                            case 8470:
                                GeneralNotificationEvent rsp5 = (GeneralNotificationEvent) MessageWrapper.responseFrom(message);
                                log("WARNING EVENT_GENERAL_NOTIFICATION " + rsp5.getNotifyType(), 2);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            // The same event is used in different ways depending on
                            // baseState.headerState. At step 2 its data and length are stored as header
                            // info and the listener hears nothing. At step 3 it goes to the
                            // listener unchanged. At any other step it is only logged and then
                            // dropped.
                            case 8514:
                                DownloadUpdateVideoCutDataEvent rsp1 = (DownloadUpdateVideoCutDataEvent) MessageWrapper.responseFrom(message);
                                if (systemStateMachine.baseState.headerState == 2) {
                                    log("get EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA store header info ", 4);
                                    systemStateMachine.baseState.appendData(rsp1.data, rsp1.size);
                                } else if (systemStateMachine.baseState.headerState == 3) {
                                    log("get EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA send to ui layer directly ", 4);
                                    systemStateMachine.listener.onResult(rsp1);
                                } else {
                                    log("WARNING!!! EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA the step is wrong, Please check " + systemStateMachine.baseState.headerState, 1);
                                }
                                break;
                            // Cancel completion resets DownloadState to 0 before notifying, like
                            // the other finishing download events 8547, 8549, 8551 and 8552.
                            case 8526:
                                log("get EVENT_CANCEL_DOWNLOADING_FILE_DONE", 4);
                                DownloadState.getInstance().state = 0;
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            // Unlike the other WiFi events, this one sends nothing to the
                            // listener; it only moves the machine to state 3.
                            case 8585:
                                log("WARNING EVENT_WIFI_SOCKET_DISCONNECT ->trans to GENERAL_PREVIEW_MODE and disconnect wifi", 1);
                                systemStateMachine.transitionTo(3);
                                break;
                            case 8677:
                                log("WARNING EVENT_DSC_NOTIFY_CHARGING_FAIL ", 2);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            // With a result of 0 the machine moves to state 9 before the listener
                            // is called. Any other result, such as 2, is only logged and reported.
                            case 8679:
                                DoesAllowFwUpdateDoneEvent event1 = (DoesAllowFwUpdateDoneEvent) MessageWrapper.responseFrom(message);
                                log("get EVENT_DOES_ALLOW_FW_UPDATE_DONE result " + event1.getResult(), 1);
                                if (event1.getResult() == 0) {
                                    systemStateMachine.transitionTo(9);
                                }
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8480:
                                log("WARNING EVENT_RESUME_PREVIEW_DONE ->", 2);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8481:
                                log("WARNING EVENT_PAUSE_PREVIEW_DONE ->", 2);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            // Progress is reported without touching DownloadState, which stays as
                            // it was until a finishing event arrives.
                            case 8546:
                                log("get EVENT_DOWNLOAD_FILE_PROGRESS", 4);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8547:
                                log("get EVENT_DOWNLOAD_FILE_DONE", 4);
                                DownloadState.getInstance().state = 0;
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8673:
                                log("get EVENT_DSC_NOTIFY_REMAIN_CAPTURE_NUMBERS", 4);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8674:
                                log("get EVENT_DSC_NOTIFY_REMAIN_RECORDING_TIMES", 4);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            // These WiFi codes 8472 to 8475 share their log names with BLE codes
                            // 4376 to 4379 but are reported through this WiFi branch, with the
                            // listener receiving their responseFrom result.
                            case 8472:
                                log("WARNING EVENT_BLE_PAIRED_DONE ", 2);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8473:
                                log("WARNING EVENT_BLE_PAIRING_FAIL ", 2);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8474:
                                log("WARNING EVENT_BLE_PAIRING_CHECK ", 2);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8475:
                                log("WARNING EVENT_ACCESS_MEMORY_FAIL ", 2);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8549:
                                log("get EVENT_DOWNLOAD_DATABASE_DONE", 4);
                                DownloadState.getInstance().state = 0;
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8550:
                                log("AbilityWiFiMsg.EVENT_DELETE_FILE_DONE", 4);
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8551:
                                log("get EVENT_DSC_CAN_NOT_GET_FILE", 4);
                                DownloadState.getInstance().state = 0;
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            case 8552:
                                log("get EVENT_DOWNLOAD_STITCH_FILE_DONE", 4);
                                DownloadState.getInstance().state = 0;
                                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                                break;
                            // An unknown WiFi event still reaches the listener as a
                            // GeneralErrorResponse carrying message.what, and the method returns
                            // false.
                            default:
                                log("[WANRING] system main not handle 0x" + Integer.toHexString(message.what) + " callback to notify", 1);
                                GeneralResponseDef ret = new GeneralErrorResponse(message.what);
                                systemStateMachine.listener.onResult(ret);
                                isWrongCommand = false;
                                break;
                        }
                        break;
                    }
                    // A WiFi code whose type is neither 0 nor 256 is logged and returns false
                    // without a listener call.
                    default:
                        log("[ERROR] the message 0x" + Integer.toHexString(message.what) + " is wrong type", 0);
                        isWrongCommand = false;
                        break;
                }
                break;
            // Codes outside groups 4096 and 8192 are logged but leave isWrongCommand true, so
            // processMessage still returns true for them.
            default:
                log("[ERROR] Main State not handle message  0x" + Integer.toHexString(message.what), 0);
                break;
        }
        // Runs after every branch once createResultCallback has succeeded, matched or not. For
        // example, 8585 logs as "SystemMainState processMessage 0x2189".
        log(this.getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(message.what), 2);
        return isWrongCommand;
    }
}
