/*
 * React Native bridge module that gives JavaScript access to a native segmentation library. The
 * JNI library loads when the class is initialized, and getConstants reports the native version and
 * whether this architecture is supported. Each bridge method rejects its promise when the
 * architecture is unsupported. Callers must call load before segmentation: load stores a native
 * context handle, segmentation passes that handle to native code, and unload releases it and
 * resets it to zero.
 */
package com.zalvania.iquispin;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class MorapiSegmentationModule extends ReactContextBaseJavaModule {
    // JNI library for segmentation:
    static {
        // The static block runs at class initialization, so a missing library throws when the
        // class is first used, before any method can run.
        System.loadLibrary("MorapiSegmentationModule_jni");
    }

    private static final String NAME = "MorapiSegmentation";

    /**
     * Native handle returned by loadJNI; zero means no model is loaded, which segmentation checks
     * before calling into native code.
     */
    private long morapiContext  = 0;

    MorapiSegmentationModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("Version", getVersionJNI());
        constants.put("Supported", enabled());
        return constants;
    }

    @ReactMethod
    public void load(String modelPath, int width, Promise promise) {
        if (!enabled()) {
            promise.reject("E_UNSUPPORTED_ARCH", new Exception("Unsupported architecture"));
            return;
        }

        // Unload before load model:
        if (morapiContext != 0) {
            unloadJNI(morapiContext);
        }
        // The previous handle has already been released above, so the module holds only the newly
        // returned context after a reload.
        morapiContext = loadJNI(modelPath, width);
        promise.resolve("load:OK");
    }

    @ReactMethod
    public void unload(Promise promise) {
        if (!enabled()) {
            promise.reject("E_UNSUPPORTED_ARCH", new Exception("Unsupported architecture"));
            return;
        }

        // unloadJNI runs even when the handle is already zero; resetting the field afterwards
        // makes later segmentation calls reject with E_LOAD_FIRST.
        unloadJNI(morapiContext);
        morapiContext = 0;
        promise.resolve("unload:OK");
    }

    @ReactMethod
    public void segmentation(String imagePath, String maskPath, Promise promise) {
        if (!enabled()) {
            promise.reject("E_UNSUPPORTED_ARCH", new Exception("Unsupported architecture"));
            return;
        }

        if (morapiContext == 0) {
            promise.reject("E_LOAD_FIRST", new Exception("MorapiSegmentation: Call load() first"));
            return;
        }

        // Zero means success; any other code is reported in hex, e.g. 255 becomes "Failed(0xff)".
        int ret = segmentationJNI(morapiContext, imagePath, maskPath);
        if (ret == 0) {
            promise.resolve("segmentation:OK");
        } else {
            promise.reject("E_SEGMENTATION_FAILED", new Exception(String.format("MorapiSegmentation: Failed(0x%x)", ret)));
        }
    }

    /**
     * enabled gates every bridge method and the Supported constant.
     */
    private native boolean enabled();
    private native String getVersionJNI();
    private native long loadJNI(String modelPath, int width);
    private native void unloadJNI(long context);
    private native int segmentationJNI(long context, String imagePath, String maskPath);
}
