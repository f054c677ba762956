/*
 * Stand-in for WebRTC's JavaI420Buffer (org.webrtc is a native engine that loads only on Android):
 * a YUV 4:2:0 picture in heap memory; cropAndScale samples the nearest pixel.
 */
package org.webrtc;

import java.nio.ByteBuffer;

public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;

    private JavaI420Buffer(int width, int height) {
        this.width = width;
        this.height = height;
        // Heap buffers, so scale can read them with array(); WebRTC's allocate gives direct
        // buffers in native memory.
        dataY = ByteBuffer.allocate(width * height);
        dataU = ByteBuffer.allocate(((width + 1) / 2) * ((height + 1) / 2));
        dataV = ByteBuffer.allocate(dataU.capacity());
    }

    public static JavaI420Buffer allocate(int width, int height) {
        return new JavaI420Buffer(width, height);
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public ByteBuffer getDataY() { return dataY; }
    @Override public ByteBuffer getDataU() { return dataU; }
    @Override public ByteBuffer getDataV() { return dataV; }
    @Override public int getStrideY() { return width; }
    @Override public int getStrideU() { return (width + 1) / 2; }
    @Override public int getStrideV() { return (width + 1) / 2; }

    @Override
    public VideoFrame.I420Buffer toI420() {
        return this;
    }

    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight,
                                          int scaleWidth, int scaleHeight) {
        // Always copies into a new buffer, even when no scaling is asked, where WebRTC can wrap
        // this buffer's cropped planes and retain it.
        JavaI420Buffer out = allocate(scaleWidth, scaleHeight);
        scale(dataY, getStrideY(), cropX, cropY, cropWidth, cropHeight, out.dataY, scaleWidth, scaleHeight);
        int w = (scaleWidth + 1) / 2;
        int h = (scaleHeight + 1) / 2;
        scale(dataU, getStrideU(), cropX / 2, cropY / 2, cropWidth / 2, cropHeight / 2, out.dataU, w, h);
        scale(dataV, getStrideV(), cropX / 2, cropY / 2, cropWidth / 2, cropHeight / 2, out.dataV, w, h);
        return out;
    }

    private static void scale(ByteBuffer src, int stride, int x0, int y0, int w, int h,
                              ByteBuffer dst, int dstWidth, int dstHeight) {
        byte[] in = src.array();
        byte[] out = dst.array();
        for (int y = 0; y < dstHeight; y++) {
            int row = (y0 + y * h / dstHeight) * stride + x0;
            for (int x = 0; x < dstWidth; x++) out[y * dstWidth + x] = in[row + x * w / dstWidth];
        }
    }

    @Override
    public void release() {
        // heap memory: nothing to free
    }
}
