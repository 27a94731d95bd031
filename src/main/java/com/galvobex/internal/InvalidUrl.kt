/*
 * Carries a rejected URL string as an SdkError, compared by content.
 */
package com.galvobex.internal

internal data class InvalidUrl(val url: String) : SdkError
