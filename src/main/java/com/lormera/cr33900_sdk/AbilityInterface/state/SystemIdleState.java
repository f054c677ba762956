/*
 * Handles BLE and WiFi requests for the camera system while it is idle. filterMessage first lets
 * the common SystemState handler try a message, then accepts it if its code is on the BLE or WiFi
 * list; processMessage routes it by group and then by type (command, done event, getter, setter)
 * to one handler. Handlers build a remote message with buildRemoteMessage, may attach a result
 * callback in obj, may call transitionTo on the shared SystemStateMachine, and dispatch to its
 * deviceConfig. Done events and command 8292 go straight to the machine's listener instead of the
 * camera.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;

/**
 * Extends SystemState, which supplies systemStateMachine, log, handleMessage, buildRemoteMessage,
 * buildMessage and createLogCallback; this class reads the machine's deviceConfig, listener and
 * baseState and calls its transitionTo.
 */
public final class SystemIdleState extends SystemState {
    public SystemIdleState(SystemStateMachine machine) {
        super(machine);
    }

    @Override
    public void enter() {
        // Entering only writes a level-2 log line; nothing is reset, and this class declares no
        // fields, so returning to idle carries no per-visit state.
        log("enter SystemIdleState ***********************************************", 2);
    }

    // BLE message types: 0 command, 256 done event, 512 getter, 768 setter
    private boolean handleTypedMessage(Message msg) {
        // The type comes from MessageDefinitions.getMsgType(msg.what), and the handlers' case
        // values line up with it in blocks of 0x100 inside 0x1000: commands 0x10xx, done events
        // 0x11xx, getters 0x12xx, setters 0x13xx; e.g. 4608 is 0x1200 and is listed in
        // handleBleGetter. An unrecognised type is logged at level 0 and returns false, so the
        // message counts as not handled.
        switch (MessageDefinitions.getMsgType(msg.what)) {
            case 0:
                return handleBleCommand(msg);
            case 256:
                return handleDoneEvent(msg);
            case 512:
                return handleBleGetter(msg);
            case 768:
                return handleBleSetter(msg);
            default:
                log("[ERROR] the message 0x" + Integer.toHexString(msg.what) + " is wrong type", 0);
                return false;
        }
    }

    // WiFi message types: 0 command, 512 getter, 768 setter
    private boolean handleWifiTypedMessage(Message msg) {
        // Same split as the BLE router minus the done-event type, so a WiFi message of type 256
        // ends in default and returns false. WiFi case values: commands 0x20xx (8192 to 8420),
        // getters 0x22xx (8704 to 8930), setters 0x23xx (8961 to 8996).
        switch (MessageDefinitions.getMsgType(msg.what)) {
            case 0:
                return handleWifiCommand(msg);
            case 512:
                return handleWifiGetter(msg);
            case 768:
                return handleWifiSetter(msg);
            default:
                log("[ERROR] the message 0x" + Integer.toHexString(msg.what) + " is wrong type", 0);
                return false;
        }
    }

    // message groups: 4096 BLE, 8192 WiFi
    @Override
    public boolean processMessage(Message msg) {
        // Two-level dispatch: the group taken from msg.what picks the BLE or WiFi router, which
        // then picks a handler by type, and the handler's boolean is returned unchanged. A message
        // outside both groups is logged at level 0 but returns true, so it counts as consumed,
        // whereas an unknown type or code inside a known group returns false.
        switch (MessageDefinitions.getMsgGroup(msg.what)) {
            case 4096:
                return handleTypedMessage(msg);
            case 8192:
                return handleWifiTypedMessage(msg);
            default:
                log("[ERROR] message  0x" + Integer.toHexString(msg.what) + " wrong group", 0);
                return true;
        }
    }

    // BLE messages this state accepts; anything else goes to the common handler
    private boolean checkBleMessage(Message msg) {
        // Each code listed here has a matching case in one of the four BLE handlers (command, done
        // event, getter, setter), so a new BLE message needs its code in both places. A listed
        // code just returns true; an unlisted one is passed to the common SystemState
        // handleMessage, whose answer is logged at level 1 and returned.
        switch (msg.what) {
            case 4096:
            case 4097:
            case 4320:
            case 4321:
            case 4322:
            case 4323:
            case 4352:
            case 4353:
            case 4576:
            case 4578:
            case 4579:
            case 4608:
            case 4609:
            case 4610:
            case 4624:
            case 4625:
            case 4626:
            case 4627:
            case 4628:
            case 4629:
            case 4630:
            case 4633:
            case 4688:
            case 4694:
            case 4695:
            case 4696:
            case 4832:
            case 4848:
            case 4880:
            case 4881:
            case 4882:
            case 4883:
            case 4884:
            case 4885:
            case 4886:
            case 4888:
            case 4891:
            case 4892:
            case 4896:
                return true;
            default: {
                boolean handled = super.handleMessage(msg);
                log("[Warning] Message 0x" + Integer.toHexString(msg.what) + " does not be handled (" + handled, 1);
                return handled;
            }
        }
    }

    // WiFi messages this state accepts; anything else goes to the common handler
    private boolean checkWifiMessage(Message msg) {
        // WiFi counterpart of checkBleMessage: the list matches the case labels of
        // handleWifiCommand, handleWifiGetter and handleWifiSetter, and unlisted codes fall back
        // to the common handler the same way.
        switch (msg.what) {
            case 8192:
            case 8193:
            case 8194:
            case 8208:
            case 8209:
            case 8210:
            case 8211:
            case 8212:
            case 8266:
            case 8272:
            case 8288:
            case 8290:
            case 8291:
            case 8292:
            case 8293:
            case 8294:
            case 8295:
            case 8296:
            case 8297:
            case 8417:
            case 8418:
            case 8419:
            case 8420:
            case 8704:
            case 8705:
            case 8706:
            case 8720:
            case 8730:
            case 8784:
            case 8785:
            case 8786:
            case 8787:
            case 8788:
            case 8789:
            case 8792:
            case 8793:
            case 8802:
            case 8928:
            case 8930:
            case 8961:
            case 8962:
            case 8976:
            case 8977:
            case 8978:
            case 8979:
            case 8980:
            case 8981:
            case 8982:
            case 8984:
            case 8985:
            case 8986:
            case 8987:
            case 8988:
            case 8989:
            case 8990:
            case 8991:
            case 8992:
            case 8995:
            case 8996:
                return true;
            default: {
                boolean handled = super.handleMessage(msg);
                log("[Warning] Message 0x" + Integer.toHexString(msg.what) + " does not be handled (" + handled, 1);
                return handled;
            }
        }
    }

    /**
     * reqMsg is built once before the switch and dispatched only by the listed branches; an
     * unlisted code is logged and returns false with nothing sent. Wherever a branch changes
     * state, transitionTo runs before dispatch, so the machine is already in the new state when
     * the request reaches deviceConfig.
     */
    private boolean handleBleCommand(Message msg) {
        Message reqMsg = buildRemoteMessage(msg);
        switch (msg.what) {
            case 4096:
                systemStateMachine.transitionTo(10);
                log("-----AbilityBLEMsg.COMMAND_FORMAT_SD_CARD------------------------");
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 4097:
                systemStateMachine.transitionTo(10);
                log("-----=Receive message COMMAND_RESET_CAMERA_SETTING---------------");
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            // The exchange requests 4320, 4322 and 4323 dispatch with no state change; only 4096,
            // 4097 and 4321 move to state 10.
            case 4320:
                log("-----AbilityBLEMsg.COMMAND_EXECHANGE_INFORMATION-----------------");
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 4321:
                log("-----AbilityBLEMsg.COMMAND_CONTROL_CAMERA_WIFI-------------------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 4322:
                log("-----AbilityBLEMsg.COMMAND_EXCHANGE_WFD_INFORMATION-----------------");
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 4323:
                log("-----AbilityBLEMsg.COMMAND_EXCHANGE_GPS_INFORMATION-----------------");
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            default:
                log("[WARNING]----BleCmdProcess Message 0x" + Integer.toHexString(msg.what) + " does't be handled", 1);
                return false;
        }

        return true;
    }

    /**
     * Done events are answered locally and never sent to the camera: each listed code is turned
     * into a response with MessageWrapper.responseFrom and handed to the machine's listener, and
     * the machine stays in this state. An unlisted code is logged at level 1 and returns false.
     */
    private boolean handleDoneEvent(Message msg) {
        MessageWrapper request = new MessageWrapper(msg);
        switch (msg.what) {
            case 4352:
                log("-----AbilityBLEMsg.EVENT_RESET_CAMERA_SETTING_DONE---------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(request.message));
                break;
            case 4353:
                log("-----AbilityBLEMsg.EVENT_FORMAT_SD_CARD_DONE---------------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(request.message));
                break;
            case 4576:
                log("-----AbilityBLEMsg.EVENT_EXCHANGE_INFORMATION_DONE----------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(request.message));
                break;
            case 4578:
                log("-----AbilityBLEMsg.EVENT_EXCHANGE_WFD_INFORMATION_DONE----------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(request.message));
                break;
            case 4579:
                log("-----AbilityBLEMsg.EVENT_EXCHANGE_GPS_INFORMATION_DONE----------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(request.message));
                break;
            default:
                log("[WARNING]----Message 0x" + Integer.toHexString(msg.what) + " does't be handled", 1);
                return false;
        }
        return true;
    }


    /**
     * Getter branches differ only in their log line. The switch sets isHandled, while the dispatch
     * after it runs for every code, so an unlisted getter is still sent to deviceConfig yet
     * returns false. No getter changes state or sets reqMsg.obj.
     */
    private boolean handleBleGetter(Message msg) {
        new MessageWrapper(msg);
        Message reqMsg = buildRemoteMessage(msg);
        boolean isHandled = true;
        switch (msg.what) {
            case 4608:
                log("-----AbilityBLEMsg.GET_ALL_SETTING---------------------------------------");
                break;
            case 4609:
                log("-----AbilityBLEMsg.GET_WIFIAP_PASSWORD-----------------------------------");
                break;
            case 4610:
                log("-----AbilityBLEMsg.GET_WIFIAP_SSID_NAME----------------------------------");
                break;
            case 4624:
                log("-----AbilityBLEMsg.GET_DEVICE_NAME---------------------------------------");
                break;
            case 4625:
                log("-----AbilityBLEMsg.GET_PHOTO_RESOLUTION----------------------------------");
                break;
            case 4626:
                log("-----AbilityBLEMsg.GET_VIDEO_RESOLUTION----------------------------------");
                break;
            case 4627:
                log("-----AbilityBLEMsg.GET_WHITE_BALANCE-------------------------------------");
                break;
            case 4628:
                log("-----AbilityBLEMsg.GET_EXPOSURE_VALUE------------------------------------");
                break;
            case 4629:
                log("-----AbilityBLEMsg.GET_SHUTTER_TIME--------------------------------------");
                break;
            case 4630:
                log("-----AbilityBLEMsg.GET_ISO-----------------------------------------------");
                break;
            case 4633:
                log("-----AbilityBLEMsg.GET_WDR-----------------------------------------------");
                break;
            case 4688:
                log("-----AbilityBLEMsg.GET_BATTERY_LEVEL-------------------------------------");
                break;
            case 4694:
                log("-----AbilityBLEMsg.GET_CAMERA_STATUS-------------------------------------");
                break;
            case 4695:
                log("-----AbilityBLEMsg.GET_CARD_STATUS---------------------------------------");
                break;
            case 4696:
                log("-----AbilityBLEMsg.GET_FIRMWARE_VERSION----------------------------------");
                break;
            case 4832:
                log("-----AbilityBLEMsg.GET_STORAGE_INFO---------------------------------------");
                break;
            case 4848:
                log("-----AbilityBLEMsg.GET_BT_PUBLIC_MAC_ADDRESS-----------------------------");
                break;
            default:
                log("[WARNING]----Message 0x" + Integer.toHexString(msg.what) + " does't be handled", 1);
                isHandled = false;
                break;
        }
        systemStateMachine.deviceConfig.dispatch(reqMsg);
        return isHandled;
    }

    /**
     * Same shape as handleBleGetter: the switch only picks the log line and the return value,
     * dispatch follows for any code, and no setter changes state or attaches a listener.
     */
    private boolean handleBleSetter(Message msg) {
        Message reqMsg = buildRemoteMessage(msg);
        boolean isHandled = true;
        switch (msg.what) {
            case 4880:
                log("-----AbilityBLEMsg.SET_DEVICE_NAME-------------------------------");
                break;
            case 4881:
                log("-----AbilityBLEMsg.SET_PHOTO_RESOLUTION--------------------------");
                break;
            case 4882:
                log("-----AbilityBLEMsg.SET_VIDEO_RESOLUTION--------------------------");
                break;
            case 4883:
                log("-----AbilityBLEMsg.SET_WHITE_BALANCE-----------------------------");
                break;
            case 4884:
                log("-----AbilityBLEMsg.SET_EXPOSURE_VALUE----------------------------");
                break;
            case 4885:
                log("-----AbilityBLEMsg.SET_SHUTTER_TIME------------------------------");
                break;
            case 4886:
                log("-----AbilityBLEMsg.SET_ISO---------------------------------------");
                break;
            case 4888:
                log("-----AbilityBLEMsg.SET_EFFECT_FILTER-----------------------------");
                break;
            case 4891:
                log("-----AbilityBLEMsg.SET_WDR---------------------------------------");
                break;
            case 4892:
                log("-----AbilityBLEMsg.SET_SHUTTER_SOUND-----------------------------");
                break;
            case 4896:
                log("-----AbilityBLEMsg.SET_DSC_DATE_TIME----------------");
                break;
            default:
                log("[WARNING]----Message 0x" + Integer.toHexString(msg.what) + " does't be handled", 1);
                isHandled = false;
                break;
        }

        systemStateMachine.deviceConfig.dispatch(reqMsg);
        return isHandled;
    }

    /**
     * Unlike getters and setters, each command branch dispatches for itself, so an unlisted code
     * returns false with nothing sent. Branches that need the camera's answer store a callback in
     * reqMsg.obj before dispatch: FwUpdateCallback for 8194, DatabaseCallback for 8295 and 8296,
     * AllowFwUpdateCallback for 8418, and createLogCallback results for 8293, 8297 and 8420. State
     * changes come before dispatch and use states 8, 9, 10 or 11.
     */
    private boolean handleWifiCommand(Message msg) {
        new MessageWrapper(msg);
        Message reqMsg = buildRemoteMessage(msg);
        switch (msg.what) {
            case 8266:
                log("----- Receive message AbilityWiFiMsg.COMMAND_VIDEO_CUT------------------");
                // The stream header parser is cleared and set to step 1 (ready) before the state
                // switch, so the downloading state starts the header download on the cut-done event.
                systemStateMachine.baseState.clearBuffers();
                systemStateMachine.baseState.headerState = 1;
                systemStateMachine.transitionTo(8);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8272:
                log("----- Receive message AbilityWiFiMsg.COMMAND_ONLINE_VIDEO_START------------------");
                // 8272 is the only code here that moves to state 11.
                systemStateMachine.transitionTo(11);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8288:
                log("----- Receive message AbilityWiFiMsg.COMMAND_SEND_FIRMWARE_DATA-----------------");
                // 8288 is the only code here that moves to state 9.
                systemStateMachine.transitionTo(9);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8192:
                log("----- receive AbilityWiFiMsg.COMMAND_FORMAT_CAMERA_STORAGE--------------------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8193:
                log("----- receive AbilityWiFiMsg.COMMAND_RESET_ALL_SETTING-------------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8194:
                log("----- Receive message AbilityWiFiMsg.COMMAND_START_FW_UPDATE------------------");
                systemStateMachine.transitionTo(10);
                // obj is set on reqMsg before dispatch so the request carries the callback;
                // FwUpdateCallback reports the outcome through sendResponse.
                reqMsg.obj = new FwUpdateCallback(this);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8208:
                log("----- receive AbilityWiFiMsg.COMMAND_SWITCH_IDLE_MODE--------------------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8209:
                log("-----Receive message AbilityWiFiMsg.COMMAND_SWITCH_GENERAL_PREVIEW_MODE---------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8210:
                log("-----Receive message AbilityWiFiMsg.COMMAND_SWITCH_VIDEO_PREVIEW_MODE---------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8211:
                log("-----Receive message AbilityWiFiMsg.COMMAND_SWITCH_APP_BROADCAST_MODE---------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8212:
                log("-----Receive message AbilityWiFiMsg.COMMAND_SWITCH_CAMERA_BROADCAST_MODE---------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8290:
                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_LAST_FILE-----------------");
                // State 8 is shared by 8290 and 8291, by 8293 and 8297, and by the video cut 8266.
                systemStateMachine.transitionTo(8);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8291:
                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_FILE----------------------");
                systemStateMachine.transitionTo(8);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8292: {
                // Answered locally: a CancelDownloadingFileDoneEvent goes straight to the listener
                // with no state change, and the reqMsg built above is never dispatched.
                log("----- Receive cancel download after download done------------------");
                CameraMessages.CancelDownloadingFileDoneEvent cancelEvt = new CameraMessages.CancelDownloadingFileDoneEvent();
                systemStateMachine.listener.onResult(cancelEvt);
                break;
            }
            case 8293:
                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_DATABASE------------------");
                systemStateMachine.transitionTo(8);
                // The label given to createLogCallback names this request; 8297 and 8420 follow
                // the same pattern with their own labels.
                reqMsg.obj = createLogCallback("donwload database");
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8294:
                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_DATABASE------------------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8295:
            // 8295 and 8296 share one branch with no log line and no state change;
            // DatabaseCallback passes the raw response straight to the listener.
            case 8296:
                reqMsg.obj = new DatabaseCallback(this);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8297:
                log("----- Receive message AbilityWiFiMsg.COMMAND_DOWNLOAD_STITCH_PARAMETER------------------");
                systemStateMachine.transitionTo(8);
                reqMsg.obj = createLogCallback("donwload stitch parameter");
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8417:
                log("----- Receive message AbilityWiFiMsg.COMMAND_EXCHANGE_GPS_INFORMATION------------------");
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8418:
                log("-----Receive message AbilityWiFiMsg.COMMAND_DOES_ALLOW_FW_UPDATE---------");
                // No state change: the machine stays idle while AllowFwUpdateCallback turns the
                // answer into a DoesAllowFwUpdateDoneEvent.
                reqMsg.obj = new AllowFwUpdateCallback(this);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8419:
                log("----- Receive message AbilityWiFiMsg.COMMAND_WIFI_DISCONNECT------------------");
                // the callback goes on a separately built request message, not on reqMsg
                buildMessage(MessageWrapper.requestFrom(msg)).obj = new WifiDisconnectCallback(this);
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            case 8420:
                // 8420 has no log line of its own; like the mode-switch commands it moves to state
                // 10 before dispatch.
                systemStateMachine.transitionTo(10);
                reqMsg.obj = createLogCallback("restart network");
                systemStateMachine.deviceConfig.dispatch(reqMsg);
                break;
            default:
                log("[WARNING]----Message 0x" + Integer.toHexString(msg.what) + " does't be handled", 1);
                return false;
        }
        return true;
    }

    /**
     * Mirrors handleBleGetter for the WiFi group: one log line per code, isHandled false only for
     * unlisted codes, and reqMsg dispatched in every case with no state change or listener.
     */
    private boolean handleWifiGetter(Message msg) {
        new MessageWrapper(msg);
        Message reqMsg = buildRemoteMessage(msg);
        boolean isHandled = true;
        switch (msg.what) {
            case 8704:
                log("-----AbilityWiFiMsg.GET_ALL_SETTING---------------------------------------");
                break;
            case 8705:
                log("-----AbilityWiFiMsg.GET_WIFIAP_PASSWORD-----------------------------------");
                break;
            case 8706:
                log("-----AbilityWiFiMsg.GET_WIFIAP_SSID_NAME----------------------------------");
                break;
            case 8720:
                log("-----AbilityWiFiMsg.GET_DEVICE_NAME---------------------------------------");
                break;
            case 8730:
                log("-----AbilityWiFiMsg.GET_SOUND_VOLUME-------------------------------------");
                break;
            case 8784:
                log("-----AbilityWiFiMsg.GET_BATTERY_LEVEL-------------------------------------");
                break;
            case 8785:
                log("-----AbilityWiFiMsg.GET_MEDIA_INFO-------------------------------------");
                break;
            case 8786:
                log("-----AbilityWiFiMsg.GET_CAPTURE_REMAIN_NUMBER-------------------------------------");
                break;
            case 8787:
                log("-----AbilityWiFiMsg.GET_VIDEO_REMAIN_SECONDS-------------------------------------");
                break;
            case 8788:
                log("-----AbilityWiFiMsg.GET_CURRENT_RECORDING_TIME-------------------------------------");
                break;
            case 8789:
                log("-----AbilityWiFiMsg.GET_FILE_TOTAL_NUMBER-------------------------------------");
                break;
            case 8792:
                log("-----AbilityWiFiMsg.GET_FIRMWARE_VERSION----------------------------------");
                break;
            case 8793:
                log("-----AbilityWiFiMsg.GET_DOCKING_STATE---------------------------------------");
                break;
            case 8802:
                log("-----AbilityWiFiMsg.GET_BROADCAST_RESOLUTION-------------------------------");
                break;
            case 8928:
                log("-----AbilityWiFiMsg.GET_STORAGE_INFO----------------------------------");
                break;
            case 8930:
                log("-----AbilityWiFiMsg.GET_AUTO_POWEROFF-------------------------------------");
                break;
            default:
                log("[WARNING]----Message 0x" + Integer.toHexString(msg.what) + " does't be handled", 1);
                isHandled = false;
                break;
        }
        systemStateMachine.deviceConfig.dispatch(reqMsg);
        return isHandled;
    }

    /**
     * Mirrors handleBleSetter for the WiFi group, including the 8961 and 8962 setters that have no
     * BLE counterpart; the dispatch after the switch runs for any code.
     */
    private boolean handleWifiSetter(Message msg) {

        Message reqMsg = buildRemoteMessage(msg);
        boolean isHandled = true;
        switch (msg.what) {
            case 8961:
                log("-----AbilityWiFiMsg.SET_WIFIAP_SSID_NAME-------------------------");
                break;
            case 8962:
                log("-----AbilityWiFiMsg.SET_WIFIAP_PASSWORD--------------------------");
                break;
            case 8976:
                log("-----AbilityWiFiMsg.SET_DEVICE_NAME-------------------------------");
                break;
            case 8977:
                log("-----AbilityWiFiMsg.SET_PHOTO_RESOLUTION--------------------------");
                break;
            case 8978:
                log("-----AbilityWiFiMsg.SET_VIDEO_RESOLUTION--------------------------");
                break;
            case 8979:
                log("-----AbilityWiFiMsg.SET_WHITE_BALANCE-----------------------------");
                break;
            case 8980:
                log("-----AbilityWiFiMsg.SET_EXPOSURE_VALUE----------------------------");
                break;
            case 8981:
                log("-----AbilityWiFiMsg.SET_SHUTTER_TIME------------------------------");
                break;
            case 8982:
                log("-----AbilityWiFiMsg.SET_ISO---------------------------------------");
                break;
            case 8984:
                log("-----AbilityWiFiMsg.SET_EFFECT_FILTER-----------------------------");
                break;
            case 8985:
                log("-----AbilityWiFiMsg.SET_SOUND_VOLUME------------------------------");
                break;
            case 8986:
                log("-----AbilityWiFiMsg.SET_TIMELAPSE_INTERVAL_TIME-------------------");
                break;
            case 8987:
                log("-----AbilityWiFiMsg.SET_WDR---------------------------------------");
                break;
            case 8988:
                log("-----AbilityWiFiMsg.SET_SHUTTER_SOUND-----------------------------");
                break;
            case 8989:
                log("-----AbilityWiFiMsg.SET_PIP------------------------------");
                break;
            case 8990:
                log("-----AbilityWiFiMsg.SET_MAIN_SCREEN_SOURCE------------------------------");
                break;
            case 8991:
                log("-----AbilityWiFiMsg.SET_SELFTIMER------------------------------");
                break;
            case 8992:
                log("-----AbilityWiFiMsg.SET_DSC_DATE_TIME-----------------------------");
                break;
            case 8995:
                log("-----AbilityWiFiMsg.SET_BROADCAST_RESOLUTION-------------------------------");
                break;
            case 8996:
                log("-----AbilityWiFiMsg.SET_AUTO_POWEROFF-----------------------------");
                break;
            default:
                log("[WARNING]----Message 0x" + Integer.toHexString(msg.what) + " does't be handled", 1);
                isHandled = false;
                break;
        }
        systemStateMachine.deviceConfig.dispatch(reqMsg);
        return isHandled;

    }

    @Override
    public boolean filterMessage(Message msg) {
        if (handleMessage(msg)) {
            return true;
        }
        int MessageGroup = MessageDefinitions.getMsgGroup(msg.what);
        switch (MessageGroup) {
            case 4096:
                return checkBleMessage(msg);
            case 8192:
                return checkWifiMessage(msg);
            default:
                log("[Warning] Message 0x" + Integer.toHexString(msg.what) + " does not be handled", 1);
                return false;
        }
    }
}
