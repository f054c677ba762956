/*
 * Acts as the video-preview state of the system state machine: it decides which incoming Android
 * Message codes it accepts and routes each accepted one to the device configuration, to another
 * state or to the result listener. filterMessage is the gate. It splits codes by
 * MessageDefinitions.getMsgGroup (4096 or 8192), consults the shared DownloadState singleton's
 * state and, for group 8192, asks the inherited handleMessage first. processMessage splits by the
 * same group, then by MessageDefinitions.getMsgType (768 set, 512 get, 0 commands, 256 events).
 * Set, get and command codes are turned into a remote message by buildRemoteMessage and dispatched
 * to systemStateMachine.deviceConfig, and several commands first call transitionTo(10). Events go
 * to waitingState, readyState or listener. The private check and handle helpers repeat the same
 * code tables split by kind, so a code added to one table has to be added to its twin as well.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer.ResultListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.DownloadState;

/**
 * System video preview state: filters incoming BLE (group 4096) and WiFi (group 8192)
 * messages and forwards them to the device.
 */
public final class MessageRouter extends SystemState {

    /**
     * Passes the owning machine to SystemState; every routing method below works through the
     * inherited systemStateMachine field for deviceConfig, listener, readyState, waitingState,
     * transitionTo and sendResponse.
     */
    public MessageRouter(SystemStateMachine machine) {
        super(machine);
    }

    /**
     * Only logs, at level 2, on entry; the class declares no fields of its own, so re-entering
     * this state has nothing to reset.
     */
    @Override
    public final void enter() {
        log("enter System Video Preview ***********************************************", 2);
    }
    /**
     * Repeats the group-8192 branch of filterMessage with the same order: the inherited
     * handleMessage, then the download-state list, then the supported-code list. Example: 8418
     * with DownloadState state 0 returns true from the first list; with any other state it logs
     * the download warning and returns false before the supported list is consulted; 8999 is in
     * neither list and, unless handleMessage accepts it, returns false with a warning showing
     * 0x2327.
     */
    private boolean checkWifiMessage(Message msg){
        boolean mResult;

        //check handle by Base or not
        mResult = handleMessage(msg);
        // A true result from the inherited handler ends the check at once, so codes it accepts
        // skip both the download-state rule and the supported list below.
        if(mResult) return true;

        //check FW update
        if(DownloadState.getInstance().state == 0)
        {
            // This list applies only while DownloadState's state is 0, and its codes are accepted
            // without further checks; 8193 also appears in the supported list, so it is the one
            // code of this list accepted in every download state.
            switch (msg.what)
            {
                case 8193:
                case 8418:
                case 8976:
                case 8985:
                case 8961:
                case 8962:
                case 8996:
                case 8997:
                    return true;
            }
        }
        else
        {
            // For any nonzero download state only 8418 is refused here with a warning. The other
            // codes of the list above fall through to the supported list, where only 8193 appears,
            // so for example 8976 ends in the default branch and returns false.
            if(msg.what == 8418)
            {
                log("[Warning] COMMAND_DOES_ALLOW_FW_UPDATE does not allow while downloading" , 1);
                return false;
            }
        }

        //check supported command
        switch (msg.what) {
            // Accepted in any download state. These are exactly the command, event and get codes
            // that processWifiMessage has cases for, apart from 8418, which is handled by the
            // download-state rule above.
            case 8209:
            case 8210:
            case 8193:
            case 8241:
            case 8417:
            case 8420:
            case 8469:
            case 8498:
            case 8720:
            case 8730:
            case 8792:
            case 8928:
            case 8930:
            case 8932:
            case 8673:
            case 8674:
            case 8675:
            case 8704:
            case 8705:
            case 8706:
            case 8784:
            case 8785:
            case 8786:
            case 8787:
            case 8788:
            case 8789:
                break;
            // Anything not listed is refused; the warning shows the code in lowercase hex via
            // Integer.toHexString, for example 8999 prints as 0x2327, followed by the result.
            default:
                mResult = false;
                log("[Warning] Message 0x"+Integer.toHexString(msg.what)+" does not be handled (" + mResult, 1);
                return mResult;
        }
        return true;
    }

    /**
     * Repeats the group-4096 branch of filterMessage. Unlike checkWifiMessage it does not ask the
     * inherited handler first; the handler is only consulted for codes missing from both lists.
     * Example: 4880 with state 0 returns true at once; with a nonzero state it is absent from the
     * supported list, so super.handleMessage decides the result.
     */
    private boolean checkBleMessage(Message msg){

        boolean isHandled;
        //check FW update
        if(DownloadState.getInstance().state == 0)
        {
            // These eight are the set codes processBleMessage knows except 4881, 4882 and 4885,
            // which therefore reach the supported list and then the inherited handler even while
            // the state is 0.
            switch (msg.what)
            {
                case 4880:
                case 4886:
                case 4888:
                case 4901:
                case 4883:
                case 4884:
                case 4891:
                case 4892:
                    return true;
            }
        }

        //check supported command
        switch (msg.what) {

            // All codes below share one break and return true; the blank lines only group them:
            // events and single gets first, then commands 4320 to 4324, then get ranges 4608 to
            // 4610, 4624 to 4630 and 4694 to 4696.
            case 4373:
            case 4576:
            case 4578:
            case 4633:
            case 4688:
            case 4832:
            case 4836:
            case 4848:
            case 4849:

            case 4320:
            case 4321:
            case 4322:
            case 4323:
            case 4324:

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

            case 4694:
            case 4695:
            case 4696:
                break;
            default:
                // An unlisted code is not refused outright: the inherited handleMessage decides,
                // and its result is both logged and returned, so this warning can end in true when
                // the code was in fact accepted.
                isHandled = super.handleMessage(msg);
                log("[Warning] Message 0x"+Integer.toHexString(msg.what)+" does not be handled (" + isHandled, 1);
                return isHandled;
        }
        return true;
    }

    /**
     * Decides whether this state accepts msg, returning true for listed codes and false for groups
     * other than 4096 and 8192. The 4096 branch matches checkBleMessage and the 8192 branch
     * matches checkWifiMessage line for line, so both copies must change together. Example: 4373
     * in group 4096 reaches the supported list and returns true from the final return; 8418 in
     * group 8192 with a nonzero download state returns false if the inherited handler declines it.
     */
    @Override
    public final boolean filterMessage(final Message msg) {
        boolean isFiltered;
        // The group comes from MessageDefinitions.getMsgGroup and selects which code tables apply;
        // processMessage uses the same grouping, so a code is always judged and routed under the
        // same group.
        switch (MessageDefinitions.getMsgGroup(msg.what)) {
            case 4096: {
                // While DownloadState's state is 0 these set codes are accepted immediately; with
                // any other state they drop to the supported list below, which does not contain
                // them, and so reach the inherited handler.
                if(DownloadState.getInstance().state == 0) {
                    switch (msg.what) {
                        case 4880:
                        case 4886:
                        case 4888:
                        case 4901:
                        case 4883:
                        case 4884:
                        case 4891:
                        case 4892:
                            return true;
                    }
                }

                // A listed code breaks out of both switches and reaches the final return true.
                switch (msg.what) {
                    case 4373:
                    case 4576:
                    case 4578:
                    case 4633:
                    case 4688:
                    case 4832:
                    case 4836:
                    case 4848:
                    case 4849:

                    case 4320:
                    case 4321:
                    case 4322:
                    case 4323:
                    case 4324:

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

                    case 4694:
                    case 4695:
                    case 4696:
                        break;
                    default:
                        // The inherited handler decides unknown codes of this group, and its
                        // answer is returned as the filter result, so the group-4096 gate can
                        // still accept codes missing from both lists.
                        isFiltered = super.handleMessage(msg);
                        log("[Warning] Message 0x" + Integer.toHexString(msg.what) + " does not be handled (" + isFiltered, 1);
                        return isFiltered;
                }
                break;
            }
            case 8192: {
                // If the inherited handleMessage returns true the whole block is skipped and
                // control reaches the break and then the final return true, so the lists only
                // decide codes that handler declines.
                if (!handleMessage(msg)) {
                    // Same download-state rule as checkWifiMessage: these eight codes pass only
                    // while the state is 0.
                    if (DownloadState.getInstance().state == 0) {
                        switch (msg.what) {
                            case 8193:
                            case 8418:
                            case 8976:
                            case 8985:
                            case 8961:
                            case 8962:
                            case 8996:
                            case 8997:
                                return true;
                        }
                    } else {
                        // With a nonzero download state, 8418 is refused here with a warning;
                        // other codes of the list above continue to the supported list, where only
                        // 8193 is present.
                        if (msg.what == 8418) {
                            isFiltered = false;
                            log("[Warning] COMMAND_DOES_ALLOW_FW_UPDATE does not allow while downloading", 1);
                            return isFiltered;
                        }
                    }

                    // Codes that processWifiMessage routes as commands, events or gets; they pass
                    // regardless of the download state.
                    switch (msg.what) {
                        case 8209:
                        case 8210:
                        case 8193:
                        case 8241:
                        case 8417:
                        case 8420:
                        case 8469:
                        case 8498:
                        case 8720:
                        case 8730:
                        case 8792:
                        case 8928:
                        case 8930:
                        case 8932:
                        case 8673:
                        case 8674:
                        case 8675:
                        case 8704:
                        case 8705:
                        case 8706:
                        case 8784:
                        case 8785:
                        case 8786:
                        case 8787:
                        case 8788:
                        case 8789:
                            break;
                        default:
                            // Here, unlike the group-4096 branch, an unlisted code is refused
                            // outright, because the inherited handler has already been asked
                            // above.
                            isFiltered = false;
                            log("[Warning] Message 0x" + Integer.toHexString(msg.what) + " does not be handled (" + isFiltered, 1);
                            return isFiltered;
                    }
                }
                break;
            }
            // Any other group is refused with a warning; processMessage treats the same case
            // differently by returning true.
            default: {
                log("[Warning] Message 0x"+Integer.toHexString(msg.what)+" does not be handled",1);
                return false;
            }
        }
        // Reached by listed group-4096 codes and by group-8192 codes that were listed or accepted
        // by the inherited handler.
        return true;
    }

    /**
     * Routes the command codes with the same steps as the type-0 branch of processWifiMessage:
     * build a remote message, optionally move the machine to state 10, optionally attach a
     * callback as message.obj, then dispatch it to deviceConfig. It returns false only for an
     * unlisted code, which is logged and not dispatched.
     */
    private boolean handleCommand(final Message msg){
        boolean result = true;
        Message message;
        // The remote message is built before the switch, so one is built even for an unlisted
        // code, although only the listed cases dispatch it.
        message = buildRemoteMessage(msg);
        switch (msg.what){

            // The ready state receives the original msg before the machine is moved to state 10;
            // the message sent to deviceConfig is the one from buildRemoteMessage, carrying a
            // logging callback labelled video preview do record.
            case 8241: {
                new MessageWrapper(msg);
                systemStateMachine.readyState.filterMessage(msg);
                systemStateMachine.transitionTo(10);
                message.obj = createLogCallback("video preview do record");
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            case 8418:	{
                log("-----Receive message AbilityWiFiMsg.COMMAND_DOES_ALLOW_FW_UPDATE---------");
                // Carried to deviceConfig as message.obj. When its onResult is called, a nonzero
                // result moves the machine to state 4, and in every case the result code is
                // returned through sendResponse as a DoesAllowFwUpdateDoneEvent, so a result of 0
                // is reported too.
                ResultListener callback = new ResultListener() {
                    @Override
                    public final void onResult(GeneralResponseDef result) {
                        if(result.getResult() != 0)
                            systemStateMachine.transitionTo(4);
                        CameraMessages.DoesAllowFwUpdateDoneEvent doneEvent = new CameraMessages.DoesAllowFwUpdateDoneEvent(result.getResult());
                        systemStateMachine.sendResponse(doneEvent);
                    }
                };
                // The callback is attached before transitionTo(10) and the dispatch, so the
                // dispatched message already carries it.
                message.obj = callback;
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }

            //******************** Simplified Preview and General Preview mode ********************//
            case 8210:	{
                // Same two steps as 8209 below: move to state 10, then dispatch the remote message
                // unchanged, with no callback attached.
                log("-----Receive message COMMAND_SWITCH_VIDEO_PREVIEW_MODE---------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            case 8209: {
                log("-----Receive message COMMAND_SWITCH_GENERAL_PREVIEW_MODE---------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            case 8417:	{
                // The only command here dispatched without a transitionTo call, so this method
                // leaves the machine's state as it is for it.
                log("----- receive AbilityWiFiMsg.COMMAND_EXCHANGE_GPS_INFORMATION-------------");
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }

            case 8193:	{
                // Moves to state 10 before dispatching, and no callback is attached, unlike 8420
                // and 8241.
                log("----- receive AbilityWiFiMsg.COMMAND_RESET_ALL_SETTING-------------");
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }

            case 8420: {
                // Same order as 8241: transition first, then attach a logging callback labelled
                // restart network, then dispatch.
                systemStateMachine.transitionTo(10);
                message.obj = createLogCallback("restart network");
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            default: {
                // Unlisted codes return false; the remote message built above is dropped without
                // being dispatched.
                result = false;
                log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
            }
        }
        return result;
    }

    /**
     * Routes the WiFi get codes; the switch only chooses a log line and the result, because every
     * code, listed or not, ends in the same single dispatch after the switch. Example: 8784 logs
     * the battery-level line, is dispatched and returns true; 8999 logs a warning, is still
     * dispatched and returns false.
     */
    private boolean handleWifiGet(final Message msg){
        boolean result = true;
        new MessageWrapper(msg);
        Message message;
        message = buildRemoteMessage(msg);
        switch (msg.what) {

            case 8704: {
                log("-----AbilityWiFiMsg.GET_ALL_SETTING---------------------------------------");
                break;
            }

            //*** WiFi hotspot ***/
            case 8706: {
                log("-----AbilityWiFiMsg.GET_WIFIAP_SSID_NAME----------------------------------");
                break;
            }
            case 8705: {
                log("-----AbilityWiFiMsg.GET_WIFIAP_PASSWORD-----------------------------------");
                break;
            }
            //*** Battery level ***/
            case 8784: {
                log("-----AbilityWiFiMsg.GET_BATTERY_LEVEL-------------------------------------");
                break;
            }
            case 8785: {
                log("-----AbilityWiFiMsg.GET_MEDIA_INFO-------------------------------------");
                break;
            }
            case 8786: {
                log("-----AbilityWiFiMsg.GET_CAPTURE_REMAIN_NUMBER-------------------------------------");
                break;
            }
            case 8787: {
                log("-----AbilityWiFiMsg.GET_VIDEO_REMAIN_SECONDS-------------------------------------");
                break;
            }
            case 8788: {
                log("-----AbilityWiFiMsg.GET_CURRENT_RECORDING_TIME-------------------------------------");
                break;
            }
            case 8789: {
                log("-----AbilityWiFiMsg.GET_FILE_TOTAL_NUMBER-------------------------------------");
                break;
            }
            //*** Firmware version ***/
            case 8792: {
                log("-----AbilityWiFiMsg.GET_FIRMWARE_VERSION----------------------------------");
                break;
            }

            //*** Memory Info ***/
            case 8928: {
                log("-----AbilityWiFiMsg.GET_STORAGE_INFO-------------------------------------");
                break;
            }

            //*** Auto Power Off Time ***/
            case 8930: {
                log("-----AbilityWiFiMsg.GET_AUTO_POWEROFF-------------------------------------");
                break;
            }

            //*** Sound Volume ***/
            case 8730: {
                log("-----AbilityWiFiMsg.GET_SOUND_VOLUME-------------------------------------");
                break;
            }

            //*** Wifi Channel ***/
            case 8932: {
                log("-----AbilityWiFiMsg.GET_WIFI_CHANNEL-------------------------------------");
                break;
            }

            //*** Device Name ***/
            case 8720: {
                log("-----AbilityWiFiMsg.GET_DEVICE_NAME---------------------------------------");
                break;
            }

            default: {
                result = false;
                log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
            }
        }
        // Dispatch sits outside the switch, so an unlisted code also reaches deviceConfig; callers
        // learn it was unknown only from the false return.
        systemStateMachine.deviceConfig.dispatch(message);
        return result;
    }

    /**
     * Routes event codes without building a remote message: they go to the waiting state, the
     * ready state or the listener, never to deviceConfig. An unlisted code returns false without
     * any log line.
     */
    private boolean handleWifiEvent(final Message msg){
        boolean result = true;

        switch (msg.what) {

            case 8469: {
                // The waiting state's filterMessage result is ignored; this method reports true
                // whatever it returns.
                systemStateMachine.waitingState.filterMessage(msg);
                break;
            }

            case 8498: {
                log("-----AbilityWiFiMsg.EVENT_START_RECORDING_DONE-----------------------");
                // responseFrom can yield null, which is only logged. A result of 0 first lets the
                // ready state see the original msg and then moves the machine to state 6; any
                // other result is logged in hex, for example 17 appears as 11, and the state is
                // left unchanged.
                GeneralResponseDef response = MessageWrapper.responseFrom(msg);
                if(response == null) {
                    log("ERROR! can't get response data--", 0);
                }
                else if(response.getResult() == 0) {
                    systemStateMachine.readyState.filterMessage(msg);
                    systemStateMachine.transitionTo(6);
                } else{
                    log(" EVENT_START_RECORDING_DONE while video preview mode but get error result "+Integer.toHexString(response.getResult()) , 1);
                }
                break;
            }

            case 8673: {
                log("----- receive EVENT_DSC_NOTIFY_REMAIN_CAPTURE_NUMBERS--------------------");
                // The response is passed to the listener as responseFrom returns it, without the
                // null check used for 8498; 8674 and 8675 below follow the same path.
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                break;
            }
            case 8674: {
                log("----- receive EVENT_DSC_NOTIFY_REMAIN_RECORDING_TIMES--------------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                break;
            }
            case 8675: {
                log("----- receive EVENT_DSC_NOTIFY_CURRENT_RECORDING_TIMES--------------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                break;
            }
            default: {
                result = false;
            }
        }

        return result;
    }

    /**
     * Routes the WiFi set codes; as in handleWifiGet the switch only picks a log line and the
     * result, and the single dispatch after it runs for every code. It covers the same seventeen
     * codes as the type-768 branch of processWifiMessage, including 8977 to 8991, which the filter
     * lists do not name.
     */
    private boolean handleWifiSet(final Message msg){
        boolean result = true;
        Message message;
        new MessageWrapper(msg);
        message = buildRemoteMessage(msg);
        switch (msg.what) {

            //*** WiFi hotspot ***/
            case 8961: {
                log("-----AbilityWiFiMsg.SET_WIFIAP_SSID_NAME-------------------------");
                break;
            }
            case 8962: {
                log("-----AbilityWiFiMsg.SET_WIFIAP_PASSWORD--------------------------");
                break;
            }

            //*** Auto Power Off Time ***/
            case 8996: {
                log("-----AbilityWiFiMsg.SET_AUTO_POWEROFF-----------------------------");
                break;
            }

            case 8985: {
                log("-----AbilityWiFiMsg.SET_SOUND_VOLUME------------------------------");
                break;
            }

            case 8984: {
                log("-----AbilityWiFiMsg.SET_EFFECT_FILTER-----------------------------");
                break;
            }

            //***Wifi channel *******/
            case 8997: {
                log("-----AbilityWiFiMsg.SET_DSC_WIFI_CHANNEL-----------------------------");
                break;
            }

            case 8976: {
                log("-----AbilityWiFiMsg.SET_DEVICE_NAME-------------------------------");
                break;
            }
            case 8977: {
                log("-----AbilityWiFiMsg.SET_PHOTO_RESOLUTION--------------------------");
                break;
            }
            case 8978: {
                log("-----AbilityWiFiMsg.SET_VIDEO_RESOLUTION--------------------------");
                break;
            }
            case 8980: {
                log("-----AbilityWiFiMsg.SET_EXPOSURE_VALUE----------------------------");
                break;
            }
            case 8981: {
                log("-----AbilityWiFiMsg.SET_SHUTTER_TIME------------------------------");
                break;
            }
            case 8982: {
                log("-----AbilityWiFiMsg.SET_ISO---------------------------------------");
                break;
            }

            case 8987: {
                log("-----AbilityWiFiMsg.SET_WDR---------------------------------------");
                break;
            }

            case 8988: {
                log("-----AbilityWiFiMsg.SET_SHUTTER_SOUND-----------------------------");
                break;
            }

            case 8989: {
                log("-----AbilityWiFiMsg.SET_PIP------------------------------");
                break;
            }

            case 8990: {
                log("-----AbilityWiFiMsg.SET_MAIN_SCREEN_SOURCE------------------------------");
                break;
            }
            case 8991: {
                log("-----AbilityWiFiMsg.SET_SELFTIMER------------------------------");
                break;
            }

            //*** Unknown MESSAGE ***/
            default: {
                result = false;
                log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
            }
        }
        // Unlisted set codes are dispatched too and only the false result marks them.
        systemStateMachine.deviceConfig.dispatch(message);
        return result;
    }

    /**
     * Routes the BLE command codes 4320 to 4324. Each listed case dispatches the remote message
     * itself, and only 4321 moves the machine to state 10 first. An unlisted code returns false,
     * and the message built for it is not dispatched.
     */
    private boolean handleBleCommand(final Message msg){
        Message message;
        message = buildRemoteMessage(msg);
        switch (msg.what) {		//*** BLE command ***//
            case 4320:	{
                log("-----AbilityBLEMsg.COMMAND_EXECHANGE_INFORMATION-----------------");
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            case 4321: {
                log("-----AbilityBLEMsg.COMMAND_CONTROL_CAMERA_WIFI-------------------");
                // The only BLE command that changes state before dispatch; the other four are sent
                // without a transitionTo call.
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            case 4322: {
                log("-----AbilityBLEMsg.COMMAND_EXCHANGE_WFD_INFORMATION-----------------");
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            case 4323: {
                log("-----AbilityBLEMsg.COMMAND_EXCHANGE_GPS_INFORMATION-----------------");
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            case 4324: {
                log("-----AbilityBLEMsg.COMMAND_EXCHANGE_WIFI_INFORMATION-----------------");
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            default:
                log("[WARNING]----BleCmdProcess Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
                return false;
        }
        return true;
    }

    /**
     * Routes the BLE event codes. The incoming msg is wrapped first, and the responses given to
     * the listener are read from the wrapper's message field instead of from msg directly. No
     * remote message is built, so nothing here reaches deviceConfig.
     */
    private boolean handleBleEvent(final Message msg){
        boolean result = true;
        MessageWrapper mMsg = new MessageWrapper(msg);
        switch (msg.what) {
            case 4373: {
                // Forwarded to the waiting state with its result ignored; this method still
                // reports true.
                systemStateMachine.waitingState.filterMessage(msg);
                break;
            }
            case 4578: {
                log("-----AbilityBLEMsg.EVENT_EXCHANGE_WFD_INFORMATION_DONE----------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(mMsg.message));
                break;
            }
            case 4576: {
                log("-----AbilityBLEMsg.EVENT_EXCHANGE_INFORMATION_DONE----------------");
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(mMsg.message));
                break;
            }
            default: {
                log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
                result = false;
            }
        }
        return result;
    }

    /**
     * Routes the nineteen BLE get codes, the same set as the type-512 branch of processBleMessage.
     * The switch decides only the log line and the result; the dispatch after it runs for every
     * code, so an unlisted get is still sent to deviceConfig and the method returns false.
     */
    private boolean handleBleGet(final Message msg){
        boolean result = true;
        new MessageWrapper(msg);
        Message message;
        message = buildRemoteMessage(msg);
        switch (msg.what) {
            case 4633:	{
                log("-----AbilityBLEMsg.GET_WDR-----------------------------------------------");
                break;
            }
            case 4688:	{
                log("-----AbilityBLEMsg.GET_BATTERY_LEVEL-------------------------------------");
                break;
            }
            case 4832:	{
                log("-----AbilityBLEMsg.GET_STORAGE_INFO----------------------------------");
                break;
            }
            case 4836:	{
                log("-----AbilityBLEMsg.GET_WIFI_CHANNEL----------------------------------");
                break;
            }
            case 4608:	{
                log("-----AbilityBLEMsg.GET_ALL_SETTING---------------------------------------");
                break;
            }
            case 4610: {
                log("-----AbilityBLEMsg.GET_WIFIAP_SSID_NAME----------------------------------");
                break;
            }
            case 4609: {
                log("-----AbilityBLEMsg.GET_WIFIAP_PASSWORD-----------------------------------");
                break;
            }
            case 4624: {
                log("-----AbilityBLEMsg.GET_DEVICE_NAME---------------------------------------");
                break;
            }
            case 4625: {
                log("-----AbilityBLEMsg.GET_PHOTO_RESOLUTION----------------------------------");
                break;
            }
            case 4626: {
                log("-----AbilityBLEMsg.GET_VIDEO_RESOLUTION----------------------------------");
                break;
            }
            case 4629: {
                log("-----AbilityBLEMsg.GET_SHUTTER_TIME--------------------------------------");
                break;
            }
            case 4696: {
                log("-----AbilityBLEMsg.GET_FIRMWARE_VERSION----------------------------------");
                break;
            }
            case 4627: {
                log("-----AbilityBLEMsg.GET_WHITE_BALANCE-------------------------------------");
                break;
            }
            case 4630: {
                log("-----AbilityBLEMsg.GET_ISO-----------------------------------------------");
                break;
            }
            case 4628: {
                log("-----AbilityBLEMsg.GET_EXPOSURE_VALUE------------------------------------");
                break;
            }
            case 4694: {
                log("-----AbilityBLEMsg.GET_CAMERA_STATUS-------------------------------------");
                break;
            }
            case 4695: {
                log("-----AbilityBLEMsg.GET_CARD_STATUS---------------------------------------");
                break;
            }
            case 4848: {
                log("-----AbilityBLEMsg.GET_BT_PUBLIC_MAC_ADDRESS-----------------------------");
                break;
            }
            case 4849: {
                log("-----AbilityBLEMsg.GET_SERIAL_NUMBER----------------------------------");
                break;
            }
            default:
                log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
                result = false;
        }
        // Runs for listed and unlisted codes alike, so callers cannot tell from deviceConfig's
        // side whether the code was known here.
        systemStateMachine.deviceConfig.dispatch(message);
        return result;
    }

    /**
     * Routes the eleven BLE set codes, the same set as the type-768 branch of processBleMessage;
     * every code, listed or not, is dispatched once after the switch, and only the return value
     * shows whether it was listed.
     */
    private boolean handleBleSet(final Message msg){
        boolean result = true;
        new MessageWrapper(msg);
        Message message;
        message = buildRemoteMessage(msg);
        switch (msg.what) {
            case 4880: {
                log("-----AbilityBLEMsg.SET_DEVICE_NAME-------------------------------");
                break;
            }
            case 4881: {
                log("-----AbilityBLEMsg.SET_PHOTO_RESOLUTION--------------------------");
                break;
            }
            case 4882: {
                log("-----AbilityBLEMsg.SET_VIDEO_RESOLUTION--------------------------");
                break;
            }
            case 4891: {
                log("-----AbilityBLEMsg.SET_WDR---------------------------------------");
                break;
            }
            case 4892: {
                log("-----AbilityBLEMsg.SET_SHUTTER_SOUND-----------------------------");
                break;
            }
            case 4883: {
                log("-----AbilityBLEMsg.SET_WHITE_BALANCE-----------------------------");
                break;
            }
            case 4886: {
                log("-----AbilityBLEMsg.SET_ISO---------------------------------------");
                break;
            }
            case 4884: {
                log("-----AbilityBLEMsg.SET_EXPOSURE_VALUE----------------------------");
                break;
            }
            case 4901: {
                log("-----AbilityBLEMsg.SET_DSC_WIFI_CHANNEL-----------------------------");
                break;
            }
            case 4888: {
                log("-----AbilityBLEMsg.SET_EFFECT_FILTER-----------------------------");
                break;
            }
            case 4885: {
                log("-----AbilityBLEMsg.SET_SHUTTER_TIME------------------------------");
                break;
            }
            default: {
                result = false;
                log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
            }
        }
        // Set codes are forwarded unchanged apart from buildRemoteMessage; this state does not
        // check or store the values they carry.
        systemStateMachine.deviceConfig.dispatch(message);
        return result;
    }

    /**
     * Routes group-8192 messages by MessageDefinitions.getMsgType. The result starts false and
     * becomes true only after a listed code has been routed. The set and get branches dispatch
     * even unlisted codes; the command branch dispatches only listed ones; the event branch never
     * dispatches. Example: 8704 of type 512 logs, is dispatched and returns true; an unknown type
     * logs an error and returns false.
     */
    private boolean processWifiMessage(final Message msg){
        boolean mResult = false;
        switch (MessageDefinitions.getMsgType(msg.what))
        {
            //******************** Set Attributes ********************/
            case 768: {
                // The remote message is built before the inner switch, so the unlisted path below
                // can still dispatch it.
                new MessageWrapper(msg);
                Message message;
                message = buildRemoteMessage(msg);
                switch (msg.what) {

                    case 8961: {
                        log("-----AbilityWiFiMsg.SET_WIFIAP_SSID_NAME-------------------------");
                        break;
                    }
                    case 8962: {
                        log("-----AbilityWiFiMsg.SET_WIFIAP_PASSWORD--------------------------");
                        break;
                    }
                    case 8976: {
                        log("-----AbilityWiFiMsg.SET_DEVICE_NAME-------------------------------");
                        break;
                    }
                    case 8977: {
                        log("-----AbilityWiFiMsg.SET_PHOTO_RESOLUTION--------------------------");
                        break;
                    }
                    case 8978: {
                        log("-----AbilityWiFiMsg.SET_VIDEO_RESOLUTION--------------------------");
                        break;
                    }
                    case 8987: {
                        log("-----AbilityWiFiMsg.SET_WDR---------------------------------------");
                        break;
                    }
                    case 8988: {
                        log("-----AbilityWiFiMsg.SET_SHUTTER_SOUND-----------------------------");
                        break;
                    }
                    case 8985: {
                        log("-----AbilityWiFiMsg.SET_SOUND_VOLUME------------------------------");
                        break;
                    }
                    case 8982: {
                        log("-----AbilityWiFiMsg.SET_ISO---------------------------------------");
                        break;
                    }
                    case 8980: {
                        log("-----AbilityWiFiMsg.SET_EXPOSURE_VALUE----------------------------");
                        break;
                    }
                    case 8997: {
                        log("-----AbilityWiFiMsg.SET_DSC_WIFI_CHANNEL-----------------------------");
                        break;
                    }
                    case 8984: {
                        log("-----AbilityWiFiMsg.SET_EFFECT_FILTER-----------------------------");
                        break;
                    }
                    case 8981: {
                        log("-----AbilityWiFiMsg.SET_SHUTTER_TIME------------------------------");
                        break;
                    }
                    case 8996: {
                        log("-----AbilityWiFiMsg.SET_AUTO_POWEROFF-----------------------------");
                        break;
                    }
                    case 8989: {
                        log("-----AbilityWiFiMsg.SET_PIP------------------------------");
                        break;
                    }
                    case 8990: {
                        log("-----AbilityWiFiMsg.SET_MAIN_SCREEN_SOURCE------------------------------");
                        break;
                    }
                    case 8991: {
                        log("-----AbilityWiFiMsg.SET_SELFTIMER------------------------------");
                        break;
                    }

                    //*** Unknown MESSAGE ***/
                    default:{
                        // An unlisted set code is dispatched like a listed one but returns false
                        // straight away, skipping the line that sets the result to true.
                        log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
                        systemStateMachine.deviceConfig.dispatch(message);
                        return mResult;
                    }
                }
                // The result is set before the dispatch, so a failure inside dispatch does not
                // change what this method would have returned.
                mResult = true;
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            //******************** Get Attributes ********************/
            case 512: {

                // Same shape as the set branch: build, log by code, then dispatch whether or not
                // the code is listed.
                new MessageWrapper(msg);
                Message message;
                message = buildRemoteMessage(msg);
                switch (msg.what) {
                    case 8704: {
                        log("-----AbilityWiFiMsg.GET_ALL_SETTING---------------------------------------");
                        break;
                    }

                    //*** WiFi hotspot ***/
                    case 8706: {
                        log("-----AbilityWiFiMsg.GET_WIFIAP_SSID_NAME----------------------------------");
                        break;
                    }
                    case 8705: {
                        log("-----AbilityWiFiMsg.GET_WIFIAP_PASSWORD-----------------------------------");
                        break;
                    }
                    //*** Battery level ***/
                    case 8784: {
                        log("-----AbilityWiFiMsg.GET_BATTERY_LEVEL-------------------------------------");
                        break;
                    }
                    case 8785: {
                        log("-----AbilityWiFiMsg.GET_MEDIA_INFO-------------------------------------");
                        break;
                    }
                    case 8786: {
                        log("-----AbilityWiFiMsg.GET_CAPTURE_REMAIN_NUMBER-------------------------------------");
                        break;
                    }
                    case 8787: {
                        log("-----AbilityWiFiMsg.GET_VIDEO_REMAIN_SECONDS-------------------------------------");
                        break;
                    }
                    case 8788: {
                        log("-----AbilityWiFiMsg.GET_CURRENT_RECORDING_TIME-------------------------------------");
                        break;
                    }
                    case 8789: {
                        log("-----AbilityWiFiMsg.GET_FILE_TOTAL_NUMBER-------------------------------------");
                        break;
                    }
                    //*** Firmware version ***/
                    case 8792: {
                        log("-----AbilityWiFiMsg.GET_FIRMWARE_VERSION----------------------------------");
                        break;
                    }
                    //*** Memory Info ***/
                    case 8928: {
                        log("-----AbilityWiFiMsg.GET_STORAGE_INFO-------------------------------------");
                        break;
                    }
                    //*** Auto Power Off Time ***/
                    case 8930: {
                        log("-----AbilityWiFiMsg.GET_AUTO_POWEROFF-------------------------------------");
                        break;
                    }
                    //*** Sound Volume ***/
                    case 8730: {
                        log("-----AbilityWiFiMsg.GET_SOUND_VOLUME-------------------------------------");
                        break;
                    }
                    //*** Wifi Channel ***/
                    case 8932: {
                        log("-----AbilityWiFiMsg.GET_WIFI_CHANNEL-------------------------------------");
                        break;
                    }
                    //*** Device Name ***/
                    case 8720: {
                        log("-----AbilityWiFiMsg.GET_DEVICE_NAME---------------------------------------");
                        break;
                    }

                    //*** Unknown MESSAGE ***//
                    default: {
                        // Unlisted get codes are dispatched and then reported as false.
                        log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
                        systemStateMachine.deviceConfig.dispatch(message);
                        return mResult;
                    }
                }
                mResult = true;
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }

            //******************** Commands ********************//
            case 0: {

                // Unlike the set and get branches, commands build the remote message without first
                // wrapping msg in a MessageWrapper.
                Message message;
                message = buildRemoteMessage(msg);
                switch (msg.what) {
                    //******************** Simplified Preview and General Preview mode ********************/
                    case 8209: {
                        // Moves to state 10 before dispatching; 8210, 8420, 8193 and 8241 use the
                        // same order.
                        log("-----Receive message COMMAND_SWITCH_GENERAL_PREVIEW_MODE---------");
                        systemStateMachine.transitionTo(10);
                        systemStateMachine.deviceConfig.dispatch(message);
                        break;
                    }
                    case 8210: {
                        log("-----Receive message COMMAND_SWITCH_VIDEO_PREVIEW_MODE---------");
                        systemStateMachine.transitionTo(10);
                        systemStateMachine.deviceConfig.dispatch(message);
                        break;
                    }
                    case 8418: {
                        log("-----Receive message AbilityWiFiMsg.COMMAND_DOES_ALLOW_FW_UPDATE---------");
                        // Same listener as in handleCommand: a nonzero result moves the machine to
                        // state 4, and the result code, zero or not, is sent back as a
                        // DoesAllowFwUpdateDoneEvent through sendResponse.
                        ResultListener callback = new ResultListener() {
                            @Override
                            public final void onResult(GeneralResponseDef result) {
                                if (result.getResult() != 0)
                                    systemStateMachine.transitionTo(4);
                                CameraMessages.DoesAllowFwUpdateDoneEvent doneEvent = new CameraMessages.DoesAllowFwUpdateDoneEvent(result.getResult());
                                systemStateMachine.sendResponse(doneEvent);
                            }
                        };
                        message.obj = callback;
                        systemStateMachine.transitionTo(10);
                        systemStateMachine.deviceConfig.dispatch(message);
                        break;
                    }
                    case 8417:	{
                        // Dispatched without a state change, so after it the machine stays in
                        // whatever state it was in.
                        log("----- receive AbilityWiFiMsg.COMMAND_EXCHANGE_GPS_INFORMATION-------------");
                        systemStateMachine.deviceConfig.dispatch(message);
                        break;
                    }
                    case 8420: {
                        systemStateMachine.transitionTo(10);
                        message.obj = createLogCallback("restart network");
                        systemStateMachine.deviceConfig.dispatch(message);
                        break;
                    }

                    case 8193:	{
                        log("----- receive AbilityWiFiMsg.COMMAND_RESET_ALL_SETTING-------------");
                        systemStateMachine.transitionTo(10);
                        systemStateMachine.deviceConfig.dispatch(message);
                        break;
                    }

                    case 8241: {
                        new MessageWrapper(msg);
                        // The ready state sees the original msg before the transition;
                        // deviceConfig gets the built message carrying a logging callback.
                        systemStateMachine.readyState.filterMessage(msg);
                        systemStateMachine.transitionTo(10);
                        message.obj = createLogCallback("video preview do record");
                        systemStateMachine.deviceConfig.dispatch(message);
                        break;
                    }

                    //*** Unknown MESSAGE ***//
                    default: {
                        // Unknown commands return false without being dispatched, which differs
                        // from the set and get branches.
                        log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
                        return mResult;
                    }
                }
                // Listed commands have already dispatched inside their own case, so only the
                // result is set here.
                mResult = true;
                break;
            }

            // Event codes go to the waiting state, ready state or listener; none are dispatched to
            // deviceConfig, and an unlisted code returns false silently.
            case 256: {
                switch (msg.what) {
                    case 8469: {
                        systemStateMachine.waitingState.filterMessage(msg);
                        break;
                    }
                    case 8498: {
                        log("-----AbilityWiFiMsg.EVENT_START_RECORDING_DONE-----------------------");
                        // Only this event checks for a null response. A result of 0 hands msg to
                        // the ready state and then moves the machine to state 6; any other result
                        // is logged in hex and leaves the state unchanged.
                        GeneralResponseDef response = MessageWrapper.responseFrom(msg);
                        if(response == null) {
                            log("ERROR! can't get response data--", 0);
                        }
                        else if(response.getResult() == 0) {
                            systemStateMachine.readyState.filterMessage(msg);
                            systemStateMachine.transitionTo(6);
                        } else{
                            log(" EVENT_START_RECORDING_DONE while video preview mode but get error result "+Integer.toHexString(response.getResult()) , 1);
                        }
                        break;
                    }
                    case 8673: {
                        log("----- receive EVENT_DSC_NOTIFY_REMAIN_CAPTURE_NUMBERS--------------------");
                        // The response goes to the listener as responseFrom returns it, for this
                        // code and for 8674 and 8675.
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                        break;
                    }
                    case 8674: {
                        log("----- receive EVENT_DSC_NOTIFY_REMAIN_RECORDING_TIMES--------------------");
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                        break;
                    }
                    case 8675: {
                        log("----- receive EVENT_DSC_NOTIFY_CURRENT_RECORDING_TIMES--------------------");
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                        break;
                    }
                    default: {
                        return mResult;
                    }
                }
                mResult = true;
                break;
            }

            // Any type other than 768, 512, 0 or 256 is logged as an error and returns the initial
            // false.
            default: {
                log("[ERROR] the message 0x"+Integer.toHexString(msg.what)+" is wrong type", 0);
            }
        }
        return mResult;
    }

    /**
     * Routes group-4096 messages by MessageDefinitions.getMsgType with the same four types as
     * processWifiMessage, but the branches set the result inside each case. The get and set
     * branches dispatch every code; commands dispatch only listed codes; events never dispatch.
     * Example: 4880 of type 768 is dispatched and returns true, while an unlisted set code is
     * dispatched and returns false.
     */
    private boolean processBleMessage(final Message msg){
        boolean mResult = false;
        switch (MessageDefinitions.getMsgType(msg.what))
        {
            //******************** Get Attributes ********************/
            case 512: {
                new MessageWrapper(msg);
                // Built before the switch so the unlisted path can still dispatch it.
                Message message =  buildRemoteMessage(msg);
                switch (msg.what)
                {
                    case 4608:
                    {	log("-----AbilityBLEMsg.GET_ALL_SETTING---------------------------------------");
                        break;
                    }
                    //*** WiFi hotspot ***/
                    case 4610: {
                        log("-----AbilityBLEMsg.GET_WIFIAP_SSID_NAME----------------------------------");
                        break;
                    }
                    case 4609: {
                        log("-----AbilityBLEMsg.GET_WIFIAP_PASSWORD-----------------------------------");
                        break;
                    }
                    case 4624: {
                        log("-----AbilityBLEMsg.GET_DEVICE_NAME---------------------------------------");
                        break;
                    }
                    case 4625: {
                        log("-----AbilityBLEMsg.GET_PHOTO_RESOLUTION----------------------------------");
                        break;
                    }
                    case 4626: {
                        log("-----AbilityBLEMsg.GET_VIDEO_RESOLUTION----------------------------------");
                        break;
                    }
                    case 4836: {
                        log("-----AbilityBLEMsg.GET_WIFI_CHANNEL----------------------------------");
                        break;
                    }
                    case 4633: {
                        log("-----AbilityBLEMsg.GET_WDR-----------------------------------------------");
                        break;
                    }
                    case 4629: {
                        log("-----AbilityBLEMsg.GET_SHUTTER_TIME--------------------------------------");
                        break;
                    }
                    case 4696: {
                        log("-----AbilityBLEMsg.GET_FIRMWARE_VERSION----------------------------------");
                        break;
                    }
                    case 4688: {
                        log("-----AbilityBLEMsg.GET_BATTERY_LEVEL-------------------------------------");
                        break;
                    }
                    case 4832: {
                        log("-----AbilityBLEMsg.GET_STORAGE_INFO----------------------------------");
                        break;
                    }
                    case 4627: {
                        log("-----AbilityBLEMsg.GET_WHITE_BALANCE-------------------------------------");
                        break;
                    }
                    case 4628: {
                        log("-----AbilityBLEMsg.GET_EXPOSURE_VALUE------------------------------------");
                        break;
                    }
                    case 4630: {
                        log("-----AbilityBLEMsg.GET_ISO-----------------------------------------------");
                        break;
                    }
                    case 4694: {
                        log("-----AbilityBLEMsg.GET_CAMERA_STATUS-------------------------------------");
                        break;
                    }
                    case 4695: {
                        log("-----AbilityBLEMsg.GET_CARD_STATUS---------------------------------------");
                        break;
                    }
                    // These two cases have no braces but behave exactly like the braced ones: log,
                    // then break to the shared dispatch.
                    case 4848:
                        log("-----AbilityBLEMsg.GET_BT_PUBLIC_MAC_ADDRESS-----------------------------");
                        break;
                    case 4849:
                        log("-----AbilityBLEMsg.GET_SERIAL_NUMBER----------------------------------");
                        break;

                    default: {
                        log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
                        // An unlisted get is dispatched and returns false at once, skipping the
                        // true below.
                        systemStateMachine.deviceConfig.dispatch(message);
                        return mResult;
                    }
                }
                mResult = true;
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            //******************** Set Attributes ********************//
            case 768: {
                new MessageWrapper(msg);
                Message message = buildRemoteMessage(msg);
                switch (msg.what) {
                    // Each listed set case sets the result itself; there is no shared assignment
                    // after the switch as in the get branch.
                    case 4880: {
                        mResult = true;
                        log("-----AbilityBLEMsg.SET_DEVICE_NAME-------------------------------");
                        break;
                    }
                    case 4881: {
                        log("-----AbilityBLEMsg.SET_PHOTO_RESOLUTION--------------------------");
                        mResult = true;
                        break;
                    }
                    case 4882: {
                        mResult = true;
                        log("-----AbilityBLEMsg.SET_VIDEO_RESOLUTION--------------------------");
                        break;
                    }
                    case 4891: {
                        mResult = true;
                        log("-----AbilityBLEMsg.SET_WDR---------------------------------------");
                        break;
                    }
                    case 4892: {
                        log("-----AbilityBLEMsg.SET_SHUTTER_SOUND-----------------------------");
                        mResult = true;
                        break;
                    }
                    case 4883: {
                        log("-----AbilityBLEMsg.SET_WHITE_BALANCE-----------------------------");
                        mResult = true;
                        break;
                    }
                    case 4886: {
                        log("-----AbilityBLEMsg.SET_ISO---------------------------------------");
                        mResult = true;
                        break;
                    }
                    case 4884: {
                        log("-----AbilityBLEMsg.SET_EXPOSURE_VALUE----------------------------");
                        mResult = true;
                        break;
                    }
                    case 4901: {
                        log("-----AbilityBLEMsg.SET_DSC_WIFI_CHANNEL-----------------------------");
                        mResult = true;
                        break;
                    }
                    case 4888: {
                        log("-----AbilityBLEMsg.SET_EFFECT_FILTER-----------------------------");
                        mResult = true;
                        break;
                    }
                    case 4885: {
                        log("-----AbilityBLEMsg.SET_SHUTTER_TIME------------------------------");
                        mResult = true;
                        break;
                    }
                    // Unlike the WiFi set branch this default does not return early: the result
                    // stays false and the code falls through to the same dispatch as a listed one.
                    default:
                        log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);

                }
                // Reached by every set code, listed or not, so deviceConfig receives all of them.
                systemStateMachine.deviceConfig.dispatch(message);
                break;
            }
            //******************** Commands ********************/
            case 0:{
                // Each listed command dispatches inside its case; an unlisted one only logs and
                // returns false, so its built message is dropped.
                Message message = buildRemoteMessage(msg);

                switch (msg.what) {
                    case 4322: {
                        log("-----AbilityBLEMsg.COMMAND_EXCHANGE_WFD_INFORMATION-----------------");
                        systemStateMachine.deviceConfig.dispatch(message);
                        mResult = true;
                        break;
                    }
                    case 4321: {
                        log("-----AbilityBLEMsg.COMMAND_CONTROL_CAMERA_WIFI-------------------");
                        // The only BLE command that moves the machine to state 10 before
                        // dispatching.
                        systemStateMachine.transitionTo(10);
                        systemStateMachine.deviceConfig.dispatch(message);

                        mResult = true;
                        break;
                    }
                    case 4320:	{
                        log("-----AbilityBLEMsg.COMMAND_EXECHANGE_INFORMATION-----------------");
                        systemStateMachine.deviceConfig.dispatch(message);
                        mResult = true;
                        break;
                    }
                    case 4323: {
                        log("-----AbilityBLEMsg.COMMAND_EXCHANGE_GPS_INFORMATION-----------------");
                        systemStateMachine.deviceConfig.dispatch(message);
                        mResult = true;
                        break;
                    }
                    case 4324: {
                        log("-----AbilityBLEMsg.COMMAND_EXCHANGE_WIFI_INFORMATION-----------------");
                        systemStateMachine.deviceConfig.dispatch(message);
                        mResult = true;
                        break;
                    }
                    default: {
                        mResult = false;
                        log("[WARNING]----BleCmdProcess Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
                    }
                }
                break;
            }
            case 256: {
                // The wrapper's message field, not msg, is the source of the responses passed to
                // the listener below.
                MessageWrapper mssg = new MessageWrapper(msg);
                switch (msg.what)
                {
                    case 4373: {
                        // The waiting state's answer is ignored; this code always reports true.
                        systemStateMachine.waitingState.filterMessage(msg);
                        mResult = true;
                        break;
                    }
                    case 4578: {
                        log("-----AbilityBLEMsg.EVENT_EXCHANGE_WFD_INFORMATION_DONE----------------");
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(mssg.message));
                        mResult = true;
                        break;
                    }
                    case 4576: {
                        log("-----AbilityBLEMsg.EVENT_EXCHANGE_INFORMATION_DONE----------------");
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(mssg.message));
                        mResult = true;
                        break;
                    }
                    default:
                        mResult = false;
                        log("[WARNING]----Message 0x"+Integer.toHexString(msg.what)+" does't be handled", 1);
                }
                break;
            }

            // Unknown types log an error and return false, which callers cannot tell apart from an
            // unlisted code of a known type.
            default: {
                log("[ERROR] the message 0x"+Integer.toHexString(msg.what)+" is wrong type", 0);
            }
        }
        return mResult;
    }

    /**
     * Splits by group and hands off to processBleMessage for 4096 or processWifiMessage for 8192,
     * returning their result. Example: an unlisted group-4096 set code is dispatched and yields
     * false.
     */
    @Override
    public final boolean processMessage(final Message msg) {
        switch (MessageDefinitions.getMsgGroup(msg.what)) {
            case 4096:
                return processBleMessage(msg);
            case 8192:
                return processWifiMessage(msg);
            default: {
                log("[ERROR] message  0x"+Integer.toHexString(msg.what)+" wrong group", 0);
                // An unknown group is reported as handled even though nothing is routed, the
                // opposite of filterMessage, which returns false for the same case.
                return true;
            }
        }
    }
}
