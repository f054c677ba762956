package com.zalvania

/**
 * The recorder's states as the "onrecord" event names them.
 */
enum class RecorderStatus(val string: String) {
    READY("ready"),
    STARTED("started"),
    FINISH("finish")
}
