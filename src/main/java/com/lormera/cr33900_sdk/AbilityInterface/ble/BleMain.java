/*
 * Drives a BLE GATT link through one static LeGattManager: the constructor wires this instance's
 * listener objects into it, connect opens or reuses a GATT connection, and connectCallback starts
 * service discovery so each state change reaches the ConnectStatusListener. sendRequest writes a
 * request and then keeps asking for characteristic reads; handleReadData appends each read into a
 * static command buffer and raises readDataDone, which sendRequest polls every 20 ms until a whole
 * length-prefixed frame is buffered. Indications take a parallel path: handleIndicateData appends
 * chunks from matching UUIDs to a static event buffer and passes each completed frame to
 * dataListener. Both buffers and bleGatt are static and shared by all instances, and each buffer
 * has its own MutexLock. The static methods dereference bleGatt, so a constructor must run before
 * them, and initBle must succeed before connect or isBondedDevice.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.lormera.cr33900_sdk.AbilityInterface.Structure.SBLE_DEVICE_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.log.bytes.LogUtil;
import com.lormera.cr33900_sdk.AbilityInterface.ble.event.LiteFrame;
import com.lormera.cr33900_sdk.AbilityInterface.ble.event.LiteRequest;
import com.lormera.cr33900_sdk.AbilityInterface.ble.event.LiteResponse;
import com.lormera.cr33900_sdk.AbilityInterface.log.MutexLock;
import com.lormera.cr33900_sdk.AbilityInterface.util.TimeTracker;

import java.util.Set;

public final class BleMain {
    // --------------- Constants ---------------//

    private static final String LOG_TAG = "[BLEMain] ";

    /**
     * Upper bound on indicated bytes held while a frame is still incomplete; a chunk that would
     * cross it is dropped whole.
     */
    private static final int EVENT_BUFFER_SIZE = 8192;       // indicate size
    /**
     * Upper bound on read bytes held for sendRequest, so it also bounds the largest response frame
     * that can be assembled.
     */
    private static final int COMMAND_BUFFER_SIZE = 2048;       // read size
    /**
     * Pause between checks of readDataDone in sendRequest when no read has finished yet.
     */
    private static final int SLEEP_INTERVAL_MS = 20;
    // Maximum waiting response for 30 seconds (by 20ms x 1500)
    private static final int RESPONSE_TIMEOUT_MS = 30000;

    /**
     * Default target characteristic UUID filter.
     */
    public static final String defaultUuidFilter = "200b";

    /**
     * Return codes; connect and cancelConnect return the same -1 and 0 values as literals.
     */
    public static final int RESULT_INVALID_PARAM = -2;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_OK = 0;

    // --------------- Singleton ---------------//
    public static LeGattManager bleGatt = null;

    // --------------- Nested Interfaces ---------------//
    /** Interface definition for a callback to be invoked with BLE scan result */
    public interface ScanListener {
        void onScanResult(SBLE_DEVICE_INFO result);
    }

    /** Interface definition for a callback to be invoked with BLE connect status change */
    public interface ConnectStatusListener {
        /**
         * Receives the raw bleGatt.connectionState at the moment notifyConnectStatus runs.
         */
        void onConnectStatus(int status);
    }

    /** Interface definition for a callback to be invoked with BLE error change */
    public interface ErrorListener {
    }

    /**
     * Interface definition for a callback, invoked when event data has been received.
     */
    public interface DataListener {
        /**
         * Receives one whole frame copied from offset 0 of the event buffer, so the length read
         * from its first bytes counts the entire frame.
         */
        void onData(byte[] data);
    }

    // --------------- Buffers ---------------//
    private static byte [] eventBuffer = new byte [EVENT_BUFFER_SIZE];
    /**
     * Static, so read replies from every instance accumulate in the same buffer.
     */
    private static byte [] commandBuffer = new byte [COMMAND_BUFFER_SIZE];
    /**
     * Number of valid bytes at the start of eventBuffer; bytes left after a delivered frame are
     * shifted back to index 0.
     */
    private static int eventBufferLength = 0;
    /**
     * Number of valid bytes at the start of commandBuffer, maintained the same way as
     * eventBufferLength.
     */
    private static int commandBufferLength = 0;

    /**
     * Guards eventBuffer and eventBufferLength; lock() acquires it and every exit path of
     * handleIndicateData releases it through semaphore.release().
     */
    private final MutexLock eventLock = new MutexLock();
    /**
     * Guards commandBuffer and commandBufferLength between the read callback thread and the thread
     * blocked in sendRequest.
     */
    private final MutexLock commandLock = new MutexLock();

    // --------------- BLE Library member variables ---------------//
    private Context context = null;

    /**
     * Receives scan results, but only once setScanListener has installed scanCallback on bleGatt.
     */
    public BleMain.ScanListener scanListener = null;
    /**
     * Receives state changes; notifyConnectStatus logs and returns when it is null.
     */
    BleMain.ConnectStatusListener connectListener = null;
    /**
     * Only checked for null, by checkErrorListener.
     */
    private BleMain.ErrorListener errorListener = null;
    /**
     * Substring compared against the string form of each indicated characteristic UUID;
     * indications whose UUID lacks it are ignored.
     */
    private String charUuidFilter = defaultUuidFilter;
    /**
     * Set by every connect call and read later by connectCallback to decide whether to start
     * service discovery.
     */
    private boolean skipServiceDiscovery = false;
    /**
     * Handshake between the GATT callback thread, which sets it after a read, and sendRequest,
     * which polls and clears it; volatile so the polling thread sees writes without taking a lock.
     */
    private static volatile boolean readDataDone = false;

    // --------------- Camera connect time measure ---------------//
    private long connectStartTime = 0; // begin time for connection

    ResponseCallback notifyListener = null;

    // --------------- Constructors ---------------//

    public BleMain(Context context) {
        // Uses the default characteristic UUID filter.
        this(context, defaultUuidFilter);
    }
    private BleMain(Context context, String charUuidFilter) {
        this.context = context;
        // Replaces the static manager on every construction, so the latest BleMain's callbacks
        // receive all GATT events from then on.
        bleGatt = new LeGattManager(this.context);
        bleGatt.connectListener = connectCallback;
        bleGatt.disconnectListener = disconnectCallback;
        bleGatt.mtuListener = mtuCallback;
        bleGatt.serviceListener = serviceCallback;
        bleGatt.gattListener = charCallback;
        // We overwrite the UUID filter used in a singleton.
        this.charUuidFilter = charUuidFilter;
        // The manager gets the same filter string that handleIndicateData matches against.
        bleGatt.eventUuidFilter = charUuidFilter;
    }

    // --------------- Logger wrapper ---------------//

    /**
     * Logs a message with the BLEMain tag.
     *
     * @param message the message to log with the appropriate tags
     * @param severity the log severity
     */
    public static void log(String message, int severity)
    {
        // Prefixes the BLEMain tag and defers to LogUtil with the caller's severity.
        LogUtil.log(LOG_TAG + message, severity);
    }



    // --------------- BLE Library member methods ---------------//

    /**
     * Callback to receive BLE scan results.
     */
    public LeGattManager.ScanListener scanCallback =
            new LeGattManager.ScanListener() {
                @Override
                public void onDeviceFound(SBLE_DEVICE_INFO info) {
                    log("BLE onScan", 4);
                    // Forwards to scanListener, or only logs when none is set.
                    notifyScanResult(info);
                }
            };

    /**
     * Callback to receive BLE connection status change.
     */
    LeGattManager.ConnectListener connectCallback =
            new LeGattManager.ConnectListener() {
                @Override
                public void onConnected() {
                    // As this class uses the states, 1 means a connection was started, 2 GATT
                    // connected, 3 services discovered and 0 failure.
                    int lStatus = bleGatt.connectionState;
                    log("BLE onConnect: " + lStatus, 2);

                    if (lStatus == 0) {
                        log("WARNING!!! BLE GATT Connect failed for " +
                                "mBLE.getConnectionState()", 1);
                        // A failed connect is torn down before the failure state is still reported
                        // by notifyConnectStatus below.
                        BleMain.disconnect();
                    } else if (lStatus == 2) {
                        // Elapsed time since connect last succeeded in starting a connection.
                        log("BLE connect GATT Done cost "
                                + (System.currentTimeMillis() -
                                connectStartTime) + " ms.", 2);

                        // service discovery runs after connecting unless it is skipped
                        if (!skipServiceDiscovery) {
                            log("-> do service discovery", 3);
                            // discoverServices can only run on an existing BluetoothGatt; with
                            // none, discovery is skipped and only the error is logged.
                            if (bleGatt.bluetoothGatt == null) {
                                LeGattManager.log("Error mBluetoothGatt is null", 0);
                            } else {
                                bleGatt.bluetoothGatt.discoverServices();
                            }
                        }
                    }
                    // Runs for every state, including the failure case, so the listener sees 0 as
                    // well as 2.
                    notifyConnectStatus();
                }
            };

    /**
     * Callback to receive BLE disconnection.
     */
    LeGattManager.DisconnectListener disconnectCallback =
            new LeGattManager.DisconnectListener() {
                @Override
                public void onDisconnected() {
                    log("BLE onDisconnect", 1);
                    // The listener reads connectionState itself, so it gets whatever value the
                    // manager holds after disconnecting.
                    notifyConnectStatus();
                }
            };

    private LeGattManager.MtuListener mtuCallback =
            new LeGattManager.MtuListener() {
                @Override
                public void onMtuChanged() {
                    log("BLE onMtuChanged", 3);
                }
            };

    /** Callback method to receive BLE service discovery result. */
    LeGattManager.ServiceDiscoverListener serviceCallback =
            new LeGattManager.ServiceDiscoverListener() {
                @Override
                public void onServicesDiscovered() {
                    // Only state 3 is passed to the listener here; any other state after discovery
                    // is just logged.
                    int lStatus = bleGatt.connectionState;
                    log("BLE onServiceDiscover: " + lStatus, 1);
                    if (lStatus == 3) {
                        log("[Connect E] BLE services discover -> "
                                + "total connection cost "
                                + (System.currentTimeMillis() -
                                connectStartTime) + " ms.", 1);

                        notifyConnectStatus();
                    }
                }
            };


    /**
     * Callback invoked on characteristic reads, writes and indications.
     */
    LeGattManager.GattEventListener charCallback = new LeGattManager.GattEventListener() {
        @Override
        public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
            // when receieve callback
            log("Read callback notification !!!!,", 4);
            // getValue may be null; handleReadData checks for it.
            handleReadData(characteristic.getValue());
        }

        @Override
        public void onWriteComplete() {
            log("Read some write some data, callback !!!!,", 4);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Decodes the raw bytes as a String only for logging.
            log("[CP] onCharIndicate " + gatt.getDevice().getName() + " Indicate " + characteristic.getUuid().toString()
                    + " -> " + (characteristic.getValue() != null ? new String(characteristic.getValue()) : "null"), 1);
            if (characteristic.getValue() != null){
                log("[CP] characteristic getValue !! characteristic", 1);
                // Only non-null values reach the buffer, so handleIndicateData can read the value
                // length without a null check.
                handleIndicateData(characteristic);
            }
            else {
                log("Warning: Null indicate", 0);
            }
        }
    };

    /** Listener for received event data. */
    public DataListener dataListener = null;

    // --------------- Static functions ---------------//

    /**
     * Initialize BLE instance.
     * @return    0 on success, -1 on failure.
     */
    private static int initBle() {
        // Stays 0 unless one of the steps below fails.
        int lRetRawValue = 0;
        // The do/while(false) lets each failure break straight to the single error log and return.
        do {
            // The manager is fetched from the context only once, the first time or after deinit
            // cleared it.
            if (bleGatt.bluetoothManager == null) {
                bleGatt.bluetoothManager =
                        (BluetoothManager) bleGatt.context.getSystemService(Context.BLUETOOTH_SERVICE);
                if (bleGatt.bluetoothManager == null) {
                    LeGattManager.log("Unable to initialize BluetoothManager.", 1);
                    lRetRawValue = RESULT_ERROR;
                    break;
                }
            }
            // The adapter is fetched again on every call.
            bleGatt.bluetoothAdapter = bleGatt.bluetoothManager.getAdapter();
            if (bleGatt.bluetoothAdapter == null) {
                LeGattManager.log("Unable to obtain a BluetoothAdapter.", 1);
                lRetRawValue = RESULT_ERROR;
                break;
            }
            // Each successful init replaces targetCharacteristic with a new object that has a null
            // UUID and zero properties and permissions.
            bleGatt.targetCharacteristic = new BluetoothGattCharacteristic(null, 0, 0);
        } while (false);

        if (0 != lRetRawValue) {
            log("ERROR!!! failed to inital BLE", 0);
        }
        return lRetRawValue;
    }

    /**
     * Deinitialize BLE instance.
     */
    public static void deinit() {
        LeGattManager.log("Deinit BLE", 2);
        // Stops scanning before disconnecting, then clears manager fields so a later initBle
        // fetches the manager and adapter again.
        bleGatt.scanDevices(false);
        bleGatt.disconnect();
        bleGatt.bluetoothManager = null;
        bleGatt.bluetoothAdapter = null;
        bleGatt.mtuSize = 0;
        // With the address empty and bluetoothGatt null, connect cannot take its reuse path and
        // builds a new connection.
        bleGatt.deviceAddress = "";
        bleGatt.bluetoothGatt = null;
    }

    public static int setScanning(boolean turnon) {
        // Returns 0 whatever scanDevices does.
        bleGatt.scanDevices(turnon);
        return 0;
    }

    public static boolean isBondedDevice(String name) {
        // Needs bluetoothAdapter from initBle; after deinit it is null.
        Set<BluetoothDevice> pairedDevices = bleGatt.bluetoothAdapter.getBondedDevices();
        // If there are paired devices
        if (pairedDevices.size() > 0) {
            // Loop through paired devices
            for (BluetoothDevice bt_device : pairedDevices) {
                String deviceName = bt_device.getName();
                String deviceHardwareAddress = bt_device.getAddress(); // MAC address
                // Exact, case-sensitive name match; devices with no name are skipped and the first
                // match wins.
                if (deviceName != null && deviceName.contentEquals(name)) {
                    LeGattManager.log("target paired bt device :" + deviceName + " addr:" + deviceHardwareAddress, 1);
                    return true;
                }
                // Every non-matching bonded device is logged with its address.
                LeGattManager.log(" bt device :" + deviceName + " addr:" + deviceHardwareAddress, 1);
            }
        }
        return false;
    }

    private int connectDevice(String sAddress) {
        // Connects with service discovery and an MTU of 0.
        return connect(sAddress, false, 0);
    }

    private int connectDeviceWithMtu(String sAddress, int mtuSize) {
        // Passes the MTU on to the manager through connect, with service discovery enabled.
        return connect(sAddress, false, mtuSize);
    }

    private int connectDeviceWithoutDiscovery(String sAddress) {
        // With discovery skipped, connectCallback reports state 2 but starts no service discovery.
        return connect(sAddress, true, 0);
    }
    /**
     * Cancels a pending or established BLE connection.
     * @return    0 if a connection was cancelled, -1 otherwise.
     */
    private static int cancelConnect() {
        // Only a pending (1) or connected (2) link counts as cancellable; other states return -1
        // without a disconnect.
        if (bleGatt.connectionState == 1
                || bleGatt.connectionState == 2) {
            log("cancelConnect", 3);
            bleGatt.disconnect();
            return 0;
        }

        return -1;
    }

    /**
     * Disconnects the BLE connection.
     * @return    Always 0.
     */
    public static int disconnect() {
        // Returns 0 whatever bleGatt.disconnect does.
        bleGatt.disconnect();
        return 0;
    }

    // --------------- Instance functions ---------------//

    /**
     * Caches the call back.
     *
     * @param listener The object to invoke once scanning results are obtained
     */
    private void setScanListener(BleMain.ScanListener listener) {
        this.scanListener = listener;
        // Scan results flow to the listener only after this call puts scanCallback on the manager.
        bleGatt.scanListener = scanCallback;
    }

    /**
     * Caches the call back.
     *
     * @param listener The object to invoke once scanning BLE connect status
     */
    private void setConnectListener(BleMain.ConnectStatusListener listener) {
        this.connectListener = listener;

        // Puts this instance's callbacks back on the current static manager, which may have been
        // built by another instance.
        bleGatt.connectListener = connectCallback;
        bleGatt.disconnectListener = disconnectCallback;
        bleGatt.serviceListener = serviceCallback;
    }

    private void setNotifyListener(ResponseCallback listener) {
        this.notifyListener = listener;
        // Installs charCallback so read, write and indication events reach this instance.
        bleGatt.gattListener = charCallback;
    }


    /**
     * Caches the call back.
     *
     * @param listener The object to invoke once scanning BLE error status
     */
    private void setErrorListener(BleMain.ErrorListener listener) {
        this.errorListener = listener;
    }

    private static void resetCounters()
    {
        // Discards all buffered bytes of both buffers without taking either lock.
        eventBufferLength = 0;
        commandBufferLength = 0;
    }


    /**
     * Buffers indicated data and forwards each complete frame to the data listener.
     */
    private void handleIndicateData(BluetoothGattCharacteristic characteristic) {
        log("CP received length = "+characteristic.getValue().length, 1);
        // Only indications whose UUID string contains charUuidFilter are buffered; others are
        // silently ignored.
        if (characteristic.getUuid().toString().contains(charUuidFilter)) {
            eventLock.lock();

            // For example, with 8000 bytes buffered a 300-byte chunk gives 8300 > 8192, so the
            // chunk is dropped and the 8000 bytes stay.
            if ((eventBufferLength + characteristic.getValue().length) > EVENT_BUFFER_SIZE) {
                log("ERROR!! event buffer" + eventBufferLength +
                        characteristic.getValue().length +
                        " size more than " + EVENT_BUFFER_SIZE, 0);
                eventLock.semaphore.release();
                return;
            }

            System.arraycopy(characteristic.getValue(), 0,
                    eventBuffer, eventBufferLength, characteristic.getValue().length);
            eventBufferLength += characteristic.getValue().length;

            log("lIndicateDataLen = "+eventBufferLength, 4);
            // True only when at least 2 bytes are buffered and the buffered count reaches the
            // frame length read from them.
            if (isResponseComplete(eventBuffer, eventBufferLength)) {
                int lDataLen = LiteFrame.bytesToUint16(eventBuffer);
                log("get ble lite event data size " + lDataLen, 4);
                // On an unusable size every buffered byte is discarded, so the next indication
                // starts a new frame.
                if (lDataLen <= 0 || lDataLen > eventBufferLength) {
                    log("ERROR!! invalid event frame size " + lDataLen +
                            " for buffered " + eventBufferLength, 0);
                    eventBufferLength = 0;
                    eventLock.semaphore.release();
                    return;
                }
                byte[] lData = new byte[lDataLen];
                System.arraycopy(eventBuffer, 0, lData, 0, lData.length);
                // Example: 30 bytes buffered and a 20-byte frame leave 10 bytes, moved to the
                // front as the start of the next frame.
                eventBufferLength -= lDataLen;
                System.arraycopy(eventBuffer, lDataLen, eventBuffer, 0,
                        eventBufferLength);
                // Runs while eventLock is held, and only one frame is delivered per indication; a
                // second complete frame in the remainder waits for the next indication.
                dataListener.onData(lData);
            }
            eventLock.semaphore.release();
        }
    }

    /**
     * Provide a call back for received event data
     * @param listener The call back to be invoked
     */

    private void setDataListener(BleMain.DataListener listener) {
        this.dataListener = listener;
    }


    /**
     * Callback method for handling read data
     *
     * @param data Serialized Camera output
     */
    private void handleReadData(byte [] data) {

        // Returns without setting readDataDone, so sendRequest keeps waiting.
        if (data == null) {
            log("WARNING! read callback notification but input data" +
                    " is null", 1);
            return;
        }
        /*Special workaround for read waiting:*/
        String str = new String(data);
        // A reply carrying this marker text is not buffered but still marks the read as done, so
        // sendRequest finds the frame incomplete and issues another read.
        if (str.contains("Ability_BLE_Wait")) {
            log("ERROR!!! ReadCharacteristic_data "+ str + "camera timing" +
                    " issue, check issue VSF-1270", 0);
            // The read is done but brought no reply, so sendRequest reads again.
            readDataDone = true;
            return;
        }


        commandLock.lock();

        // An overflowing chunk is dropped and readDataDone is not set, so sendRequest keeps
        // waiting until its timeout.
        if ((commandBufferLength + data.length) > COMMAND_BUFFER_SIZE) {
            log("ERROR!! command buffer" +commandBufferLength + data.length +
                    " size more than " +COMMAND_BUFFER_SIZE, 0);
            commandLock.semaphore.release();
            return;
        }

        System.arraycopy(data, 0, commandBuffer,
                commandBufferLength, data.length);
        commandBufferLength += data.length;

        log(readDataDone + "read ble data size = "+commandBufferLength, 4);

        // The lock is released before the flag is raised, so when sendRequest sees the flag the
        // bytes are already in the buffer.
        commandLock.semaphore.release();

        readDataDone = true;
    }



    /**
     * Sends a lite request and waits for its response.
     * @return    A lite response object, or null on failure or timeout.
     */

    public LiteResponse sendRequest(LiteRequest request) {
        // A failed write returns null at once, and no read is requested.
        if (!bleGatt.writeData(request.toBytes())) {
            log("Warning Failed to write BLE Lite data", 1);
            return null;
        }

        long lStartWaitTimems = System.currentTimeMillis();

        log("Wait Write done -> try to  read response", 4);
        // Cleared before the read is requested, so a flag left from earlier cannot be taken as
        // this read's completion.
        readDataDone = false;
        bleGatt.readTargetCharacteristic();

        // Wall-clock limit of 30000 ms from just after the write, checked on each pass.
        while ((System.currentTimeMillis() - lStartWaitTimems) <=
                RESPONSE_TIMEOUT_MS) {
            log("isReadDataDone " + readDataDone, 4);
            if (readDataDone) {
                // Cleared before the buffer is examined so the next read completion can be
                // detected.
                readDataDone = false;

                log("before get mutex", 4);

                commandLock.lock();

                log("before check response data", 4);
                // The buffer is examined under the lock, but the lock is dropped before another
                // read is issued so the callback can append to it.
                boolean responseComplete = isResponseComplete(commandBuffer, commandBufferLength);

                commandLock.semaphore.release();

                if (!responseComplete) {
                    // An incomplete frame triggers another read and loops again without sleeping.
                    bleGatt.readTargetCharacteristic();
                    continue;
                } else {
                    commandLock.lock();

                    // The frame length counts the whole frame; bytes beyond it stay buffered at
                    // the front for the next request, e.g. 50 buffered with a 40-byte frame leaves
                    // 10.
                    int lResponseDataSize = LiteResponse.bytesToUint16(commandBuffer) ;
                    byte[] lResponseData = new byte[lResponseDataSize];
                    System.arraycopy(commandBuffer, 0, lResponseData, 0, lResponseDataSize);
                    commandBufferLength -= lResponseDataSize;
                    System.arraycopy(commandBuffer, lResponseDataSize, commandBuffer, 0, commandBufferLength);

                    LiteResponse pResult = new LiteResponse(lResponseData);

                    commandLock.semaphore.release();

                    return pResult;
                }
            }

            try {
                Thread.sleep(SLEEP_INTERVAL_MS);
                log("sleeping"+SLEEP_INTERVAL_MS+"ms", 4);
            } catch (InterruptedException e) {
                log("ERROR!! sleep but exception...", 0);
                e.printStackTrace();
                // Restores the interrupt flag and gives up, returning null like a timeout.
                Thread.currentThread().interrupt();
                return null;
            }

        }

        // Reached when no complete frame arrived within RESPONSE_TIMEOUT_MS.
        log("ERROR!! timeout for no ble read done notification " +
                "more than " + RESPONSE_TIMEOUT_MS, 0);

        return null;
    }

    /**
     * With fewer than 2 bytes the length stays 0 and the result is false; with a frame length of
     * 12, a 6-byte buffer gives false and a 12-byte buffer gives true.
     */
    private static boolean isResponseComplete(byte[] buffer, int bufferLength) {
        int responseLength = 0;
        if (bufferLength >= 2) {
            responseLength = LiteResponse.bytesToUint16(buffer);
            log("response data size is " + responseLength, 4);
        }
        if (responseLength <= 0) {
            log("received but data is 0", 1);
            return false;
        }
        return (bufferLength >= responseLength);
    }

    /**
     * Forwards a scan result to the scan listener.
     * @param response BLE scan result
     */
    private void notifyScanResult(SBLE_DEVICE_INFO response) {
        // Without a listener the result is only logged as an error and dropped.
        if (scanListener == null) {
            log("mOnScanResultListener not initial", 0);
            return;
        }
        scanListener.onScanResult(response);
    }

    /**
     * Forwards the current connection state to the connect status listener.
     */
    private void notifyConnectStatus() {
        if (connectListener == null) {
            log("mOnConnectStatusChangeListener not initial", 0);
            return;
        }

        // The listener gets the manager's state at call time, which may be newer than the event
        // that caused the call.
        int lStatus = bleGatt.connectionState;
        connectListener.onConnectStatus(lStatus);
    }


    /**
     * Check the errors
     */
    private void checkErrorListener() {
        // Only logs; nothing else in this class reads errorListener.
        if (errorListener == null) {
            log("mOnErrorListener not initial", 0);
        }
    }

    /**
     * Starts a GATT connection without waiting for it, reusing the existing BluetoothGatt when the
     * address matches the last one; returns 0 when a connection was started and -1 otherwise, and
     * completion arrives later through connectCallback and serviceCallback.
     */
    public int connect(String sAddress, boolean skipDiscovery, int mtuSize) {
        // always record the setting once connect() is called.
        this.skipServiceDiscovery = skipDiscovery;

        TimeTracker.mark();
        boolean bLocalRet;
        // Needs the adapter from initBle and a non-null address; otherwise it fails without
        // touching the manager.
        if (bleGatt.bluetoothAdapter != null && sAddress != null) {
            // The MTU is stored on the manager before either connection path runs, even if the
            // connection then fails.
            bleGatt.mtuSize = mtuSize;
            // The reuse path needs both the same address and a live BluetoothGatt object from an
            // earlier connect.
            if (bleGatt.deviceAddress != null && sAddress.equals(bleGatt.deviceAddress)
                    && bleGatt.bluetoothGatt != null) {
                LeGattManager.log("Trying to use an existing mBluetoothGatt for connection.", 3);
                if (!bleGatt.bluetoothGatt.connect()) {
                    LeGattManager.log("BLE connect fail", 0);
                    bLocalRet = false;
                } else {
                    LeGattManager.log("BLE connected", 3);
                    TimeTracker.mark();
                    // State 1 marks a connection in progress until the GATT callback reports
                    // otherwise.
                    bleGatt.setConnectionState(1);
                    bLocalRet = true;
                }
            } else {
                BluetoothDevice remoteDevice = bleGatt.bluetoothAdapter.getRemoteDevice(sAddress);
                if (remoteDevice == null) {
                    LeGattManager.log("Device not found.  Unable to connect.", 1);
                    bLocalRet = false;
                } else {
                    if (bleGatt.bluetoothGatt != null) {
                        // The old GATT client is closed before it is replaced, so only one client
                        // stays open.
                        bleGatt.bluetoothGatt.close();
                    }
                    // autoConnect is false, and GATT events go to the manager's gattCallback,
                    // which passes them on to this instance's listeners.
                    bleGatt.bluetoothGatt = remoteDevice.connectGatt(bleGatt.context, false, bleGatt.gattCallback);
                    LeGattManager.log("Trying to create a new connection: " + bleGatt.bluetoothGatt, 3);
                    // Stored so the next connect to the same address can take the reuse path.
                    bleGatt.deviceAddress = sAddress;
                    bleGatt.setConnectionState(1);
                    TimeTracker.mark();
                    bLocalRet = true;
                }
            }
        } else {
            LeGattManager.log("ERROR: BluetoothAdapter not initialized or unspecified address.", 0);
            bLocalRet = false;
        }

        if (bLocalRet) {
            // connectStartTime is set only when a connection was started; the connect and
            // discovery callbacks measure their costs from it.
            connectStartTime = System.currentTimeMillis();
            log("[Connect S] addr: " + sAddress +
                    ", mtu: " + mtuSize + ", begin at: " + connectStartTime,
                    2);
        }

        if (!bLocalRet) {
            log("ERROR!!! Send BLE Connect failed!", 1);
            return -1;
        }
        return 0;
    }
}
