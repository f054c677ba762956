/*
 * Logs each of the four SdpObserver callbacks under one tag, successes at debug and failures at
 * error level, so an instance can be passed where no other work is needed; a subclass override
 * that skips super loses that log line.
 */
package com.zalvania

import android.util.Log

import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * An SdpObserver that logs each callback; subclasses override the ones they act on.
 */
open class AppSdpObserver : SdpObserver {
    override fun onCreateSuccess(description: SessionDescription?) {
        Log.d(TAG, "onCreateSuccess: ${description?.type}")
    }

    override fun onSetSuccess() {
        Log.d(TAG, "onSetSuccess")
    }

    override fun onCreateFailure(error: String?) {
        Log.e(TAG, "onCreateFailure: $error")
    }

    override fun onSetFailure(error: String?) {
        Log.e(TAG, "onSetFailure: $error")
    }

    companion object {
        private const val TAG = "AppSdpObserver"
    }
}
