/*
 * Serializable IMAExternalPayload holding only an id and a url string.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
data class IMAExternalRequestAdPayload(override val id: String, val url: String) : IMAExternalPayload
