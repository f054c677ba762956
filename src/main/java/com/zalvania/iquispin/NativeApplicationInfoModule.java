/*
 * Bridge module that tells JavaScript which cache directory to use, replying through a callback
 * rather than a promise. getCacheDir compares the external and internal cache directories of the
 * stored context and returns the path of the one with more free space. When only one exists it
 * returns that one, and when neither exists it passes the number 0, so the callback argument can
 * be a string or a number.
 */
package com.zalvania.iquispin;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.util.Collections;
import java.util.Map;

public class NativeApplicationInfoModule extends ReactContextBaseJavaModule {
    private static final String NAME = "NativeApplicationInfo";

    private final Context mContext;

    NativeApplicationInfoModule(ReactApplicationContext context) {
        super(context);
        this.mContext = context;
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
    public void getCacheDir(Callback callback) {
        final File extCacheDir = mContext.getExternalCacheDir();
        final File intCacheDir = mContext.getCacheDir();

        // Either directory may be null. When both exist the comparison is strict, so equal free
        // space selects the internal directory.
        if (extCacheDir != null && intCacheDir != null) {
            // Select larger storage:
            callback.invoke((extCacheDir.getFreeSpace() > intCacheDir.getFreeSpace() ? extCacheDir : intCacheDir).toString());
        } else if (extCacheDir != null) {
            callback.invoke(extCacheDir.toString());
        } else if (intCacheDir != null) {
            callback.invoke(intCacheDir.toString());
        } else {
            // No cache directory available
            callback.invoke(0);
        }
    }
}
