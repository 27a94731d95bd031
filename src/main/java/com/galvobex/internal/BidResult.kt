/*
 * Bidding outcome: a targeting bundle on success, error text on failure.
 */
package com.galvobex.internal

import android.os.Bundle

// used internally
sealed class BidResult {
    data class Success(val customTargeting: Bundle) : BidResult()
    data class Failure(val error: String) : BidResult()
}
