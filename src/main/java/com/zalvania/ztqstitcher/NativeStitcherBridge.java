/*
 * Wraps one NativeStitcher so that stitched quad images keep their metadata. Image stitching reads
 * the source's XMP tilt data, passes it to native code, then writes updated XMP and the copied
 * source EXIF into the output file. Video stitching, progress and cancel pass straight through to
 * the single native instance this object holds.
 */
package com.zalvania.ztqstitcher;

import android.content.Context;

import androidx.exifinterface.media.ExifInterface;

import com.zalvania.ztqstitcher.entity.CalibrationParameters;
import com.zalvania.ztqstitcher.entity.TiltInfo;
import com.zalvania.ztqstitcher.utils.ExifUtils;
import com.zalvania.ztqstitcher.utils.XMPUtil;

import java.io.File;
import java.io.IOException;

public class NativeStitcherBridge {

    private NativeStitcher _nativeStithcer = null;

    public NativeStitcherBridge(){
        _nativeStithcer = new NativeStitcher();
    }

    public boolean stitchQuadImage(Context ctxt, String srcImage, String dstImage, CalibrationParameters param, boolean singleTagConst, boolean enableLut, boolean resetTilt, int standardWidth) throws IOException {
        ExifInterface sourceExif = new ExifInterface(srcImage);
        byte[] xmpData = sourceExif.getAttributeBytes(ExifInterface.TAG_XMP);
        XMPUtil xmpUtil = new XMPUtil(xmpData);
        TiltInfo tiltInfo = xmpUtil.getTiltInfo();

        boolean result = _nativeStithcer.stitchQuadImageNative(srcImage, dstImage, param, tiltInfo, singleTagConst, enableLut, resetTilt, standardWidth);
        // Metadata is rewritten only after a successful native stitch; on failure nothing is
        // written here and false is returned.
        if(result) {
            if(resetTilt){
                // The tilt is reset only in the XMP written to the output, after the native call
                // has already used the original values.
                tiltInfo.reset();
                xmpUtil.updateTiltInfo(tiltInfo);
            }
            // The output XMP declares a 2:1 image, so a standardWidth of 2048 gives a width of
            // 4096 and a height of 2048.
            xmpUtil.setWidth(standardWidth*2);
            xmpUtil.setHeight(standardWidth);
            String newXmpString = xmpUtil.toXMPString();
            File dstImageFile = new File(dstImage);

            ExifUtils.saveExif(dstImageFile, sourceExif, newXmpString);

        }

        return result;
    }

    public boolean stitchQuadVideo(String srcImage, String dstImage, CalibrationParameters param, boolean enableStabilization, boolean singleTagConst, boolean enableLut){
        return _nativeStithcer.stitchQuadVideoNative(srcImage, dstImage, param, enableStabilization, singleTagConst, enableLut);
    }

    public int getProgress(){
        return _nativeStithcer.getProgress();
    }

    public void cancel(){
        _nativeStithcer.cancel();
    }
}
