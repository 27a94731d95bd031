package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * The player's settings in its config: the video to play and the advertising.
 */
@Serializable
data class PlayerSettings(
    val mediaId: String? = null,
    val advertising: Advertising? = null,
)
