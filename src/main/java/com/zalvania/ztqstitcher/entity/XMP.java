/*
 * Holds panorama XMP values: pose heading, pitch and roll in degrees, initial view angles,
 * horizontal field of view, cropped-area and full panorama pixel sizes, and camera dolly. Boxed
 * types let any value be unset. Only the three pose fields start at zero; every other field starts
 * null. Getters and setters read and write the fields directly, with no checks or conversion.
 */
package com.zalvania.ztqstitcher.entity;

public class XMP {
    /**
     * The pose angles default to 0 rather than null, so readers get a number unless a setter has
     * stored null.
     */
    private Float poseHeadingDegrees = 0F;
    private Float posePitchDegree = 0F;
    private Float poseRollDegree = 0F;
    /**
     * Null means the value was never set, so callers must check before unboxing or a
     * NullPointerException follows.
     */
    private Integer initialViewHeadingDegrees = null;
    private Integer initialViewPitchDegrees = null;
    private Integer initialViewRollDegrees = null;
    /**
     * Unlike the Integer view angles this is a Float, so fractional field-of-view degrees are
     * kept.
     */
    private Float initialHorizontalFOVDegrees = null;
    /**
     * The cropped-area and full panorama sizes are stored separately and never derived from each
     * other here.
     */
    private Integer croppedAreaImageWidthPixels = null;
    private Integer croppedAreaImageHeightPixels = null;
    private Integer fullPanoWidthPixels = null;
    private Integer fullPanoHeightPixels = null;
    private Float initialCameraDolly = null;

    public Float getPoseHeadingDegrees() {
        return poseHeadingDegrees;
    }

    /**
     * Accepts null, which replaces the zero default and makes later unboxing throw.
     */
    public void setPoseHeadingDegrees(Float poseHeadingDegrees) {
        this.poseHeadingDegrees = poseHeadingDegrees;
    }

    public Float getPosePitchDegree() {
        return posePitchDegree;
    }

    public void setPosePitchDegree(Float posePitchDegree) {
        this.posePitchDegree = posePitchDegree;
    }

    public Float getPoseRollDegree() {
        return poseRollDegree;
    }

    public void setPoseRollDegree(Float poseRollDegree) {
        this.poseRollDegree = poseRollDegree;
    }

    public Integer getInitialViewHeadingDegrees() {
        return initialViewHeadingDegrees;
    }

    public void setInitialViewHeadingDegrees(Integer initialViewHeadingDegrees) {
        this.initialViewHeadingDegrees = initialViewHeadingDegrees;
    }

    public Integer getInitialViewPitchDegrees() {
        return initialViewPitchDegrees;
    }

    public void setInitialViewPitchDegrees(Integer initialViewPitchDegrees) {
        this.initialViewPitchDegrees = initialViewPitchDegrees;
    }

    public Integer getInitialViewRollDegrees() {
        return initialViewRollDegrees;
    }

    public void setInitialViewRollDegrees(Integer initialViewRollDegrees) {
        this.initialViewRollDegrees = initialViewRollDegrees;
    }

    public Float getInitialHorizontalFOVDegrees() {
        return initialHorizontalFOVDegrees;
    }

    public void setInitialHorizontalFOVDegrees(Float initialHorizontalFOVDegrees) {
        this.initialHorizontalFOVDegrees = initialHorizontalFOVDegrees;
    }

    public Integer getCroppedAreaImageWidthPixels() {
        return croppedAreaImageWidthPixels;
    }

    public void setCroppedAreaImageWidthPixels(Integer croppedAreaImageWidthPixels) {
        this.croppedAreaImageWidthPixels = croppedAreaImageWidthPixels;
    }

    public Integer getCroppedAreaImageHeightPixels() {
        return croppedAreaImageHeightPixels;
    }

    public void setCroppedAreaImageHeightPixels(Integer croppedAreaImageHeightPixels) {
        this.croppedAreaImageHeightPixels = croppedAreaImageHeightPixels;
    }

    public Integer getFullPanoWidthPixels() {
        return fullPanoWidthPixels;
    }

    public void setFullPanoWidthPixels(Integer fullPanoWidthPixels) {
        this.fullPanoWidthPixels = fullPanoWidthPixels;
    }

    public Integer getFullPanoHeightPixels() {
        return fullPanoHeightPixels;
    }

    public void setFullPanoHeightPixels(Integer fullPanoHeightPixels) {
        this.fullPanoHeightPixels = fullPanoHeightPixels;
    }

    public Float getInitialCameraDolly() {
        return initialCameraDolly;
    }

    public void setInitialCameraDolly(Float initialCameraDolly) {
        this.initialCameraDolly = initialCameraDolly;
    }
}
