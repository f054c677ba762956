/*
 * Registers the canvas recorder with React Native: each createNativeModules call returns one new
 * VNCanvasRecorderModule for the given context, and no view managers are supplied.
 */
package com.zalvania;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VNCanvasRecorderPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module, which posts its own recorder build.
        return Arrays.<NativeModule>asList(
                new VNCanvasRecorderModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
