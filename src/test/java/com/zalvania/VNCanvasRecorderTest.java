/*
 * Checks the VNCanvasRecorder native module end to end through ReactHost. The module offers a
 * WebRTC session through an onmessage event, and the test answers it as the page would, with a
 * send-only video SDP. The module then reports ready, started and finish through onrecord events,
 * whose payloads are Base64 of the JSON text. A finished recording is read back through the
 * MediaStore row that the callback's URI names. jcodec's MP4Demuxer then checks the file's size,
 * duration and frame count. Further tests cover a numbered name when a name is reused, the fps
 * scale, cancelling, and two plain methods.
 */
package com.zalvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvania.example.ReactHost;

import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VNCanvasRecorderTest {
    /** The page's answer: it sends video. */
    private static final String ANSWER = "{\"type\":\"VNRC_SessionDescription\",\"payload\":{\"type\":\"answer\","
            + "\"sdp\":\"v=0\\r\\no=- 1 2 IN IP4 127.0.0.1\\r\\ns=-\\r\\nt=0 0\\r\\n"
            + "m=video 9 UDP/TLS/RTP/SAVPF 96\\r\\na=mid:0\\r\\na=sendonly\\r\\n\"}}";

    /** Starts a recording of ms and answers its offer, as the page does; returns once it has STARTED. */
    private static ReactHost.Result record(ReactHost host, int ms) throws Exception {
        // callLater returns before the callback fires. Its Result stays unsettled until the
        // recording ends and the URI comes back.
        ReactHost.Result result = host.callLater("VNCanvasRecorder", "startRecord", ms);
        // The answer is sent only after the offer has arrived.
        assertTrue(host.waitEvent("onmessage"));
        host.call("VNCanvasRecorder", "onMessage", ANSWER);
        // Two onrecord waits follow: ready, then started, each claimed once.
        assertTrue(host.waitEvent("onrecord"));
        assertTrue(host.waitEvent("onrecord"));
        return result;
    }

    /** Each event as "NAME JSON", its Base64 payload decoded. */
    private static List<String> events(ReactHost host) {
        List<String> out = new ArrayList<>();
        for (String event : host.events) {
            // Each stored line is "NAME json", and the JSON is a string holding Base64. For
            // example, a ready event comes back as onrecord {"status":"ready","payload":null}.
            String[] parts = event.split(" ", 2);
            String base64 = JsonParser.parseString(parts[1]).getAsString();
            out.add(parts[0] + " " + new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static DemuxerTrackMeta video(File file) throws Exception {
        // Only the first video track is read.
        return MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file)).getVideoTracks().get(0).getMeta();
    }

    @Test
    public void recordsTheStreamIntoAnMp4VideoEntry() throws Exception {
        ReactHost host = new ReactHost(null);
        // An answer sent before any recording has started must emit nothing.
        host.call("VNCanvasRecorder", "onMessage", "{\"payload\":{\"type\":\"answer\",\"sdp\":\"v=0\"}}");
        assertTrue(host.events.isEmpty());

        host.call("VNCanvasRecorder", "setOutputFileName", "clip");
        ReactHost.Result result = record(host, 2000);
        // 2500 ms covers the 2000 ms recording plus the time to finish and write the file.
        host.sleep(2500);

        assertEquals("callback", result.kind);
        // The callback's first argument is the content URI of the new entry.
        String uri = (String) ((List<?>) result.value).get(0);
        List<String> events = events(host);
        // The offer is made on WebRTC's signalling thread, so it may reach JavaScript before or after READY.
        int ready = events.indexOf("onrecord {\"status\":\"ready\",\"payload\":null}");
        // ready sits at index 0 or 1, and the offer takes the other slot: 1 - ready gives 1 when
        // ready is 0, and 0 when it is 1.
        assertTrue(ready == 0 || ready == 1);
        assertTrue(events.get(1 - ready).startsWith("onmessage {\"payload\":{\"type\":\"offer\",\"sdp\":\"v=0"));
        // started must be third and finish fourth.
        assertEquals("onrecord {\"status\":\"started\",\"payload\":null}", events.get(2));
        JsonObject finish = JsonParser.parseString(events.get(3).split(" ", 2)[1]).getAsJsonObject();
        assertEquals("finish", finish.get("status").getAsString());
        // The finish payload is itself JSON text held in a string, and its uri must match the
        // callback's.
        assertEquals(uri, JsonParser.parseString(finish.get("payload").getAsString()).getAsJsonObject().get("uri").getAsString());

        File file;
        try (Cursor c = host.app.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("clip", c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
            // IS_PENDING 0 means the entry has been published, not left pending.
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow(MediaStore.MediaColumns.IS_PENDING)));
            // The DATA column gives the file path that the demuxer reads.
            file = new File(c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        }
        // Square, as wide as the activity's root layout, and as long as the recording time.
        int side = ((ViewGroup) host.activity.getWindow().getDecorView()).getChildAt(0).getWidth();
        DemuxerTrackMeta video = video(file);
        assertEquals(side, video.getVideoCodecMeta().getSize().getWidth());
        assertEquals(side, video.getVideoCodecMeta().getSize().getHeight());
        // The duration must be 2.0 s ± 0.4 s, with more than 10 frames.
        assertEquals(2.0, video.getTotalDuration(), 0.4);
        assertTrue(video.getTotalFrames() > 10);
    }

    @Test
    public void aSecondRecordingUnderTheSameNameIsNumberedAndLastsItsPartSeconds() throws Exception {
        ReactHost host = new ReactHost(null);
        host.call("VNCanvasRecorder", "setOutputFileName", "clip");
        // A 300 ms recording and an 800 ms wait, so the first entry is finished before the second
        // starts.
        record(host, 300);
        host.sleep(800);
        ReactHost.Result second = record(host, 1500);
        host.sleep(2000);
        String uri = (String) ((List<?>) second.value).get(0);
        try (Cursor c = host.app.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The second entry under the same name is stored as clip(1).
            assertEquals("clip(1)", c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
            File file = new File(c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
            // The duration must be 1.5 s ± 0.25 s, matching the second recording's own 1500 ms.
            assertEquals(1.5, video(file).getTotalDuration(), 0.25);
        }
    }

    @Test
    public void fpsScaleDividesFrameTimes() throws Exception {
        ReactHost host = new ReactHost(null);
        host.call("VNCanvasRecorder", "setFpsScale", 2);
        ReactHost.Result result = record(host, 1000);
        // The stream is recorded for 1000 ms x 2, into a video of 1 s.
        host.sleep(1500);
        // At 1.5 s the call is still unsettled, because with scale 2 the stream runs 2000 ms. By
        // the 2.5 s mark it has settled.
        assertNull(result.kind);
        host.sleep(1000);
        String uri = (String) ((List<?>) result.value).get(0);
        try (Cursor c = host.app.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            File file = new File(c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
            // Frame times are halved, so 2 s of stream play back as 1.0 s ± 0.25 s.
            assertEquals(1.0, video(file).getTotalDuration(), 0.25);
        }
    }

    @Test
    public void cancelRecordLeavesNoVideo() throws Exception {
        ReactHost host = new ReactHost(null);
        ReactHost.Result result = record(host, 2000);
        host.sleep(300);
        // The cancel comes 300 ms into a 2000 ms recording, and the wait that follows runs past
        // the recording's end.
        host.call("VNCanvasRecorder", "cancelRecord");
        host.sleep(2000);

        // The callback is never called after a cancel.
        assertNull(result.kind);
        List<String> events = events(host);
        // The last event must be a finish whose payload has a null uri and the error CANCELED.
        assertEquals("onrecord {\"status\":\"finish\",\"payload\":\"{\\\"uri\\\":null,\\\"error\\\":\\\"CANCELED\\\"}\"}",
                events.get(events.size() - 1));
        try (Cursor c = host.app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // No video row may exist in MediaStore.
            assertEquals(0, c.getCount());
        }
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Movies/IQUISPIN");
        // The Movies/IQUISPIN folder may exist, but it must be empty.
        assertFalse(folder.exists() && folder.list().length > 0);
    }

    @Test
    public void sampleMethodAndTestUrlAnswerThroughTheCallback() throws Exception {
        ReactHost host = new ReactHost(null);
        // Callback values come back as a list of the callback's arguments.
        assertEquals(List.of("Received numberArgument: 7 stringArgument: text"),
                host.call("VNCanvasRecorder", "sampleMethod", "text", 7).value);
        assertEquals(List.of("file:///android_asset/camera_work/index.html"),
                host.call("VNCanvasRecorder", "callTestUrl").value);
    }
}
