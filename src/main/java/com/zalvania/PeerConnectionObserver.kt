package com.zalvania

import android.util.Log

import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection

/**
 * A PeerConnection.Observer that logs each callback; subclasses override the ones they act on.
 */
open class PeerConnectionObserver : PeerConnection.Observer {
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        Log.d(TAG, "onIceCandidate: ${iceCandidate.sdp}")
    }

    override fun onAddStream(mediaStream: MediaStream?) {
        Log.d(TAG, "onAddStream: $mediaStream")
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
        Log.d(TAG, "onConnectionChange: $newState")
    }

    companion object {
        private const val TAG = "PeerConnectionObserver"
    }
}
