/*
 * Stand-in for WebRTC's VideoSink (org.webrtc is a native engine that loads only on Android):
 * what takes the frames of a video track.
 */
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
