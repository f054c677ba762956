/*
 * Sends XML requests over HTTP to a camera on three ports, each with its own OkHttp client that is
 * bound to the Wi-Fi network's socket factory when Wi-Fi is connected. Command requests block the
 * calling thread. Event requests are either blocking or enqueued with a forwarder that resets the
 * event state. Data-port requests are wrapped in PostRequest messages for a single HandlerThread,
 * which runs one at a time: after dispatching each, it waits on a zero-permit semaphore that the
 * request's completion code releases. Static per-port state fields move between idle, active and
 * waiting. getInstance must run before clients are built, because it sets the SessionManager that
 * the builder reads.
 */
package com.lormera.cr33900_sdk.AbilityInterface.keepalive;

import android.net.Network;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;

import org.w3c.dom.Document;

import com.lormera.cr33900_sdk.AbilityInterface.cgi.command.XmlNode;
import com.lormera.cr33900_sdk.AbilityInterface.cgi.command.XmlUtils;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.network.wifi.control.WifiNetworkController;

public final class CameraHttpClient {
    /**
     * Port states: STATE_IDLE after terminate drops a client, STATE_ACTIVE when ready or after a
     * reply, STATE_WAITING while a request is in flight.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_ACTIVE = 1;
    static final int STATE_WAITING = 2;
    public static final int PORT_COMMAND = 0;
    public static final int PORT_DATA = 1;
    public static final int PORT_EVENT = 2;
    public static final int HTTP_OK = 200;
    public static int eventPortState;
    public static final MediaType XML_MEDIA_TYPE = MediaType.parse("application/xml; charset=utf-8");
    public static final MediaType MULTIPART_MEDIA_TYPE = MediaType.parse("multipart/form-data");
    /*
     * Single instance
     */
    private static CameraHttpClient instance = null;
    /**
     * getDataPortHandler creates the data-port thread, handler and semaphore together, and
     * terminate clears the thread and handler together.
     */
    private static HandlerThread dataPortThread = null;
    private static Handler dataPortHandler = null;
    /**
     * Starts with zero permits, and the data-port thread takes one after each message, so it
     * blocks until that request's completion code releases one.
     */
    static Semaphore dataPortSemaphore = null;
    /**
     * All three clients are null until createClients runs and again after terminate; the send
     * paths check for null and fail fast instead of rebuilding a client.
     */
    private static OkHttpClient commandClient;
    static OkHttpClient dataClient;
    public static OkHttpClient eventClient;
    private static int dataPortState;
    private static int commandPortState;
    protected static void logInfo(String message) {
        Logger.log(message, 4);
    }
    protected static void logDebug(String message) {
        Logger.logMessage(message);
    }
    /**
     * Set to 1 while terminate runs, so a nested call returns at once; it goes back to 0 at the
     * end, so terminate can run again later.
     */
    private int isTerminating = 0;

    /**
     * This is the only place the static connectionState is set, so isWifiConnected, isWfdConnected
     * and therefore createClientBuilder need getInstance to have run first.
     */
    private CameraHttpClient() {
        connectionState = SessionManager.getInstance();
    }

    private static String getDeviceHost() {
        return SessionManager.getDscIp();
    }

    private static boolean isWifiConnected() {
        return connectionState.connected;
    }
    private static boolean isWfdConnected() {
        return connectionState.wfdConnected;
    }

    /**
     * Lazily creates the single instance; only that first creation marks all three ports
     * STATE_ACTIVE, and it builds no client, which is left to createClients.
     */
    public static CameraHttpClient getInstance() {
        if (instance == null) {
            Logger.log("create okHttpWrapper for new item", 2);
            instance = new CameraHttpClient();
            eventPortState = STATE_ACTIVE;
            dataPortState = STATE_ACTIVE;
            commandPortState = STATE_ACTIVE;
        }

        return instance;
    }
    private static SessionManager connectionState = null;

    /**
     * Terminates, then drops the instance, so the next getInstance builds a new one and marks the
     * ports active again.
     */
    private void release() {
        if (instance != null) {
            Logger.log("Do Okhttp deinit and clean all thread ", 2);
            terminate();
            instance = null;
        }
    }
    /**
     * Builds only the clients that are still null: after terminate a call rebuilds all three,
     * while a call with live clients changes nothing. A null builder (no network controller, or
     * Wi-Fi reported connected but no Wi-Fi Network) leaves that client null. The data and event
     * clients get a read timeout of 0, which OkHttp treats as no timeout, so a slow reply is never
     * cut off by reading.
     */
    public static void createClients() {
        if (commandClient == null) {
            OkHttpClient.Builder wifiClientbuilder = createClientBuilder();
            commandClient = (wifiClientbuilder == null) ? null : wifiClientbuilder.build();
            Logger.log("create command client ", 2);
        }
        if (dataClient == null) {
            OkHttpClient.Builder wifiClientbuilder = createClientBuilder();
            dataClient = (wifiClientbuilder == null) ? null : wifiClientbuilder
                    .readTimeout(0, TimeUnit.SECONDS)
                    .build();
            Logger.log("create data transfer client ", 2);
        }
        if (eventClient == null) {
            OkHttpClient.Builder wifiClientbuilder = createClientBuilder();
            eventClient = (wifiClientbuilder == null) ? null : wifiClientbuilder
                    .readTimeout(0, TimeUnit.SECONDS).build();
            Logger.log("create event client ", 2);
        }
    }
    /**
     * Shuts down each client's dispatcher executor, sets its port to STATE_IDLE and nulls it;
     * shutdown refuses new tasks while calls already running go on. Until createClients runs
     * again, command and event sends return null or 1 and data requests report errors through
     * their listener or callback.
     */
    public void terminate() {
        Logger.log("Terminate all Wi-Fi connection ", 1);
        if (isTerminating == 1) {
            return;
        }
        isTerminating = 1;
        if (commandClient != null) {
            commandClient.dispatcher().executorService().shutdown();
            commandPortState = STATE_IDLE;
            commandClient = null;
        }
        if (dataClient != null) {
            dataClient.dispatcher().executorService().shutdown();
            dataPortState = STATE_IDLE;
            dataClient = null;
        }
        if (eventClient != null) {
            eventClient.dispatcher().executorService().shutdown();
            eventPortState = STATE_IDLE;
            eventClient = null;
        }
        // Quitting the looper safely lets queued data-port messages run first. Clearing the handler makes
        // getDataPortHandler() build a new thread and semaphore on next use.
        if (dataPortThread != null) {
            dataPortThread.quitSafely();
            dataPortThread = null;
            dataPortHandler = null;
        }
        isTerminating = 0;
    }

    private static synchronized void setDataPortState(int state) {
        dataPortState = state;
    }

    private static void setCommandPortState(int commandPortState) {
        CameraHttpClient.commandPortState = commandPortState;
    }

    private static void setEventPortState(int eventPortState) {
        CameraHttpClient.eventPortState = eventPortState;
    }

    public static int getDataPortState() {
        return dataPortState;
    }

    public static int getCommandPortState() {
        return commandPortState;
    }

    public static int getEventPortState() {
        return eventPortState;
    }

    // Package-level entry points for the data port handler and the callback forwarders.
    static void changeDataPortState(int state) {
        setDataPortState(state);
    }

    static void handleDataAsyncPost(PostRequest postRequest) {
        dataAsyncPost(postRequest);
    }

    static void handleDataSyncPost(PostRequest postRequest) {
        dataPortSyncPost(postRequest);
    }

    static void awaitDataPortRelease() {
        waitForDataPort();
    }

    static void resetEventPortState() {
        eventPortState = STATE_ACTIVE;
    }

    /**
     * Returns null when SessionManager has no network controller, or when Wi-Fi is reported
     * connected but the controller returns no Wi-Fi Network; callers then leave the client null.
     * When Wi-Fi is connected, sockets come from that Network's factory with proxies disabled, so
     * traffic goes over Wi-Fi even if another network is the default. Otherwise the builder keeps
     * OkHttp's default routing and only a warning is logged.
     */
    private static OkHttpClient.Builder createClientBuilder() {
        WifiNetworkController wifiController = SessionManager.getInstance().networkController;
        if (wifiController == null) {
            Logger.log("ERROR!! need network Controller is null, it is necessary for network switch "
                    , 0);
            return null;
        }
        OkHttpClient.Builder wifiClientbuilder = new OkHttpClient.Builder();
        /* bind Wi-Fi network to this client */
        if (isWifiConnected()) {
            Logger.log("Bind socket with WiFi ", 1);
            wifiClientbuilder.proxy(Proxy.NO_PROXY);
            Network wifiNetwork = wifiController.getWifiNetwork();
            if (wifiNetwork == null) {
                Logger.log("ERROR!! get null network", 0);
                return null;
            }
            SocketFactory socketFactory = wifiNetwork.getSocketFactory();
            wifiClientbuilder.socketFactory(socketFactory);
        } else {
            Logger.log(" WARNING! please check connection status isWiFiConnected?"
                    + isWifiConnected()
                    + " isWfdConnected: " + isWfdConnected(), 1);
        }
        return wifiClientbuilder;
    }
    /**
     * Builds the same client as createClients does, but does not store it; the data and event
     * variants below add the unlimited read timeout.
     */
    private static OkHttpClient newCommandClient() {
        OkHttpClient.Builder builder = createClientBuilder();
        if (builder == null) {
            return null;
        } else {
            return builder.build();
        }
    }
    private static OkHttpClient newDataClient() {
        OkHttpClient.Builder builder = createClientBuilder();
        if (builder == null) {
            return null;
        } else {
            builder.readTimeout(0, TimeUnit.SECONDS);
            return builder.build();
        }
    }
    private static OkHttpClient newEventClient() {
        OkHttpClient.Builder builder = createClientBuilder();
        if (builder == null) {
            return null;
        } else {
            builder.readTimeout(0, TimeUnit.SECONDS);
            return builder.build();
        }
    }
    /**
     * Synchronized so that two first callers cannot each start a thread. A fresh zero-permit fair
     * semaphore is made with each new thread, so the new thread starts with no leftover permits
     * and waiters are served in arrival order.
     */
    public static synchronized Handler getDataPortHandler() {
        if (dataPortHandler == null) {
            Logger.log("Warning getDataPortHandler create new one", 1);
            dataPortSemaphore = new Semaphore(0,true);
            dataPortThread = new HandlerThread("dataPortHandlerThread");
            dataPortThread.start();
            dataPortHandler = createHandler(dataPortThread);
        }
        return dataPortHandler;
    }
    private static Handler createHandler(HandlerThread handlerThread) {
        return new DataPortHandler(handlerThread.getLooper());
    }
    /**
     * Called on the data-port thread after each message. An interrupt only logs and returns, so
     * the thread moves on to the next message without having taken a permit.
     */
    private static void waitForDataPort() {
        try {
            dataPortSemaphore.acquire();
        } catch (InterruptedException exp) {
            Logger.log("WARNING! dataportSemaphore InterruptedException", 1);
        }
        Logger.log("dataport wait request handle done", 2);
    }
    public static String buildUrl(String ip, int port) {
        StringBuilder sb = new StringBuilder();
        return sb.append("http://")
                .append(ip)
                .append(":")
                .append(port)
                .append("/cam.cgi?").toString();
    }
    @interface DataAnnotation {}
    @interface CommandAnnotation {}
    @interface PortKind {
        int PORT_COMMAND_KIND = 0;
        int PORT_DATA_KIND = 1;
    }
    /**
     * Runs the call on the calling thread. A non-200 status or a missing body gives null rather
     * than an exception, so dataPortSyncPost passes null to onSuccess. An IOException is logged
     * and rethrown wrapped in a new IOException.
     */
    private static String executePost(OkHttpClient client, PostRequest postRequest) throws IOException {
        RequestBody body = RequestBody.create(postRequest.mediaType, postRequest.bodyString);
        Request req = new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .url(postRequest.url)
                .post(body)
                .build();
        Response response = null;
        try {
            long startTime = System.currentTimeMillis();
            response = client.newCall(req).execute();
            // Closing here frees the connection; the 200 path closes the body through string(),
            // which reads it fully and closes it.
            if (response.code() != HTTP_OK) {
                response.close();
                return null;
            } else {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    Logger.log("WARNING! the responseBody is null", 1);
                    return null;
                }
                long endTime = System.currentTimeMillis();
                return response.body().string();
            }
        } catch (IOException exp) {
            Logger.log("WANRING!! Failed to execute request.", 1);
            exp.printStackTrace();
            throw new IOException(exp);
        }
    }
    /**
     * Chunked requests stream through DataPortRequestBody, which calls the request's
     * RequestBodyWriter at write time, so bodyString is ignored. Other requests send bodyString
     * with the request's media type. The callback runs on an OkHttp dispatcher thread, not on the
     * data-port thread.
     */
    private static void enqueuePost(OkHttpClient client, PostRequest postRequest) {
        Request request;
        if (postRequest.chunked) {
            RequestBody requestBody = new DataPortRequestBody(postRequest);
            request = new Request.Builder()
                    .addHeader("Connection", "keep-alive")
                    .removeHeader("Content-Length")
                    .addHeader("Transfer-Encoding", "chunked")
                    .url(postRequest.url)
                    .post(requestBody)
                    .build();
        } else {
            RequestBody body = RequestBody.create(postRequest.mediaType, postRequest.bodyString);
            request = new Request.Builder()
                    .addHeader("Connection", "keep-alive")
                    .url(postRequest.url)
                    .post(body)
                    .build();
        }
        client.newCall(request).enqueue(postRequest.callback);
    }
    /**
     * Like executePost, but it serializes the node first and parses a 200 reply into a Document.
     * XML that cannot be built and a non-200 status both give null; an IOException from the call
     * or from parsing is logged and rethrown wrapped.
     */
    private static Document executeXmlPost(OkHttpClient client, String url, XmlNode xmlNode) throws
            IOException {
        String requestBody = XmlUtils.toXmlString(xmlNode);
        if (requestBody == null) {
            Logger.log("Warning!! requestBody is null", 1);
            return null;
        }
        RequestBody body = RequestBody.create(XML_MEDIA_TYPE, requestBody);
        Request req = new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .url(url)
                .post(body)
                .build();
        Response response = null;
        try {
            long startTime = System.currentTimeMillis();
            response = client.newCall(req).execute();
            if (response.code() != HTTP_OK) {
                Logger.log("WARNING! the response code is " + response.code(), 1);
                response.close();
                return null;
            } else {
                long endTime = System.currentTimeMillis();
                return XmlUtils.parseXml(response.body().string());
            }
        } catch (IOException exp) {
            Logger.log("WANRING!! Failed to execute request.", 1);
            exp.printStackTrace();
            throw new IOException(exp);
        }
    }
    /**
     * Blocks the caller for the full round trip. The port shows STATE_WAITING meanwhile and goes
     * back to STATE_ACTIVE on a null client, a completed call or a call that throws.
     */
    public static Document sendCommandXml(XmlNode xmlNode) throws IOException {
        setCommandPortState(STATE_WAITING);
        String url = buildUrl(SessionManager.getDscIp(), getCommandPort());
        if (commandClient == null) {
            Logger.log("WARNING Wi-Fi may disconnect, please check connection status first. " +
                    "(command)", 1);
            setCommandPortState(STATE_ACTIVE);
            return null;
        } else {
            Document doc;
            try {
                doc = executeXmlPost(commandClient, url, xmlNode);
            } finally {
                setCommandPortState(STATE_ACTIVE);
            }
            return doc;
        }
    }
    /**
     * Blocks on the caller's thread against the fixed event port using the event client, and
     * returns null with the port reset to active when that client is absent.
     */
    private static Document sendEventXml(XmlNode xmlNode) throws IOException {
        setEventPortState(STATE_WAITING);
        String url = buildUrl(SessionManager.getDscIp(), getEventPort());
        if (eventClient == null) {
            Logger.log("WARNING Wi-Fi may disconnect, please check connection status first. " +
                    "(command)", 1);
            setEventPortState(STATE_ACTIVE);
            return null;
        } else {
            Document doc = executeXmlPost(eventClient, url, xmlNode);
            setEventPortState(STATE_ACTIVE);
            return doc;
        }
    }
    private static int getEventPort() {
        return 59898;
    }

    private static int getCommandPort() {
        return 52299;
    }

    /**
     * The listener writes this on the data-port thread, and sendDataXml reads it after the
     * semaphore wakes it; the release happens before the acquire returns, so the write is visible
     * to the read.
     */
    private Document responseDocument = null;
    /**
     * Turns the data-port queue into a blocking call: it posts a sync PostRequest and waits on a
     * local zero-permit semaphore that the listener releases on success or error. Because the
     * message can only run on the data-port thread, calling this from that thread would block
     * forever. If the caller is interrupted, it returns whatever responseDocument holds at that
     * moment.
     */
    private Document sendDataXml(XmlNode xmlNode) {
        final Semaphore semaphore = new Semaphore(0);
        String url = buildUrl(SessionManager.getDscIp(), getDataPort());
        String requestBody = XmlUtils.toXmlString(xmlNode);
        if (requestBody == null) {
            Logger.log("ERROR! can't construct request xml data", 0);
            return null;
        }
        responseDocument = null;
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A parse failure only prints the trace and leaves responseDocument null, and
                    // the semaphore is still released below.
                    responseDocument = XmlUtils.parseXml(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                logDebug("release data port seaphore");
                semaphore.release();
            }
            @Override
            public void onError() {
                logDebug("release data port seaphore for exception situation");
                semaphore.release();
            }
        };
        PostRequest postRequest = new PostRequest()
                .setAsync(false)
                .setChunked(false)
                .setMediaType(XML_MEDIA_TYPE)
                .setUrl(url)
                .setBodyString(requestBody)
                .setListener(responseListener);
        // The message carries no what code, because DataPortHandler reads only obj.
        Message msg = new Message();
        msg.obj = postRequest;
        // getDataPortHandler starts the thread on first use and again after terminate.
        getDataPortHandler().sendMessage(msg);
        try {
            semaphore.acquire();
            Logger.logMessage("[CP] wait request done!!!");
        } catch (InterruptedException exp) {
            exp.printStackTrace();
        }
        // On error the listener does not set responseDocument, so the null set before the
        // request is returned.
        return responseDocument;
    }

    private static int getDataPort() {
        return 63420;
    }

    /**
     * Returns 1 if the node can't be serialized, and 0 once queued, before any reply. async is
     * false, so the data-port thread runs the call itself through dataPortSyncPost and calls the
     * listener on that thread; a listener that calls sendDataXml would wait forever.
     */
    public int sendDataXmlAsync(XmlNode xmlNode, ResponseListener callback) {
        String url = buildUrl(SessionManager.getDscIp(), getDataPort());
        String requestBody = XmlUtils.toXmlString(xmlNode);
        if (requestBody == null) {
            Logger.log("ERROR! can't construct request xml data", 0);
            return 1;
        }
        PostRequest postRequest = new PostRequest()
                .setAsync(false)
                .setChunked(false)
                .setMediaType(XML_MEDIA_TYPE)
                .setUrl(url)
                .setBodyString(requestBody)
                .setListener(callback);
        Message msg = new Message();
        msg.obj = postRequest;
        getDataPortHandler().sendMessage(msg);
        return 0;
    }
    /**
     * Runs on the data-port thread and blocks it for the whole call. The no-client path and the
     * normal path each call the listener once and then release one permit, which the handler's
     * following awaitDataPortRelease takes at once.
     */
    private static void dataPortSyncPost(PostRequest postRequest) {
        if (dataClient == null) {
            Logger.log("WARNING Wi-Fi may disconnect, please check connection status first. " +
                    "(dataPortSyncPost)", 1);
            postRequest.listener.onError();
            setDataPortState(STATE_ACTIVE);
            dataPortSemaphore.release();
            return;
        }
        setDataPortState(STATE_WAITING);
        ResponseListener callback = postRequest.listener;
        try {
            String response = executePost(dataClient, postRequest);
            callback.onSuccess(response);
        } catch (IOException exp) {
            callback.onError();
        }
        setDataPortState(STATE_ACTIVE);
        dataPortSemaphore.release();
    }
    /**
     * Returns 1 if the node can't be serialized, else 0 once queued. async is true, so the
     * data-port thread enqueues the call on the data client and then waits until
     * DataCallbackForwarder releases the permit after the callback, which runs on an OkHttp
     * thread.
     */
    public int sendDataAsync(XmlNode xmlNode, Callback callback) {
        String url = buildUrl(SessionManager.getDscIp(), getDataPort());
        String requestBody = XmlUtils.toXmlString(xmlNode);
        if (requestBody == null) {
            Logger.log("Warning!! requestBody is null", 1);
            return 1;
        }

        PostRequest postRequest = new PostRequest()
                .setAsync(true)
                .setChunked(false)
                .setMediaType(XML_MEDIA_TYPE)
                .setUrl(url)
                .setBodyString(requestBody)
                .setCallback(callback);
        Message msg = new Message();
        msg.obj = postRequest;
        getDataPortHandler().sendMessage(msg);
        return 0;
    }
    public interface ProgressListener {
        void onProgress(long progress);
    }
    public interface RequestBodyWriter {
        void writeBody(BufferedSink bufferedSink) throws IOException;
    }
    public interface ResponseListener {
        void onSuccess(String result);
        void onError();
    }
    /**
     * Carries one data-port request from the send methods to DataPortHandler. Which fields matter
     * depends on the flags: async requests use callback and the others use listener; chunked
     * requests use body and the others use bodyString.
     */
    public final class PostRequest {
        public MediaType mediaType = null;
        public Callback callback = null;
        public String url = null;
        public boolean chunked = false;
        public boolean async = false;
        String bodyString;

        private static boolean isAsync(PostRequest postRequest) {
            return postRequest.async;
        }
        private PostRequest setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        private PostRequest setBody(RequestBodyWriter body) {
            this.body = body;
            return this;
        }

        private PostRequest setUrl(String url) {
            this.url = url;
            return this;
        }

        private PostRequest setBodyString(String body) {
            this.bodyString = body;
            return this;
        }

        private PostRequest setChunked(boolean chunked) {
            this.chunked = chunked;
            return this;
        }

        private PostRequest setAsync(boolean async) {
            this.async = async;
            return this;
        }

        private PostRequest setListener(ResponseListener listener) {
            this.listener = listener;
            return this;
        }

        private PostRequest setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        private ResponseListener getListener() {
            return listener;
        }

        private String getUrl() {
            return url;
        }

        private String getBodyString() {
            return bodyString;
        }

        private RequestBodyWriter getBody() {
            return body;
        }

        private MediaType getMediaType() {
            return mediaType;
        }

        private boolean isChunked() {
            return chunked;
        }

        private boolean isAsync() {
            return async;
        }

        private Callback getCallback() {
            return callback;
        }

        ResponseListener listener = null;
        public RequestBodyWriter body = null;
    }
    /**
     * Streams a multipart body that requestBodyWriter writes while the request is being sent. The
     * request is marked async and chunked, so it is enqueued on the data client with a
     * Transfer-Encoding: chunked header. It returns 0 in every case, since nothing is checked
     * before queuing.
     */
    private int sendDataStream(RequestBodyWriter requestBodyWriter,
                               Callback callback) {
        String url = buildUrl(SessionManager.getDscIp(), getDataPort());
        PostRequest postRequest = new PostRequest()
                .setMediaType(MULTIPART_MEDIA_TYPE)
                .setBody(requestBodyWriter)
                .setUrl(url)
                .setAsync(true)
                .setChunked(true)
                .setCallback(callback);
        Message msg = new Message();
        msg.obj = postRequest;
        getDataPortHandler().sendMessage(msg);
        return 0;
    }
    /**
     * Marks the event port waiting even if an earlier event request is still out, and only logs
     * that case. The node is serialized once here to reject null and again in enqueueXmlPost.
     * Returns 1 without calling callback when there is no event client or no XML, else 0 once
     * enqueued.
     */
    private int sendEventXmlAsync(XmlNode xmlNode, Callback callback) {
        if (eventPortState == STATE_WAITING) {
            Logger.log("Beware!! application layer detect event port not finishied", 1);
        }
        setEventPortState(STATE_WAITING);
        String url = buildUrl(SessionManager.getDscIp(), getEventPort());
        Callback forwarder = new EventCallbackForwarder(this, callback);
        if (eventClient == null) {
            Logger.log("WARNING Wi-Fi may disconnect, please check connection status first. " +
                    "(eventXmlPost)", 1);
            setEventPortState(STATE_ACTIVE);
            return 1;
        } else if (XmlUtils.toXmlString(xmlNode) == null) {
            Logger.log("Warning!! requestBody is null", 1);
            setEventPortState(STATE_ACTIVE);
            return 1;
        } else {
            enqueueXmlPost(eventClient, url, xmlNode, forwarder);
        }
        return 0;
    }
    /**
     * Enqueues without checks, so callers must pass a non-null client and a node that serializes.
     */
    private static void enqueueXmlPost(OkHttpClient client, String url,
                                       XmlNode xmlNode, Callback callback) {
        String requestBody = XmlUtils.toXmlString(xmlNode);
        RequestBody body = RequestBody.create(XML_MEDIA_TYPE, requestBody);
        Request request = new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(callback);
    }
    /**
     * The callback is wrapped before the null check. With no data client, the caller's callback
     * gets a failure and the permit is released.
     */
    private static void dataAsyncPost(PostRequest postRequest) {
        Callback callback = postRequest.callback;
        // Replacing the field before enqueuePost means the OkHttp call gets the forwarder, so the
        // permit is released only after the caller's callback finishes.
        postRequest.callback = new DataCallbackForwarder(callback);
        if (dataClient == null) {
            Logger.log("WARNING Wi-Fi may disconnect, please check connection status first. " +
                    "(sendDataAsyncPostRequest)", 1);
            // The original callback is used here, not the forwarder, so the permit is released
            // once, by the line below, and not twice.
            callback.onFailure(null, new IOException("no data client"));
            setDataPortState(STATE_ACTIVE);
            dataPortSemaphore.release();
            return;
        }
        enqueuePost(dataClient, postRequest);
    }
}
