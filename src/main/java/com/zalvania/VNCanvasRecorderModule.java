/*
 * Exposes a VNCanvasRecorder to JavaScript as a React Native native module. The recorder is built
 * on the main thread after construction, and a one-shot latch makes each forwarding method wait
 * for that build before delegating to it. Two helper methods answer through callbacks without
 * touching the recorder.
 */
package com.zalvania;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.concurrent.CountDownLatch;

public class VNCanvasRecorderModule extends ReactContextBaseJavaModule {
    private VNCanvasRecorder canvasRecorder;
    /**
     * Released once the main-thread build finishes or fails, and stays released after that.
     */
    private final CountDownLatch recorderReady = new CountDownLatch(1);
    private final ReactApplicationContext reactContext;

    public VNCanvasRecorderModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        // Create the recorder on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // countDown sits in finally so waiters are released even if the recorder
                // constructor throws, in which case canvasRecorder stays null.
                try {
                    canvasRecorder = new VNCanvasRecorder(reactContext);
                } finally {
                    recorderReady.countDown();
                }
                // Debuggable builds only. This is a static setting, so it applies to every WebView in the process.
                if ((reactContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        });
    }

    /**
     * Blocks the calling thread until the build has run; if interrupted, it restores the interrupt
     * flag and returns whatever the field holds, possibly null. It must not be called on the main
     * thread before the posted build runs, because that build needs the same thread.
     */
    private VNCanvasRecorder recorder() {
        try {
            recorderReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return canvasRecorder;
    }

    @ReactMethod
    public void sampleMethod(String stringArgument, int numberArgument, Callback callback) {
        // Echoes both arguments back through the callback, for checking the bridge.
        callback.invoke("Received numberArgument: " + numberArgument + " stringArgument: " + stringArgument);
    }

    @ReactMethod
    public void callTestUrl(Callback callback){
        // Hands JavaScript the address of a page bundled in the app's assets.
        callback.invoke("file:///android_asset/camera_work/index.html");
    }

    @ReactMethod
    public void onMessage(String message){
        Log.d("CanvasRecorder", "onMessage: "+ message);
        recorder().onMessage(message);
    }

    @ReactMethod
    public void startRecord(int mode, Callback callback){
        recorder().startRecord(mode, callback);
    }

    @ReactMethod
    public void cancelRecord(){
        recorder().cancelRecord();
    }

    @ReactMethod
    public void setOutputFileName(String fn){
        recorder().setOutputFileName(fn);
    }

    @ReactMethod
    public void setBitrate(int rate){
        recorder().setBitrate(rate);
    }

    @ReactMethod
    public void setFpsScale(int fpsScale){
        recorder().setFpsScale(fpsScale);
    }

    @ReactMethod
    public void setScale(float scale){
        recorder().setScale(scale);
    }

    /**
     * JavaScript looks the module up under this exact name.
     */
    @Override
    public String getName() {
        return "VNCanvasRecorder";
    }

}
