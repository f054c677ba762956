/*
 * Stand-in for WebRTC's PeerConnection (org.webrtc is a native engine that loads only on Android).
 * Plain: it writes an offer or answer, checks and takes the other side's description, and once both
 * are set reports CONNECTING then CONNECTED; if the remote side sends video it first adds a remote
 * stream whose track plays generated frames (640x480, 15 a second) to its sinks until close(). No
 * media crosses a network; candidates are kept, not used.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeerConnection {
    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    /** The callbacks WebRTC requires, and onConnectionChange with its default; its other defaults are left out. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onConnectionChange(PeerConnectionState newState) {
        }
    }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;
    private static final int FRAMES_PER_SECOND = 15;

    private final Observer observer;
    // Observers are called on this thread, as WebRTC calls them on its signaling thread.
    private final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> thread(r, "signaling"));
    private ScheduledExecutorService frames;
    private volatile SessionDescription local;
    private volatile SessionDescription remote;
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private volatile PeerConnectionState state = PeerConnectionState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(
                SessionDescription.Type.OFFER, sdp(receivesVideo(constraints) ? "recvonly" : null))));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            if (remote == null || remote.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("createAnswer needs a remote offer");
            } else if (videoDirection(remote) == null) {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp(null)));
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                        sdp(receivesVideo(constraints) ? "recvonly" : "inactive")));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        signaling.execute(() -> {
            // Takes any description without checking its type against the signaling state, where
            // WebRTC fails through onSetFailure on one that does not fit; onSignalingChange is
            // never called here.
            local = description;
            sdpObserver.onSetSuccess();
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        signaling.execute(() -> {
            // The remote side answers a local offer, or offers first.
            SessionDescription.Type expected = local == null ? SessionDescription.Type.OFFER
                    : SessionDescription.Type.ANSWER;
            // Checks only the type and the opening "v=0", where WebRTC parses the whole SDP and
            // rejects a malformed one.
            if (description.type != expected || description.description == null
                    || !description.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("not a session description for this state: " + description.type);
                return;
            }
            remote = description;
            sdpObserver.onSetSuccess();
            connectIfReady();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        synchronized (remoteCandidates) {
            if (remote == null) return false;
            remoteCandidates.add(candidate);
            return true;
        }
    }

    public PeerConnectionState connectionState() {
        return state;
    }

    public void close() {
        state = PeerConnectionState.CLOSED;
        if (frames != null) frames.shutdown();
        signaling.shutdown();
    }

    public void dispose() {
        // Same as close() here, where WebRTC's dispose also frees the native connection.
        close();
    }

    private void connectIfReady() {
        if (local == null || remote == null || state != PeerConnectionState.NEW) return;
        String direction = videoDirection(remote);
        if ("sendonly".equals(direction) || "sendrecv".equals(direction)) {
            VideoTrack track = new VideoTrack();
            MediaStream stream = new MediaStream("remote");
            stream.videoTracks.add(track);
            observer.onAddStream(stream);
            play(track);
        }
        // Both states come at once when the second description is set, with no ICE or DTLS, where
        // WebRTC reaches CONNECTED only after the transport connects; onIceConnectionChange,
        // onIceGatheringChange and onIceCandidate are never called.
        setState(PeerConnectionState.CONNECTING);
        setState(PeerConnectionState.CONNECTED);
    }

    private void setState(PeerConnectionState newState) {
        if (state == PeerConnectionState.CLOSED) return;
        state = newState;
        observer.onConnectionChange(newState);
    }

    /** The remote video: a gray ramp that moves a little each frame. */
    private void play(VideoTrack track) {
        frames = Executors.newSingleThreadScheduledExecutor(r -> thread(r, "remote video"));
        int[] count = {0};
        frames.scheduleAtFixedRate(() -> {
            JavaI420Buffer buffer = JavaI420Buffer.allocate(FRAME_WIDTH, FRAME_HEIGHT);
            int shift = 4 * count[0]++;
            byte[] luma = buffer.getDataY().array();
            for (int y = 0; y < FRAME_HEIGHT; y++) {
                for (int x = 0; x < FRAME_WIDTH; x++) luma[y * FRAME_WIDTH + x] = (byte) (x + y + shift);
            }
            Arrays.fill(buffer.getDataU().array(), (byte) 128);
            Arrays.fill(buffer.getDataV().array(), (byte) 128);
            track.deliver(new VideoFrame(buffer, System.nanoTime()));
        }, 0, 1000 / FRAMES_PER_SECOND, TimeUnit.MILLISECONDS);
    }

    private static boolean receivesVideo(MediaConstraints constraints) {
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (pair.getKey().equals("OfferToReceiveVideo")) return pair.getValue().equals("true");
        }
        return false;
    }

    /** The direction attribute of the description's video section, or null if it has none. */
    private static String videoDirection(SessionDescription description) {
        boolean inVideo = false;
        String direction = null;
        for (String line : description.description.split("\r?\n")) {
            if (line.startsWith("m=")) inVideo = line.startsWith("m=video");
            if (inVideo && direction == null) direction = "sendrecv";
            if (inVideo && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) direction = line.substring(2);
        }
        return direction;
    }

    private static String sdp(String videoDirection) {
        String sdp = "v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n";
        if (videoDirection == null) return sdp;
        return sdp + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=mid:0\r\na=" + videoDirection
                + "\r\na=rtpmap:96 VP8/90000\r\n";
    }

    private static Thread thread(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
