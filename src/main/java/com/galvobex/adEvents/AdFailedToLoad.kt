/*
 * Holds the details of an ad load failure as plain values, copied from a LoadAdError by the
 * secondary constructor.
 */
package com.galvobex.adEvents

import com.google.android.gms.ads.LoadAdError

/**
 * Data class representing ad failed to load event details
 */
data class AdFailedToLoad(
    val domain: String,
    val code: Int,
    val message: String,
    val responseInfo: String,
    val cause: String
) {
    /**
     * A null responseInfo or cause is stored as an empty string, so every field stays non-null.
     */
    constructor(loadAdError: LoadAdError) : this(
        domain = loadAdError.domain,
        code = loadAdError.code,
        message = loadAdError.message,
        responseInfo = loadAdError.responseInfo?.toString() ?: "",
        cause = loadAdError.cause?.toString() ?: "",
    )
}
