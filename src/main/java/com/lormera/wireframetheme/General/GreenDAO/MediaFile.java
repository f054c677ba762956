package com.lormera.wireframetheme.General.GreenDAO;

/**
 * A media file on the camera, as AppModel keeps it (the recent file, the image and download lists).
 */
public class MediaFile {
}
