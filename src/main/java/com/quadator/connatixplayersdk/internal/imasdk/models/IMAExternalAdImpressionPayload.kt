/*
 * Serializable impression payload that pairs the id with the ad's duration as a Double.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
internal data class IMAExternalAdImpressionPayload(override val id: String, val adDuration: Double) : IMAExternalPayload
