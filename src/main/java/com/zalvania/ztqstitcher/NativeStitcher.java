/*
 * Declares the JNI entry points for stitching quad images and videos, polling progress and
 * cancelling, all implemented in the native StitchingJNI-lib library.
 */
package com.zalvania.ztqstitcher;

import com.zalvania.ztqstitcher.entity.CalibrationParameters;
import com.zalvania.ztqstitcher.entity.TiltInfo;

public class NativeStitcher{

    public native boolean stitchQuadImageNative(String srcImage, String dstImage, CalibrationParameters param, TiltInfo tiltInfo, boolean singleTagConst, boolean enableLut, boolean resetTilt, int standardWidth);
    public native boolean stitchQuadVideoNative(String srcImage, String dstImage, CalibrationParameters param, boolean isStabilization, boolean singleTagConst, boolean enableLut);
    public native int getProgress();
    public native void cancel();

    static {
        // Runs once when the class initializes, before any native method can be called; if the
        // library is missing, class loading fails with an UnsatisfiedLinkError.
        System.loadLibrary("StitchingJNI-lib");
    }
}
