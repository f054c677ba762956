package com.zalvania.ztqstitcher.entity;

/**
 * The camera's pose from the XMP's GPano PoseHeading/PosePitch/PoseRoll degrees; handed to the
 * native stitcher, and written back to the XMP (zero after reset) by XMPUtil.
 */
public class TiltInfo {
    private float yaw;
    private float pitch;
    private float roll;

    public TiltInfo(Float yaw, Float pitch, Float roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    public Float getYaw() {
        return yaw;
    }

    public Float getPitch() {
        return pitch;
    }

    public Float getRoll() {
        return roll;
    }

    public void reset() {
        yaw = 0F;
        pitch = 0F;
        roll = 0F;
    }
}
