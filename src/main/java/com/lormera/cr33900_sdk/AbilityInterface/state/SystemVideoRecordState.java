/*
 * Handles messages for the system while it is in the recording (REC) state of a
 * SystemStateMachine. processMessage first sorts each message by group (BLE or WiFi) and then by
 * type (command 0, event 256, query 512), and hands it to one handler per kind. Most handlers
 * build a copy with buildRemoteMessage and pass it to the machine's deviceConfig. The stop-record
 * command and the stop-recording-done event also move the machine to state 10. Events go to the
 * machine's readyState and, for some codes, to its listener, while filterMessage only answers
 * whether a code belongs to the set this state knows.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;

/**
 * 系統在REC狀態的 State
 * */
public final class SystemVideoRecordState extends SystemState {

    /**
     * Only hands the owning machine to SystemState; every handler below reaches deviceConfig,
     * readyState, listener and transitionTo through the inherited systemStateMachine.
     */
    public SystemVideoRecordState(SystemStateMachine stateMachine){
        super(stateMachine);
    }
    @Override
    public final void enter() {
        // Entering this state only writes a log line; nothing is reset or started here.
        log("enter SystemVideoRecordState ***********************************************", 2);
    }

    @Override
    public final boolean processMessage(Message msg) {
        // Stays false when a known group carries an unexpected type, so the caller sees those
        // messages as not handled.
        boolean isHandled = false;

        // The group and the type both come from msg.what through MessageDefinitions, so the what
        // code alone decides the route; the message's other fields are never read here.
        switch (MessageDefinitions.getMsgGroup(msg.what)) {

            // BLE
            case 4096:
                int messageBLEType = MessageDefinitions.getMsgType(msg.what);
                switch (messageBLEType) {
                    // command
                    case 0:
                        isHandled = handleBleExchange(msg);
                        break;

                    // query
                    case 512:
                        isHandled = handleBleQueries(msg);
                        break;
                    default:
                        log("[ERROR] the message 0x" + Integer.toHexString(msg.what) + " is wrong type", 0);
                }
                break;

            // WiFi
            case 8192:
                int messageWIFIType = MessageDefinitions.getMsgType(msg.what);
                switch (messageWIFIType) {
                    // command
                    case 0:
                        isHandled = handleRecordCommands(msg);
                        break;

                    // query
                    case 512:
                        isHandled = handleWifiQueries(msg);
                        break;

                    // event
                    case 256:
                        isHandled = handleDscEvents(msg);

                        break;

                    default:
                        log("[ERROR] the message 0x" + Integer.toHexString(msg.what) + " is wrong type", 0);
                }
                break;
            default:
                // Unknown groups take this branch and return true, so the caller treats them as
                // consumed even though no handler runs.
                log("[WARNING] message  0x" + Integer.toHexString(msg.what) + " not handled", 0);
                // unknown groups are reported as handled
                isHandled = true;
        }

        return isHandled;
    }


    private boolean handleBleQueries(Message message){
        Message sync_msg;
        boolean isHandled = false;
        MessageWrapper msgWrapper = new MessageWrapper(message);

        // The remote copy is built before the switch, and the dispatch after the switch runs for
        // every code, matched or not. The return value therefore only says whether the code was
        // recognised, not whether it was forwarded.
        sync_msg = buildRemoteMessage(message);
        switch (message.what) {
            case 4608:
                log("-----AbilityBLEMsg.GET_ALL_SETTING---------------------------------------");
                isHandled = true;
                break;

            case 4609:
                log("-----AbilityBLEMsg.GET_WIFIAP_PASSWORD-----------------------------------");
                isHandled = true;
                break;

            case 4610:
                log("-----AbilityBLEMsg.GET_WIFIAP_SSID_NAME----------------------------------");
                isHandled = true;
                break;

            case 4694:
                log("-----AbilityBLEMsg.GET_CAMERA_STATUS-------------------------------------");
                isHandled = true;
                break;

            case 4836:
                log("-----AbilityBLEMsg.GET_WIFI_CHANNEL----------------------------------");
                isHandled = true;
                break;

            case 4849:
                log("-----AbilityBLEMsg.GET_SERIAL_NUMBER----------------------------------");
                isHandled = true;
                break;

            case 4848:
                log("-----AbilityBLEMsg.GET_BT_PUBLIC_MAC_ADDRESS-----------------------------");
                isHandled = true;
                break;

            default:
                log("[WARNING]----Message 0x" + Integer.toHexString(message.what) + " does't be handled", 1);
                break;
        }
        systemStateMachine.deviceConfig.dispatch(sync_msg);

        return isHandled;
    }

    private boolean handleWifiQueries(Message message){
        Message sync_msg;
        boolean isHandled = false;
        MessageWrapper msgWrapper = new MessageWrapper(message);

        // Unlike the BLE queries, this copy is dispatched only inside a matched case; an unmatched
        // code is logged and never forwarded.
        sync_msg = buildRemoteMessage(message);
        switch (message.what) {
            case 8704:
                systemStateMachine.deviceConfig.dispatch(sync_msg);
                log("AbilityWiFiMsg.GET_ALL_SETTING", 4);
                isHandled = true;
                break;

            case 8788:
                isHandled = true;
                log("AbilityWiFiMsg.GET_CURRENT_RECORDING_TIME", 4);
                systemStateMachine.deviceConfig.dispatch(sync_msg);
                break;

            case 8787:
                isHandled = true;
                log("-----AbilityWiFiMsg.GET_VIDEO_REMAIN_SECONDS-------------------------------------");
                systemStateMachine.deviceConfig.dispatch(sync_msg);
                break;

            case 8786:
                isHandled = true;
                log("-----AbilityWiFiMsg.GET_CAPTURE_REMAIN_NUMBER-------------------------------------");
                systemStateMachine.deviceConfig.dispatch(sync_msg);
                break;

            case 8928:
                sync_msg = buildRemoteMessage(message);
                log("Received GET_STORAGE_INFO", 4);
                systemStateMachine.deviceConfig.dispatch(sync_msg);

                isHandled = true;
                break;
            default:
                log("[WARNING]----Message 0x" + Integer.toHexString(message.what) + " does't be handled", 1);
                break;
        }
        return isHandled;
    }

    private boolean handleRecordCommands(Message message){
        Message sync_msg;
        boolean isHandled = false;

        // Only two command codes are known in this state; any other command is logged, is not
        // forwarded and returns false.
        sync_msg = buildRemoteMessage(message);
        switch (message.what) {

            case 8417:
                sync_msg = buildRemoteMessage(message);
                log("Received COMMAND_EXCHANGE_GPS_INFORMATION", 4);
                systemStateMachine.deviceConfig.dispatch(sync_msg);
                isHandled = true;
                break;

            case 8242:
                sync_msg = buildRemoteMessage(message);
                log("Received COMMAND_STOP_RECORD", 4);
                systemStateMachine.deviceConfig.dispatch(sync_msg);
                // The stop request is first forwarded to deviceConfig, and only then is the
                // machine moved to state 10, so the device side receives the request before the
                // state changes.
                systemStateMachine.transitionTo(10);
                isHandled = true;
                break;
            default:
                log("[WARNING]----Message 0x" + Integer.toHexString(message.what) + " does't be handled", 1);
                break;
        }
        return isHandled;
    }

    /**
     * These events are never sent to deviceConfig. There is no default case, so an unknown event
     * returns false without a log line.
     */
    private boolean handleDscEvents(Message message){
        boolean isHandled = false;

        switch (message.what) {
            case 8505:
                isHandled = true;
                log("Received EVENT_DSC_RECORDING_DIVIDED_FILE_DONE", 4);
                // A divided-file event is only passed to readyState's filter; no transition
                // happens, so the machine stays in this state.
                systemStateMachine.readyState.filterMessage(message);

                break;

            case 8499:
                isHandled = true;
                log("-----WIFI EVENT_STOP_RECORDING_DONE!! is memory full situation? ");
                systemStateMachine.readyState.filterMessage(message);

                // The order is: readyState filters the event, the machine moves to state 10, and
                // then the listener gets the response built by MessageWrapper.responseFrom.
                systemStateMachine.transitionTo(10);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;
            case 8672:
                isHandled = true;
                // This event is only reported to the listener; it is neither logged nor passed to
                // readyState, and the state does not change.
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                break;

        }
        return isHandled;
    }

    private boolean handleBleExchange(Message message){
        Message sync_msg = buildRemoteMessage(message);
        // Starts as true and is cleared only in the default case, so each of the three known
        // exchange codes counts as handled once its copy is dispatched.
        boolean isHandled = true;

        switch (message.what) {

            case 4323:
                log("-----AbilityBLEMsg.COMMAND_EXCHANGE_GPS_INFORMATION-----------------");
                systemStateMachine.deviceConfig.dispatch(sync_msg);
                break;

            case 4324:
                log("-----AbilityBLEMsg.COMMAND_EXCHANGE_WIFI_INFORMATION-----------------");
                systemStateMachine.deviceConfig.dispatch(sync_msg);
                break;

            case 4320:
                log("-----AbilityBLEMsg.COMMAND_EXECHANGE_INFORMATION-----------------");
                systemStateMachine.deviceConfig.dispatch(sync_msg);
                break;
            default:
                log("[WARNING]----BleCmdProcess Message 0x" + Integer.toHexString(message.what) + " does't be handled", 1);
                isHandled = false;
                break;
        }

        return isHandled;
    }

    /**
     * Routes a message by its type alone, with the same split as the WiFi branch of
     * processMessage; the group is not checked here.
     */
    private boolean handleWifiMessage(Message message){
        boolean isHandled = false;
        switch (MessageDefinitions.getMsgType(message.what)) {
            // command
            case 0:
                isHandled = handleRecordCommands(message);
                break;
            // event
            case 256:
                isHandled = handleDscEvents(message);
                break;
            // query
            case 512:
                isHandled = handleWifiQueries(message);
                break;
            default:
                log("[ERROR] the message 0x" + Integer.toHexString(message.what) + " is wrong type", 0);
        }
        return isHandled;
    }

    /**
     * Same split by type as the BLE branch of processMessage; the group is not checked, and events
     * have no case here.
     */
    private boolean handleBleMessage(Message message){
        boolean isHandled = false;
        switch (MessageDefinitions.getMsgType(message.what)) {
            // command
            case 0:
                isHandled = handleBleExchange(message);
                break;
            // query
            case 512:
                isHandled = handleBleQueries(message);
                break;
            default:
                log("[ERROR] the message 0x" + Integer.toHexString(message.what) + " is wrong type", 0);
        }
        return isHandled;
    }

    @Override
    public final boolean filterMessage(Message message){
        boolean isHandled = false;
        // If the inherited handleMessage already returns true, that result is final and the code
        // list below is not consulted.
        boolean status = handleMessage(message);
        if (status)
            return true;
        // Listed codes only make the method return true; nothing is dispatched, logged or
        // transitioned for them here.
        switch (message.what)
        {
            // BT
            case 4320:
            case 4323:
            case 4324:
            case 4608:
            case 4609:
            case 4610:
            case 4694:
            case 4836:
            case 4848:
            case 4849:
            // wifi
            case 8242:
            case 8243:
            case 8417:
            case 8499:
            case 8505:
            case 8672:
            case 8704:
            case 8786:
            case 8787:
            case 8788:
            case 8928:
                isHandled = true;
                break;
            default:
                // Any code outside the list returns false after a warning at log level 1.
                log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled (false",1);
                break;
        }
        return isHandled;
    }
}
