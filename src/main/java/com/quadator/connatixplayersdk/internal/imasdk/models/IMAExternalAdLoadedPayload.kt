/*
 * Serializable loaded-ad payload holding the creative id, skip offset, click-through and media
 * URLs, duration, and media width and height; every field is non-null.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
internal data class IMAExternalAdLoadedPayload(override val id: String, val creativeId: String, val skipOffset: Double, val clickThroughUrl: String, val mediaUrl: String, val adDuration: Double, val mediaWidth: Int, val mediaHeight: Int) : IMAExternalPayload
