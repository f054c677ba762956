/*
 * Stand-in for MediaMuxer's native MP4 writer (Robolectric's own MediaMuxer shadow writes the bare
 * samples one after another): a Robolectric shadow that writes an MP4 file with jcodec's muxer, one
 * H.264 video track, times in microseconds. It writes to the descriptor it is given, which stays its
 * owner's to close.
 */
package com.zalvania.stubs;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(MediaMuxer.class)
public class ShadowMp4Muxer {
    private static final Map<Long, Output> outputs = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong();

    private static class Output {
        MP4Muxer mp4;
        MuxerTrack track;
        // A sample is written when the next one gives its duration.
        ByteBuffer pending;
        long pendingUs;
        long lastDurationUs = 33_333;
        long frames;
    }

    @Implementation
    protected static long nativeSetup(FileDescriptor fd, int format) throws IOException {
        // Only MP4 is accepted; Android's MediaMuxer also writes WebM, 3GPP and HEIF.
        if (format != MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) throw new IOException("only MP4");
        Output out = new Output();
        out.mp4 = MP4Muxer.createMP4MuxerToChannel(new FileChannelWrapper(new FileOutputStream(fd).getChannel()));
        long id = ids.incrementAndGet();
        outputs.put(id, out);
        return id;
    }

    @Implementation
    protected static int nativeAddTrack(long id, String[] keys, Object[] values) {
        Map<String, Object> format = new java.util.HashMap<>();
        for (int i = 0; i < keys.length; i++) format.put(keys[i], values[i]);
        Output out = outputs.get(id);
        // Refuses audio and any second track, which Android's MediaMuxer accepts.
        if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(format.get(MediaFormat.KEY_MIME)) || out.track != null) {
            throw new IllegalArgumentException("only one H.264 video track");
        }
        Size size = new Size((Integer) format.get(MediaFormat.KEY_WIDTH), (Integer) format.get(MediaFormat.KEY_HEIGHT));
        out.track = out.mp4.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(size, ColorSpace.YUV420J));
        return 0;
    }

    @Implementation
    protected static void nativeWriteSampleData(long id, int track, ByteBuffer buffer, int offset, int size,
                                                long presentationTimeUs, int flags) {
        Output out = outputs.get(id);
        ByteBuffer sample = ByteBuffer.allocate(size);
        sample.put(buffer.duplicate().limit(offset + size).position(offset)).flip();
        if (out.pending != null) {
            out.lastDurationUs = presentationTimeUs - out.pendingUs;
            write(out);
        }
        out.pending = sample;
        out.pendingUs = presentationTimeUs;
    }

    @Implementation
    protected static void nativeStop(long id) {
        Output out = outputs.remove(id);
        try {
            if (out.pending != null) write(out);
            out.mp4.finish();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Output out) {
        try {
            out.track.addFrame(Packet.createPacket(out.pending, out.pendingUs, 1_000_000, out.lastDurationUs,
                    out.frames++, Packet.FrameType.UNKNOWN, null));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
