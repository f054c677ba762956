/*
 * Stand-in for Google Play services vision's FaceDetector, which hands detection to the Play services
 * app on the device. This one, with only the members the app calls, runs OpenCV's frontal-face Haar
 * cascade (org.bytedeco:opencv, whose jars ship it) on the frame's bitmap.
 */
package com.google.android.gms.vision.face;

import static org.bytedeco.opencv.global.opencv_core.CV_8UC4;
import static org.bytedeco.opencv.global.opencv_imgproc.COLOR_BGRA2GRAY;
import static org.bytedeco.opencv.global.opencv_imgproc.cvtColor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import org.bytedeco.javacpp.IntPointer;
import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.global.opencv_objdetect;
import org.bytedeco.opencv.opencv_core.Mat;
import org.bytedeco.opencv.opencv_core.Rect;
import org.bytedeco.opencv.opencv_core.RectVector;
import org.bytedeco.opencv.opencv_core.Size;
import org.bytedeco.opencv.opencv_objdetect.CascadeClassifier;

import java.io.IOException;
import java.io.UncheckedIOException;

public class FaceDetector {
    /** Asks more overlapping hits of a face before it counts, for fewer false faces. */
    public static final int ACCURATE_MODE = 1;

    private final float minFaceSize;
    private final int mode;
    /** Loaded at the first use; released by release(). */
    private CascadeClassifier cascade;

    private FaceDetector(float minFaceSize, int mode) {
        this.minFaceSize = minFaceSize;
        this.mode = mode;
    }

    /** The faces in the frame's bitmap, numbered from 0 in each call. */
    public SparseArray<Face> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        // The smallest face, a proportion of the image width.
        int min = Math.round(minFaceSize * w);
        SparseArray<Face> faces = new SparseArray<>();
        // An ARGB int lies in memory (little-endian) as B, G, R, A.
        try (IntPointer pixels = new IntPointer(argb);
             Mat bgra = new Mat(h, w, CV_8UC4, pixels);
             Mat gray = new Mat();
             RectVector found = new RectVector();
             Size minSize = new Size(min, min);
             Size maxSize = new Size()) {
            cvtColor(bgra, gray, COLOR_BGRA2GRAY);
            cascade().detectMultiScale(gray, found, 1.1, mode == ACCURATE_MODE ? 5 : 3, 0, minSize, maxSize);
            for (int i = 0; i < found.size(); i++) {
                Rect r = found.get(i);
                faces.append(i, new Face(new PointF(r.x(), r.y()), r.width(), r.height()));
            }
        }
        return faces;
    }

    public void release() {
        if (cascade != null) cascade.close();
        cascade = null;
    }

    public boolean isOperational() {
        return !cascade().empty();
    }

    private CascadeClassifier cascade() {
        if (cascade == null) {
            String xml = "/org/bytedeco/opencv/" + Loader.getPlatform()
                    + "/share/opencv4/haarcascades/haarcascade_frontalface_default.xml";
            try {
                cascade = new CascadeClassifier(Loader.cacheResource(opencv_objdetect.class, xml).getPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return cascade;
    }

    public static class Builder {
        private float minFaceSize;
        private int mode;

        public Builder(Context context) {
        }

        /** The smallest face to find, as a proportion of the image width. */
        public Builder setMinFaceSize(float proportion) {
            minFaceSize = proportion;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /** Faces are not followed from frame to frame: each detect() numbers its own. */
        public Builder setTrackingEnabled(boolean tracking) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector(minFaceSize, mode);
        }
    }
}
