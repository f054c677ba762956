/*
 * Exercises AbilitySDK's camera jobs over Wi-Fi by calling the module through ReactHost and
 * checking the settled Result, the events collected in host.events and the camera's media folder.
 * Before each test, connect resets the AbilityInterface singleton, starts the camera, runs setup,
 * puts the camera's SSID and password into AppModel, joins Wi-Fi and waits for WIFI_CONNECTED, so
 * every test starts connected. After each test, disconnect asks the SDK to disconnect only if it
 * is still connected, polls until it is not, and stops the camera.
 */
package com.zalvania.iquispin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterface;
import com.lormera.wireframetheme.Functions.WiFi;
import com.lormera.wireframetheme.Model.AppModel;
import com.lormera.wireframetheme.Structure.DeviceWifiInfo;
import com.zalvania.example.ReactHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

/** AbilitySDK's camera jobs over Wi-Fi, against the camera stand-in, as JavaScript calls them. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * A new host for each test, shared by connect, the test and disconnect.
     */
    private ReactHost host;
    /**
     * The folder startCamera returns holding the camera's files; tests look there for files a call
     * writes or deletes.
     */
    private File card;

    /** Joins the camera's Wi-Fi as the app does once BLE has read its SSID and password (AbilitySDKModule, 4609). */
    @Before
    public void connect() throws Exception {
        // one AbilityInterface a process: a fresh one on this test's application
        ReflectionHelpers.setStaticField(AbilityInterface.class, "abilityInterface", null);
        host = new ReactHost(null);
        // Bounds every waitEvent in this class, including the one for WIFI_CONNECTED below.
        host.timeoutMs = 15000;
        // The -50 is the signal strength given to startCamera.
        card = host.startCamera(new File("src/test/examples/data/camera"), -50).card;
        // Setup runs on this host before the join, since the SDK's results go to the module set up
        // last.
        host.call("AbilitySDK", "setup");
        DeviceWifiInfo wifi = new DeviceWifiInfo();
        wifi.setSsid(host.camera.ssid());
        wifi.setPassword(host.camera.password());
        // The credentials go into the AppModel singleton before either WiFi call.
        AppModel.getInstance().setDeviceWifiInfo(wifi);
        // connectWiFi runs only when initWifi returns false; either way the connection must show
        // up as WIFI_CONNECTED within timeoutMs.
        if (!WiFi.initWifi()) WiFi.connectWiFi();
        assertTrue(host.waitEvent("WIFI_CONNECTED"));
    }

    /** Leaves the camera's Wi-Fi, so that nothing of this connection reaches a later test's host. */
    @After
    public void disconnect() throws Exception {
        AbilityInterface sdk = AbilityInterface.getInstance();
        // A test that already disconnected leaves the state not connected, so disconnect is not
        // called a second time.
        if (sdk.getWiFiConnectionState() == AbilityInterface.WIFI_CONNECTION_STATE_CONNECTED) host.call("AbilitySDK", "disconnect");
        // At most 100 polls of 50 ms, about 5 seconds, then the camera is stopped whatever the
        // state.
        for (int i = 0; i < 100 && sdk.getWiFiConnectionState() == AbilityInterface.WIFI_CONNECTION_STATE_CONNECTED; i++) host.sleep(50);
        host.camera.stop();
    }

    @Test
    public void batteryVolumeAndRemainingCapturesResolveWhatTheCameraHolds() throws Exception {
        // Set on the camera before the call, so the resolved value is exactly this number.
        host.camera.battery = 67;
        assertEquals(67, host.call("AbilitySDK", "getBatteryLevel").value);
        // the camera's cf_sound; its remaining captures, memory status 0
        assertEquals(2, host.call("AbilitySDK", "getSoundVolume").value);
        // json renders the resolved map with numbers as doubles, which is why 500 shows as 500.0.
        assertEquals("{\"remain\":500.0,\"status\":0.0}", ReactHost.json(host.call("AbilitySDK", "getCaptureRemain").value));
    }

    @Test
    public void captureTakesAPictureThenCaptureDoneCarriesItsMediaInfo() throws Exception {
        ReactHost.Result capture = host.call("AbilitySDK", "capture");
        assertEquals("resolve", capture.kind);
        assertEquals(0, capture.value);
        // The new picture is expected as IMG_0003.JPG in the card folder.
        assertTrue(new File(card, "IMG_0003.JPG").isFile());
        // CAPTURE_DONE need not be the first event, so it is searched for; an empty string stands
        // for its absence and also serves as the failure message.
        String done = host.events.stream().filter(e -> e.startsWith("CAPTURE_DONE")).findFirst().orElse("");
        assertTrue(done, done.contains("\"path\":\"/DCIM/IMG_0003.JPG\""));
        assertTrue(done, done.contains("\"width\":1440.0") && done.contains("\"height\":720.0"));
        // The size must equal the written file's length, rendered as a double, e.g. 2048 bytes as
        // "2048.0".
        assertTrue(done, done.contains("\"fileSize\":" + new File(card, "IMG_0003.JPG").length() + ".0"));
    }

    @Test
    public void downloadWritesTheFileIntoFolderAndNameOrSettlesWithTheFailure() throws Exception {
        File folder = Files.createTempDirectory("download").toFile();
        // (camera path, local folder, local file name): DownloadFileRequest's fields in that order
        ReactHost.Result ok = host.call("AbilitySDK", "download", "/DCIM/IMG_0001.JPG", folder.getPath(), "a.jpg");
        assertEquals(0, ok.value);
        assertArrayEquals(Files.readAllBytes(new File(card, "IMG_0001.JPG").toPath()),
                Files.readAllBytes(new File(folder, "a.jpg").toPath()));
        // The progress event carries a byte count equal to the whole file's length.
        assertTrue(host.events.contains("DOWNLOAD_FILE_PROGRESS " + new File(card, "IMG_0001.JPG").length()));
        // a file the camera cannot give (8551) settles the download with the SDK's -7
        ReactHost.Result missing = host.call("AbilitySDK", "download", "/DCIM/NONE.JPG", folder.getPath(), "b.jpg");
        // A failed download still resolves rather than rejects; the failure is in the value.
        assertEquals("resolve", missing.kind);
        assertEquals(-7, missing.value);
    }

    @Test
    public void unlinkDeletesTheFileAndAMissingOneResolvesTheCamerasResult() throws Exception {
        // The path is passed quoted, as a JSON string; deleting it resolves 0, and deleting it
        // again resolves -5.
        assertEquals(0, host.call("AbilitySDK", "unlink", "\"/DCIM/IMG_0002.JPG\"").value);
        assertFalse(new File(card, "IMG_0002.JPG").exists());
        ReactHost.Result again = host.call("AbilitySDK", "unlink", "\"/DCIM/IMG_0002.JPG\"");
        assertEquals("resolve", again.kind);
        assertEquals(-5, again.value);
    }

    @Test
    public void downloadStitchParameterWritesTheCamerasParameters() throws Exception {
        File folder = Files.createTempDirectory("stitch").toFile();
        assertEquals(0, host.call("AbilitySDK", "downloadStitchParameter", folder.getPath(), "stitch.json").value);
        // Only the start of the JSON text is checked.
        assertTrue(new String(Files.readAllBytes(new File(folder, "stitch.json").toPath()), "UTF-8").startsWith("{\"Cameras\":["));
    }

    @Test
    public void disconnectResolvesTheCamerasReplyThenWifiDisconnected() throws Exception {
        ReactHost.Result disconnect = host.call("AbilitySDK", "disconnect");
        assertEquals("resolve", disconnect.kind);
        assertEquals(0, disconnect.value);
        // The resolve comes first and WIFI_DISCONNECTED later, so the test waits for it before
        // checking its reason and empty device name.
        assertTrue(host.waitEvent("WIFI_DISCONNECTED"));
        assertTrue(host.events.contains("WIFI_DISCONNECTED {\"reason\":0.0,\"deviceName\":\"\"}"));
    }

    @Test
    public void cameraEventsAndABatteryChangeAtTheKeepAliveReachJs() throws Exception {
        host.camera.raise("low_battery");
        host.camera.raise("remain_captures 42");
        // Each raised camera event is waited for by name before its payload is checked.
        assertTrue(host.waitEvent("GENERAL_NOTIFICATION"));
        assertTrue(host.waitEvent("REMAIN_CAPTURE_NUMBERS"));
        assertTrue(host.events.contains("GENERAL_NOTIFICATION 3"));
        assertTrue(host.events.contains("REMAIN_CAPTURE_NUMBERS 42.0"));
        // the level read at connect, then the one the keep-alive finds changed
        assertTrue(host.waitEvent("BATTERY_STATE_CHANGED"));
        host.camera.raise("battery 55");
        // After "battery 55" a BATTERY_STATE_CHANGED event carrying 55 must arrive, as a plain
        // integer without ".0".
        assertTrue(host.waitEvent("BATTERY_STATE_CHANGED"));
        assertTrue(host.events.contains("BATTERY_STATE_CHANGED 55"));
    }

    @Test
    public void theCamerasModeChangeChargingFailureAndOwnDisconnectReachJs() throws Exception {
        host.camera.raise("mode action");
        assertTrue(host.waitEvent("SWITCH_MODE"));
        host.camera.raise("mode remote");
        assertTrue(host.waitEvent("SWITCH_MODE"));
        // Raised in that order, "mode action" gives 1 and "mode remote" gives 0.
        assertEquals("[SWITCH_MODE 1, SWITCH_MODE 0]", host.events.stream().filter(e -> e.startsWith("SWITCH_MODE")).collect(Collectors.toList()).toString());
        host.camera.raise("charging_fail");
        assertTrue(host.waitEvent("GENERAL_NOTIFICATION"));
        assertTrue(host.events.contains("GENERAL_NOTIFICATION 8677"));
        // 8450 keeps the camera's reason; the 371 that follows when its access point goes off carries it
        host.camera.raise("disconnect over_heat");
        assertTrue(host.waitEvent("WIFI_DISCONNECTED"));
        // An over_heat disconnect from the camera shows up as reason 8.0.
        assertTrue(host.events.contains("WIFI_DISCONNECTED {\"reason\":8.0,\"deviceName\":\"\"}"));
    }
}
