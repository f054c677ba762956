/*
 * Stand-in for WebRTC's IceCandidate (org.webrtc is a native engine that loads only on Android):
 * plain data, one network candidate as signalled in SDP.
 */
package org.webrtc;

public class IceCandidate {
    public String sdpMid;
    public int sdpMLineIndex;
    public String sdp;
}
