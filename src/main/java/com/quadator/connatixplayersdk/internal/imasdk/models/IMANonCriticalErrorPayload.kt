/*
 * Serializable pair of event and error strings; unlike the others, it has no id.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
data class IMANonCriticalErrorPayload(
  val event: String,
  val error: String
)
