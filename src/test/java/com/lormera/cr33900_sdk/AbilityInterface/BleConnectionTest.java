/*
 * Runs the BLE side of AbilityInterface under Robolectric with a shadow adapter switched on.
 * Replies are checked through the listener passed to setupInstance, which puts every
 * GeneralResponseDef into a queue that the test polls. The first test feeds one scan result to the
 * shadow scanner and follows the state from not-initialised through init to scanning. The second
 * requests a device the scanner never reports and waits for the failure. The third reads strings
 * straight from a reply buffer. Each AbilityInterface test clears the static instance field first,
 * so it starts from a new instance.
 */
package com.lormera.cr33900_sdk.AbilityInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.AbilityHostBLEMsg;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.SBLE_DEVICE_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.ble.event.LiteResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The BLE connection state machine from NotInit through init and scan, as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class BleConnectionTest {
    // flags | 128-bit service uuid 00000000-0000-1000-1b7e-430ea194e6cf | maker data (idle) | name
    private static final byte[] ADVERTISING = {
            2, 1, 6,
            17, 7, (byte) 0xCF, (byte) 0xE6, (byte) 0x94, (byte) 0xA1, 0x0E, 0x43, 0x7E, 0x1B, 0, 0x10, 0, 0, 0, 0, 0, 0,
            8, (byte) 0xFF, 0x34, 0x12, (byte) 0xA1, (byte) 0xB2, 0x5C, 0x10, 0x02,
            8, 9, 'Z', 'T', 'Q', '-', '3', '6', '0'};

    @Test
    public void initThenScanReportsTheCameraWithItsNameAndRssi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // Turned on before the SDK is set up, so init and the scan run against an enabled adapter.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice camera = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(camera).setName("ZTQ-360");
        // ScanRecord.parseFromBytes is hidden from apps, so reflection is used to turn the raw
        // advertising bytes into the record that a scan result carries.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, ADVERTISING));
        // Added before the scan starts; the device report at the end is checked against its RSSI
        // of -50 and the device's address.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(camera, record, -50, 0));

        // one AbilityInterface a process: another test in this JVM may have set it up with its listener
        ReflectionHelpers.setStaticField(AbilityInterface.class, "abilityInterface", null);
        BlockingQueue<GeneralResponseDef> heard = new LinkedBlockingQueue<>();
        // Each check polls with a 10-second timeout, so a reply that never comes shows up as null
        // and fails at assertNotNull.
        AbilityInterface sdk = AbilityInterface.setupInstance(context, heard::add);
        assertEquals(AbilityInterface.BLE_CONNECTION_STATE_NOT_INIT, sdk.getBleConnectionState());

        assertTrue(sdk.sendMessage(new AbilityHostBLEMsg.ReqCommandBleInit()));
        GeneralResponseDef init = heard.poll(10, TimeUnit.SECONDS);
        assertNotNull(init);
        assertEquals(289, init.getMsgId());
        assertEquals(0, init.getResult());
        // The state has already changed by the time the init reply is heard, so it is read right
        // away without waiting.
        assertEquals(AbilityInterface.BLE_CONNECTION_STATE_INITED, sdk.getBleConnectionState());

        assertTrue(sdk.sendMessage(new AbilityHostBLEMsg.ReqCommandBleScanStart()));
        GeneralResponseDef found;
        // Replies with id 291 can come any number of times before the device report; the loop
        // drops them, and the first other id ends the loop and must be 292.
        do {
            found = heard.poll(10, TimeUnit.SECONDS);
            assertNotNull(found);
        } while (found.getMsgId() == 291);
        assertEquals(292, found.getMsgId());
        // The cast only holds for a 292 reply, which is checked just above.
        SBLE_DEVICE_INFO device = ((MessageIds.DeviceInfoResponse) found).getDeviceInfo();
        assertEquals("ZTQ-360", device.szDeviceName);
        assertEquals(-50, device.lRssi);
        assertEquals("AA:BB:CC:DD:EE:01", device.szMacAddress);
        // The state is still SCANING after a device is reported, so finding a device does not end
        // the scan.
        assertEquals(AbilityInterface.BLE_CONNECTION_STATE_SCANING, sdk.getBleConnectionState());
    }

    /** A wake-up for a camera that never wakes is answered as a wake-up (40), then fails (297, 255) once its time is up. */
    @Test
    public void aWakeUpThatNeverWakesTheCameraFailsWhenItsTimeIsUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        // Cleared again because JUnit does not fix the order of tests, and this test needs an
        // instance set up with its own queue.
        ReflectionHelpers.setStaticField(AbilityInterface.class, "abilityInterface", null);
        BlockingQueue<GeneralResponseDef> heard = new LinkedBlockingQueue<>();
        AbilityInterface sdk = AbilityInterface.setupInstance(context, heard::add);
        assertTrue(sdk.sendMessage(new AbilityHostBLEMsg.ReqCommandBleInit()));
        // Init has to finish before the next request; only the reply id is checked here.
        assertEquals(289, heard.poll(10, TimeUnit.SECONDS).getMsgId());

        // No scan result is registered for this address, so the device is never seen and the
        // request can only end by running out of time.
        assertTrue(sdk.sendMessage(new MessageIds.AddressTimeoutRequest("AA:BB:CC:DD:EE:02", 1000)));
        GeneralResponseDef answer = heard.poll(10, TimeUnit.SECONDS);
        assertNotNull(answer);
        assertEquals(40, answer.getMsgId());
        assertEquals(0, answer.getResult());
        GeneralResponseDef done;
        // Replies in between are skipped until 297 arrives; if 10 seconds pass with nothing, poll
        // returns null and the test fails.
        do {
            done = heard.poll(10, TimeUnit.SECONDS);
            assertNotNull(done);
        } while (done.getMsgId() != 297);
        assertEquals(255, done.getResult());
    }

    /** A camera reply's strings (its SSID, its name) come back as LiteRequest writes them, in UTF-8. */
    @Test
    public void aReplyStringIsReadAsUtf8AndTheNextFieldFollowsIt() {
        // This test uses no Bluetooth state, because the reply is built from bytes alone.
        LiteResponse reply = new LiteResponse(new byte[]{12, 0, 2, 7, 0, 3, 'C', (byte) 0xC3, (byte) 0xA9, 2, 'o', 'k'});
        assertEquals("C\u00e9", reply.readString());
        // The second read starts where the first one ended, so a wrong length on the first string
        // would shift this one.
        assertEquals("ok", reply.readString());
    }
}
