/*
 * Converts mode-switch completion messages into client state changes and listener events.
 * filterMessage picks a handler by the message's group, BLE or WiFi, and each handler acts on a
 * single switch-mode-done code. In both handlers, app mode 1 sets client state 3 and reports a
 * general preview event, and mode 5 sets state 4 and reports a video preview event. Other groups,
 * codes and modes change nothing, and only an unknown mode is logged.
 */
package com.lormera.cr33900_sdk.AbilityInterface.capture;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class ResponseDispatcher {


    /**
     * Must be non-null before the first matching message, since both handlers call setState and
     * listener on it.
     */
    private SystemStateMachine client = null;


    public ResponseDispatcher(SystemStateMachine client) {
        this.client = client;
    }

    private static void logWithLevel(String message, int level) {
        Logger.log(message, level);
    }

    private static void logMessage(String message) {
        Logger.logMessage(message);
    }

    /**
     * A message whose group is neither BLE nor WiFi falls through the switch and is dropped
     * silently.
     */
    public void filterMessage(Message message) {
        int groudID = MessageDefinitions.getMsgGroup(message.what);
        switch (groudID) {

            // BLE message group
            case 4096: {
                handleBleResponse(message);
            }
            break;

            // WiFi message group
            case 8192: {
                this.handleWifiResponse(message);
            }
            break;


        }
    }


    /**
     * Only the switch-mode-done code is handled here; the cast assumes its payload is a
     * CameraMessageCodes.SwitchModeDoneEvent.
     */
    private void handleBleResponse(Message message) {
        // switch mode done
        if (message.what == 4373) {

            CameraMessageCodes.SwitchModeDoneEvent switchModeBleResponse =
                    (CameraMessageCodes.SwitchModeDoneEvent) MessageWrapper.responseFrom(message);
            if (switchModeBleResponse == null) {
                Logger.log("ERROR! can't get Ability Response", 0);
                return;
            }
            // The state is set before the listener is called, so the listener already sees the new
            // state.
            switch (switchModeBleResponse.getAppMode()) {

                // preview mode
                case 1:
                    logMessage("-----AbilityBLEMsg.APP_MODE_PREVIEW-" +
                            switchModeBleResponse.getPhotoType() + " " +
                            switchModeBleResponse.getVideoType() + " " +
                            switchModeBleResponse.getIsLiveviewEnable());
                    client.setState(3);
                    CameraMessageCodes.GeneralPreviewModeDoneEvent switchGeneralPreviewModeDoneEvent1 =
                            new CameraMessageCodes.GeneralPreviewModeDoneEvent(switchModeBleResponse.getIsLiveviewEnable(), switchModeBleResponse.getPhotoType(), switchModeBleResponse.getVideoType());
                    client.listener.onResult(switchGeneralPreviewModeDoneEvent1);

                    break;

                // action mode
                case 5:

                    logMessage("-----AbilityBLEMsg.APP_MODE_ACTION-" +
                            switchModeBleResponse.getPhotoType() + " " +
                            switchModeBleResponse.getVideoType() + " " +
                            switchModeBleResponse.getIsLiveviewEnable());
                    client.setState(4);
                    CameraMessageCodes.VideoPreviewModeDoneEvent switchVideoPreviewModeDoneEvent1 =
                            new CameraMessageCodes.VideoPreviewModeDoneEvent(switchModeBleResponse.getIsLiveviewEnable(), switchModeBleResponse.getPhotoType(), switchModeBleResponse.getVideoType());
                    client.listener.onResult(switchVideoPreviewModeDoneEvent1);
                    break;

                // An unknown mode only logs: no state change and no listener call.
                default:
                    Logger.log("WARNING !! not handled for " + switchModeBleResponse.getAppMode(), 1);
            }
        }
    }

    /**
     * Unlike the BLE path, each case only builds doneEvent, and a single listener call follows the
     * switch; the payload type comes from CameraMessages rather than CameraMessageCodes.
     */
    private void handleWifiResponse(Message message) {
        // switch mode done
        if (message.what == 8469) {
            CameraMessages.SwitchModeDoneEvent switchMode = (CameraMessages.SwitchModeDoneEvent)
                    MessageWrapper.responseFrom(message);

            if (switchMode == null) {
                Logger.log("ERROR! can't get Ability Response", 0);

                return;
            }
            MessageDefinitions.SwitchModeDoneResponse doneEvent = null;
            switch (switchMode.getAppMode()) {

                // action mode
                case 5:
                    logMessage("-----AbilityWiFiMsg.APP_MODE_ACTION-" +
                            switchMode.getPhotoType() + " " +
                            switchMode.getVideoType() + " " +
                            switchMode.getIsLiveviewEnable());
                    client.setState(4);
                    doneEvent = new CameraMessages.SwitchVideoPreviewModeDoneEvent(switchMode.getIsLiveviewEnable(), switchMode.getPhotoType(), switchMode.getVideoType());
                    break;
                // preview mode
                case 1:

                    logMessage("-----AbilityWiFiMsg.EVENT_SWITCH_GENERAL_PREVIEW_MODE_DONE-" +
                            switchMode.getPhotoType() + " " +
                            switchMode.getVideoType() + " " +
                            switchMode.getIsLiveviewEnable());
                    client.setState(3);
                    doneEvent = new CameraMessages.SwitchGeneralPreviewModeDoneEvent(switchMode.getIsLiveviewEnable(), switchMode.getPhotoType(), switchMode.getVideoType());
                    break;
                // Returning here keeps doneEvent from reaching the listener while still null.
                default:
                    Logger.log("WARNING !! not support mode " + switchMode.getAppMode(), 1);
                    return;

            }

            // Reached only from modes 1 or 5, so doneEvent is always set at this point.
            client.listener.onResult(doneEvent);

        }
    }


}
