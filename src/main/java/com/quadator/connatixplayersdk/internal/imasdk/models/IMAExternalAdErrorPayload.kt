/*
 * Serializable error payload that carries an id, an integer error code and an optional
 * non-critical error detail.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
internal data class IMAExternalAdErrorPayload(override val id: String, val errorCode: Int, val nonCriticalError: IMANonCriticalErrorPayload?) : IMAExternalPayload {
    /**
     * Fills nonCriticalError with null, for errors that carry no extra detail.
     */
    constructor(id: String, errorCode: Int) : this(id, errorCode, null)
}
