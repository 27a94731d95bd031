/*
 * Forwards Amazon bid outcomes to the AmazonBidClient's current listener: a failure becomes
 * BidResult.Failure with the error message, and a success becomes BidResult.Success carrying Ad
 * Manager custom targeting.
 */
package com.galvobex.internal

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdUtil

internal class AmazonBidCallback(private val bidClient: AmazonBidClient) : DTBAdCallback {
    override fun onFailure(error: AdError) {
        with(bidClient) {
            logger.logDebug(tag, "Amazon bid error: ${error.message}")
            // The ?. drops the result if destroy() has already cleared the listener.
            activeBidCallback?.onBidResult(BidResult.Failure("Amazon error: ${error.message}"))
        }
    }

    override fun onSuccess(response: DTBAdResponse) {
        with(bidClient) {
            logger.logDebug(tag, "Amazon bid success bidId: ${response.bidId}")
            // Builds an Ad Manager request only to read back the targeting keys derived from the
            // response.
            val adRequest = DTBAdUtil.createAdManagerAdRequestBuilder(response).build()
            activeBidCallback?.onBidResult(BidResult.Success(adRequest.customTargeting))
        }
    }
}
