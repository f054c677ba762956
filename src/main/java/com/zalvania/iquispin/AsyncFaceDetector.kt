/*
 * Exposes face detection on image files to JavaScript as a React Native module. Each call launches
 * a coroutine, takes a shared mutex, makes sure the detector exists with the requested minimum
 * face size, runs detection and resolves or rejects the promise. The detector and its current
 * minimum size are shared state, and they are only read or changed under that mutex. Release frees
 * the detector under the same lock, and the next detection call builds a new one.
 */
package com.zalvania.iquispin

import android.content.Context
import android.graphics.BitmapFactory
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AsyncFaceDetector(private val reactContext: ReactApplicationContext)
    : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "RNFaceDetector"
    }

    private val context: Context = reactContext.applicationContext
    private var minSize = FaceDetector.DEFAULT_MIN_SIZE
    private val mutex = Mutex()
    /**
     * Built at first with the default minimum size. It is set to null by release and rebuilt by
     * promiseExec.
     */
    private var detector: FaceDetector? = FaceDetector(context, minSize)

    override fun getConstants(): Map<String, Any> = mapOf()
    override fun getName() = NAME


    @ReactMethod
    fun startDetection(fileName: String, minSize: Float, promise: Promise) {
        promiseExec(minSize, promise) {

            val bmp = BitmapFactory.decodeFile(fileName)
            Arguments.createArray().apply {
                detector!!.detect(bmp).forEach {
                    // Results are fractions of the bitmap size. For example, a face at x=100 with
                    // width 50 in a 500-pixel-wide image gives left 0.2, right 0.3 and centre x
                    // 0.25.
                    pushMap(it.toNormalizedMap(bmp.width.toDouble(), bmp.height.toDouble()))
                }
            }
        }
    }

    @ReactMethod
    fun startDetectionBoundingBoxes(fileName: String, minSize: Float, promise: Promise) {
        promiseExec(minSize, promise) {
            val bmp = BitmapFactory.decodeFile(fileName)
            Arguments.createArray().apply {
                detector!!.detectBoundingBoxes(bmp).forEach {
                    // These boxes stay in pixel coordinates and are not normalized.
                    pushMap(it.toMap())
                }
            }
        }
    }

    @ReactMethod
    fun release(promise: Promise) {
        GlobalScope.launch {
            mutex.withLock {
                detector?.release()
                detector = null
                // The promise resolves with 0 only after the detector is freed and cleared.
                promise.resolve(0)
            }
        }
    }

    // Runs the action under the lock, recreating the detector if it is missing or the min size changed.
    private fun <R> promiseExec(_minSize: Float, promise: Promise, action: () -> R) {
        GlobalScope.launch {
            try {
                mutex.withLock {
                    // A null detector is created with the new size, and a size change replaces the
                    // old detector. When the size is equal and a detector exists, it is reused.
                    when {
                        detector == null -> {
                            minSize = _minSize
                            detector = FaceDetector(context, minSize)
                        }
                        minSize != _minSize -> {
                            detector?.release()
                            minSize = _minSize
                            detector = FaceDetector(context, minSize)
                        }
                    }


                    // The action runs inside the lock, so release cannot free the detector while a
                    // detection is running.
                    promise.resolve(action())
                }
            } catch (e: Throwable) {
                promise.reject(e)
            }
        }
    }
}
