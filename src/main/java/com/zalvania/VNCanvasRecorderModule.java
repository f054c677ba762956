package com.zalvania;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Bridge module that passes JavaScript calls to one VNCanvasRecorder.
 */
public class VNCanvasRecorderModule extends ReactContextBaseJavaModule {
    private VNCanvasRecorder canvasRecorder;
    private final ReactApplicationContext reactContext;

    public VNCanvasRecorderModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        // Create the recorder on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                canvasRecorder = new VNCanvasRecorder(reactContext);
                // This is a static setting, so it applies to every WebView in the process.
                WebView.setWebContentsDebuggingEnabled(true);
            }
        });
    }

    @ReactMethod
    public void sampleMethod(String stringArgument, int numberArgument, Callback callback) {
        callback.invoke("Received numberArgument: " + numberArgument + " stringArgument: " + stringArgument);
    }

    @ReactMethod
    public void callTestUrl(Callback callback){
        // Gives JavaScript the URL of the page bundled in the app's assets.
        callback.invoke("file:///android_asset/camera_work/index.html");
    }

    @ReactMethod
    public void onMessage(String message){
        Log.d("CanvasRecorder", "onMessage: "+ message);
        canvasRecorder.onMessage(message);
    }

    @ReactMethod
    public void startRecord(int mode, Callback callback){
        // The recorder decides when the callback is invoked. A React Native callback may be
        // invoked only once.
        canvasRecorder.startRecord(mode, callback);
    }

    @ReactMethod
    public void cancelRecord(){
        canvasRecorder.cancelRecord();
    }

    @ReactMethod
    public void setOutputFileName(String fn){
        canvasRecorder.setOutputFileName(fn);
    }

    @ReactMethod
    public void setBitrate(int rate){
        canvasRecorder.setBitrate(rate);
    }

    @ReactMethod
    public void setFpsScale(int fpsScale){
        canvasRecorder.setFpsScale(fpsScale);
    }

    @ReactMethod
    public void setScale(float scale){
        canvasRecorder.setScale(scale);
    }

    @Override
    public String getName() {
        return "VNCanvasRecorder";
    }

}
