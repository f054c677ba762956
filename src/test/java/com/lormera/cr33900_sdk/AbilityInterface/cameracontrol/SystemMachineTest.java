/*
 * Exercises the SDK's system side over Wi-Fi against one local HttpServer on port 52299, which
 * records each request body. Every request gets the same XML block, except s_battery requests:
 * those are held until answerBattery is counted down and are then answered with level 4. Setup
 * saves the process-wide CameraController.client, InterceptStatusHandler.instance and
 * BleMain.bleGatt, and teardown restores all three. Setup also builds a RemoteControlServer whose
 * wifiHandler runs on a fresh HandlerThread. One test checks that a connect-done response is held
 * back until four queries are answered. The other walks a capture through SystemStateMachine's
 * states.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cameracontrol;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;

import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.AbilityHostWiFiMsg;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.MediaInfo;
import com.lormera.cr33900_sdk.AbilityInterface.ble.BleMain;
import com.lormera.cr33900_sdk.AbilityInterface.ble.LeGattManager;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.SessionManager;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The system side over Wi-Fi, against a camera on 127.0.0.1: the held connect-done and a capture. */
@RunWith(RobolectricTestRunner.class)
public class SystemMachineTest {
    /**
     * Request bodies in arrival order, so the tests can check the order in which queries go out.
     */
    private final BlockingQueue<String> asked = new LinkedBlockingQueue<>();
    /**
     * Events the RemoteControlServer reports to its listener.
     */
    private final BlockingQueue<GeneralResponseDef> events = new LinkedBlockingQueue<>();
    /**
     * What the intercepted connect-done and the state machine pass on to the test.
     */
    private final BlockingQueue<GeneralResponseDef> heard = new LinkedBlockingQueue<>();
    /**
     * Holds back the battery reply, so the test can check that nothing has been passed on while
     * the battery query is unanswered.
     */
    private final CountDownLatch answerBattery = new CountDownLatch(1);
    private HttpServer camera;
    private HandlerThread wifi;
    private RemoteControlServer server;
    // shared by the whole process: put back after each test
    private RemoteControlServer previousClient;
    private InterceptStatusHandler previousStatusHandler;
    private LeGattManager previousGatt;

    @Before
    public void connect() throws Exception {
        camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 52299), 0);
        camera.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            asked.add(body);
            // One reply for every non-battery query. It holds rst 0 together with the feature,
            // setting, mode, photo/video type, live-view and status fields.
            String reply = "<rst>0</rst><feature>rec</feature><setting>cf_4k_mode</setting>"
                    + "<mode>camera</mode><photo_type>photo_single</photo_type><video_type>video_none</video_type>"
                    + "<liveview_enable>on</liveview_enable><val>photo_idle_no_dual</val>";
            if (body.contains("s_battery")) {
                try {
                    // Blocks this exchange for up to 10 s. If the latch is never counted down, the
                    // battery reply still goes out when the wait ends.
                    answerBattery.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the battery reply is still sent.
                    Thread.currentThread().interrupt();
                }
                reply = "<rst>0</rst><val>4</val>";
            }
            // Every reply is wrapped in a single <r> root after the XML declaration.
            byte[] bytes = ("<?xml version=\"1.0\"?><r>" + reply + "</r>").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        camera.start();
        // These three values are shared by the whole process, so they are saved before any test
        // changes them.
        previousClient = CameraController.client;
        previousStatusHandler = InterceptStatusHandler.instance;
        previousGatt = BleMain.bleGatt;
        server = new RemoteControlServer(RuntimeEnvironment.getApplication(), events::add);
        wifi = new HandlerThread("SystemMachineTest");
        wifi.start();
        // The Wi-Fi handler runs on its own HandlerThread rather than on the test thread.
        server.wifiHandler = server.createHandler(wifi);
        SessionManager.setDscIp("127.0.0.1");
        CameraHttpClient.createClients();
    }

    @After
    public void disconnect() {
        CameraController.setClient(previousClient);
        InterceptStatusHandler.instance = previousStatusHandler;
        BleMain.bleGatt = previousGatt;
        // Clients are terminated before the camera server stops, and the HandlerThread quits last.
        CameraHttpClient.getInstance().terminate();
        camera.stop(0);
        wifi.quitSafely();
    }

    @Test
    public void connectDoneIsHeldUntilCapabilityModeStatusAndBatteryAreRead() throws Exception {
        CameraController.setClient(server);
        // true means the connect-done was taken by the machine rather than let through; what it
        // later passes on goes to heard.
        assertTrue(SystemStateMachine.interceptMessage(new MessageIds.WifiConnectDoneResponse(0), heard::add));

        // The queries must go out in this order: capability, mode switch, camera status, then
        // battery.
        assertTrue(asked.poll(10, TimeUnit.SECONDS).contains("i_capability"));
        assertTrue(asked.poll(10, TimeUnit.SECONDS).contains("cf2_mode_switch"));
        assertTrue(asked.poll(10, TimeUnit.SECONDS).contains("s_camera_status"));
        assertTrue(asked.poll(10, TimeUnit.SECONDS).contains("s_battery"));
        // While the battery reply is held, nothing may reach heard within 300 ms.
        assertNull(heard.poll(300, TimeUnit.MILLISECONDS));

        // Releasing the latch lets the held battery reply go out.
        answerBattery.countDown();
        GeneralResponseDef connected = heard.poll(10, TimeUnit.SECONDS);
        assertNotNull(connected);
        // 370 must be passed on first and 8681 second.
        assertEquals(370, connected.getMsgId());
        assertEquals(8681, heard.poll(10, TimeUnit.SECONDS).getMsgId());
        // The level 4 from the battery reply is stored on the controller.
        assertEquals(4, CameraController.getInstance().batteryState);
        GeneralResponseDef status = events.poll(10, TimeUnit.SECONDS);
        // The listener event must be a ConnectedCameraStatusEvent with camera status 0.
        assertEquals(0, ((CameraMessages.ConnectedCameraStatusEvent) status).getCameraStatus());
        // After the capability read, 0x2001 must be among the supported settings.
        assertTrue(SettingTable.getInstance().supported_settings.contains(0x2001));
    }

    @Test
    public void captureGoesBusyThenCapturingAndSettlesBackInPreview() throws Exception {
        // The machine gets its own looper, separate from the Wi-Fi thread.
        HandlerThread thread = new HandlerThread("SystemMachineTest.machine");
        thread.start();
        SystemStateMachine machine = SystemStateMachine.create(thread.getLooper());
        machine.init(server, heard::add);
        // After init the machine is in state 3, the state the capture must end in.
        assertEquals(3, machine.getState());

        // 8240 is the id given to the capture request.
        MessageWrapper capture = new MessageWrapper(8240);
        capture.setRequest(new AbilityHostWiFiMsg.ReqCommandDoCapture());
        // dispatch accepts the request and sends e_rec_capture. By the time that request is seen,
        // the state is already 10.
        assertTrue(machine.dispatch(capture.getMessage()));
        assertTrue(asked.poll(10, TimeUnit.SECONDS).contains("e_rec_capture"));
        assertEquals(10, machine.getState());

        // A StartCapturingEvent with result 0 is accepted, passed on as 8496, and moves the
        // machine to state 5.
        assertTrue(machine.sendResponse(new CameraMessages.StartCapturingEvent(0)));
        assertEquals(8496, heard.poll(10, TimeUnit.SECONDS).getMsgId());
        assertEquals(5, machine.getState());

        // The done event carries info type 1 and a MediaInfo with file index 7.
        CameraMessages.DoCaptureDoneEvent done = new CameraMessages.DoCaptureDoneEvent(0);
        done.setInfoType(1);
        MediaInfo file = new MediaInfo();
        file.fileIndex = 7;
        done.setupMediaInfo(file);
        machine.sendResponse(done);
        assertEquals(8497, heard.poll(10, TimeUnit.SECONDS).getMsgId());
        // The return to state 3 can lag behind the 8497 message, so the test polls for up to 100 ×
        // 10 ms = 1 s.
        for (int i = 0; i < 100 && machine.getState() != 3; i++) {
            Thread.sleep(10);
        }
        assertEquals(3, machine.getState());
        // The machine's thread quits only after the final assertion.
        thread.quitSafely();
    }
}
