/*
 * Holds the nullable title, duration and click URL of one story, as decoded from JSON.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

@Serializable
data class StoryMetadata(
    val title: String?,
    val duration: Int?,
    val clickUrl: String?,
)
