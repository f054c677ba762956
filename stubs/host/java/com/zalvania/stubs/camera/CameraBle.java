package com.zalvania.stubs.camera;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the camera, a device this machine lacks: its Bluetooth LE side, on Robolectric's
 * Bluetooth shadows. It advertises (a scan result with the camera's service UUID, manufacturer data
 * and name), accepts the GATT connection, offers its service (a command characteristic with write,
 * read and indicate, and an event characteristic "…200b…" with indications), reads the request
 * frames the phone writes to the command characteristic ("len(u16 LE) cmd sub payload") and puts
 * the reply frame ("len cmd sub status payload") there for the phone's read; events go out as
 * indications ("len 0xEE sub payload").
 */
final class CameraBle {
    static final UUID SERVICE = UUID.fromString("00000000-0000-1000-1b7e-430ea194e6cf");
    static final UUID COMMAND = UUID.fromString("0000200a-0000-1000-1b7e-430ea194e6cf");
    static final UUID EVENT = UUID.fromString("0000200b-0000-1000-1b7e-430ea194e6cf");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Camera camera;
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(COMMAND,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ
                    | BluetoothGattCharacteristic.PROPERTY_INDICATE,
            BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic event = new BluetoothGattCharacteristic(EVENT,
            BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
    /** The phone's side of the link that is up, or null. */
    private volatile Link link;

    CameraBle(Camera camera) {
        this.camera = camera;
        event.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(command);
        service.addCharacteristic(event);
    }

    /** Starts advertising: the phone's scans (running or to come) find the camera. */
    void start() {
        BluetoothAdapter adapter = camera.context.getSystemService(BluetoothManager.class).getAdapter();
        // The phone's Bluetooth is on.
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(camera.bluetoothAddress);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(camera.name);
        shadowDevice.setGattConnectionInterceptor(this::connected);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, advertising()));
        ScanResult result = new ScanResult(device, record, camera.rssi, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Advertising data and scan response, as Android joins them: flags, service UUID, manufacturer data, name. */
    byte[] advertising() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        structure(out, 0x01, new byte[]{0x06});
        byte[] uuid = new byte[16];
        ByteBuffer.wrap(uuid).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
        structure(out, 0x07, uuid);
        // company id, authentication data (2 bytes), seed, operation status (bits 0-4) and camera
        // type (bits 5-7), then flags: bit 0 charging, bit 1 Wi-Fi on.
        structure(out, 0xFF, new byte[]{0x34, 0x12, (byte) 0xA1, (byte) 0xB2, 0x5C, (byte) camera.operationStatus, 0x02});
        structure(out, 0x09, camera.name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    private static void structure(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }

    /** connectGatt reached the camera: offer the service, and bring the link up once connectGatt has returned. */
    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(command);
        shadow.allowCharacteristicNotification(event);
        Link l = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(l);
        Thread caller = Thread.currentThread();
        Thread up = new Thread(() -> {
            // A real link comes up some time after connectGatt returns.
            while (Arrays.stream(caller.getStackTrace()).anyMatch(f -> f.getMethodName().equals("connectGatt"))) {
                SystemClock.sleep(10);
            }
            SystemClock.sleep(100);
            link = l;
            shadow.notifyConnection(camera.bluetoothAddress);
        }, "camera-ble-link");
        up.setDaemon(true);
        up.start();
    }

    /** Sends an event frame (0xEE, sub) as an indication, when the phone is linked and asked for them. */
    boolean indicate(int sub) {
        Link l = link;
        if (l == null || !l.indications) return false;
        byte[] frame = {4, 0, (byte) 0xEE, (byte) sub};
        event.setValue(frame);
        l.phone.onCharacteristicChanged(l.gatt, event);
        return true;
    }

    /** Answers one request frame with its reply frame. */
    byte[] answer(byte[] frame) {
        Frame in = new Frame(frame);
        int cmd = frame[2] & 0xFF, sub = frame[3] & 0xFF;
        Reply out = new Reply(cmd, sub);
        synchronized (camera) {
            switch (cmd << 8 | sub) {
                case 0x0500: // exchange information: u8 0, version x3, auth x3, OS version, app id
                    out.u8(camera.firmware[0]).u8(camera.firmware[1]).u8(camera.firmware[2])
                            .string(camera.name).string(camera.guid);
                    break;
                case 0x0409: // set date and time: u32 yyyyMMdd, u32 HHmmss (as numbers), zone "+hh:mm"
                    try {
                        LocalDate date = LocalDate.parse(String.valueOf(in.u32()), DateTimeFormatter.BASIC_ISO_DATE);
                        LocalTime time = LocalTime.parse(String.format("%06d", in.u32()), DateTimeFormatter.ofPattern("HHmmss"));
                        camera.setClock(LocalDateTime.of(date, time), in.rest());
                    } catch (RuntimeException e) {
                        out.status = 1;
                    }
                    break;
                case 0x0207: // Wi-Fi access point SSID
                    out.string(camera.ssid());
                    break;
                case 0x0204: // Wi-Fi access point password
                    out.string(camera.password());
                    break;
                case 0x037A: // set Wi-Fi channel: u32
                    long channel = in.u32();
                    if (channel >= 1 && channel <= 165) camera.set("cf_wlan_channel", "val", String.valueOf(channel));
                    else out.status = 1;
                    break;
                case 0x027A: // get Wi-Fi channel
                    out.u32(camera.channel());
                    break;
                case 0x0247: // serial number
                    out.string(camera.serialNumber);
                    break;
                case 0x020D: // Bluetooth address, 6 bytes
                    for (String b : camera.bluetoothAddress.split(":")) out.u8(Integer.parseInt(b, 16));
                    break;
                case 0x0504: // Wi-Fi information: enabled, IPv4 least significant byte first, SSID
                    out.u8(1).u8(1).u8(0).u8(0).u8(127).string(camera.ssid());
                    break;
                case 0x0422: // enable Wi-Fi (mode, forced, active, delay): it is on
                    break;
                default:
                    out.status = 1;
            }
        }
        return out.bytes();
    }

    /** Reads a request frame's payload (after len, cmd, sub), little-endian. */
    private static final class Frame {
        private final byte[] b;
        private int at = 4;

        Frame(byte[] b) { this.b = b; }

        long u32() {
            long v = 0;
            for (int i = 0; i < 4; i++) v |= (long) (b[at + i] & 0xFF) << (8 * i);
            at += 4;
            return v;
        }

        String rest() {
            return at < b.length ? new String(b, at, b.length - at, StandardCharsets.US_ASCII) : null;
        }
    }

    /** Builds a reply frame: len(u16 LE, the whole frame), cmd, sub, status, payload. */
    private static final class Reply {
        private final ByteArrayOutputStream payload = new ByteArrayOutputStream();
        private final int cmd, sub;
        int status;

        Reply(int cmd, int sub) { this.cmd = cmd; this.sub = sub; }

        Reply u8(int v) { payload.write(v); return this; }

        Reply u32(long v) {
            for (int i = 0; i < 4; i++) payload.write((int) (v >> (8 * i)));
            return this;
        }

        Reply string(String s) {
            byte[] b = s.getBytes(StandardCharsets.US_ASCII);
            payload.write(b.length);
            payload.write(b, 0, b.length);
            return this;
        }

        byte[] bytes() {
            int len = 5 + payload.size();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(len);
            out.write(len >> 8);
            out.write(cmd);
            out.write(sub);
            out.write(status);
            out.write(payload.toByteArray(), 0, payload.size());
            return out.toByteArray();
        }
    }

    /**
     * The phone's GATT callback, with the camera in front of it: request chunks written to the
     * command characteristic are gathered until a whole frame is there, and the reply is put in
     * the characteristic before the write is acknowledged, so the phone's next read gets it.
     */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback phone;
        private final ByteArrayOutputStream request = new ByteArrayOutputStream();
        volatile boolean indications;

        Link(BluetoothGatt gatt, BluetoothGattCallback phone) {
            this.gatt = gatt;
            this.phone = phone;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED && link == this) link = null;
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c == command && c.getValue() != null) {
                request.write(c.getValue(), 0, c.getValue().length);
                byte[] r = request.toByteArray();
                int len = r.length >= 2 ? (r[0] & 0xFF) | (r[1] & 0xFF) << 8 : 0;
                if (len >= 4 && r.length >= len) {
                    request.reset();
                    request.write(r, len, r.length - len);
                    c.setValue(answer(Arrays.copyOf(r, len)));
                }
            }
            phone.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            phone.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            phone.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getCharacteristic() == event) {
                indications = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            }
            phone.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            phone.onMtuChanged(g, mtu, status);
        }
    }
}
