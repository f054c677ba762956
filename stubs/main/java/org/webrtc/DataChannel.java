/*
 * Stand-in for WebRTC's DataChannel (org.webrtc is a native engine that loads only on Android):
 * the type an observer's onDataChannel takes; this stand-in opens no data channels.
 */
package org.webrtc;

public class DataChannel {
}
