package com.zalvania

/**
 * The payload of a FINISH "onrecord" event: the content URI of the recorded video, or why there is
 * none.
 */
data class FinishPayload(
    val uri: String?,
    val error: FinishPayloadError?
)

enum class FinishPayloadError {
    DISCONNECTED,
    FAILED_WEBRTC,
    WRITING_ERROR,
    CANCELED
}
