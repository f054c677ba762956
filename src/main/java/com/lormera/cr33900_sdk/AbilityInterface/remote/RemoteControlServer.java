/*
 * Routes remote-control requests to WiFi or BLE processing on two background threads, and runs the
 * basic BLE commands itself. handleRequest wraps a request in an Android Message, and dispatch
 * picks a thread by the family held in bits 12 to 19: 0x42000 goes to the WiFi handler and 0x41000
 * to the BLE handler. Both handlers share one handleMessage, which routes again by group (bits 8
 * to 19). WiFi groups go to the WiFi manager's sessions, and BLE groups 0x41100, 0x41200 and
 * 0x41700 go to the BLE manager's handlers. Group 0x41000 runs inline, and its result goes to the
 * ResultListener carried in Message.obj. startThreads must run before dispatch, because both
 * handlers stay null until then.
 */
package com.lormera.cr33900_sdk.AbilityInterface.remote;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralErrorResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.ble.response.BleResponses;
import com.lormera.cr33900_sdk.AbilityInterface.ble.BleCoreManager;
import com.lormera.cr33900_sdk.AbilityInterface.ble.BleMain;
import com.lormera.cr33900_sdk.AbilityInterface.ble.LeGattManager;
import com.lormera.cr33900_sdk.AbilityInterface.ble.ScanFilterListener;
import com.lormera.cr33900_sdk.AbilityInterface.wificore.WifiCoreManager;

public final class RemoteControlServer {

    /**
     * Built in the constructor and read by the handler threads, which reach its wifiSession and
     * wfdSession directly.
     */
    WifiCoreManager wifiController = null;
    /**
     * Its bleController, timers and sub-handlers are read and changed inside the BLE branch of
     * handleMessage.
     */
    BleCoreManager bleController = null;

    /**
     * Null until startThreads runs. dispatch uses both handlers without a check, so an earlier
     * call throws NullPointerException.
     */
    public Handler wifiHandler = null;
    public Handler bleHandler = null;

    /**
     * Given to both managers; results of inline BLE commands go to the message's ResultListener
     * instead.
     */
    public ResponseCallback callback;

    /**
     * Creates both managers with the same context and callback, so they report through one
     * ResponseCallback.
     */
    public RemoteControlServer(final Context context,
                               final ResponseCallback callback) {
        this.callback = callback;
        this.wifiController =
                new WifiCoreManager(context, callback);

        this.bleController =
                new BleCoreManager(context, callback);
    }

    private static void logDebug(final String msg) {
        Logger.logAt(msg, 2, 5);
    }

    private static void logWarning(final String msg) {
        Logger.log(msg, 1);
    }

    private static void logLevel(final String msg, final int level, final int tag) {
        Logger.logAt(msg, level, tag);
    }

    private static void logMessage(final String msg, final int tag) {
        Logger.log(msg, tag);
    }

    /**
     * Forwards to the callback as it is; a null callback would throw here.
     */
    private void notifyResponse(final GeneralResponseDef response) {
        callback.onResponse(response);
    }

    /**
     * Each thread gets its own looper and queue, so WiFi and BLE messages each run in order
     * without waiting on the other family. The threads must start first: getLooper on a
     * HandlerThread that has not started returns null, and a Handler cannot be built on it.
     */
    private void startThreads() {
        final HandlerThread wifiThread = new HandlerThread("RemoteControlServer_WiFi");
        final HandlerThread bleThread = new HandlerThread("RemoteControlServer_BLE");

        wifiThread.start();
        bleThread.start();
        wifiHandler = createHandler(wifiThread);
        bleHandler = createHandler(bleThread);

    }

    /**
     * Only hands the message to a thread; the work and any reply happen later on that thread.
     * Masking with 0xff000 keeps bits 12 to 19, so 0x42105 gives 0x42000 (WiFi), 0x41006 gives
     * 0x41000 (BLE), and 0x43000 is logged and dropped.
     */
    public final void dispatch(Message msg) {
        if (null == msg) {
            logMessage("ERROR: Null msg", 0);
            return;
        }

        // 0x42000: WiFi messages, 0x41000: BLE messages
        switch (msg.what & 0xff000) {
            case 0x42000:
                wifiHandler.sendMessage(msg);
                break;

            case 0x41000:
                bleHandler.sendMessage(msg);
                break;

            default:
                logWarning("WARNING msg 0x:" + Integer.toHexString(msg.what) + " not be handled");
                return;
        }

    }

    /**
     * Wraps the request in a Message through MessageWrapper, created from
     * request.getRemoteMsgId(). The what of that Message decides which thread dispatch picks.
     */
    public final void handleRequest(MessageDefinitions.MessageRequest request) {
        if (null == request) {
            logMessage("ERROR!! get request is null", 0);
            return;
        }
        final MessageWrapper messageWrapper =
                new MessageWrapper(request.getRemoteMsgId());
        messageWrapper.setRequest(request);
        dispatch(messageWrapper.getMessage());
    }

    /**
     * The returned handler runs handleMessage on the given thread's looper. Both handlers share
     * this logic, and only dispatch decides which thread a family runs on.
     */
    public final Handler createHandler(HandlerThread thread) {
        return new Handler(thread.getLooper()) {
            @Override
            public final void handleMessage(final Message msg) {
                super.handleMessage(msg);

                logDebug("Remote handleMessage: 0x" + Integer.toHexString(msg.what));

                // First-level route by family; the second level below masks with 0xfff00 to pick a
                // group.
                switch (msg.what & 0xff000) {
                    case 0x42000:
                        // Only codes 0x42000 to 0x420FF go to wfdSession. For example,
                        // 0x42105 masks to 0x42100 and goes to wifiSession.
                        if ((msg.what & 0xfff00) != 0x42000) {
                            wifiController.wifiSession.handleMessage(msg);
                            return;
                        }
                        wifiController.wfdSession.handleMessage(msg);
                        break;

                    // Bits 8 to 19 pick the BLE group: 0x41205 masks to 0x41200 and goes to
                    // transferHandler. Only group 0x41000 runs inline here.
                    case 0x41000: {
                        final BleCoreManager bleCore = bleController;
                        BleCoreManager.log("remote msg 0x"
                                + Integer.toHexString(msg.what) + ", group: " + Integer.toHexString(msg.what & 0xfff00),
                                2);
                        switch (msg.what & 0xfff00) {
                            case 0x41000: {
                                // Pulls back the request that handleRequest stored through
                                // MessageWrapper; its msg id is used for error responses.
                                final MessageDefinitions.MessageRequest request =
                                        MessageWrapper.requestFrom(msg);
                                // Message.obj must hold a ResultListener, since any other type
                                // throws ClassCastException here. If it is null, the request
                                // produces only a log line.
                                final ResultListener notifier = (ResultListener) msg.obj;
                                if (notifier == null) {
                                    BleCoreManager.log("WARNING!! the abCallbackNotify is null", 1);
                                    return;
                                }
                                GeneralResponseDef response;
                                // Every inline command except initialization (0x41000) needs
                                // bleController. Without it, the command is not run and the caller
                                // gets a GeneralErrorResponse carrying the request's msg id.
                                if (bleCore.bleController == null && msg.what != 0x41000) {
                                    response = new GeneralErrorResponse(request.getMsgId());
                                } else {
                                    // Starts as failure; only initialization and cancel-connect
                                    // set it, and both map 0 to success and anything else to
                                    // failure.
                                    int result = -1;
                                    switch (msg.what) {
                                        case 0x41000: {
                                            Logger.init();
                                            boolean initialized = true;
                                            final LeGattManager gatt = BleMain.bleGatt;
                                            // Fetched only once from the stored context, and the
                                            // stored manager is reused on later initializations.
                                            if (gatt.bluetoothManager == null) {
                                                gatt.bluetoothManager =
                                                        (BluetoothManager) gatt.context.getSystemService(Context.BLUETOOTH_SERVICE);
                                            }
                                            // Checked again because getSystemService can return
                                            // null on a device without that service.
                                            if (gatt.bluetoothManager == null) {
                                                LeGattManager.log("Unable to initialize BluetoothManager.", 1);
                                                initialized = false;
                                            } else {
                                                gatt.bluetoothAdapter = gatt.bluetoothManager.getAdapter();
                                                if (gatt.bluetoothAdapter != null) {
                                                    gatt.targetCharacteristic = new BluetoothGattCharacteristic(null, 0, 0);
                                                } else {
                                                    LeGattManager.log("Unable to obtain a BluetoothAdapter.", 1);
                                                    initialized = false;
                                                }
                                            }
                                            // Initialization fails if either the manager or the
                                            // adapter is missing, in which case result stays -1
                                            // and the response code becomes 255.
                                            if (initialized) {
                                                result = 0;
                                            } else {
                                                BleMain.log("ERROR!!! failed to inital BLE", 0);
                                            }
                                            Logger.init();
                                            BleCoreManager.log("RemoteBleMsgDef.INITIAL " + result, 2);
                                            response = result == 0 ? new BleResponses.BleInitResponse(0) : new BleResponses.BleInitResponse(255);
                                            break;
                                        }
                                        // Cancels the wake-up timer and clears it, so no wake-up
                                        // timeout from an earlier request runs after
                                        // deinitialization.
                                        case 0x41001:
                                            BleCoreManager.log("RemoteBleMsgDef.DEINITIAL ", 2);
                                            BleMain.deinit();
                                            if (bleCore.wakeUpTimer != null) {
                                                bleCore.wakeUpTimer.cancel();
                                                bleCore.wakeUpTimer = null;
                                            }
                                            response = new BleResponses.BleDeinitResponse();
                                            break;
                                        // The request must be a FilterRequest, otherwise the cast
                                        // throws ClassCastException. The filter listener and the
                                        // GATT scan listener are installed before scanning is
                                        // switched on, so results that arrive once scanning starts
                                        // find them in place.
                                        case 0x41002: {
                                            BleCoreManager.log("RemoteBleMsgDef.SCAN_START ", 2);
                                            Logger.init();
                                            final MessageIds.FilterRequest scanRequest =
                                                    (MessageIds.FilterRequest) request;
                                            final BleMain bleMain = bleCore.bleController;
                                            final boolean filterEnable = scanRequest.isFilterEnable();
                                            bleMain.scanListener = new ScanFilterListener(bleCore, filterEnable);
                                            BleMain.bleGatt.scanListener = bleMain.scanCallback;
                                            BleMain.setScanning(true);
                                            response = new BleResponses.BleScanStartResponse();
                                            Logger.init();
                                            break;
                                        }
                                        case 0x41004:
                                            BleCoreManager.log("RemoteBleMsgDef.SCAN_STOP ", 2);
                                            Logger.init();
                                            BleMain.setScanning(false);
                                            response = new BleResponses.BleScanStopResponse();
                                            Logger.init();
                                            break;
                                        // The timeout timer starts before connect is tried. If
                                        // connect does not return 0, the timer is cancelled and
                                        // connectAction goes back to 0, so a failed wake-up leaves
                                        // no timer or pending action behind; the response is 0 or
                                        // 255.
                                        case 0x41005: {
                                            BleCoreManager.log("RemoteBleMsgDef.DEVICE_WAKE_UP ", 2);
                                            bleCore.setConnectionAction(2);
                                            final MessageIds.AddressTimeoutRequest wakeUpRequest =
                                                    (MessageIds.AddressTimeoutRequest) request;
                                            bleCore.startWakeUpTimer(wakeUpRequest.getTimeoutMillis());
                                            if (bleCore.bleController.connect(wakeUpRequest.getAddress(), true, 0) == 0) {
                                                response = new BleResponses.BleWakeUpResponse(0);
                                                break;
                                            }
                                            response = new BleResponses.BleWakeUpResponse(255);
                                            bleCore.cancelWakeUpTimer();
                                            bleCore.connectAction = 0;
                                            break;
                                        }
                                        // With paired-only set, the bond check uses
                                        // getPairedDeviceSSID, not the target address. A device
                                        // that is not bonded gets code 254 without any connect
                                        // attempt, and a failed connect gets 255; both reset
                                        // connectAction to 0.
                                        case 0x41006: {
                                            Logger.init();
                                            bleCore.setConnectionAction(1);
                                            final MessageIds.TargetAddressRequest connectRequest =
                                                    (MessageIds.TargetAddressRequest) request;
                                            BleCoreManager.log("RemoteBleMsgDef.CONNECT addr:"
                                                    + connectRequest.getTargetAddress(), 2);
                                            if (connectRequest.doesConnectPairedDeviceOnly()
                                                    && !BleMain.isBondedDevice(connectRequest.getPairedDeviceSSID())) {
                                                BleCoreManager.log("ERROR! not paired device:"
                                                        + connectRequest.getTargetAddress(), 0);
                                                response = new BleResponses.BleConnectResponse(254);
                                                bleCore.connectAction = 0;
                                                break;
                                            }
                                            if (bleCore.bleController.connect(connectRequest.getTargetAddress(), false, 0) == 0) {
                                                response = new BleResponses.BleConnectResponse(0);
                                            } else {
                                                response = new BleResponses.BleConnectResponse(255);
                                                bleCore.connectAction = 0;
                                            }
                                            Logger.init();
                                            break;
                                        }
                                        // Same flow as CONNECT, but the request's int value is
                                        // passed as connect's third argument, where the other
                                        // calls pass 0.
                                        case 0x41007: {
                                            BleCoreManager.log("RemoteBleMsgDef.CONNECT_WITH_DLE ", 2);
                                            bleCore.setConnectionAction(1);
                                            final MessageIds.AddressIntRequest dleRequest =
                                                    (MessageIds.AddressIntRequest) request;
                                            if (bleCore.bleController.connect(dleRequest.getAddress(), false, dleRequest.getIntValue()) == 0) {
                                                response = new BleResponses.BleConnectDleResponse(0);
                                                break;
                                            }
                                            response = new BleResponses.BleConnectDleResponse(255);
                                            bleCore.connectAction = 0;
                                            break;
                                        }
                                        // Disconnects only when connectionState is 1 or 2. In any
                                        // other state result stays -1, so the caller gets 255 and
                                        // connectAction resets; for example, state 0 gives 255
                                        // with no disconnect call.
                                        case 0x41008: {
                                            BleCoreManager.log("RemoteBleMsgDef.CANCEL_CONNECT ", 2);
                                            bleCore.setConnectionAction(3);
                                            if (BleMain.bleGatt.connectionState == 1
                                                    || BleMain.bleGatt.connectionState == 2) {
                                                BleMain.log("cancelConnect", 3);
                                                result = BleMain.disconnect();
                                            }
                                            if (result == 0) {
                                                response = new BleResponses.BleCancelConnectResponse(0);
                                                break;
                                            }
                                            response = new BleResponses.BleCancelConnectResponse(255);
                                            bleCore.connectAction = 0;
                                            break;
                                        }
                                        // The return value of disconnect is ignored, so this
                                        // always answers with BleDisconnectResponse.
                                        case 0x41009:
                                            Logger.init();
                                            bleCore.setConnectionAction(4);
                                            BleCoreManager.log("Do RemoteBleMsgDef.DISCONNECT", 2);
                                            BleMain.disconnect();
                                            response = new BleResponses.BleDisconnectResponse();
                                            Logger.init();
                                            break;
                                        // Catches codes in group 0x41000 without a case, such as
                                        // 0x41003, and answers with a GeneralErrorResponse for the
                                        // request's msg id.
                                        default:
                                            BleCoreManager.log("WANRING 0x"
                                                    + Integer.toHexString(msg.what) + " not be handled", 1);
                                            response = new GeneralErrorResponse(request.getMsgId());
                                            break;
                                    }
                                }
                                // Each inline branch sets response before this point, so the
                                // listener is called exactly once per request that has a listener,
                                // on this handler thread.
                                notifier.onResult(response);
                                return;
                            }
                            // Delegated groups get the whole Message, and any reply is up to those
                            // handlers.
                            case 0x41100:
                                bleCore.clientHandler.handle(msg);
                                return;
                            case 0x41200:
                                bleCore.transferHandler.handle(msg);
                                return;
                            case 0x41700:
                                bleCore.serviceHandler.handle(msg);
                                return;
                            default:
                                BleCoreManager.log("Unknown msg 0x" + Integer.toHexString(msg.what), 1);
                                return;
                        }
                    }

                    default:
                        logWarning("WARNING msg 0x:" + Integer.toHexString(msg.what) + " not be handled");
                        return;

                }
            }
        };
    }

    /**
     * Carried in Message.obj of the requests sent here, and called with the result.
     */
    public interface ResultListener {
        /**
         * Runs on the handler thread that processed the request, not on the thread that called
         * handleRequest.
         */
        void onResult(GeneralResponseDef response);
    }

}
