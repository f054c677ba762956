/*
 * Stand-in for WebRTC's RendererCommon (org.webrtc is a native engine that loads only on Android):
 * the type of a renderer's event listener.
 */
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
    }
}
