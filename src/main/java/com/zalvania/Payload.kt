package com.zalvania

import kotlinx.serialization.Serializable

/**
 * A session description as the page signals it: "offer" or "answer", and the SDP text.
 */
@Serializable
data class Payload(
    val type: String?,
    val sdp: String?
)
