package com.zalvania.iquispin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterface;
import com.lormera.wireframetheme.Model.AppModel;
import com.zalvania.example.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AbilitySDKTest {
    @Test
    public void setupResolvesZeroAndNoCameraIsConnectedYet() throws Exception {
        ReactHost host = new ReactHost(null);
        // The start loads the paired cameras before any scan compares its results with them.
        assertNotNull(AppModel.getInstance().getPairedDevice());
        ReactHost.Result setup = host.call("AbilitySDK", "setup");
        assertEquals("resolve", setup.kind);
        assertEquals(0, setup.value);
        assertEquals(false, host.call("AbilitySDK", "isConnected").value);
    }

    @Test
    public void startBleConnectsToAStrongCameraOverBleThenWifi() throws Exception {
        // one AbilityInterface a process: start from a fresh one, not one an earlier test left scanning
        ReflectionHelpers.setStaticField(AbilityInterface.class, "abilityInterface", null);
        // an earlier module (before a reload) set the SDK up: the SDK's results go to the latest
        new ReactHost(null).call("AbilitySDK", "setup");
        ReactHost host = new ReactHost(null);
        File media = new File("src/test/examples/data/camera");
        host.startCamera(media, -70);
        host.call("AbilitySDK", "setup");
        host.call("AbilitySDK", "startBle");
        // a camera weaker than -60 is not chosen, the scan goes on
        host.timeoutMs = 2000;
        assertFalse(host.waitEvent("BLE_CONNECTED"));
        host.startCamera(media, -60);
        host.timeoutMs = 30000;
        assertTrue(host.waitEvent("WIFI_CONNECTED"));
        assertTrue(host.events.get(0).startsWith("BLE_CONNECTED"));
        assertTrue(host.events.contains("WIFI_CONNECTED {\"deviceName\":\"ZTQ-360-0001\"}"));
        assertEquals(true, host.call("AbilitySDK", "isConnected").value);
        host.camera.stop();
    }
}
