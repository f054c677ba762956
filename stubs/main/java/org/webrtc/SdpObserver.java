/*
 * Stand-in for WebRTC's SdpObserver (org.webrtc is a native engine that loads only on Android):
 * what a peer connection reports when it has made or set a session description.
 */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription description);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
