/*
 * Stand-in for WebRTC's EglBase (org.webrtc is a native engine that loads only on Android): there is
 * no EGL display here; the context is a token that the renderer and the encoder share.
 */
package org.webrtc;

public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        Context context = new Context() {
        };
        return () -> context;
    }

    Context getEglBaseContext();

    default void release() {
    }
}
