/*
 * Groups the calibration for four cameras; all four slots start null until the caller fills them.
 */
package com.zalvania.ztqstitcher.entity;

public class CalibrationParameters {
    public CalibrationParameter[] cameras;
    public CalibrationParameters(){
        cameras = new CalibrationParameter[4];
    }
}
