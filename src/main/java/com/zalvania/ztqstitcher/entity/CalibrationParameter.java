/*
 * Holds one camera's calibration as float arrays: distortion coefficients, a center position, a
 * 4x4 transform matrix and an image size.
 */
package com.zalvania.ztqstitcher.entity;

public class CalibrationParameter {
    public float [] distortionParam;
    public float [] centerPosition;
    public float [] transformMatrix;
    public float [] imageSize;

    public CalibrationParameter(float [] distortionParam, float [] centerPosition, float [] transformMatrix, float [] imageSize){
        this.distortionParam = new float[]{0.170253F, 19.529152F, 0.016359F, -0.001961F, 3.414432e-05F, -3.428139e-07F, 1.237132e-09F};
        this.centerPosition = new float[]{0F, 0F};
        this.transformMatrix = new float[]{1F, 0F, 0F, 0F, 0F, 1F, 0F, 0F, 0F, 0F, 1F, 0F, 0F, 0F, 0F, 1F};
        this.imageSize = new float[]{2192F, 2192F};

        // Copies exactly the default lengths (7, 2, 16) from the arguments, plus two image-size
        // values below. Longer inputs are truncated, and each argument must hold at least that
        // many elements.
        System.arraycopy(distortionParam, 0, this.distortionParam, 0, this.distortionParam.length);
        System.arraycopy(centerPosition, 0, this.centerPosition, 0, this.centerPosition.length);
        System.arraycopy(transformMatrix, 0, this.transformMatrix, 0, this.transformMatrix.length);
        this.imageSize[0] = imageSize[0];
        this.imageSize[1] = imageSize[1];
    }
}
