/*
 * Bridge module that lets JavaScript open a chooser from the current activity by forwarding the
 * options map unchanged to ChooserIntent.Companion.open. It exports no constants and returns
 * nothing to the caller, so JavaScript gets no signal about whether a chooser opened.
 */
package com.zalvania.iquispin;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.Collections;
import java.util.Map;

public class NativeInterfaceModule extends ReactContextBaseJavaModule {
    private static final String NAME = "NativeInterface";

    /**
     * Kept so the current activity is looked up on each call instead of holding an activity
     * reference.
     */
    private final ReactApplicationContext mContext;

    NativeInterfaceModule(ReactApplicationContext context) {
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
    public void openChooser(ReadableMap options) {
        // Uses the activity current at call time; with no activity attached nothing is opened.
        android.app.Activity activity = mContext.getCurrentActivity();
        if (activity == null) {
            return;
        }
        ChooserIntent.Companion.open(activity, options);
    }
}
