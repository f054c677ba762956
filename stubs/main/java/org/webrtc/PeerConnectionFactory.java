/*
 * Stand-in for WebRTC's PeerConnectionFactory (org.webrtc is a native engine that loads only on
 * Android): plain, it makes the stand-in PeerConnection.
 */
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    private static boolean initialized;
    private boolean disposed;

    public static class InitializationOptions {
        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static void initialize(InitializationOptions options) {
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            }
            return new PeerConnectionFactory();
        }
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration,
                                               PeerConnection.Observer observer) {
        // Ignores the configuration and works after dispose(), where WebRTC uses the ICE servers
        // and throws IllegalStateException once disposed.
        return new PeerConnection(observer);
    }

    public void dispose() {
        if (disposed) throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        disposed = true;
    }
}
