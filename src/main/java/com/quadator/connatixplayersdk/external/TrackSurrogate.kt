/*
 * Serializable track record; all four fields default to null, so any may be missing.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

@Serializable
internal data class TrackSurrogate(
    val file: String? = null,
    val type: Int? = null,
    val code: String? = null,
    val title: String? = null
)
