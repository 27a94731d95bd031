/*
 * Same fields as IMAExternalInitAdPayload (id, width, height), but a separate serializable type.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
data class IMAExternalResizeAdPayload(override val id: String, val width: Int, val height: Int) : IMAExternalPayload
