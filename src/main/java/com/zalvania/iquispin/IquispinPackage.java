/*
 * Gives React Native this app's native modules. Each call to createNativeModules builds a new
 * instance of every module on the given context, and the package adds no view managers.
 */
package com.zalvania.iquispin;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's own modules in com.zalvania.iquispin with React Native.
 */
public class IquispinPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new AbilitySDKModule(reactContext),
                new AsyncFaceDetector(reactContext),
                new NativeApplicationInfoModule(reactContext),
                new NativeInterfaceModule(reactContext),
                new SplashControllerModule(reactContext),
                new ZTQStitcherModule(reactContext),
                new MorapiSegmentationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // There are no custom native views, so the package returns an empty list, not null.
        return Collections.emptyList();
    }
}
