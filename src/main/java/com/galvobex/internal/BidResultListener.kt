/*
 * Single-method callback for a BidResult, usable as a Kotlin lambda.
 */
package com.galvobex.internal

fun interface BidResultListener {
    fun onBidResult(result: BidResult)
}
