package com.zalvania

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer

import java.io.FileDescriptor
import java.nio.ByteBuffer

import org.webrtc.EglBase
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

/**
 * A video sink that encodes the frames it is given into an MP4 file: H.264 through MediaCodec, the
 * file through MediaMuxer, at the size (times scale) and bitrate of its params. Each frame is read as
 * I420 (toI420 converts any kind of buffer, with WebRTC's own EGL context where it needs one), centre-
 * cropped to the output's shape and scaled to it. Frame times are divided by fpsScale, so a stream
 * recorded for ms x fpsScale becomes a video of ms. An error is reported once through Callback, and
 * the encoder then takes no more frames.
 */
class FileEncoder private constructor(
        private val params: FileEncoderParams,
        private val callback: Callback,
        openMuxer: () -> MediaMuxer
) : VideoSink {

    constructor(fd: FileDescriptor, eglContext: EglBase.Context, params: FileEncoderParams, callback: Callback)
            : this(params, callback, { MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) })

    constructor(path: String, eglContext: EglBase.Context, params: FileEncoderParams, callback: Callback)
            : this(params, callback, { MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) })

    class FileEncoderParams {
        var outputWidth = 0
        var outputHeight = 0
        var scale = 1.0f
        var bitrate = 4_000_000
        var fpsScale = 1
    }

    interface Callback {
        fun onError(e: Exception?)
    }

    // H.264 wants even sides.
    private val width = (params.outputWidth * params.scale).toInt() / 2 * 2
    private val height = (params.outputHeight * params.scale).toInt() / 2 * 2
    private var codec: MediaCodec? = null
    private var muxer: MediaMuxer? = null
    private var track = -1
    private var firstFrameNs = -1L
    private val info = MediaCodec.BufferInfo()

    init {
        try {
            muxer = openMuxer()
            codec = MediaCodec.createEncoderByType(MIME).apply {
                val format = MediaFormat.createVideoFormat(MIME, width, height)
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)
                format.setInteger(MediaFormat.KEY_BIT_RATE, params.bitrate)
                format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
                configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                start()
            }
        } catch (e: Exception) {
            fail(e)
        }
    }

    @Synchronized
    override fun onFrame(frame: VideoFrame) {
        val codec = codec ?: return
        try {
            if (firstFrameNs < 0) firstFrameNs = frame.timestampNs
            val index = codec.dequeueInputBuffer(TIMEOUT_US)
            // With no input buffer free the frame is dropped.
            if (index >= 0) {
                val size = putI420(frame.buffer, codec.getInputBuffer(index)!!)
                val timeUs = (frame.timestampNs - firstFrameNs) / 1000 / params.fpsScale
                codec.queueInputBuffer(index, 0, size, timeUs, 0)
            }
            drain(codec, false)
        } catch (e: Exception) {
            fail(e)
        }
    }

    /** Ends the stream and finishes the MP4 file. */
    @Synchronized
    fun release() {
        val codec = codec ?: return
        try {
            var index = codec.dequeueInputBuffer(TIMEOUT_US)
            // Moving encoded output on lets the codec free an input buffer for the end of the stream.
            var tries = 0
            while (index < 0 && tries++ < END_OF_STREAM_TRIES) {
                drain(codec, false)
                index = codec.dequeueInputBuffer(TIMEOUT_US)
            }
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            drain(codec, true)
            codec.stop()
            codec.release()
            this.codec = null
            muxer!!.stop()
            muxer!!.release()
            muxer = null
        } catch (e: Exception) {
            fail(e)
        }
    }

    private fun putI420(buffer: VideoFrame.Buffer, into: ByteBuffer): Int {
        val cropWidth = minOf(buffer.width, buffer.height * width / height)
        val cropHeight = minOf(buffer.height, buffer.width * height / width)
        val scaled = buffer.cropAndScale((buffer.width - cropWidth) / 2, (buffer.height - cropHeight) / 2,
                cropWidth, cropHeight, width, height)
        val i420 = scaled.toI420()
        scaled.release()
        into.clear()
        putPlane(i420.dataY, i420.strideY, width, height, into)
        putPlane(i420.dataU, i420.strideU, width / 2, height / 2, into)
        putPlane(i420.dataV, i420.strideV, width / 2, height / 2, into)
        i420.release()
        return into.position()
    }

    private fun putPlane(plane: ByteBuffer, stride: Int, planeWidth: Int, planeHeight: Int, into: ByteBuffer) {
        for (row in 0 until planeHeight) {
            val line = plane.duplicate()
            line.limit(row * stride + planeWidth).position(row * stride)
            into.put(line)
        }
    }

    /** Moves what the codec has encoded into the muxer; at the end, until the end of the stream. */
    private fun drain(codec: MediaCodec, endOfStream: Boolean) {
        val muxer = muxer!!
        while (true) {
            val index = codec.dequeueOutputBuffer(info, if (endOfStream) TIMEOUT_US else 0)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.outputFormat)
                muxer.start()
            } else if (index >= 0) {
                // The codec config (SPS and PPS) reached the muxer in the output format.
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size > 0) {
                    val data = codec.getOutputBuffer(index)!!
                    data.limit(info.offset + info.size).position(info.offset)
                    muxer.writeSampleData(track, data, info)
                }
                codec.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            } else if (!endOfStream) {
                return
            }
        }
    }

    private fun fail(e: Exception) {
        runCatching { codec?.release() }
        runCatching { muxer?.release() }
        codec = null
        muxer = null
        callback.onError(e)
    }

    companion object {
        private const val MIME = MediaFormat.MIMETYPE_VIDEO_AVC
        private const val FRAME_RATE = 30
        private const val TIMEOUT_US = 10_000L
        // With TIMEOUT_US, about one second; a codec that frees no input buffer by then fails through Callback.
        private const val END_OF_STREAM_TRIES = 100
    }
}
