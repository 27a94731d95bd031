package com.galvobex.internal

import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.galvobex.AditudeWrapper
import com.galvobex.adConfigs.BaseAdConfig

/** Handles Amazon Publisher Services bidding logic */
internal class AmazonBidClient() : BidClient {
    internal val logger = TudeLoggerProvider.getLogger()
    internal val tag = "Amazon Bid Client"
    /**
     * Only destroy resets this; until then repeated loadAd calls return early.
     */
    private var biddingActive = false
    internal var activeBidCallback: BidResultListener? = null

    /**
     * Checks if Amazon bidding can be performed with the given configuration
     * @return true if bidding can start, false otherwise
     */
    override fun canLoad(config: BaseAdConfig) =
        with(config) {
            // All four must hold: personalized ads, configured and enabled config, a bidder
            // instance, and an amazonId.
            AditudeWrapper.isShowingPersonalizedAds() &&
                AditudeWrapper.instanceInternal.config.run { isAmazonConfigured && personalizedAdsEnabled } &&
                AditudeWrapper.instanceInternal
                    .amazonBidder != null &&
                amazonId != null
        }

    /**
     * Stops the Amazon bidding process and cleans up resources
     */
    override fun destroy() {
        logger.logDebug(tag, "Stopping bidding")
        biddingActive = false
        // With this cleared, a later Amazon response reaches no collector.
        activeBidCallback = null
    }

    /**
     * Initiates bidding for the ad request. The provided [request] is ignored —
     * Amazon builds its own DTBAdRequest internally. The [collector] receives a
     * [BidResult] only if a custom targeting is returned (success) or an error message.
     */
    override fun loadAd(
        request: AdManagerAdRequest,
        config: BaseAdConfig,
        collector: BidResultListener,
    ) {
        // Handle case when bidding cannot be performed
        if (!canLoad(config)) {
            logger.logDebug(tag, "Cannot start bidding - conditions not met")
            collector.onBidResult(BidResult.Failure("Amazon bidding not available"))
            return
        }

        // Check if bidding is already in progress
        if (biddingActive) {
            // Returns without notifying this collector; the first call's collector stays active.
            logger.logDebug(tag, "Bidding already active for slot: ${config.slot}")
            return
        }

        logger.logDebug(tag, "Starting bidding for slot: ${config.slot}")
        biddingActive = true
        // AmazonBidCallback reads this when the bid completes.
        activeBidCallback = collector

        // Targets Google Ad Manager so the response maps to Ad Manager targeting.
        val dtbAdRequest = DTBAdRequest(DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER))
        // The config's own width and height come first, then each valid size, all under the same
        // amazonId.
        dtbAdRequest.setSizes(
            DTBAdSize(config.width, config.height, config.amazonId),
            *(config.validAdSizes.map { DTBAdSize(it.width, it.height, config.amazonId) }).toTypedArray(),
        )
        // The outcome goes through AmazonBidCallback to activeBidCallback.
        dtbAdRequest.loadAd(AmazonBidCallback(this))
    }
}
