package com.quadator.connatixplayersdk.external

/** Subtitle track kinds, by the number the page uses. */
enum class TrackType(val value: Int) { SUBTITLES(1), CAPTIONS(2) }
