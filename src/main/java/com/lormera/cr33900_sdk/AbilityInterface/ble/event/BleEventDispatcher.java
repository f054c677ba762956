/*
 * Decodes notification frames that arrive from the camera over BLE and turns each recognised
 * sub-command into a typed event for a ResponseCallback. The constructor installs a
 * DispatcherListener, built around this dispatcher, as the dataListener of the given BleMain. It
 * also stores the callback in listener, which the decoding code reads when an event is ready. Each
 * frame is wrapped in a LiteFrame and dropped unless its command is 0xee, then switched on its
 * sub-command; payload bytes are read with readUint8 only in cases that carry data. Some
 * sub-commands produce an event, some are only logged, and one throws.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.event;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.AccessMemoryFailEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.BlePairedDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.BlePairingCheckEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.BlePairingFailEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.ControlCameraWfdDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.ControlCameraWifiDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.DscDisconnectEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.GeneralNotificationEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.RestartNetworkDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.SwitchModeDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.log.bytes.LogUtil;
import com.lormera.cr33900_sdk.AbilityInterface.ble.BleMain;

public final class BleEventDispatcher {
      /**
       * Receives every decoded event and is read at dispatch time, not captured when the listener
       * is built, so assigning a new callback redirects later events. It starts null and is set in
       * the constructor; if null is passed there, any case that calls onResponse throws
       * NullPointerException.
       */
      ResponseCallback listener = null;


     public BleEventDispatcher(BleMain bleMain, ResponseCallback responseCallback) {
         // The listener keeps a reference to this dispatcher and reads listener only when a frame
         // is delivered. So registering it before listener is assigned still gives it the callback
         // for frames handled after construction.
         bleMain.dataListener = createListener();
         listener = responseCallback;
     }


    /**
     * Thin wrapper over LogUtil.log whose second argument is the level. In this class 0 goes with
     * lines marked ERROR, 1 with WARNING and 2 with event traces.
     */
    private static void log(String str, int i) {
        LogUtil.log(str, i);
    }

    /**
     * Builds the BleMain.DataListener that does the decoding; passing this lets it reach the
     * listener field on every frame.
     */
    private BleMain.DataListener createListener() {
        return new DispatcherListener(this);
    }




    /**
     * Decodes one raw frame and hands the resulting event, if any, to listener. Only the
     * disconnect (0), mode change (32), Wi-Fi Direct enable (53) and Wi-Fi Direct connect (56)
     * cases read payload bytes; all other cases act on the sub-command alone.
     */
    private void handleMessage(byte[] respFrame) {

        LiteFrame frame = new LiteFrame(respFrame);


        // 0xee is 238, the value quoted in the error text. This check runs before the sub-command
        // is looked at, so a frame with any other command never reaches the callback.
        if (frame.getCommand() != 0xee) {
            log("ERROR!! the mode 0x" + Integer.toHexString(frame.getCommand()) + " not 238", 0);
            return;
        }
        // Sub-commands 68, 12, 11, 69, 70, 43, 45, 44 and 48 log a WARNING and send nothing.
        // Sub-commands 153 and 56 are traced only, and unknown values fall to default.
        switch (frame.getSubCommand()) {
            case 68:
                log("get ble lite event TYPE_CAPTURE_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            // Every GeneralNotificationEvent case here uses one fixed table of notify types:
            // memory full 1, DCF full 2, low battery 3, over heat 4, power off 5, start charge 6,
            // stop charge 7.
            case 15: {
                log("get ble lite event TYPE_DCF_FULL", 2);
                GeneralNotificationEvent notifyEvent = new GeneralNotificationEvent();
                notifyEvent.setupNotifyType(2);
                listener.onResponse(notifyEvent);
                return;
            }
            case 0: {
                int reason;
                // One payload byte gives the reason. Values 1 to 8 pass through unchanged and
                // every other value, including 0, becomes 0; a byte of 5 yields reason 5, while 9
                // yields 0.
                int discReason = frame.readUint8();
                switch (discReason) {
                    case 1:
                        reason = 1;
                        break;
                    case 2:
                        reason = 2;
                        break;
                    case 3:
                        reason = 3;
                        break;
                    case 4:
                        reason = 4;
                        break;
                    case 5:
                        reason = 5;
                        break;
                    case 6:
                        reason = 6;
                        break;
                    case 7:
                        reason = 7;
                        break;
                    case 8:
                        reason = 8;
                        break;
                    default:
                        reason = 0;
                        break;
                }
                DscDisconnectEvent disconnectEvent = new DscDisconnectEvent();
                disconnectEvent.setupDisconnectRason(reason);
                // The log reads the reason back through getDisconnectReason after
                // setupDisconnectRason, so it shows what the event reports rather than the raw
                // discReason byte.
                log("get ble lite event TYPE_DISCONNECTION " + disconnectEvent.getDisconnectReason(), 2);
                listener.onResponse(disconnectEvent);
                return;
            }
            case 57:
                log("get ble lite event TYPE_FILE_DELETE_DONE", 2);
                log("ERROR! it should not handle this with BLE", 0);
                // No event is sent; the exception leaves handleMessage and propagates to whatever
                // code delivered the frame.
                throw new RuntimeException("ERROR! BLE received file delete done!,not support");
            case 12:
                log("get ble lite event TYPE_FORMAT_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 11:
                log("get ble lite event TYPE_RESET_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 6: {
                log("get ble lite event TYPE_LOW_BATTERY", 2);
                GeneralNotificationEvent notifyEvent2 = new GeneralNotificationEvent();
                notifyEvent2.setupNotifyType(3);
                listener.onResponse(notifyEvent2);
                return;
            }
            case 7: {
                log("get ble lite event TYPE_MEMORY_FULL", 2);
                GeneralNotificationEvent notifyEvent3 = new GeneralNotificationEvent();
                notifyEvent3.setupNotifyType(1);
                listener.onResponse(notifyEvent3);
                return;
            }
            case 20: {
                log("get ble lite event TYPE_OVER_HEAT", 2);
                GeneralNotificationEvent notifyEvent4 = new GeneralNotificationEvent();
                notifyEvent4.setupNotifyType(4);
                listener.onResponse(notifyEvent4);
                return;
            }
            case 1: {
                log("get ble lite event TYPE_POWER_OFF", 2);
                GeneralNotificationEvent notifyEvent5 = new GeneralNotificationEvent();
                notifyEvent5.setupNotifyType(5);
                listener.onResponse(notifyEvent5);
                return;
            }
            case 153:
               // Traced at level 2 with no warning and no callback.
               log("get ble lite event TYPE_NORMAL", 2);
                return;
            case 69:
                log("get ble lite event TYPE_PIV_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 70:
                log("get ble lite event TYPE_RECORD_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 119:
                log("get ble lite event TYPE_RESTART_NETWORK_DONE", 2);
                // No payload is read for this sub-command; a new event is sent without any setup
                // call.
                RestartNetworkDoneEvent restartDoneEvent = new RestartNetworkDoneEvent();
                listener.onResponse(restartDoneEvent);
                return;
            case 10: {
                log("get ble lite event TYPE_START_CHARGE", 2);
                GeneralNotificationEvent notifyEvent6 = new GeneralNotificationEvent();
                notifyEvent6.setupNotifyType(6);
                listener.onResponse(notifyEvent6);
                return;
            }
            case 9: {
                log("get ble lite event TYPE_STOP_CHARGE", 2);
                GeneralNotificationEvent notifyEvent7 = new GeneralNotificationEvent();
                notifyEvent7.setupNotifyType(7);
                listener.onResponse(notifyEvent7);
                return;
            }
            case 32:
                // Cases without braces (119, 32, 42, 53) declare their locals in the switch's
                // single scope. A new case therefore cannot reuse names such as changeSucc,
                // restartDoneEvent or i2 unless it wraps its body in braces.
                boolean changeSucc;
                int liveViewStatus;
                int deviceMode;
                int resultCode = 1;
                // Four bytes are read in the order the code shows: result, mode-changed flag, new
                // mode, live-view status. Reordering these reads would put each byte into the
                // wrong field.
                short res = frame.readUint8();
                short isModeChanged = frame.readUint8();
                short newMode = frame.readUint8();
                short liveViewStatus2 = frame.readUint8();
                // Only a flag value of exactly 2 counts as a successful change; 0, 1 and any other
                // value give false.
                if (isModeChanged == 2) {
                    changeSucc = true;
                } else {
                    changeSucc = false;
                }
                // Camera mode codes 2, 3 and 4 become device modes 1, 2 and 3. Any other code, for
                // example 1 or 5, becomes 0, so a byte of 3 ends up as deviceMode 2.
                switch (newMode) {
                    case 2:
                        deviceMode = 1;
                        break;
                    case 3:
                        deviceMode = 2;
                        break;
                    case 4:
                        deviceMode = 3;
                        break;
                    default:
                        deviceMode = 0;
                        break;
                }
                // Status values 1 to 4 are kept as they are and every other value becomes 0.
                switch (liveViewStatus2) {
                    case 1:
                        liveViewStatus = 1;
                        break;
                    case 2:
                        liveViewStatus = 2;
                        break;
                    case 3:
                        liveViewStatus = 3;
                        break;
                    case 4:
                        liveViewStatus = 4;
                        break;
                    default:
                        liveViewStatus = 0;
                        break;
                }
                // The parts are concatenated without separators, so res 1, changeSucc true,
                // deviceMode 2 and liveViewStatus 1 print as 1true21.
                log("get BLE TYPE_CHANGE_MODE_DONE " + ((int) res) + changeSucc + deviceMode + liveViewStatus, 2);
                // A result byte other than 1 sets resultCode to 2, but the event is still built
                // and sent below. resultCode stays 1 only when res is exactly 1.
                if (res != 1) {
                    log("WARNING! message not handled(not notification)", 1);
                    resultCode = 2;
                }
                SwitchModeDoneEvent switchDoneEvent = new SwitchModeDoneEvent(resultCode,changeSucc,deviceMode,liveViewStatus);
                listener.onResponse(switchDoneEvent);

                return;
                case 43:
                    log("get ble lite event TYPE_WIFI_STATION_MODE_ENABLE_DONE", 2);
                    log("WARNING not handle, (no notification to UI)", 1);
                    return;
                case 45:
                    log("get ble lite event TYPE_WIFI_STATION_MODE_DISABLE_DONE", 2);
                    log("WARNING not handle, (no notification to UI)", 1);
                    return;
                // Of the four Wi-Fi mode cases (42 to 45), only AP enable sends a callback; the
                // others just log.
                case 42:
                    log("get ble lite event TYPE_WIFI_AP_MODE_ENABLE_DONE", 2);
                    ControlCameraWifiDoneEvent wifiApDoneEvent = new ControlCameraWifiDoneEvent();
                    listener.onResponse(wifiApDoneEvent);
                    return;

                case 44:// not handled
                    log("get ble lite event TYPE_WIFI_AP_MODE_DISABLE_DONE", 2);
                    log("WARNING not handle, (no notification to UI)", 1);
                    return;
                case 53:
                    // wfdReady is true only when the payload byte is exactly 1; 0, 2 or any other
                    // value give false.
                    int i2 = 0;
                    if (frame.readUint8() == 1) {
                        i2 = 1;
                    }
                    log("get ble lite event TYPE_WIFI_DIRECT_ENABLE_DONE " + (i2 != 0), 2);
                    ControlCameraWfdDoneEvent wfdDoneEvent = new ControlCameraWfdDoneEvent();
                    wfdDoneEvent.wfdReady = i2 != 0;
                    listener.onResponse(wfdDoneEvent);
                    return;
                case 56: {
                    // Four bytes are consumed and printed in decimal, joined by colons, and
                    // nothing reaches the callback for this sub-command.
                    int b6 = frame.readUint8();
                    int b5 = frame.readUint8();
                    int b4 = frame.readUint8();
                    int b3 = frame.readUint8();
                    // bytes are logged in reverse order of arrival
                    String mac = b3 + ":" + b4 + ":" + b5 + ":" + b6;
                    log("get ble lite event TYPE_WIFI_DIRECT_CONNECT_DONE " + mac, 2);
                    return;
                }
                // Sub-commands 121 to 124 read no payload, and each sends its own event type for
                // paired, pairing fail, pairing check and memory access fail.
                case 121: {
                    log("get ble lite event TYPE_CAMERA_BLE_IS_PAIRED", 2);
                    BlePairedDoneEvent pairedEvent = new BlePairedDoneEvent();
                    listener.onResponse(pairedEvent);

                    return;
                }
                case 122: {
                    log("get ble lite event TYPE_CAMERA_BLE_PAIRING_FAIL", 2);
                    BlePairingFailEvent pairingFailEvent = new BlePairingFailEvent();
                    listener.onResponse(pairingFailEvent);

                    return;
                }

                case 48:// not handled
                    log("get ble lite event TYPE_CAPTURE_START", 2);
                    log("WARNING not handle, (no notification to UI)", 1);
                    return;

                case 123: {
                    log("get ble lite event TYPE_CAMERA_BLE_PAIRING_CHECK", 2);
                    BlePairingCheckEvent pairingCheckEvent = new BlePairingCheckEvent();
                    listener.onResponse(pairingCheckEvent);
                    return;
                }
                case 124:{
                    log("get ble lite event TYPE_ACESS_MEMORY_FAIL", 2);
                    AccessMemoryFailEvent accessFailEvent = new AccessMemoryFailEvent();
                    listener.onResponse(accessFailEvent);

                    return;
                }
            default:
                // The sub-command is printed in hex, so 99 appears as 0x63; the frame is otherwise
                // ignored.
                log("get ble lite event 0x" + Integer.toHexString(frame.getSubCommand()) + ") but not handled", 2);
                return;


        }


    }







    /**
     * Static form of the same decoding that takes the dispatcher as a parameter and sends events
     * to dispatcher.listener. It has the same command check, case table and payload reads as
     * handleMessage and DispatcherListener.onData. A null dispatcher causes a NullPointerException
     * only in cases that reach dispatcher.listener, not in cases that just log.
     */
    private static void dispatchMessage(BleEventDispatcher dispatcher,byte[] respFrame) {

        LiteFrame frame = new LiteFrame(respFrame);


        // Frames whose command is not 238 are logged at level 0 and return before any sub-command
        // or payload is read.
        if (frame.getCommand() != 0xee) {
            log("ERROR!! the mode 0x" + Integer.toHexString(frame.getCommand()) + " not 238", 0);
            return;
        }
        switch (frame.getSubCommand()) {
            case 68:
                log("get ble lite event TYPE_CAPTURE_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 15: {
                log("get ble lite event TYPE_DCF_FULL", 2);
                GeneralNotificationEvent notifyEvent = new GeneralNotificationEvent();
                notifyEvent.setupNotifyType(2);
                dispatcher.listener.onResponse(notifyEvent);
                return;
            }
            case 0: {
                int reason;
                // Reason bytes 1 to 8 are kept; 0 and 9 to 255 collapse to 0.
                int discReason = frame.readUint8();
                switch (discReason) {
                    case 1:
                        reason = 1;
                        break;
                    case 2:
                        reason = 2;
                        break;
                    case 3:
                        reason = 3;
                        break;
                    case 4:
                        reason = 4;
                        break;
                    case 5:
                        reason = 5;
                        break;
                    case 6:
                        reason = 6;
                        break;
                    case 7:
                        reason = 7;
                        break;
                    case 8:
                        reason = 8;
                        break;
                    default:
                        reason = 0;
                        break;
                }
                DscDisconnectEvent disconnectEvent = new DscDisconnectEvent();
                disconnectEvent.setupDisconnectRason(reason);
                log("get ble lite event TYPE_DISCONNECTION " + disconnectEvent.getDisconnectReason(), 2);
                dispatcher.listener.onResponse(disconnectEvent);
                return;
            }
            case 57:
                log("get ble lite event TYPE_FILE_DELETE_DONE", 2);
                log("ERROR! it should not handle this with BLE", 0);
                // This case ends by throwing instead of returning, so the caller of
                // dispatchMessage sees a RuntimeException.
                throw new RuntimeException("ERROR! BLE received file delete done!,not support");
            case 12:
                log("get ble lite event TYPE_FORMAT_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 11:
                log("get ble lite event TYPE_RESET_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 6: {
                log("get ble lite event TYPE_LOW_BATTERY", 2);
                GeneralNotificationEvent notifyEvent2 = new GeneralNotificationEvent();
                notifyEvent2.setupNotifyType(3);
                dispatcher.listener.onResponse(notifyEvent2);
                return;
            }
            case 7: {
                log("get ble lite event TYPE_MEMORY_FULL", 2);
                GeneralNotificationEvent notifyEvent3 = new GeneralNotificationEvent();
                notifyEvent3.setupNotifyType(1);
                dispatcher.listener.onResponse(notifyEvent3);
                return;
            }
            case 20: {
                log("get ble lite event TYPE_OVER_HEAT", 2);
                GeneralNotificationEvent notifyEvent4 = new GeneralNotificationEvent();
                notifyEvent4.setupNotifyType(4);
                dispatcher.listener.onResponse(notifyEvent4);
                return;
            }
            case 1: {
                log("get ble lite event TYPE_POWER_OFF", 2);
                GeneralNotificationEvent notifyEvent5 = new GeneralNotificationEvent();
                notifyEvent5.setupNotifyType(5);
                dispatcher.listener.onResponse(notifyEvent5);
                return;
            }
            case 153:
                log("get ble lite event TYPE_NORMAL", 2);
                return;
            case 69:
                log("get ble lite event TYPE_PIV_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 70:
                log("get ble lite event TYPE_RECORD_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 119:
                log("get ble lite event TYPE_RESTART_NETWORK_DONE", 2);
                RestartNetworkDoneEvent restartDoneEvent = new RestartNetworkDoneEvent();
                dispatcher.listener.onResponse(restartDoneEvent);
                return;
            case 10: {
                log("get ble lite event TYPE_START_CHARGE", 2);
                GeneralNotificationEvent notifyEvent6 = new GeneralNotificationEvent();
                notifyEvent6.setupNotifyType(6);
                dispatcher.listener.onResponse(notifyEvent6);
                return;
            }
            case 9: {
                log("get ble lite event TYPE_STOP_CHARGE", 2);
                GeneralNotificationEvent notifyEvent7 = new GeneralNotificationEvent();
                notifyEvent7.setupNotifyType(7);
                dispatcher.listener.onResponse(notifyEvent7);
                return;
            }
            case 32:
                boolean changeSucc;
                int liveViewStatus;
                int deviceMode;
                int resultCode = 1;
                // Read order is result, changed flag, new mode, live-view status, matching
                // handleMessage; all four reads happen before any mapping.
                short res = frame.readUint8();
                short isModeChanged = frame.readUint8();
                short newMode = frame.readUint8();
                short liveViewStatus2 = frame.readUint8();
                if (isModeChanged == 2) {
                    changeSucc = true;
                } else {
                    changeSucc = false;
                }
                switch (newMode) {
                    case 2:
                        deviceMode = 1;
                        break;
                    case 3:
                        deviceMode = 2;
                        break;
                    case 4:
                        deviceMode = 3;
                        break;
                    default:
                        deviceMode = 0;
                        break;
                }
                switch (liveViewStatus2) {
                    case 1:
                        liveViewStatus = 1;
                        break;
                    case 2:
                        liveViewStatus = 2;
                        break;
                    case 3:
                        liveViewStatus = 3;
                        break;
                    case 4:
                        liveViewStatus = 4;
                        break;
                    default:
                        liveViewStatus = 0;
                        break;
                }
                log("get BLE TYPE_CHANGE_MODE_DONE " + ((int) res) + changeSucc + deviceMode + liveViewStatus, 2);
                // resultCode becomes 2 for any result other than 1, and the SwitchModeDoneEvent is
                // sent in both cases.
                if (res != 1) {
                    log("WARNING! message not handled(not notification)", 1);
                    resultCode = 2;
                }
                SwitchModeDoneEvent switchDoneEvent = new SwitchModeDoneEvent(resultCode,changeSucc,deviceMode,liveViewStatus);
                dispatcher.listener.onResponse(switchDoneEvent);

                return;
            case 43:
                log("get ble lite event TYPE_WIFI_STATION_MODE_ENABLE_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 45:
                log("get ble lite event TYPE_WIFI_STATION_MODE_DISABLE_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 42:
                log("get ble lite event TYPE_WIFI_AP_MODE_ENABLE_DONE", 2);
                ControlCameraWifiDoneEvent wifiApDoneEvent = new ControlCameraWifiDoneEvent();
                dispatcher.listener.onResponse(wifiApDoneEvent);
                return;

            case 44:// not handled
                log("get ble lite event TYPE_WIFI_AP_MODE_DISABLE_DONE", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 53:
                int i2 = 0;
                // The payload byte is compared with 1 directly, so only 1 makes the event's
                // wfdReady true.
                if (frame.readUint8() == 1) {
                    i2 = 1;
                }
                log("get ble lite event TYPE_WIFI_DIRECT_ENABLE_DONE " + (i2 != 0), 2);
                ControlCameraWfdDoneEvent wfdDoneEvent = new ControlCameraWfdDoneEvent();
                wfdDoneEvent.wfdReady = i2 != 0;
                dispatcher.listener.onResponse(wfdDoneEvent);
                return;
            case 56: {
                int b6 = frame.readUint8();
                int b5 = frame.readUint8();
                int b4 = frame.readUint8();
                int b3 = frame.readUint8();
                // bytes are logged in reverse order of arrival
                String mac = b3 + ":" + b4 + ":" + b5 + ":" + b6;
                log("get ble lite event TYPE_WIFI_DIRECT_CONNECT_DONE " + mac, 2);
                return;
            }
            case 121: {
                log("get ble lite event TYPE_CAMERA_BLE_IS_PAIRED", 2);
                BlePairedDoneEvent pairedEvent = new BlePairedDoneEvent();
                dispatcher.listener.onResponse(pairedEvent);

                return;
            }
            case 122: {
                log("get ble lite event TYPE_CAMERA_BLE_PAIRING_FAIL", 2);
                BlePairingFailEvent pairingFailEvent = new BlePairingFailEvent();
                dispatcher.listener.onResponse(pairingFailEvent);

                return;
            }

            case 48:// not handled
                log("get ble lite event TYPE_CAPTURE_START", 2);
                log("WARNING not handle, (no notification to UI)", 1);
                return;

            case 123: {
                log("get ble lite event TYPE_CAMERA_BLE_PAIRING_CHECK", 2);
                BlePairingCheckEvent pairingCheckEvent = new BlePairingCheckEvent();
                dispatcher.listener.onResponse(pairingCheckEvent);
                return;
            }
            case 124:{
                log("get ble lite event TYPE_ACESS_MEMORY_FAIL", 2);
                AccessMemoryFailEvent accessFailEvent = new AccessMemoryFailEvent();
                dispatcher.listener.onResponse(accessFailEvent);

                return;
            }
            default:
                log("get ble lite event 0x" + Integer.toHexString(frame.getSubCommand()) + ") but not handled", 2);
                return;


        }


    }






}
