package com.lormera.cr33900_sdk.AbilityInterface;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.SessionManager;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.wificore.WifiCoreManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Camera requests over Wi-Fi: WifiXmlProcessor and CameraHttpClient against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WifiCameraCommandTest {
    /**
     * Request bodies from both servers, in arrival order. Tests poll it with a 10 s timeout, so a
     * missing request fails the test instead of hanging it.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /**
     * Every event the WifiCoreManager reports through its listener. Download outcomes are read
     * from here, not from a ResultListener.
     */
    private final BlockingQueue<GeneralResponseDef> events = new LinkedBlockingQueue<>();
    private HttpServer commandPort;
    private HttpServer dataPort;
    private WifiCoreManager core;

    @Before
    public void connect() throws Exception {
        // An XML cgi_state reply with rst 0 and val 3. The battery test expects the 0 back as the
        // result and the 3 as the level.
        commandPort = server(52299, "<?xml version=\"1.0\"?><cgi_state><rst>0</rst><val>3</val></cgi_state>".getBytes(UTF_8));
        // The bytes a successful download must write to disk unchanged.
        dataPort = server(63420, "JPEG-BYTES".getBytes(UTF_8));
        // A new manager is built for each test, so no session state carries over between tests.
        core = new WifiCoreManager(RuntimeEnvironment.getApplication(), events::add);
        SessionManager.setDscIp("127.0.0.1");
        CameraHttpClient.createClients();
    }

    @After
    public void disconnect() {
        // stop(0) gives open exchanges no grace period, so both ports are free again for the next
        // test's setup.
        CameraHttpClient.getInstance().terminate();
        commandPort.stop(0);
        dataPort.stop(0);
    }

    /** A reply with no Content-Type header; the body goes out as given. */
    private HttpServer server(int port, byte[] reply) throws Exception {
        // Backlog 0 means the system default, and the server binds to the loopback address only.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // The whole body is read before replying; this text is what the tests compare against.
            requests.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // The length is fixed to the reply, and no Content-Type header is ever set, which is
            // the case the download test covers.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Wraps the request in a Message that carries its remote message id, the form handleMessage
     * takes.
     */
    private Message message(MessageDefinitions.MessageRequest request) {
        MessageWrapper wrapper = new MessageWrapper(request.getRemoteMsgId());
        wrapper.setRequest(request);
        return wrapper.getMessage();
    }

    @Test
    public void batteryLevelIsAskedOnTheCommandPortAndComesBackAs8784() throws Exception {
        // A queue for this one call's result, kept apart from the listener events.
        BlockingQueue<GeneralResponseDef> result = new LinkedBlockingQueue<>();
        Message msg = message(new CameraMessages.GetBatteryLevelRequest());
        // The ResultListener travels in msg.obj, and the response to this request is delivered to
        // it.
        msg.obj = (RemoteControlServer.ResultListener) result::add;

        core.wifiSession.handleMessage(msg);

        // The exact body is checked, including the single-quoted XML declaration and the empty
        // s_battery element.
        assertEquals("<?xml version='1.0' encoding='UTF-8' ?><cgi_state><s_battery></s_battery></cgi_state>",
                requests.poll(10, TimeUnit.SECONDS));
        GeneralResponseDef response = result.poll(10, TimeUnit.SECONDS);
        assertNotNull(response);
        // 8784 is the id the response must carry. Result 0 and level 3 come from rst and val in
        // the server's reply.
        assertEquals(8784, response.getMsgId());
        assertEquals(0, response.getResult());
        assertEquals(3, ((CameraMessages.GetBatteryLevelResponse) response).getBatteryLevel());
    }

    @Test
    public void downloadWithoutContentTypeIsWrittenAndReportsDone() throws Exception {
        File folder = Files.createTempDirectory("download").toFile();
        // The arguments are 0, the remote path, the local folder, the local name, 0 and 0. Only
        // the path and the written file are checked.
        core.wifiSession.handleMessage(message(new CameraMessages.DownloadFileRequest(
                0, "/DCIM/100/A.JPG", folder.getPath(), "a.jpg", 0, 0)));

        String request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.contains("<fileFullPath>/DCIM/100/A.JPG</fileFullPath>"));
        GeneralResponseDef event;
        // Events with id 8546 may arrive any number of times first. The loop skips them and stops
        // at the first other id, which must be 8547 with result 0.
        do {
            event = events.poll(10, TimeUnit.SECONDS);
            assertNotNull(event);
        } while (event.getMsgId() == 8546);
        assertEquals(8547, event.getMsgId());
        assertEquals(0, event.getResult());
        // The file must hold exactly the server's ten bytes, under the name given in the request.
        assertArrayEquals("JPEG-BYTES".getBytes(UTF_8), Files.readAllBytes(new File(folder, "a.jpg").toPath()));
    }

    /** Wi-Fi gone (its clients terminated): a download still settles, as a file that can't be had. */
    @Test
    public void aDownloadWithTheDataClientGoneReportsTheFileCannotBeHad() throws Exception {
        // The clients are terminated before the request, so the download has no client to use.
        // Teardown terminates them a second time.
        CameraHttpClient.getInstance().terminate();
        core.wifiSession.handleMessage(message(new CameraMessages.DownloadFileRequest(
                0, "/DCIM/100/A.JPG", Files.createTempDirectory("download").toString(), "a.jpg", 0, 0)));

        // Here the very first event must already be DscCanNotGetFileEvent; no 8546 events are
        // skipped.
        GeneralResponseDef event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        assertTrue(event instanceof CameraMessages.DscCanNotGetFileEvent);
    }

    /** The camera drops mid-file: the next data request still goes out. */
    @Test
    public void aDownloadCutShortStillLetsTheNextDataRequestGoOut() throws Exception {
        // The data server is replaced by one whose first reply announces 100 bytes but sends only
        // the 10-byte body, cutting the first download short.
        dataPort.stop(0);
        AtomicInteger served = new AtomicInteger();
        byte[] reply = "JPEG-BYTES".getBytes(UTF_8);
        dataPort = HttpServer.create(new InetSocketAddress("127.0.0.1", 63420), 0);
        dataPort.createContext("/", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // getAndIncrement returns 0 only on the first exchange. That exchange announces 100
            // bytes; every later one announces reply.length, which is 10.
            exchange.sendResponseHeaders(200, served.getAndIncrement() == 0 ? 100 : reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        dataPort.start();
        File folder = Files.createTempDirectory("download").toFile();
        core.wifiSession.handleMessage(message(new CameraMessages.DownloadFileRequest(
                0, "/DCIM/100/A.JPG", folder.getPath(), "a.jpg", 0, 0)));
        // The test checks only that the first request was sent; how the session settles the short
        // transfer is not asserted.
        assertNotNull(requests.poll(10, TimeUnit.SECONDS));
        core.wifiSession.handleMessage(message(new CameraMessages.DownloadFileRequest(
                0, "/DCIM/100/B.JPG", folder.getPath(), "b.jpg", 0, 0)));
        // The second request must still reach the server after the first transfer broke off.
        String second = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(second);
        assertTrue(second.contains("<fileFullPath>/DCIM/100/B.JPG</fileFullPath>"));
    }
}
