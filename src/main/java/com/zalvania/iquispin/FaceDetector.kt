/*
 * Wraps the Play Services vision face detector, configured once with a minimum face size, accurate
 * mode and tracking off. Both public detection methods go through detectWithFaceID, which wraps
 * the bitmap in a frame and returns faces keyed by id. The results are then flattened into plain
 * lists of faces or pixel rectangles.
 */
package com.zalvania.iquispin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.SparseArray
import androidx.core.util.valueIterator
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.Face
import kotlin.sequences.asSequence
import kotlin.sequences.filterNotNull
import kotlin.sequences.mapNotNull
import kotlin.sequences.toList

class FaceDetector(context: Context, minSize: Float) {

    companion object {
        /**
         * One builder is shared by all instances, and its bitmap is replaced on each detection.
         */
        private val FRAME_BUILDER = Frame.Builder()
        /**
         * Returned when the detector gives null, so callers get an empty list.
         */
        private val EMPTY_FACES = SparseArray<Face>()
        /**
         * Minimum face size given as a proportion of the image width.
         */
        const val DEFAULT_MIN_SIZE = 0.005f
    }

    private val detector: com.google.android.gms.vision.face.FaceDetector =
            com.google.android.gms.vision.face.FaceDetector.Builder(context)
            .setMinFaceSize(minSize)
            .setMode(com.google.android.gms.vision.face.FaceDetector.ACCURATE_MODE)
            .setTrackingEnabled(false)
            .build()


    /**
     * Takes the values of the sparse array, drops the face ids and skips null entries.
     */
    fun detect(bitmap: Bitmap) = detectWithFaceID(bitmap).valueIterator().asSequence().filterNotNull().toList()
    fun detectWithFaceID(bitmap: Bitmap): SparseArray<Face> {
        return detector.detect(FRAME_BUILDER.setBitmap(bitmap).build())
                ?: EMPTY_FACES
    }

    /**
     * Turns each detected face into its pixel bounding rectangle.
     */
    fun detectBoundingBoxes(bitmap: Bitmap): List<RectF> = detectWithFaceID(bitmap).valueIterator().asSequence().mapNotNull { it.boundingBox() }.toList()

    fun release() = detector.release()
    /**
     * Reports whether the underlying detector is ready to run.
     */
    val isOperational: Boolean
        get() = detector.isOperational
}
