/*
 * Stand-in for the device's media side: the media provider (MediaStoreProvider) and the H.264
 * encoder behind MediaCodec, a hardware codec on a phone, which Robolectric's MediaCodec shadow
 * takes as a registered CodecConfig; this one hands the encoding to jcodec's H264Encoder. It reads
 * YUV 4:2:0 planar input (COLOR_FormatYUV420Planar) at the configured size and writes H.264 frames
 * in Annex B form; an empty input (end of stream) gives an empty output.
 */
package com.zalvania.stubs;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.provider.MediaStore;
import android.view.Surface;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;

public class MediaDevice {
    private static MediaStoreProvider provider;

    /** Registers the media provider and the H.264 encoder for this test's Android. */
    public static void install() {
        // A new test's Android gets a new, empty provider; the last one's database is closed.
        if (provider != null) provider.shutdown();
        provider = Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY).get();
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(4 << 20, 1 << 20, new AvcEncoder()));
    }

    private static class AvcEncoder implements ShadowMediaCodec.CodecConfig.Codec {
        private H264Encoder encoder;
        private int width;
        private int height;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            if ((flags & MediaCodec.CONFIGURE_FLAG_ENCODE) == 0) throw new IllegalArgumentException("an encoder");
            width = format.getInteger(MediaFormat.KEY_WIDTH);
            height = format.getInteger(MediaFormat.KEY_HEIGHT);
            encoder = H264Encoder.createH264Encoder();
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            if (!in.hasRemaining()) return;
            // jcodec keeps samples as signed bytes: value - 128.
            Picture picture = Picture.create(width, height, ColorSpace.YUV420J);
            for (int plane = 0; plane < 3; plane++) {
                byte[] data = picture.getPlaneData(plane);
                in.get(data);
                for (int i = 0; i < data.length; i++) data[i] -= 128;
            }
            out.put(encoder.encodeFrame(picture, ByteBuffer.allocate(out.capacity())).getData());
        }
    }
}
