package com.zalvania

import android.app.Application

import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer

/**
 * One WebRTC peer connection that receives video, with the factory and EGL context it owns.
 */
class RTCClient(context: Application, observer: PeerConnection.Observer) {
    val rootEglBase: EglBase = EglBase.create()
    private val peerConnection: PeerConnection
    private val factory: PeerConnectionFactory

    /** Only the remote side sends: this side receives its video. */
    private val receiveVideo = MediaConstraints().apply {
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
    }

    init {
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions())
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory()
        // The page that sends the stream runs on this device, so no STUN or TURN server is needed.
        peerConnection = factory.createPeerConnection(PeerConnection.RTCConfiguration(emptyList()), observer)!!
    }

    fun initSurfaceView(view: SurfaceViewRenderer) {
        view.init(rootEglBase.eglBaseContext, null)
    }

    /** Creates the local offer, sets it, and hands it to sdpObserver. */
    fun call(sdpObserver: SdpObserver) {
        peerConnection.createOffer(settingLocal(sdpObserver), receiveVideo)
    }

    /** Creates the answer to the remote offer, sets it, and hands it to sdpObserver. */
    fun answer(sdpObserver: SdpObserver) {
        peerConnection.createAnswer(settingLocal(sdpObserver), receiveVideo)
    }

    private fun settingLocal(sdpObserver: SdpObserver) = object : AppSdpObserver() {
        override fun onCreateSuccess(description: SessionDescription?) {
            super.onCreateSuccess(description)
            peerConnection.setLocalDescription(AppSdpObserver(), description)
            sdpObserver.onCreateSuccess(description)
        }

        override fun onCreateFailure(error: String?) {
            super.onCreateFailure(error)
            sdpObserver.onCreateFailure(error)
        }
    }

    fun onRemoteSessionReceived(description: SessionDescription) {
        peerConnection.setRemoteDescription(AppSdpObserver(), description)
    }

    fun addIceCandidate(iceCandidate: IceCandidate) {
        peerConnection.addIceCandidate(iceCandidate)
    }

    fun isConnected(): Boolean =
            peerConnection.connectionState() == PeerConnection.PeerConnectionState.CONNECTED

    fun close() {
        peerConnection.close()
        peerConnection.dispose()
        factory.dispose()
        rootEglBase.release()
    }
}
