/*
 * Turns remote-control messages into BLE operations and reports each outcome twice: first as an
 * immediate reply through the ResultListener carried in msg.obj, then as a later event through the
 * ResponseCallback once the link status changes. The constructor chains the static BleMain.bleGatt
 * listeners into a BleMain instance, whose connect-status callback ends in connectStatusListener
 * here. Each connect, cancel, disconnect or wake-up request first records its kind in
 * connectAction. The status callback reads that value to choose the event, then resets it to idle.
 * A wake-up also runs a Timer that fails the request if the device does not respond in time.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralErrorResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.AddressIntRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.AddressTimeoutRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.FilterRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.TargetAddressRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.log.bytes.LogUtil;
import com.lormera.cr33900_sdk.AbilityInterface.ble.event.BleEventDispatcher;
import com.lormera.cr33900_sdk.AbilityInterface.ble.event.CameraConfigHandler;
import com.lormera.cr33900_sdk.AbilityInterface.ble.event.ExchangeInfoHandler;
import com.lormera.cr33900_sdk.AbilityInterface.ble.event.MacAddressHandler;
import com.lormera.cr33900_sdk.AbilityInterface.ble.event.SystemCommandHandler;
import com.lormera.cr33900_sdk.AbilityInterface.ble.response.BleResponses;

import java.util.Timer;
import java.util.TimerTask;

public final class BleCoreManager {

    /**
     * The listeners are wired from the GATT layer up. bleGatt's connect, disconnect, service and
     * characteristic listeners are pointed at the controller's callbacks, and the controller's
     * connectListener is pointed at connectStatusListener. connectStatusListener already exists at
     * that point because field initializers run before the constructor body, even though the field
     * is declared further down. All five handlers are built with the same controller and the same
     * callback.
     */
    public BleCoreManager(Context context, ResponseCallback responseCallback) {

        this.context = context;
        this.eventCallback = responseCallback;

        this.bleController = new BleMain(this.context);
        this.bleController.connectListener = this.connectStatusListener;

        BleMain.bleGatt.connectListener = this.bleController.connectCallback;
        BleMain.bleGatt.disconnectListener = this.bleController.disconnectCallback;
        BleMain.bleGatt.serviceListener = this.bleController.serviceCallback;
        // The controller receives the application callback directly as notifyListener, so anything
        // it reports through that listener bypasses notifyEvent and its null check.
        this.bleController.notifyListener = this.eventCallback;
        BleMain.bleGatt.gattListener = this.bleController.charCallback;

        this.clientHandler = new SystemCommandHandler(this.bleController, this.eventCallback);
        this.serviceHandler = new ExchangeInfoHandler(this.bleController, this.eventCallback);
        this.transferHandler = new CameraConfigHandler(this.bleController, this.eventCallback);
        this.scanHandler = new MacAddressHandler(this.bleController, this.eventCallback);
        this.connectHandler = new BleEventDispatcher(this.bleController, this.eventCallback);
    }

    private final static String LOG_TAG = "[BLECore] ";

    public static void log(String logMessage, int level) {
        LogUtil.log(LOG_TAG + logMessage, level);
    }

    /**
     * These codes are stored in connectAction. They record which request is waiting for a status
     * change, and onConnectStatus uses them to decide which event, if any, that change produces.
     */
    private final static int ACTION_IDLE = 0x00;
    private final static int ACTION_CONNECTING = 0x01;
    private final static int ACTION_WAKE_UP = 0x02;
    private final static int ACTION_CANCEL = 0x03;
    private final static int ACTION_DISCONNECT = 0x04;

    private final static int TIMER_PERIOD_MS = 1000;

    private final static String SERVICE_UUID_PRIMARY = "00000000-0000-1000-1b7e-430ea194e6cf";
    private final static String SERVICE_UUID_SECONDARY = "00000000-0000-1000-1b80-430ea194e6cf";
    /**
     * ScanFilterListener reads this array and keeps a scan result only when its advertised service
     * UUID equals one of these strings exactly. String.equals is case-sensitive, so the same UUID
     * written in upper case would not match.
     */
    final static String[] FILTER_SERVICE_UUIDS = {SERVICE_UUID_PRIMARY, SERVICE_UUID_SECONDARY};

    private Context context = null;

    public BleMain bleController = null;

    public SystemCommandHandler clientHandler = null;

    public ExchangeInfoHandler serviceHandler = null;

    public CameraConfigHandler transferHandler = null;

    private MacAddressHandler scanHandler = null;

    private BleEventDispatcher connectHandler = null;

    ResponseCallback eventCallback = null;

    /**
     * This field is non-null only while a wake-up with a non-zero timeout is pending.
     * cancelWakeUpTimer sets it back to null.
     */
    public Timer wakeUpTimer = null;

    /**
     * Holds one of the ACTION_ codes. It is written by the request handlers, by the status
     * callback and, on timeout, by the Timer task, which runs on the Timer's own background
     * thread.
     */
    public int connectAction = ACTION_IDLE;

    private BleMain.ConnectStatusListener connectStatusListener = new BleMain.ConnectStatusListener() {
        @Override
        public final void onConnectStatus(int connectionStatus) {
            log("BLE ConnectStatusChange: CA:" + connectAction + " CS:" + connectionStatus, 2);
            GeneralResponseDef triggerMsg = null;
            switch (connectAction) {
                case ACTION_CONNECTING:
                    if (connectionStatus == 3) {
                        Logger.init();
                        triggerMsg = new BleResponses.BleConnectDoneEvent(0);
                    } else if (connectionStatus == 0) {
                        Logger.init();
                        log("WARNING!! ConnectionStatus == BluetoothLeClass.STATE_DISCONNECTED", 1);
                        triggerMsg = new BleResponses.BleConnectDoneEvent(0xFF);
                    }
                    break;
                case ACTION_DISCONNECT:
                    Logger.init();
                    if (connectionStatus == 0) {
                        triggerMsg = new BleResponses.BleDisconnectDoneEvent();
                    }
                    break;
                case ACTION_CANCEL:
                    if (connectionStatus == 0) {
                        triggerMsg = new BleResponses.BleCancelConnectDoneEvent();
                    }
                    break;
                case ACTION_WAKE_UP:
                    // The log treats status 2 during a wake-up as the device having woken. The
                    // timer is stopped first so that no later tick reports a timeout, and the link
                    // is dropped before result 0 is sent.
                    if (connectionStatus == 2) {
                        log("Remote Device has waked up, disconnect BLE and send notification", 2);
                        cancelWakeUpTimer();
                        BleMain.disconnect();
                        triggerMsg = new BleResponses.BleWakeUpDoneEvent(0);
                    }
                    break;
                case ACTION_IDLE:
                    if (connectionStatus == 0) {
                        triggerMsg = new BleResponses.BleDisconnectDoneEvent();
                    }
                    break;
            }
            // The event is sent before the reset, so the callback still runs while the old action
            // is recorded. After the reset, the next status change is judged as idle.
            if (triggerMsg != null) {
                notifyEvent(triggerMsg);
                resetConnectionAction();
            } else {
                log("Not handle connect action " + connectAction + " at status callback " + connectionStatus, 1);
            }
        }
    };

    /**
     * A new listener is created for each scan start, so the filter setting of the latest
     * SCAN_START applies to every result that follows it.
     */
    private BleMain.ScanListener createScanCallback(boolean enableFilter) {

        return new ScanFilterListener(this, enableFilter);
    }

    /**
     * This is the shared exit for asynchronous events: the status callback, the wake-up Timer and
     * ScanFilterListener all report through here. If no callback is set, the event is dropped and
     * only logged.
     */
    void notifyEvent(GeneralResponseDef responseMsg) {
        if (eventCallback != null) {
            eventCallback.onResponse(responseMsg);
        } else {
            log("ERROR: null event notify callback!", 0);
        }
    }

    /**
     * Does nothing when no timer exists, so callers can stop it without checking first.
     * Timer.cancel may also be called from inside the timer's own task, which is what the timeout
     * path does.
     */
    public void cancelWakeUpTimer() {

        if (wakeUpTimer != null) {
            wakeUpTimer.cancel();
            wakeUpTimer = null;
        }
    }

    /**
     * Checks the elapsed wall-clock time once per second, starting one second after the call,
     * instead of scheduling a single task at the deadline. The timeout therefore fires on the
     * first tick at or past the deadline. For example, timeoutMs 2500 ticks at about 1000, 2000
     * and 3000 ms and fails on the third tick. Zero starts no timer, so the wake-up waits with no
     * limit; a negative value fails on the first tick. The field is overwritten without cancelling
     * a previous timer, so setConnectionAction must run first, as both wake-up paths do.
     */
    public void startWakeUpTimer(final long timeoutMs) {

        if (timeoutMs == 0) {
            log("No BLE wakeup timeout", 2);
            return;
        }

        final long startTime = System.currentTimeMillis();
        wakeUpTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                long duration = System.currentTimeMillis() - startTime;
                if (duration >= timeoutMs) {
                    log("WakeUp Timeout!!", 0);
                    cancelWakeUpTimer();

                    BleMain.disconnect();
                    // The action is reset after disconnecting, as on success: the status callback
                    // caused by this disconnect still sees the wake-up, which sends nothing for
                    // status 0. Reset before it, the callback would send a disconnect event that
                    // takes the machine out of its wake-up state before the failure below.
                    resetConnectionAction();
                    BleResponses.BleWakeUpDoneEvent response = new BleResponses.BleWakeUpDoneEvent(0xFF);
                    notifyEvent(response);
                }
            }
        };
        wakeUpTimer.scheduleAtFixedRate(task, 1000, 1000);
    }

    /**
     * Replaces any pending action; the earlier one is only logged, never answered, and a wake-up's
     * timer stops, so it can't drop the link of the action that follows.
     */
    public final void setConnectionAction(int action) {
        cancelWakeUpTimer();
        if (connectAction != ACTION_IDLE) {
            log("Warning: change connection action from " + connectAction + " to " + action, 1);
        }
        connectAction = action;
    }

    private int getConnectionAction() {
        return connectAction;
    }

    /**
     * Does not stop the wake-up timer. Paths that fail a wake-up call cancelWakeUpTimer alongside
     * this method.
     */
    private void resetConnectionAction() {
        connectAction = ACTION_IDLE;
    }

    /**
     * Routes each message by its group, which is msg.what with the low eight bits cleared. For
     * example, 0x41206 & 0xFFF00 is 0x41200, which goes to transferHandler; groups 0x41100 and
     * 0x41700 go to the other two handlers. Only group 0x41000 is handled here, and each of its
     * requests gets one reply through the ResultListener in msg.obj.
     */
    private void handleRemoteMessage(Message msg) {

        log("remote msg 0x" + Integer.toHexString(msg.what)
                + ", group: " + Integer.toHexString(msg.what & 0xFFF00), 2);

        switch (msg.what & 0xFFF00) {
            case 0x41000: // BLE group
                MessageRequest request = MessageWrapper.requestFrom(msg);
                RemoteControlServer.ResultListener remoteCallback = (RemoteControlServer.ResultListener) msg.obj;
                // Without a listener the request is dropped before any case runs, so no BLE state
                // changes.
                if (remoteCallback == null) {
                    log("WARNING!! the abCallbackNotify is null", 1);
                    return;
                }
                GeneralResponseDef responseMessage = null;
                int ret = -1;    // 0 : Success, etc: Fail.
                // INITIAL is exempt because it works only through BleMain.bleGatt. Every other
                // code in the group is answered with a general error built from the request's
                // message ID.
                if (bleController == null && msg.what != 0x41000) {
                    responseMessage = new GeneralErrorResponse(request.getMsgId());
                } else {
                    switch (msg.what) {
                        case 0x41000: // INITIAL
                            Logger.init();
                            boolean inited = true;
                            LeGattManager gatt = BleMain.bleGatt;
                            // The BluetoothManager is fetched once and then reused; "bluetooth" is
                            // the system service name for it. Initialisation succeeds only when
                            // both the manager and its adapter are available, and only then is a
                            // placeholder characteristic created on bleGatt.
                            if (gatt.bluetoothManager == null) {
                                gatt.bluetoothManager = (BluetoothManager) gatt.context.getSystemService("bluetooth");
                            }
                            if (gatt.bluetoothManager == null) {
                                LeGattManager.log("Unable to initialize BluetoothManager.", 1);
                                inited = false;
                            } else {
                                gatt.bluetoothAdapter = gatt.bluetoothManager.getAdapter();
                                if (gatt.bluetoothAdapter != null) {
                                    gatt.targetCharacteristic = new BluetoothGattCharacteristic(null, 0, 0);
                                } else {
                                    LeGattManager.log("Unable to obtain a BluetoothAdapter.", 1);
                                    inited = false;
                                }
                            }
                            ret = (inited == true) ? 0 : -1;
                            if (inited == false) {
                                BleMain.log("ERROR!!! failed to inital BLE", 0);
                            }
                            Logger.init();
                            log("RemoteBleMsgDef.INITIAL " + ret, 2);
                            if (ret == 0) {
                                responseMessage = new BleResponses.BleInitResponse(0x00);
                            } else {
                                responseMessage = new BleResponses.BleInitResponse(0xFF);
                            }
                            break;
                        case 0x41001: // DEINITIAL
                            log("RemoteBleMsgDef.DEINITIAL ", 2);
                            // The wake-up timer is stopped here as well, so a pending wake-up
                            // cannot time out and call BleMain.disconnect after deinitialisation.
                            // connectAction is left unchanged.
                            BleMain.deinit();
                            cancelWakeUpTimer();
                            responseMessage = new BleResponses.BleScanStopResponse();
                            break;
                        case 0x41002: // SCAN_START
                            log("RemoteBleMsgDef.SCAN_START ", 2);
                            Logger.init();
                            FilterRequest scanRequest = (FilterRequest) request;

                            // The new scan listener is installed on the controller before bleGatt
                            // is pointed at the controller's scanCallback and scanning starts.
                            // This order ensures the very first result already passes through the
                            // filter chosen by this request.
                            bleController.scanListener = createScanCallback(scanRequest.isFilterEnable());
                            BleMain.bleGatt.scanListener = bleController.scanCallback;

                            BleMain.setScanning(true);
                            responseMessage = new BleResponses.BleScanStartResponse();
                            Logger.init();
                            break;
                        case 0x41004: // SCAN_STOP
                            log("RemoteBleMsgDef.SCAN_STOP ", 2);
                            Logger.init();
                            BleMain.setScanning(false);
                            responseMessage = new BleResponses.BleScanStopResponse();
                            Logger.init();
                            break;
                        case 0x41005: // DEVICE_WAKE_UP
                            log("RemoteBleMsgDef.DEVICE_WAKE_UP ", 2);
                            // setConnectionAction must come before startWakeUpTimer because it
                            // cancels any running timer, which the new one would otherwise
                            // overwrite while it kept ticking. The timer starts before connect, so
                            // the timeout also covers the connect attempt. If connect fails at
                            // once, the timer and the action are both cleared, so no later tick or
                            // status change can send a second, conflicting event.
                            setConnectionAction(ACTION_WAKE_UP);
                            AddressTimeoutRequest wakeUpRequest = (AddressTimeoutRequest) request;
                            startWakeUpTimer(wakeUpRequest.getTimeoutMillis());
                            ret = bleController.connect(wakeUpRequest.getAddress(), true, 0);
                            if (ret == 0) {
                                responseMessage = new BleResponses.BleWakeUpResponse(0);
                            } else {
                                responseMessage = new BleResponses.BleWakeUpResponse(0xFF);
                                cancelWakeUpTimer();
                                resetConnectionAction();
                            }
                            break;
                        case 0x41006: // CONNECT

                            Logger.init();
                            setConnectionAction(ACTION_CONNECTING);
                            TargetAddressRequest connectRequest = (TargetAddressRequest) request;

                            log("RemoteBleMsgDef.CONNECT addr:" + connectRequest.getTargetAddress(), 2);

                            // When the request asks for paired devices only, the bond is checked
                            // using the paired-device SSID, not the target address. An unbonded
                            // device is refused with 0xFE, which is distinct from the 0xFF of a
                            // failed connect, and no connection is attempted. In both failure
                            // cases the action returns to idle, so a later status change is not
                            // taken as this connect's result.
                            if (connectRequest.doesConnectPairedDeviceOnly()
                                    && !BleMain.isBondedDevice(connectRequest.getPairedDeviceSSID())) {

                                log("ERROR! not paired device:" + connectRequest.getTargetAddress(), 0);
                                responseMessage = new BleResponses.BleConnectResponse(0xFE);
                                resetConnectionAction();
                            } else {

                                // A reply of 0 is followed later by the BleConnectDoneEvent that
                                // onConnectStatus chooses: result 0 on status 3, or 0xFF on status
                                // 0.
                                ret = bleController.connect(connectRequest.getTargetAddress(), false, 0);
                                if (ret == 0) {
                                    responseMessage = new BleResponses.BleConnectResponse(0);
                                } else {
                                    responseMessage = new BleResponses.BleConnectResponse(0xFF);
                                    resetConnectionAction();
                                }

                                Logger.init();
                            }
                            break;
                        case 0x41007: // CONNECT_WITH_DLE
                            log("RemoteBleMsgDef.CONNECT_WITH_DLE ", 2);
                            setConnectionAction(ACTION_CONNECTING);
                            AddressIntRequest dleRequest = (AddressIntRequest) request;
                            // Follows the same flow as CONNECT but without the pairing check. The
                            // request's integer is passed as connect's third argument, where
                            // CONNECT and wake-up pass 0, and the later event is the same one a
                            // normal connect produces.
                            ret = bleController.connect(dleRequest.getAddress(), false, dleRequest.getIntValue());
                            if (ret == 0) {
                                responseMessage = new BleResponses.BleConnectDleResponse(0);
                            } else {
                                responseMessage = new BleResponses.BleConnectDleResponse(0xFF);
                                resetConnectionAction();
                            }
                            break;
                        case 0x41008: // CANCEL_CONNECT
                            log("RemoteBleMsgDef.CANCEL_CONNECT ", 2);
                            setConnectionAction(ACTION_CANCEL);
                            // A disconnect is attempted only while bleGatt's connectionState is 1
                            // or 2. In any other state ret stays -1, so the reply is 0xFF and the
                            // action returns to idle. For example, a cancel in state 3 answers
                            // 0xFF at once, and a later status 0 would then be reported as an idle
                            // disconnect.
                            if (BleMain.bleGatt.connectionState == 2 || BleMain.bleGatt.connectionState == 1) {
                                BleMain.log("cancelConnect", 3);
                                ret = BleMain.disconnect();
                            }
                            if (ret == 0) {
                                responseMessage = new BleResponses.BleCancelConnectResponse(0);
                            } else {
                                responseMessage = new BleResponses.BleCancelConnectResponse(0xFF);
                                resetConnectionAction();
                            }
                            break;
                        case 0x41009: // DISCONNECT
                            Logger.init();
                            // The action is set before BleMain.disconnect so that the status 0 it
                            // causes is reported as BleDisconnectDoneEvent.
                            setConnectionAction(ACTION_DISCONNECT);
                            log("Do RemoteBleMsgDef.DISCONNECT", 2);
                            BleMain.disconnect();
                            responseMessage = new BleResponses.BleScanStartResponse();
                            Logger.init();
                            break;
                        default:
                            log("WANRING 0x" + Integer.toHexString(msg.what) + " not be handled", 1);
                            responseMessage = new GeneralErrorResponse(request.getMsgId());
                            break;
                    }
                }
                remoteCallback.onResult(responseMessage);
                break;
            case 0x41100:
                clientHandler.handle(msg);
                break;
            case 0x41200:
                transferHandler.handle(msg);
                break;
            case 0x41700:
                serviceHandler.handle(msg);
                break;
            default:
                log("Unknown msg 0x" + Integer.toHexString(msg.what), 1);
                break;
        }
    }

    /* Handles a BLE group message; returns the INITIAL result, 0 for other messages, -1 without callback or controller. */
    private int handleRemoteMessageWithResult(Message msg) {
        // Handles the BLE group the same way as handleRemoteMessage, but without the group
        // dispatch. A code from another group, such as 0x41100, falls through to default and is
        // answered with a general error.
        MessageRequest request = MessageWrapper.requestFrom(msg);
        RemoteControlServer.ResultListener remoteCallback = (RemoteControlServer.ResultListener) msg.obj;
        GeneralResponseDef responseMessage = null;
        int ret = -1;    // 0 : Success, etc: Fail.
        int result = 0;
        if (remoteCallback == null) {
            log("WARNING!! the abCallbackNotify is null", 1);
            return ret;
        }
        // Unlike handleRemoteMessage, this path sends its reply itself and returns -1 at once.
        if (bleController == null && msg.what != 0x41000) {
            responseMessage = new GeneralErrorResponse(request.getMsgId());
            remoteCallback.onResult(responseMessage);
            return ret;
        } else {
            switch (msg.what) {
                case 0x41000: // INITIAL
                    Logger.init();
                    boolean inited = true;
                    LeGattManager gatt = BleMain.bleGatt;
                    if (gatt.bluetoothManager == null) {
                        gatt.bluetoothManager = (BluetoothManager) gatt.context.getSystemService("bluetooth");
                    }
                    if (gatt.bluetoothManager == null) {
                        LeGattManager.log("Unable to initialize BluetoothManager.", 1);
                        inited = false;
                    } else {
                        gatt.bluetoothAdapter = gatt.bluetoothManager.getAdapter();
                        if (gatt.bluetoothAdapter != null) {
                            gatt.targetCharacteristic = new BluetoothGattCharacteristic(null, 0, 0);
                        } else {
                            LeGattManager.log("Unable to obtain a BluetoothAdapter.", 1);
                            inited = false;
                        }
                    }
                    ret = (inited == true) ? 0 : -1;
                    if (inited == false) {
                        BleMain.log("ERROR!!! failed to inital BLE", 0);
                    }
                    Logger.init();
                    log("RemoteBleMsgDef.INITIAL " + ret, 2);
                    if (ret == 0) {
                        responseMessage = new BleResponses.BleInitResponse(0x00);
                    } else {
                        responseMessage = new BleResponses.BleInitResponse(0xFF);
                    }
                    // Only INITIAL passes its status out. A failed connect or cancel still returns
                    // 0, and the failure is carried only in the reply.
                    result = ret;
                    break;
                case 0x41001: // DEINITIAL
                    log("RemoteBleMsgDef.DEINITIAL ", 2);
                    BleMain.deinit();
                    cancelWakeUpTimer();
                    responseMessage = new BleResponses.BleScanStopResponse();
                    break;
                case 0x41002: // SCAN_START
                    log("RemoteBleMsgDef.SCAN_START ", 2);
                    Logger.init();
                    FilterRequest scanRequest = (FilterRequest) request;

                    bleController.scanListener = createScanCallback(scanRequest.isFilterEnable());
                    BleMain.bleGatt.scanListener = bleController.scanCallback;
                    BleMain.setScanning(true);
                    responseMessage = new BleResponses.BleScanStartResponse();
                    Logger.init();
                    break;
                case 0x41004: // SCAN_STOP
                    log("RemoteBleMsgDef.SCAN_STOP ", 2);
                    Logger.init();
                    BleMain.setScanning(false);
                    responseMessage = new BleResponses.BleScanStopResponse();
                    Logger.init();
                    break;
                case 0x41005: // DEVICE_WAKE_UP
                    log("RemoteBleMsgDef.DEVICE_WAKE_UP ", 2);
                    setConnectionAction(ACTION_WAKE_UP);
                    AddressTimeoutRequest wakeUpRequest = (AddressTimeoutRequest) request;
                    startWakeUpTimer(wakeUpRequest.getTimeoutMillis());
                    ret = bleController.connect(wakeUpRequest.getAddress(), true, 0);
                    if (ret == 0) {
                        responseMessage = new BleResponses.BleWakeUpResponse(0);
                    } else {
                        responseMessage = new BleResponses.BleWakeUpResponse(0xFF);
                        cancelWakeUpTimer();
                        resetConnectionAction();
                    }
                    break;
                case 0x41006: // CONNECT
                    Logger.init();
                    setConnectionAction(ACTION_CONNECTING);
                    TargetAddressRequest connectRequest = (TargetAddressRequest) request;
                    log("RemoteBleMsgDef.CONNECT addr:" + connectRequest.getTargetAddress(), 2);


                    if (connectRequest.doesConnectPairedDeviceOnly()
                            && !BleMain.isBondedDevice(connectRequest.getPairedDeviceSSID())) {
                        log("ERROR! not paired device:" + connectRequest.getTargetAddress(), 0);
                        responseMessage = new BleResponses.BleConnectResponse(0xFE);
                        resetConnectionAction();
                    } else {
                        ret = bleController.connect(connectRequest.getTargetAddress(), false, 0);
                        if (ret == 0) {
                            responseMessage = new BleResponses.BleConnectResponse(0);
                        } else {
                            responseMessage = new BleResponses.BleConnectResponse(0xFF);
                            resetConnectionAction();
                        }
                        Logger.init();
                    }
                    break;
                case 0x41007: // CONNECT_WITH_DLE
                    log("RemoteBleMsgDef.CONNECT_WITH_DLE ", 2);
                    setConnectionAction(ACTION_CONNECTING);
                    AddressIntRequest dleRequest = (AddressIntRequest) request;
                    ret = bleController.connect(dleRequest.getAddress(), false, dleRequest.getIntValue());
                    if (ret == 0) {
                        responseMessage = new BleResponses.BleConnectDleResponse(0);
                    } else {
                        responseMessage = new BleResponses.BleConnectDleResponse(0xFF);
                        resetConnectionAction();
                    }
                    break;
                case 0x41008: // CANCEL_CONNECT
                    log("RemoteBleMsgDef.CANCEL_CONNECT ", 2);
                    setConnectionAction(ACTION_CANCEL);
                    if (BleMain.bleGatt.connectionState == 2 || BleMain.bleGatt.connectionState == 1) {
                        BleMain.log("cancelConnect", 3);
                        ret = BleMain.disconnect();
                    }
                    if (ret == 0) {
                        responseMessage = new BleResponses.BleCancelConnectResponse(0);
                    } else {
                        responseMessage = new BleResponses.BleCancelConnectResponse(0xFF);
                        resetConnectionAction();
                    }
                    break;
                case 0x41009: // DISCONNECT
                    Logger.init();
                    setConnectionAction(ACTION_DISCONNECT);
                    log("Do RemoteBleMsgDef.DISCONNECT", 2);
                    BleMain.disconnect();
                    responseMessage = new BleResponses.BleScanStartResponse();
                    Logger.init();
                    break;
                default:
                    log("WANRING 0x" + Integer.toHexString(msg.what) + " not be handled", 1);
                    responseMessage = new GeneralErrorResponse(request.getMsgId());
                    break;
            }
            remoteCallback.onResult(responseMessage);
        }
        return result;
    }
}
