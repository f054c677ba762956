package com.zalvania.stubs.camera;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Stand-in for the camera, a device this machine lacks: the radio side of its Wi-Fi access point.
 * Robolectric's WifiManager shadow, plus what a join does: when the phone enables a network whose
 * SSID and passphrase are the camera's, the phone is connected to the camera (see
 * {@link Camera#join}); WifiManager.disconnect leaves it. With no camera up it is Robolectric's.
 */
@Implements(WifiManager.class)
public class ShadowCameraWifiManager extends ShadowWifiManager {
    @Implementation
    @Override
    protected boolean enableNetwork(int netId, boolean attemptConnect) {
        boolean enabled = super.enableNetwork(netId, attemptConnect);
        Camera camera = Camera.current;
        if (enabled && attemptConnect && camera != null) {
            for (WifiConfiguration config : getConfiguredNetworks()) {
                if (config.networkId == netId) camera.join(config);
            }
        }
        return enabled;
    }

    @Implementation
    protected boolean disconnect() {
        Camera camera = Camera.current;
        return camera != null && camera.leave();
    }
}
