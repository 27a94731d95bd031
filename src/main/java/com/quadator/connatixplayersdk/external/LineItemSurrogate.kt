package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * The wire form of LineItem: priority and excluded slots as their numbers.
 */
@Serializable
internal data class LineItemSurrogate(
    val id: String,
    val title: String? = null,
    val cpm: String? = null,
    val url: String? = null,
    val priority: Int? = null,
    val contentRequestCap: Int? = null,
    val contentImpressionCap: Int? = null,
    val ignoreFilledRequests: Boolean? = null,
    val excludedSlots: List<Int>? = null,
    val viewability: Boolean? = null,
    val sound: Boolean? = null,
    val externalHlsFile: String? = null,
    val externalMediaFile: String? = null,
)
