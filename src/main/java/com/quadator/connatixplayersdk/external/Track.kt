package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * A subtitle track of the video. Encoding goes through TrackSerializer.
 */
@Serializable(with = TrackSerializer::class)
data class Track(
    val file: String?,
    val type: TrackType?,
    val code: String?,
    val title: String?,
)
