package com.galvobex.internal

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.galvobex.AditudeWrapper
import com.google.firebase.crashlytics.internal.concurrency.ResultCallback
import com.galvobex.adConfigs.BaseAdConfig
import org.prebid.mobile.AdUnit

/**
 * With a null adUnit, every loadAd reports failure at once.
 */
internal class PrebidBidClient(private val adUnit: AdUnit?) : BidClient {
    internal val logger = TudeLoggerProvider.getLogger()
    internal val tag = "Prebid Bid Client"
    private var biddingActive = false
    internal var callback: BidResultListener? = null

    /**
     * Checks if Prebid bidding can be performed with the given configuration
     * @return true if bidding can start, false otherwise
     */
    override fun canLoad(config: BaseAdConfig) =
        AditudeWrapper.isShowingPersonalizedAds() &&
            AditudeWrapper.instanceInternal.isPrebidEnabled() &&
            adUnit != null

    /**
     * Stops the Prebid bidding process and cleans up resources
     */
    override fun destroy() {
        logger.logDebug(tag, "Stopping bidding")
        biddingActive = false
        // With this cleared, a late fetchDemand result is dropped.
        callback = null
    }

    /**
     * Initiates bidding for the ad request. The AdUnit delegates its final ad
     * request to Prebid which adds targeting keys to the provided [request].
     * The [collector] receives a [BidResult] indicating success or the bidding error.
     */
    override fun loadAd(
        request: AdManagerAdRequest,
        config: BaseAdConfig,
        collector: BidResultListener,
    ) {
        // Handle case when bidding cannot be performed
        if (adUnit == null || !canLoad(config)) {
            logger.logDebug(tag, "Cannot start bidding - adUnit null or conditions not met")
            collector.onBidResult(BidResult.Failure("Prebid not available"))
            return
        }

        // Check if bidding is already in progress
        if (biddingActive) {
            // Returns without reporting; the collector from the first call stays.
            logger.logDebug(tag, "Bidding already active for adUnitId: ${config.adUnitId}")
            return
        }

        logger.logDebug(tag, "Starting bidding for adUnitId: ${config.adUnitId}")
        biddingActive = true
        callback = collector

        // The explicit null check above smart-casts adUnit here; canLoad alone would not.
        adUnit.fetchDemand(request, ResultCallback(0, this, config, request))
    }
}
