/*
 * Checks two native modules through ReactHost calls: NativeApplicationInfo's getCacheDir answers
 * through a callback whose first argument is a path to a directory, and SplashController's show
 * resolves the flag that was set before the call while storing the new one.
 */
package com.zalvania.iquispin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvania.example.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    @Test
    public void getCacheDirGivesAnExistingFolder() throws Exception {
        ReactHost.Result r = new ReactHost(null).call("NativeApplicationInfo", "getCacheDir");
        assertEquals("callback", r.kind);
        // The callback's arguments arrive as a list, and the path is the first of them.
        assertTrue(new File((String) ((List<?>) r.value).get(0)).isDirectory());
    }

    @Test
    public void splashShowResolvesThePreviousFlag() throws Exception {
        ReactHost host = new ReactHost(null);
        // After clear the previous flag reads as true, so show(false) resolves true, show(true)
        // then resolves the false just stored, and isEnabled reports the true left last.
        SplashControllerModule.clear();
        assertEquals(true, host.call("SplashController", "show", false).value);
        assertEquals(false, host.call("SplashController", "show", true).value);
        assertTrue(SplashControllerModule.isEnabled());
    }
}
