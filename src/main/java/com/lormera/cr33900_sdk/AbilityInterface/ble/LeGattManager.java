/*
 * Wraps Android Bluetooth LE for a single peripheral: it scans, holds one GATT connection, walks
 * the discovered services to choose a target characteristic and turn on indications, and sends
 * data to that characteristic in blocking 21-byte chunks. initialize must run first, since
 * scanning, connecting and every read or write depend on bluetoothAdapter. Scan results go from
 * scanCallback to ScanListener. connect hands gattCallback to the stack, and that callback drives
 * setConnectionState, the MTU request and the service walk, which sets targetCharacteristic.
 * writeData on the caller's thread and onCharacteristicWrite on the callback thread share the
 * writeAcked flag, and all methods share bluetoothGatt, connectionState and mtuSize.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;

import com.lormera.cr33900_sdk.AbilityInterface.Structure.SBLE_DEVICE_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.log.bytes.LogUtil;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class LeGattManager {

    /**
     * Prepended to every message passed through log.
     */
    private static final String LOG_PREFIX = "[BluetoothLeClass] ";

    /**
     * Payload bytes per GATT write in writeData, so a 50-byte buffer goes out as writes of 21, 21
     * and 8 bytes.
     */
    private static final int CHUNK_SIZE = 21;
    /**
     * Time budget in milliseconds for a whole writeData call, measured from its start, not per
     * chunk.
     */
    private static final int WRITE_TIMEOUT_MS = 30000;
    /**
     * Sleep between checks of writeAcked while writeData waits for a write callback.
     */
    private static final int POLL_INTERVAL_MS = 30;

    /**
     * Static, so the anonymous callbacks and all instance methods share one tagged logger;
     * priority is passed to LogUtil unchanged.
     */
    public static void log(String fmt, int priority) {
        LogUtil.log(LOG_PREFIX + fmt, priority);
    }

    /**
     * Walks the adapter's bonded set and returns true at the first device whose name equals name
     * exactly. Each device checked before the match is logged, or every device when none match.
     * Devices with a null name never match. Needs bluetoothAdapter from initialize.
     */
    private boolean hasBondedDevice(String name) {
        Set<BluetoothDevice> boundedDevices = bluetoothAdapter.getBondedDevices();
        if (boundedDevices.size() > 0) {
            for (BluetoothDevice bd : boundedDevices) {
                String bt_name = bd.getName();
                String bt_addr = bd.getAddress();
                // name must be non-null; contentEquals compares the characters exactly, case
                // included.
                if (bt_name != null && bt_name.contentEquals(name)) {
                    log("target paired bt device :" + bt_name + " addr:" + bt_addr, 1);
                    return true;
                }
                log(" bt device :" + bt_name + " addr:" + bt_addr, 1);
            }
        }
        return false;
    }

    /**
     * Receives one SBLE_DEVICE_INFO for each scan result that scanCallback gets, so repeated
     * advertisements from one device arrive as separate calls.
     */
    public interface ScanListener {
        public void onDeviceFound(SBLE_DEVICE_INFO device);
    }

    /**
     * Reached through setConnectionState when the state becomes STATE_CONNECTED, which
     * onConnectionStateChange triggers.
     */
    public interface ConnectListener {
        public void onConnected();
    }

    /**
     * Reached whenever the state is set to STATE_DISCONNECTED, including from disconnect() when
     * there is no live link.
     */
    public interface DisconnectListener {
        public void onDisconnected();
    }

    /**
     * Called after every onMtuChanged callback, whether the request succeeded or not and whether
     * or not the value matches mtuSize.
     */
    public interface MtuListener {
        public void onMtuChanged();
    }

    /**
     * Called after the service walk in onServicesDiscovered, so by then any characteristic with
     * write, read and indicate has already been stored in targetCharacteristic.
     */
    public interface ServiceDiscoverListener {
        public void onServicesDiscovered();
    }

    /**
     * gattCallback calls this listener without a null check, so it must be set before reads,
     * writes or indications can arrive.
     */
    public interface GattEventListener {
        public void onCharacteristicRead(BluetoothGattCharacteristic c);
        public void onWriteComplete();
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c);
    }

    public ScanListener scanListener = null;
    private void setScanListener(ScanListener l) {
        scanListener = l;
    }

    ConnectListener connectListener = null;
    private void setConnectListener(ConnectListener l) {
        connectListener = l;
    }

    DisconnectListener disconnectListener = null;
    private void setDisconnectListener(DisconnectListener l) {
        disconnectListener = l;
    }

    MtuListener mtuListener = null;
    private void setMtuListener(MtuListener l) {
        mtuListener = l;
    }

    ServiceDiscoverListener serviceListener = null;
    private void setServiceListener(ServiceDiscoverListener l) {
        serviceListener = l;
    }

    GattEventListener gattListener = null;
    private void setGattListener(GattEventListener l) {
        gattListener = l;
    }

    public BluetoothManager bluetoothManager = null;
    public BluetoothAdapter bluetoothAdapter = null;

    /**
     * Client Characteristic Configuration descriptor UUID; writing ENABLE_INDICATION_VALUE to it
     * asks the peripheral to send indications.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Substring tested against a characteristic's UUID string before its indication descriptor is
     * written. UUID.toString yields lowercase hex and dashes, so "Default" never matches and no
     * descriptor is written until the filter is changed.
     */
    String eventUuidFilter = "Default";
    private void setEventUuidFilter(String eventUuidFilter) {
        this.eventUuidFilter = eventUuidFilter;
    }

    /**
     * The values 0 and 2 equal BluetoothProfile's disconnected and connected states, which lets
     * onConnectionStateChange compare the stack's newState with these constants directly.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_SERVICES_DISCOVERED = 3;

    /**
     * Within this class it is changed only through setConnectionState, which also fires the
     * matching listener.
     */
    public int connectionState = STATE_DISCONNECTED;
    public Context context = null;
    private int getConnectionState(){
        return connectionState;
    }

    /**
     * Only stores the context; bluetoothAdapter stays null until initialize runs, so scanning and
     * connecting must wait for it.
     */
    public LeGattManager(Context context) {
        this.context = context;
    }

    /**
     * Reuses an existing BluetoothManager but reads the adapter again on each call, and returns
     * false when the system service or the adapter is unavailable. It also sets
     * targetCharacteristic to a new characteristic with no UUID, properties or permissions;
     * handleCharacteristic replaces it when a matching characteristic is found.
     */
    private boolean initialize() {

        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                log("Unable to initialize BluetoothManager.", 1);
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            log("Unable to obtain a BluetoothAdapter.", 1);
            return false;
        }

        targetCharacteristic = new BluetoothGattCharacteristic(null, 0, 0);

        return true;
    }

    /**
     * Stops scanning and disconnects before clearing the references, because scanDevices and
     * disconnect read bluetoothAdapter and bluetoothGatt. Once bluetoothGatt is cleared here, the
     * later disconnect callback still closes the GATT object it receives, but leaves the field
     * alone.
     */
    private void close() {

        log("Deinit BLE", 2);
        scanDevices(false);
        disconnect();

        bluetoothManager = null;
        bluetoothAdapter = null;
        mtuSize = 0;
        deviceAddress = "";
        bluetoothGatt = null;

    }

    /**
     * The single client connection; set by connect and onConnectionStateChange, cleared by a
     * disconnect callback for this same object and by close.
     */
    BluetoothGatt bluetoothGatt = null;
    /**
     * Used by writeData and readTargetCharacteristic; during the service walk it is replaced by
     * the last characteristic that supports write, read and indicate.
     */
    public BluetoothGattCharacteristic targetCharacteristic = null;

    /**
     * Turns each scan result into an SBLE_DEVICE_INFO with name, which may be null, address, RSSI
     * and parsed advertising bytes, then passes it to scanListener. stopScan must get this same
     * instance, which is why it is a field.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            log("onScanResult get device: " + device.getName() + " mac address : " + device.getAddress(), 4);
            SBLE_DEVICE_INFO devInfo = new SBLE_DEVICE_INFO();
            devInfo.szDeviceName = device.getName();
            devInfo.szMacAddress = device.getAddress();
            devInfo.lRssi = result.getRssi();
            devInfo.AdInfo = BleScanResultParser.parseAdInfo(result.getScanRecord().getBytes());

            notifyScanResult(devInfo);
        }
    };

    /**
     * Starts or stops an unfiltered LE scan with scanCallback and needs bluetoothAdapter from
     * initialize. When the adapter gives no scanner, as with Bluetooth turned off, nothing
     * happens. It returns true in every case, so the result does not show whether scanning began.
     */
    public final boolean scanDevices(final boolean enable) {

        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (enable) {
            if (scanner != null) {
                log("scanLeDevice_Start to search all device", 3);
                scanner.startScan(scanCallback);
            }
        } else {
            log("scanLeDevice_Stop", 3);
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
        }

        return true;
    }

    /**
     * Address passed to the last connect that made a new GATT object; empty means none. A repeat
     * call with the same address reconnects the existing object.
     */
    String deviceAddress = "";

    /**
     * Starts an asynchronous connection and returns true once the request is issued; the outcome
     * arrives later in onConnectionStateChange. Returns false without an adapter or address, or
     * when the stack refuses a reconnect.
     */
    private boolean connect(final String address, int mtu) {

        Logger.init();

        if (bluetoothAdapter == null || address == null) {
            log("ERROR: BluetoothAdapter not initialized or unspecified address.", 0);
            return false;
        }

        // Stored before either path, so the MTU request made in onConnectionStateChange uses this
        // call's value on reconnects too; 0 or less means no request.
        mtuSize = mtu;

        // Previously connected device.  Try to reconnect.
        if (deviceAddress != null && address.equals(deviceAddress) && bluetoothGatt != null) {
            // Reached only for the same address while the old GATT object has not been cleared by
            // a disconnect callback or close.
            log("Trying to use an existing mBluetoothGatt for connection.", 3);
            if (bluetoothGatt.connect()) {
                log("BLE connected", 3);
                Logger.init();
                setConnectionState(STATE_CONNECTING);
                return true;
            } else {
                log("BLE connect fail", 0);
                return false;
            }
        }

        // A malformed address makes getRemoteDevice throw IllegalArgumentException, and nothing
        // here catches it.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            log("Device not found.  Unable to connect.", 1);
            return false;
        }

        // We want to directly connect to the device, so we are setting the autoConnect parameter  to false.
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
        log("Trying to create a new connection: " + bluetoothGatt, 3);
        // Recorded only after a new GATT object exists, so a later connect to this address takes
        // the reconnect path.
        deviceAddress = address;
        setConnectionState(STATE_CONNECTING);

        Logger.init();
        return true;
    }

    /**
     * Stores the state first, then calls at most one listener: disconnect, connect or
     * services-discovered. STATE_CONNECTING only updates the field. A missing listener is logged
     * and skipped, with the state already stored. Runs on the caller's thread, which for
     * connection and discovery events is the GATT callback thread.
     */
    final void setConnectionState(int newState) {
        connectionState = newState;

        switch(newState) {
            case STATE_DISCONNECTED:
                if (disconnectListener == null) {
                    log("WARNING: OnDisconnectListener is NULL", 0);
                    return;
                }
                disconnectListener.onDisconnected();
                break;
            case STATE_CONNECTED:
                if (connectListener == null) {
                    log("WARNING: OnConnectListener is NULL", 0);
                    return;
                }
                connectListener.onConnected();
                break;
            case STATE_SERVICES_DISCOVERED:
                if (serviceListener == null) {
                    log("WARNING: OnServiceDiscoverListener is NULL", 0);
                    return;
                }
                serviceListener.onServicesDiscovered();
                break;
            default:
                break;
        }
    }

    /**
     * Each notify helper follows the same rule: with no listener set, the event is logged and
     * dropped.
     */
    private void notifyScanResult(SBLE_DEVICE_INFO device) {
        if (scanListener == null) {
            log("WARNING: OnScanListener is NULL", 0);
            return;
        }
        scanListener.onDeviceFound(device);
    }

    private void notifyConnected() {
        if (connectListener == null) {
            log("WARNING: OnConnectListener is NULL", 0);
            return;
        }
        connectListener.onConnected();
    }

    private void notifyDisconnected() {
        if (disconnectListener == null) {
            log("WARNING: OnDisconnectListener is NULL", 0);
            return;
        }
        disconnectListener.onDisconnected();
    }

    /**
     * Called from onMtuChanged; the MTU listener is reached only through this helper.
     */
    private void notifyMtuChanged() {
        if (mtuListener == null) {
            log("WARNING: OnMtuChangedListener is NULL", 0);
            return;
        }
        mtuListener.onMtuChanged();
    }

    private void notifyServicesDiscovered() {
        if (serviceListener == null) {
            log("WARNING: OnServiceDiscoverListener is NULL", 0);
            return;
        }
        serviceListener.onServicesDiscovered();
    }

    private int lastConnectionState = STATE_DISCONNECTED;
    private int lastStatus = BluetoothGatt.GATT_SUCCESS;

    // Implements callback methods for GATT events that the app cares about.
    // For example, connection change and services discovered.
    final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // newState is a BluetoothProfile state; connected and disconnected match this class's
        // constants, and any other state is only logged. status is not checked, so a failed
        // attempt that reports disconnected takes the disconnected branch.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == STATE_CONNECTED) {
                Logger.init();

                log("Connected to GATT server.", 1);
                // Keeps the field pointing at the object that reported the connection.
                bluetoothGatt = gatt;
                setConnectionState(STATE_CONNECTED);
                // The connect listener has already run by now. With mtuSize 247 from connect,
                // requestMtu(247) is queued and onMtuChanged follows; with 0 nothing is sent and
                // no MTU callback comes.
                if (mtuSize > 0) {
                	log("Set MTU size to " + mtuSize + " result: " + requestMtu(mtuSize), 1);
                }
            } else if (newState == STATE_DISCONNECTED) {
                Logger.init();

                log("Disconnected from GATT server.", 1);
                // Listeners run before gatt.close(), so at that point bluetoothGatt still holds
                // the old object.
                setConnectionState(STATE_DISCONNECTED);
                
                // The reporting gatt is closed; the field is cleared only if it still holds it,
                // so the next connect() creates a new connection.
                gatt.close();
                if (bluetoothGatt == gatt) {
                    bluetoothGatt = null;
                }
            } else {
            	log("Warning!! onConnectionStateChange not handled state: " + newState, 1);
            }
        }

        // On success logServices walks every service, which also picks targetCharacteristic and
        // enables indications, and only afterwards does the state become
        // STATE_SERVICES_DISCOVERED. Any other status starts a disconnect.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            log("onServicesDiscovered status: " + status, 3);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                logServices((bluetoothGatt == null)? getServices() : bluetoothGatt.getServices());
                setConnectionState(STATE_SERVICES_DISCOVERED);
            } else {
                // The state is not STATE_SERVICES_DISCOVERED here, so disconnect announces
                // STATE_DISCONNECTED at once and then asks the stack to drop the link.
                disconnect();
                log("WARNING!!! onServicesDiscovered received: " + status + ", close connection", 1);
            }
        }

        // The negotiated mtu can differ from the requested mtuSize. A mismatch or failure is only
        // logged, the listener is called in every case, and mtuSize keeps the requested value.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            log("onMtuChanged: MTU " + mtu + ", status: " + status, 1);

            if (status != BluetoothGatt.GATT_SUCCESS) {
                log("Set MTU failed.", 0);
            }
            if (mtu != mtuSize) {
                log("Warning: Target MTU is " + mtuSize + ", not " + mtu, 1);
            }
            notifyMtuChanged();
        }

        // The value is logged only on success, but the listener is called for any status and gets
        // no status, so to it a failed read looks like any other read.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS){
                log("onCharRead " + gatt.getDevice().getName() + " - " + characteristic.getUuid().toString() + ", status: \n"
                        + status + " -> \r\n" + new String(characteristic.getValue()), 4);
            }
            gattListener.onCharacteristicRead(characteristic);
        }

        // Sets writeAcked for any status, failures included, so writeData moves on to the next
        // chunk; then the listener is called.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            log("onCharWrite " + gatt.getDevice().getName() + " - " + characteristic.getUuid().toString() + ", status: \n"
                    + status + " -> \r\n" + new String(characteristic.getValue()), 4);
            writeAcked = true;
            gattListener.onWriteComplete();
        }

        // Indications and notifications go straight to gattListener, with no logging or filtering.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            gattListener.onCharacteristicChanged(gatt, characteristic);
        }
    };

    /**
     * True means only that discovery was queued; the result arrives in onServicesDiscovered.
     */
    private boolean discoverServices() {
        if (bluetoothGatt == null) {
            log("Error mBluetoothGatt is null", 0);
            return false;
        }
        return bluetoothGatt.discoverServices();
    }

    /**
     * Returns null without a GATT object; otherwise the services cached by the last discovery.
     */
    private List<BluetoothGattService> getServices() {
        if (bluetoothGatt == null) {
            log("ERROR!! mBluetoothGatt is null ", 0);
            return null;
        }
        return bluetoothGatt.getServices();
    }

    /**
     * Without an adapter or GATT object, only the state and listener are updated. Otherwise,
     * unless services were already discovered, STATE_DISCONNECTED is announced at once. The link
     * drop itself is asynchronous, and when the stack reports it, onConnectionStateChange sets
     * STATE_DISCONNECTED and calls the listener again.
     */
    public final void disconnect() {

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            log("BluetoothAdapter not initialized, change connection state directly", 1);
            setConnectionState(LeGattManager.STATE_DISCONNECTED);
            return;
        }
        if (connectionState != STATE_SERVICES_DISCOVERED) {
            setConnectionState(STATE_DISCONNECTED);
        }
        bluetoothGatt.disconnect();
        log("send BLE GATT disconnect", 1);

    }

    /**
     * Only switches local delivery of changes for this characteristic; it writes no descriptor, so
     * the peripheral is not asked to send anything.
     */
    private void setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            log("BluetoothAdapter not initialized", 1);
            return;
        }

        bluetoothGatt.setCharacteristicNotification(characteristic, enable);
    }

    /**
     * Blocks the calling thread until every chunk is acknowledged, a chunk cannot be written, the
     * thread is interrupted (the interrupt is kept) or the total timeout passes.
     * Empty data sends nothing and returns true. Writes always target targetCharacteristic, so
     * service discovery must have selected it.
     */
    public final boolean writeData(byte[] data) {

        // Start time for the single 30-second budget shared by all chunks.
        long currentTime = System.currentTimeMillis();
        boolean writeSuccess = true;

        // data must be non-null, because its length is read straight away.
        int dataLength = data.length;
        // Full chunks are counted first and one more is added for any remainder: 50 bytes gives 2
        // full chunks plus 8 bytes, so 3 writes; 42 bytes gives exactly 2 writes.
        int tatalSize = dataLength / CHUNK_SIZE;
        int lastDataSize = dataLength % CHUNK_SIZE;

        log("write total size " + dataLength + " need trans " + tatalSize + " last file size " + lastDataSize, 4);
        if(lastDataSize != 0) {
            tatalSize++;
            log("write add 1 times for last file size", 4);
        }

        for(int i = 0; i < tatalSize; i++) {
            log("start " + i + " toalTransTime " + tatalSize, 4);
            byte[] value;
            // Only the final chunk can be short, and only when there is a remainder; it starts at
            // i*21, which is 42 for the third chunk of 50 bytes.
            if(lastDataSize != 0 && i == tatalSize - 1) {
                value = new byte[lastDataSize];
                System.arraycopy(data,i*CHUNK_SIZE,value,0,lastDataSize);
            } else {
                value = new byte[CHUNK_SIZE];
                System.arraycopy(data,i*CHUNK_SIZE,value,0,CHUNK_SIZE);
            }

            // Cleared before the write is issued, so a fast callback for this chunk cannot be
            // lost; clearing it after the write would race with that callback.
            writeAcked = false;
            // A refused write ends the whole transfer, after the earlier chunks have already been
            // sent.
            if (!writeCharacteristic(value, targetCharacteristic)) {
                writeSuccess = false;
                break;
            }

            // Wait for onCharacteristicWrite before sending the next chunk
            while (!writeAcked) {
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    log("ERROR get InterruptedException", 0);
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    writeSuccess = false;
                    break;
                }

                // Measured from the start of the call, so later chunks get only what remains of
                // the 30 seconds.
                if (System.currentTimeMillis() - currentTime > WRITE_TIMEOUT_MS) {
                    log("ERROR!! timeout for no ble read done notification more than " + WRITE_TIMEOUT_MS, 0);
                    writeSuccess = false;
                    break;
                }
            }

            // The breaks above leave only the wait loop; this check also ends the chunk loop.
            if (!writeSuccess) {
                break;
            }

        }

        return writeSuccess;
    }

    /**
     * setValue stores the bytes on the targetCharacteristic object, then writeCharacteristic
     * queues the write; true means queued, not acknowledged.
     */
    private boolean writeValue(byte[] value) {

        BluetoothGattCharacteristic characteristic = targetCharacteristic;
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            log("BluetoothAdapter not initialized", 1);
            return false;
        }

        if(!characteristic.setValue(value)) {
            log("Set characteristic value failed!!", 0);
            return false;
        }
        log("Write GATT characteristic: " + characteristic.getUuid().toString(), 4);
        if(!bluetoothGatt.writeCharacteristic(characteristic)) {
            log("GATT write characteristic failed!!", 0);
            return false;
        }
        log("Send write GATT characteristic done", 4);

        return true;
    }

    /**
     * True means only that the write was queued, and completion arrives through
     * onCharacteristicWrite. Android allows one GATT operation in flight and refuses a new write
     * while one is pending, which is why writeData waits for writeAcked between chunks.
     */
    private boolean writeCharacteristic(byte[] value, BluetoothGattCharacteristic characteristic) {

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            log("BluetoothAdapter not initialized", 1);
            return false;
        }

        if(!characteristic.setValue(value)) {
            log("Set characteristic value failed!!", 0);
            return false;
        }
        log("Write GATT characteristic: " + characteristic.getUuid().toString(), 4);
        if(!bluetoothGatt.writeCharacteristic(characteristic)) {
            log("GATT write characteristic failed!!", 0);
            return false;
        }
        log("Send write GATT characteristic done", 4);

        return true;
    }

    /**
     * Writes the indication value only when the configuration descriptor exists and the UUID
     * string contains eventUuidFilter. It does not call setCharacteristicNotification, so local
     * delivery has to be turned on separately.
     */
    private void enableIndication(BluetoothGattCharacteristic characteristic) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        log("[CP] Event Uuid is " + eventUuidFilter + " characteristic " + characteristic.getUuid(), 1);
        if(descriptor != null && characteristic.getUuid().toString().contains(eventUuidFilter)) {
            log("write indicate config to descriptor: " + descriptor, 3);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            boolean re = bluetoothGatt.writeDescriptor(descriptor);
            log("write descriptor result: " + re, 2);
        }
    }

    /**
     * Queues a read of targetCharacteristic, and the value comes back later through
     * onCharacteristicRead to gattListener. Returns false when there is no connection or the stack
     * refuses the request.
     */
    public final boolean readTargetCharacteristic() {

        BluetoothGattCharacteristic characteristic = targetCharacteristic;
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            log("BluetoothAdapter not initialized", 1);
            return false;
        }

        log("Read GATT characteristic: " + characteristic.getUuid().toString(), 4);
        if(!bluetoothGatt.readCharacteristic(characteristic)) {
            log("GATT read characteristic failed!!", 0);
            return false;
        }
        log("Send read GATT characteristic done", 4);

        return true;
    }

    /**
     * Queues a read of the given characteristic; the value comes back later through
     * onCharacteristicRead.
     */
    private boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            log("BluetoothAdapter not initialized", 1);
            return false;
        }

        log("Read GATT characteristic: " + characteristic.getUuid().toString(), 4);
        if(!bluetoothGatt.readCharacteristic(characteristic)) {
            log("GATT read characteristic failed!!", 0);
            return false;
        }
        log("Send read GATT characteristic done", 4);

        return true;
    }

    /**
     * Accepts 23 to 517, the ATT MTU range: 247 is sent, while 20 or 600 is logged and refused.
     * Always false before Lollipop. True means queued, and the negotiated value arrives in
     * onMtuChanged.
     */
    private boolean requestMtu(int mtu) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mtu >= 23 && mtu <= 517) {
                return bluetoothGatt.requestMtu(mtu);
            } else {
                log("Invalid MTU value: " + mtu, 0);
            }
        }
        return false;
    }

    /**
     * MTU requested by the last connect, with 0 meaning none. It is not updated from the
     * negotiated value, and writeData chunk sizes stay at 21 regardless.
     */
    int mtuSize = 0;

    /**
     * Runs for each characteristic during the service walk. Any characteristic with write, read
     * and indicate becomes targetCharacteristic, so when there are several the last one wins.
     * Every indicate-capable characteristic gets local notification turned on, but its descriptor
     * is written only when the UUID string contains eventUuidFilter.
     */
    private void handleCharacteristic(int properties, BluetoothGattCharacteristic characteristic) {
        // For example, properties 0x2A (read 0x02, write 0x08, indicate 0x20) pass all three
        // tests, while 0x1A has notify 0x10 instead of indicate and fails.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0 &&
                (properties & BluetoothGattCharacteristic.PROPERTY_READ) > 0 &&
                (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
            log("Find Target Characteristic: " + characteristic.getUuid().toString(), 1);
            targetCharacteristic = characteristic;
        }

        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
            boolean result = bluetoothGatt.setCharacteristicNotification(characteristic, true);
            log("setCharacteristicNotification result: " + result, 4);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
            log("[CP] Event Uuid is " + eventUuidFilter + " characteristic " + characteristic.getUuid(), 1);
            if(descriptor != null && characteristic.getUuid().toString().contains(eventUuidFilter)) {
                log("write indicate config to descriptor: " + descriptor, 3);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                // The result only shows whether the descriptor write was queued; no
                // descriptor-write callback is handled in gattCallback.
                boolean re = bluetoothGatt.writeDescriptor(descriptor);
                log("write descriptor result: " + re, 2);
            }
        }
    }

    /**
     * Set by onCharacteristicWrite on the GATT callback thread and polled by writeData on the
     * caller's thread; volatile makes the change visible without locking.
     */
    private volatile boolean writeAcked = false;

    /**
     * Besides logging each service, characteristic and descriptor, it calls handleCharacteristic
     * for every characteristic, so without this walk targetCharacteristic and indications would
     * never be set up. A null list is logged and ignored.
     */
    private void logServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) {
            log("Warning gattServices is null", 1);
            return;
        }

        for (BluetoothGattService gattService : gattServices) {
            log("-->service type: " + GattNameResolver.serviceTypeName(gattService.getType()), 4);
            log("-->includedServices size: " + gattService.getIncludedServices().size(), 4);
            log("-->service uuid: " + gattService.getUuid().toString(), 4);

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();

            // Loops through available Characteristics.
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                log("---->char uuid: " + gattCharacteristic.getUuid().toString(), 4);
                log("---->char permission: " + GattNameResolver.characteristicPermissionName(gattCharacteristic.getPermissions()), 4);
                int properties = gattCharacteristic.getProperties();
                log("---->char property: " + GattNameResolver.characteristicPropertyName(properties), 4);
                handleCharacteristic(properties, gattCharacteristic);

                // getValue holds only what a read or notification has cached, so it is null until
                // one has happened and nothing is printed for it.
                byte[] charb = gattCharacteristic.getValue();
                if (charb != null && charb.length > 0) {
                    log("---->char value: " + new String(charb), 4);
                }

                List<BluetoothGattDescriptor> gattDescriptors = gattCharacteristic.getDescriptors();
                log("---->gattDescriptors size: " + gattDescriptors.size(), 4);
                for (BluetoothGattDescriptor gattDescriptor : gattDescriptors) {
                    log("-------->desc uuid: " + gattDescriptor.getUuid().toString(), 4);
                    log("-------->desc permission: " + GattNameResolver.descriptorPermissionName(gattDescriptor.getPermissions()), 4);
                    byte[] descb = gattDescriptor.getValue();
                    if (descb != null && descb.length > 0) {
                        log("-------->desc value: " + new String(descb), 4);
                    }
                }
            }
        }
    }

}
