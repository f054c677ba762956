/*
 * Implements BleMain.DataListener by decoding each incoming BLE frame and forwarding a typed event
 * to the ResponseCallback held in the owning BleEventDispatcher's listener field. onData wraps the
 * bytes in a LiteFrame and accepts only command 0xee, then switches on the sub-command. Some cases
 * read payload bytes with readUint8 and map them to event fields, some send a fixed event, some
 * only log, and case 57 throws. The callback is looked up through dispatcher on every event, so it
 * has to be non-null before frames that produce events arrive.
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
import com.lormera.cr33900_sdk.AbilityInterface.log.bytes.LogUtil;
import com.lormera.cr33900_sdk.AbilityInterface.ble.BleMain;

/**
 * Created by BleEventDispatcher.createListener; its sole state is the dispatcher reference.
 */
final class DispatcherListener implements BleMain.DataListener {

    /**
     * Back-reference used to read dispatcher.listener at dispatch time, so a callback replaced on
     * the dispatcher takes effect for the next frame.
     */
    final BleEventDispatcher dispatcher;

    DispatcherListener(BleEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Runs on the thread that calls it and makes at most one onResponse call per frame.
     * Sub-command 57 throws RuntimeException instead, which leaves onData and reaches BleMain's
     * calling code.
     */
    @Override
    public final void onData(byte[] respFrame) {
        LiteFrame frame = new LiteFrame(respFrame);


        // 0xee equals 238; any other command is logged at level 0 and the frame is dropped before
        // the sub-command is read.
        if (frame.getCommand() != 0xee) {
            LogUtil.log("ERROR!! the mode 0x" + Integer.toHexString(frame.getCommand()) + " not 238", 0);
            return;
        }
        switch (frame.getSubCommand()) {
            case 68:
                LogUtil.log("get ble lite event TYPE_CAPTURE_DONE", 2);
                LogUtil.log("WARNING not handle, (no notification to UI)", 1);
                return;
            // Notification cases map to fixed notify types: memory full 1, DCF full 2, low battery
            // 3, over heat 4, power off 5, start charge 6, stop charge 7.
            case 15: {
                LogUtil.log("get ble lite event TYPE_DCF_FULL", 2);
                GeneralNotificationEvent notifyEvent = new GeneralNotificationEvent();
                notifyEvent.setupNotifyType(2);
                dispatcher.listener.onResponse(notifyEvent);
                return;
            }
            case 0: {
                int reason;
                // A single reason byte is read. Values 1 through 8 are kept and everything else
                // becomes 0, so 3 stays 3 while 200 becomes 0.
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
                LogUtil.log("get ble lite event TYPE_DISCONNECTION " + disconnectEvent.getDisconnectReason(), 2);
                dispatcher.listener.onResponse(disconnectEvent);
                return;
            }
            // The error is logged before the throw, so the log shows the sub-command even though
            // the exception ends processing.
            case 57:
                LogUtil.log("get ble lite event TYPE_FILE_DELETE_DONE", 2);
                LogUtil.log("ERROR! it should not handle this with BLE", 0);
                throw new RuntimeException("ERROR! BLE received file delete done!,not support");
            case 12:
                LogUtil.log("get ble lite event TYPE_FORMAT_DONE", 2);
                LogUtil.log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 11:
                LogUtil.log("get ble lite event TYPE_RESET_DONE", 2);
                LogUtil.log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 6: {
                LogUtil.log("get ble lite event TYPE_LOW_BATTERY", 2);
                GeneralNotificationEvent notifyEvent2 = new GeneralNotificationEvent();
                notifyEvent2.setupNotifyType(3);
                dispatcher.listener.onResponse(notifyEvent2);
                return;
            }
            case 7: {
                LogUtil.log("get ble lite event TYPE_MEMORY_FULL", 2);
                GeneralNotificationEvent notifyEvent3 = new GeneralNotificationEvent();
                notifyEvent3.setupNotifyType(1);
                dispatcher.listener.onResponse(notifyEvent3);
                return;
            }
            case 20: {
                LogUtil.log("get ble lite event TYPE_OVER_HEAT", 2);
                GeneralNotificationEvent notifyEvent4 = new GeneralNotificationEvent();
                notifyEvent4.setupNotifyType(4);
                dispatcher.listener.onResponse(notifyEvent4);
                return;
            }
            case 1: {
                LogUtil.log("get ble lite event TYPE_POWER_OFF", 2);
                GeneralNotificationEvent notifyEvent5 = new GeneralNotificationEvent();
                notifyEvent5.setupNotifyType(5);
                dispatcher.listener.onResponse(notifyEvent5);
                return;
            }
            // Traced at level 2 and not forwarded.
            case 153:
                LogUtil.log("get ble lite event TYPE_NORMAL", 2);
                return;
            case 69:
                LogUtil.log("get ble lite event TYPE_PIV_DONE", 2);
                LogUtil.log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 70:
                LogUtil.log("get ble lite event TYPE_RECORD_DONE", 2);
                LogUtil.log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 119:
                LogUtil.log("get ble lite event TYPE_RESTART_NETWORK_DONE", 2);
                // No payload is read; a new event is forwarded without setup.
                RestartNetworkDoneEvent restartDoneEvent = new RestartNetworkDoneEvent();
                dispatcher.listener.onResponse(restartDoneEvent);
                return;
            case 10: {
                LogUtil.log("get ble lite event TYPE_START_CHARGE", 2);
                GeneralNotificationEvent notifyEvent6 = new GeneralNotificationEvent();
                notifyEvent6.setupNotifyType(6);
                dispatcher.listener.onResponse(notifyEvent6);
                return;
            }
            case 9: {
                LogUtil.log("get ble lite event TYPE_STOP_CHARGE", 2);
                GeneralNotificationEvent notifyEvent7 = new GeneralNotificationEvent();
                notifyEvent7.setupNotifyType(7);
                dispatcher.listener.onResponse(notifyEvent7);
                return;
            }
            case 32:
                // These locals, like i2 and the event variables in unbraced cases, share the
                // switch's scope. Other cases therefore cannot declare the same names without
                // adding braces.
                boolean changeSucc;
                int liveViewStatus;
                int deviceMode;
                int resultCode = 1;
                // Bytes are read as result, mode-changed flag, new mode and live-view status, in
                // that order.
                short res = frame.readUint8();
                short isModeChanged = frame.readUint8();
                short newMode = frame.readUint8();
                short liveViewStatus2 = frame.readUint8();
                // Only 2 means the change succeeded; any other flag value gives false.
                if (isModeChanged == 2) {
                    changeSucc = true;
                } else {
                    changeSucc = false;
                }
                // Camera modes 2, 3, 4 become device modes 1, 2, 3, and other codes become 0; for
                // example, mode 4 gives deviceMode 3.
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
                // Status 1 to 4 passes through unchanged and any other value becomes 0.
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
                LogUtil.log("get BLE TYPE_CHANGE_MODE_DONE " + ((int) res) + changeSucc + deviceMode + liveViewStatus, 2);
                // A result other than 1 gives resultCode 2 and a warning, but the event is still
                // forwarded; resultCode 1 needs res exactly 1.
                if (res != 1) {
                    LogUtil.log("WARNING! message not handled(not notification)", 1);
                    resultCode = 2;
                }
                SwitchModeDoneEvent switchDoneEvent = new SwitchModeDoneEvent(resultCode,changeSucc,deviceMode,liveViewStatus);
                dispatcher.listener.onResponse(switchDoneEvent);

                return;
            case 43:
                LogUtil.log("get ble lite event TYPE_WIFI_STATION_MODE_ENABLE_DONE", 2);
                LogUtil.log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 45:
                LogUtil.log("get ble lite event TYPE_WIFI_STATION_MODE_DISABLE_DONE", 2);
                LogUtil.log("WARNING not handle, (no notification to UI)", 1);
                return;
            // AP enable is the Wi-Fi mode case that notifies the callback; 43, 44 and 45 only log.
            case 42:
                LogUtil.log("get ble lite event TYPE_WIFI_AP_MODE_ENABLE_DONE", 2);
                ControlCameraWifiDoneEvent wifiApDoneEvent = new ControlCameraWifiDoneEvent();
                dispatcher.listener.onResponse(wifiApDoneEvent);
                return;

            case 44:// not handled
                LogUtil.log("get ble lite event TYPE_WIFI_AP_MODE_DISABLE_DONE", 2);
                LogUtil.log("WARNING not handle, (no notification to UI)", 1);
                return;
            case 53:
                int i2 = 0;
                // wfdReady is set from an exact comparison with 1, so 0 or any other byte gives
                // false.
                if (frame.readUint8() == 1) {
                    i2 = 1;
                }
                LogUtil.log("get ble lite event TYPE_WIFI_DIRECT_ENABLE_DONE " + (i2 != 0), 2);
                ControlCameraWfdDoneEvent wfdDoneEvent = new ControlCameraWfdDoneEvent();
                wfdDoneEvent.wfdReady = i2 != 0;
                dispatcher.listener.onResponse(wfdDoneEvent);
                return;
            case 56: {
                // Four bytes are consumed and shown in decimal with colon separators; no event is
                // forwarded.
                int b6 = frame.readUint8();
                int b5 = frame.readUint8();
                int b4 = frame.readUint8();
                int b3 = frame.readUint8();
                // bytes are logged in reverse order of arrival
                String mac = b3 + ":" + b4 + ":" + b5 + ":" + b6;
                LogUtil.log("get ble lite event TYPE_WIFI_DIRECT_CONNECT_DONE " + mac, 2);
                return;
            }
            // Sub-commands 121 to 124 carry no payload, and each forwards a distinct event for
            // paired, pairing fail, pairing check and memory access fail.
            case 121: {
                LogUtil.log("get ble lite event TYPE_CAMERA_BLE_IS_PAIRED", 2);
                BlePairedDoneEvent pairedEvent = new BlePairedDoneEvent();
                dispatcher.listener.onResponse(pairedEvent);

                return;
            }
            case 122: {
                LogUtil.log("get ble lite event TYPE_CAMERA_BLE_PAIRING_FAIL", 2);
                BlePairingFailEvent pairingFailEvent = new BlePairingFailEvent();
                dispatcher.listener.onResponse(pairingFailEvent);

                return;
            }

            case 48:// not handled
                LogUtil.log("get ble lite event TYPE_CAPTURE_START", 2);
                LogUtil.log("WARNING not handle, (no notification to UI)", 1);
                return;

            case 123: {
                LogUtil.log("get ble lite event TYPE_CAMERA_BLE_PAIRING_CHECK", 2);
                BlePairingCheckEvent pairingCheckEvent = new BlePairingCheckEvent();
                dispatcher.listener.onResponse(pairingCheckEvent);
                return;
            }
            case 124:{
                LogUtil.log("get ble lite event TYPE_ACESS_MEMORY_FAIL", 2);
                AccessMemoryFailEvent accessFailEvent = new AccessMemoryFailEvent();
                dispatcher.listener.onResponse(accessFailEvent);

                return;
            }
            default:
                // Unknown sub-commands are logged in hex, for example 0x63 for 99, and no event is
                // sent.
                LogUtil.log("get ble lite event 0x" + Integer.toHexString(frame.getSubCommand()) + ") but not handled", 2);
                return;


        }
    }

}
