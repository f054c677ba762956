/*
 * Bridge module that stitches four-camera images and videos through NativeStitcherBridge, using
 * calibration data sent from JavaScript. Each stitch call first converts the calibration map into
 * CalibrationParameters and rejects with E_STITCH_ERROR if the shape is wrong. Otherwise it calls
 * the bridge and resolves with the output path on success. getProgress and cancel go to the same
 * bridge instance that performs the stitching.
 */
package com.zalvania.iquispin;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalvania.ztqstitcher.NativeStitcherBridge;
import com.zalvania.ztqstitcher.entity.CalibrationParameter;
import com.zalvania.ztqstitcher.entity.CalibrationParameters;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public class ZTQStitcherModule extends ReactContextBaseJavaModule {
    private static final String NAME = "ZTQStitcher";
    /**
     * The map needs a Cameras array of exactly this many entries. Each entry needs distortion,
     * center, transform and size arrays of the lengths below, and any other length makes the whole
     * calibration invalid.
     */
    private static final int CAMERAS_COUNT = 4;
    private static final String KEY_CAMERAS = "Cameras";
    private static final int DISTORTION_VALUE_COUNT = 7;
    private static final String KEY_DISTORTION = "distortion";
    private static final int CENTER_VALUE_COUNT = 2;
    private static final String KEY_CENTER = "center";
    private static final int TRANSFORM_VALUE_COUNT = 16;
    private static final String KEY_TRANSFORM = "transform";
    private static final int SIZE_VALUE_COUNT = 2;
    private static final String KEY_SIZE = "size";

    /**
     * Created once in the constructor and shared by the stitch, progress and cancel calls.
     */
    private NativeStitcherBridge _stitcherBridge = null;
    private ReactApplicationContext _appContext = null;

    public ZTQStitcherModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this._stitcherBridge = new NativeStitcherBridge();
        this._appContext = reactContext;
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
    public void stitchQuadImage(String imagePath, String outputPath, ReadableMap calibration, boolean isCroped, boolean isTransparent, boolean isCalibrate, int quality, Promise promise) {

        CalibrationParameters parameters = convertReadableMapToParameters(calibration);
        if (parameters != null) {
            boolean ret = false;
            try {
                // The image call also passes the application context. An IOException from the
                // bridge rejects with the exception itself instead of the generic message.
                ret = _stitcherBridge.stitchQuadImage(_appContext, imagePath, outputPath, parameters, isCroped, isTransparent, isCalibrate, quality);
            } catch (IOException e) {
                promise.reject("E_STITCH_ERROR", e);
                return;
            }
            if (ret) {
                promise.resolve(outputPath);
            } else {
                promise.reject("E_STITCH_ERROR", "Stitch failed!");
            }
        } else {
            promise.reject("E_STITCH_ERROR", "Calibration parameter invalid!");
        }
    }

    @ReactMethod
    public void stitchQuadVideo(String inputPath, String outputPath, ReadableMap calibration, boolean isCroped, boolean isTransparent, boolean isCalibrate, Promise promise) {

        CalibrationParameters parameters = convertReadableMapToParameters(calibration);
        if (parameters != null) {
            // A false return rejects with the same code as an invalid calibration, told apart only
            // by the message.
            if (_stitcherBridge.stitchQuadVideo(inputPath, outputPath, convertReadableMapToParameters(calibration), isCroped, isTransparent, isCalibrate)) {
                promise.resolve(outputPath);
            } else {
                promise.reject("E_STITCH_ERROR", "Stitch failed!");
            }
        } else {
            promise.reject("E_STITCH_ERROR", "Calibration parameter invalid!");
        }
    }

    @ReactMethod
    public void getProgress(Promise promise) {
        // Resolves with the progress value the bridge reports at call time, without waiting for
        // any stitch to finish.
        promise.resolve(_stitcherBridge.getProgress());
    }

    @ReactMethod
    public void cancel(Promise promise) {
        // Resolves as soon as the bridge's cancel call returns.
        _stitcherBridge.cancel();
        promise.resolve("cancel:OK");
    }

    private CalibrationParameters convertReadableMapToParameters(ReadableMap cameras) {

        CalibrationParameters parameters = new CalibrationParameters();
        // A missing Cameras key or a wrong length yields null; for example, a three-camera array
        // is rejected before any entry is read.
        ReadableArray camerasArray = cameras.hasKey(KEY_CAMERAS)?cameras.getArray(KEY_CAMERAS):null;
        if (camerasArray != null && camerasArray.size() == CAMERAS_COUNT) {

            for (int i = 0; i < camerasArray.size(); i++) {
                CalibrationParameter parameter = convertReadableMapToParameter(camerasArray.getMap(i));
                // One invalid camera discards the entries already filled, so callers never receive
                // a partly filled set.
                if (parameter != null) {
                    parameters.cameras[i] = parameter;
                } else {
                    parameters = null;
                    break;
                }

            }
        } else {
            parameters = null;
        }

        return parameters;
    }

    private CalibrationParameter convertReadableMapToParameter(ReadableMap map) {

        CalibrationParameter parameter = null;

        // Keys are checked with hasKey first, so an absent key counts as invalid instead of being
        // read.
        ReadableArray distortion = map.hasKey(KEY_DISTORTION)?map.getArray(KEY_DISTORTION):null;
        ReadableArray center = map.hasKey(KEY_CENTER)?map.getArray(KEY_CENTER):null;
        ReadableArray transform = map.hasKey(KEY_TRANSFORM)?map.getArray(KEY_TRANSFORM):null;
        ReadableArray size = map.hasKey(KEY_SIZE)?map.getArray(KEY_SIZE):null;

        // All four arrays must be present with lengths 7, 2, 16 and 2; otherwise null is returned.
        if (distortion != null && distortion.size() == DISTORTION_VALUE_COUNT
                && center != null && center.size() == CENTER_VALUE_COUNT
                && transform != null && transform.size() == TRANSFORM_VALUE_COUNT
                && size != null && size.size() == SIZE_VALUE_COUNT) {
            parameter = new CalibrationParameter(
                    getFloatArray(distortion),
                    getFloatArray(center),
                    getFloatArray(transform),
                    getFloatArray(size));
        }

        return parameter;
    }

    private float[] getFloatArray(ReadableArray array) {
        // JavaScript numbers arrive as doubles and are narrowed to float, so 0.1 is stored as the
        // nearest float value.
        float[] javaArray = new float[array.size()];
        for (int i = 0; i < array.size(); i++) {
            javaArray[i] = (float) array.getDouble(i);
        }
        return javaArray;
    }
}
