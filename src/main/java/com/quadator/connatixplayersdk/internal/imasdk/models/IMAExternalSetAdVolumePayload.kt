/*
 * Serializable id and float volume; a plain class, so equals compares references.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
class IMAExternalSetAdVolumePayload(override val id: String, val volume: Float) : IMAExternalPayload
