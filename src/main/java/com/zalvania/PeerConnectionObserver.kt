/*
 * Logs every PeerConnection.Observer callback at debug level under one tag and does nothing else.
 * A subclass therefore overrides only the events it acts on, and an override that skips super
 * drops that callback's log line.
 */
package com.zalvania

import android.util.Log

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection

/**
 * A PeerConnection.Observer that logs each callback; subclasses override the ones they act on.
 */
open class PeerConnectionObserver : PeerConnection.Observer {
    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
        Log.d(TAG, "onSignalingChange: $newState")
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        Log.d(TAG, "onIceConnectionChange: $newState")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Log.d(TAG, "onIceConnectionReceivingChange: $receiving")
    }

    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {
        Log.d(TAG, "onIceGatheringChange: $newState")
    }

    /**
     * The candidate here is non-null, so its SDP line is logged in full without a null check.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        Log.d(TAG, "onIceCandidate: ${iceCandidate.sdp}")
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        // Logs only how many candidates were removed; a null array logs as "null" because of the
        // safe call.
        Log.d(TAG, "onIceCandidatesRemoved: ${candidates?.size}")
    }

    override fun onAddStream(mediaStream: MediaStream?) {
        Log.d(TAG, "onAddStream: $mediaStream")
    }

    override fun onRemoveStream(mediaStream: MediaStream?) {
        Log.d(TAG, "onRemoveStream: $mediaStream")
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        Log.d(TAG, "onDataChannel: $dataChannel")
    }

    override fun onRenegotiationNeeded() {
        Log.d(TAG, "onRenegotiationNeeded")
    }

    /**
     * Reports the overall peer connection state, which is separate from the ICE state logged by
     * onIceConnectionChange.
     */
    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
        Log.d(TAG, "onConnectionChange: $newState")
    }

    companion object {
        private const val TAG = "PeerConnectionObserver"
    }
}
