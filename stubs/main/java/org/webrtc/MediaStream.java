/*
 * Stand-in for WebRTC's MediaStream (org.webrtc is a native engine that loads only on Android):
 * plain, the tracks of a remote stream.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "[" + id + ":V=" + videoTracks.size() + "]";
    }
}
