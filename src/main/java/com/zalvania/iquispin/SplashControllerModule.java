/*
 * Holds a process-wide splash flag that JavaScript sets through show, and that native code reads
 * with isEnabled and resets with clear. Because the flag is static, every module instance shares
 * it, and it keeps its value across a new bridge context until clear restores it to true.
 */
package com.zalvania.iquispin;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Collections;
import java.util.Map;

public class SplashControllerModule extends ReactContextBaseJavaModule {
    private static final String NAME = "SplashController";

    private ReactContext _context;
    private static boolean _enabledSplash = true;

    SplashControllerModule(ReactApplicationContext context) {
        super(context);
        _context = context;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        return Collections.emptyMap();
    }

    @ReactMethod
    public void show(boolean on, Promise promise) {
        // The promise resolves with the previous value, so a caller can restore it later.
        boolean was = _enabledSplash;
        _enabledSplash = on;
        promise.resolve(was);
    }

    public static boolean isEnabled() { return _enabledSplash; }
    public static void clear() { _enabledSplash = true; }
}
