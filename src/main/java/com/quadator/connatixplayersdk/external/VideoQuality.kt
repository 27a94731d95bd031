package com.quadator.connatixplayersdk.external

/** Video qualities, by the number the page uses. */
enum class VideoQuality(val value: Int) { LOW(1), MEDIUM(2), HIGH(3), HD(4) }
