/*
 * Extension helpers that turn detected faces into rectangles and React bridge maps. One map is
 * normalized to the image size and one keeps raw pixels.
 */
@file:JvmName("FaceDetectorKt")

package com.zalvania.iquispin

import android.graphics.RectF
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.vision.face.Face

/**
 * The right and bottom edges are position plus width and height.
 */
fun Face.boundingBox() = RectF(position.x, position.y, position.x + width, position.y + height)

/**
 * Adds the centre point as x and y. For example, position.y=40 with height 60 in a 200-pixel-tall
 * image gives top 0.2, bottom 0.5 and y 0.35.
 */
fun Face.toNormalizedMap(imageWidth: Double, imageHeight: Double): ReadableMap {
    return Arguments.createMap().apply {
        putDouble("left", position.x / imageWidth)
        putDouble("top", position.y / imageHeight)
        putDouble("right", (position.x + width) / imageWidth)
        putDouble("bottom", (position.y + height) / imageHeight)
        putDouble("x", (position.x + width / 2.0) / imageWidth)
        putDouble("y", (position.y + height / 2.0) / imageHeight)
    }
}

/**
 * Copies the edges as raw pixel values, with no centre point.
 */
fun RectF.toMap(): ReadableMap {
    return Arguments.createMap().apply {
        putDouble("left", left.toDouble())
        putDouble("top", top.toDouble())
        putDouble("right", right.toDouble())
        putDouble("bottom", bottom.toDouble())
    }
}
