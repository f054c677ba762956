/*
 * Runs the system state machine's broadcasting mode, accepting a fixed set of 13 message IDs and
 * forwarding each to deviceConfig as a remote message. Mode-switch commands move the machine to
 * state 10 before forwarding. These are idle, general preview, and app broadcast start, stop and
 * switch. Resolution, effect filter, white balance, exposure, battery and Wi-Fi disconnect
 * requests are forwarded without a transition. StateHandler refuses what filterMessage rejects, so
 * processMessage's switch must list the same IDs as filterMessage.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;

/**
 * This is for Broadcasting mode
 */
public final class SystemBroadcastingState extends SystemState {

    /**
     * Registered as state 12 by SystemStateMachine.setup.
     */
    public SystemBroadcastingState(SystemStateMachine systemStateMachine) {
        super(systemStateMachine);
    }

    @Override
    public final void enter() {
        log("enter SystemBroadcastingState ***********************************************", 2);
    }

    @Override
    public final boolean filterMessage(Message msg) {

        // The base class's handleMessage may accept the message on its own before the ID list is
        // checked.
        boolean isHandled = super.handleMessage(msg);
        if (isHandled) {
            return isHandled;
        }

        int msgID = msg.what;
        switch (msgID) {
            // Logs print these IDs in hex. 8208 to 8212 are 0x2010 to 0x2014, 8246 and 8247 are
            // 0x2036 and 0x2037, 8256 is 0x2040, 8784 is 0x2250 and 8802 is 0x2262. 8979, 8980,
            // 8984 and 8995 are 0x2313, 0x2314, 0x2318 and 0x2323.
            case 8208:
            case 8209:
            case 8211:
            case 8212:
            case 8246:
            case 8247:
            case 8256:
            case 8784:
            case 8802:
            case 8984:
            case 8995:
            case 8979:
            case 8980: {
                isHandled = true;
                break;
            }
            default: {
                String logMsg = Integer.toHexString(msg.what);
                // Rejected IDs return false, and StateHandler.dispatchMessage then logs them as
                // illegal in this state.
                log("[Warning] Message 0x" + logMsg + " does not be handled", 1);
                isHandled = false;
                break;
            }
        }
        return isHandled;
    }

    @Override
    public final boolean processMessage(Message msg) {
        Message rMsg;
        switch (msg.what) {
            case 8209: {
                log("-----Receive message AbilityWiFiMsg.COMMAND_SWITCH_GENERAL_PREVIEW_MODE---------");
                // transitionTo is called before the remote message is built. buildRemoteMessage
                // throws when the message has no request attached, so such a message fails after
                // the transition call.
                systemStateMachine.transitionTo(10);
                rMsg = super.buildRemoteMessage(msg);
                // The remote copy's what is the request's remote ID and its obj a callback that
                // passes results to the state machine's listener.
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            case 8247: {
                // Here the remote message is built before the transition, which does not change
                // what is dispatched because the copy depends only on msg.
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.transitionTo(10);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                log("-----AbilityWiFiMsg.COMMAND_STOP_APP_BROADCAST----------");
                break;
            }
            case 8246: {
                log("AbilityWiFiMsg.COMMAND_START_APP_BROADCAST.", 3);
                systemStateMachine.transitionTo(10);
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            case 8211:
            case 8212: {
                log("-----Receive message AbilityWiFiMsg.COMMAND_SWITCH_APP_BROADCAST_MODE---------");
                systemStateMachine.transitionTo(10);
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            case 8208: {
                log("----- receive AbilityWiFiMsg.COMMAND_SWITCH_IDLE_MODE--------------------");
                systemStateMachine.transitionTo(10);
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            case 8802: {
                log("AbilityWiFiMsg.GET_BROADCAST_RESOLUTION.", 3);
                // Query and settings requests are forwarded without a transition, so the machine
                // stays in this state.
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            case 8995: {
                log("AbilityWiFiMsg.SET_BROADCAST_RESOLUTION.", 3);
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            case 8984: {
                log("AbilityWiFiMsg.SET_EFFECT_FILTER.", 3);
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            case 8979: {
                log("AbilityWiFiMsg.SET_WHITE_BALANCE.", 3);
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            case 8980: {
                log("AbilityWiFiMsg.SET_EXPOSURE_VALUE.", 3);
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            case 8256: {
                // The Wi-Fi disconnect request also leaves the state unchanged here.
                log("----- receive AbilityWiFiMsg.COMMAND_DISCONNECT_WIFI_AP--------------------");
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            case 8784: {
                log("AbilityWiFiMsg.GET_BATTERY_LEVEL.", 3);
                rMsg = super.buildRemoteMessage(msg);
                systemStateMachine.deviceConfig.dispatch(rMsg);
                break;
            }
            default: {
                String logMessage = "[ERROR] message " + " 0x" + Integer.toHexString(msg.what) + " not handled";
                log(logMessage, 0);
                // Unknown IDs are logged at level 0 yet still reported as processed. When messages
                // arrive through StateHandler.dispatchMessage, filterMessage keeps them from
                // reaching this point.
                return true;
            }
        }
        return true;
    }
}
