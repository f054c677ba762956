/*
 * Serializable pairing of a signalling payload with its type string.
 */
package com.zalvania

import kotlinx.serialization.Serializable

@Serializable
data class SDP(
    val payload: Payload,
    val type: String
)
