package com.zalvania.iquispin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lormera.wireframetheme.Model.AppModel;
import com.zalvania.example.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
