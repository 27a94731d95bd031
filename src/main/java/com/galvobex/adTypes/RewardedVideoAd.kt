/*
 * Wraps a Google Mobile Ads rewarded ad with Prebid header bidding. The constructor builds a
 * Prebid video ad unit and a bid orchestrator for it. preload calls fetch, which asks the
 * orchestrator for bids and hands back an AdManagerAdRequest, merged with bid targeting on
 * success. That request goes to RewardedAd.load, and a successful load stores the ad for render to
 * show. Every asynchronous step first checks destroyed, and destroy clears the listeners, so
 * callbacks that arrive late are dropped.
 */
package com.galvobex.adTypes

import androidx.navigation.DispatchFunction
import android.app.Activity
import app.ads.AditudeCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.galvobex.AditudeWrapper
import com.galvobex.adConfigs.RewardedVideoAdConfig
import com.galvobex.adEvents.AdFailedToLoad
import com.galvobex.adEvents.RewardItem
import com.galvobex.internal.BidOrchestrator
import com.galvobex.internal.BidOrchestratorFactory
import com.galvobex.internal.BidResult
import com.galvobex.internal.BidResultListener
import org.prebid.mobile.RewardedVideoAdUnit
import org.prebid.mobile.Signals
import org.prebid.mobile.VideoParameters

class RewardedVideoAd(config: RewardedVideoAdConfig) : BaseAd(config) {
    /**
     * Narrows the base config to the rewarded video type so its width, height, slot and ad unit id
     * can be read directly.
     */
    override val config: RewardedVideoAdConfig = config
    var loadedAd: RewardedAd? = null
    /**
     * Set to true only in onRewardedAdLoaded; fetch, preload, a load failure, render and destroy
     * all reset it to false.
     */
    var loaded = false
        private set
    var destroyed = false
    /**
     * True from the start of fetch until the load fails or succeeds, or until destroy.
     */
    var loading = false
        private set
    var onAdClicked: (() -> Unit)? = null
    var onAdDismissedFullScreenContent: (() -> Unit)? = null
    var onAdFailedToLoad: ((AdFailedToLoad) -> Unit)? = null
    var onAdFailedToShowFullScreenContent: ((String) -> Unit)? = null
    var onAdImpression: (() -> Unit)? = null
    var onAdShowedFullScreenContent: (() -> Unit)? = null
    /**
     * Non-null so the reward path can always call it: AditudeCallback mode 0 until a listener is
     * set, and mode 1 after destroy(), both of which pass the reward to handleRewardItem.
     */
    @Suppress("UNCHECKED_CAST")
    var onRewardItem: (RewardItem) -> Unit = AditudeCallback(0) as (RewardItem) -> Unit
    /**
     * Becomes null after destroy, so the safe calls in fetch then do nothing.
     */
    private var bidder: BidOrchestrator? = null

    init {
        logger.logDebug(TAG, "Creating new rewarded video ad configId: ${config.configId}, w=${config.width}, h=${config.height}")

        // Must run before the factory call so the orchestrator is built with the ad unit created
        // here.
        createAdUnit()

        bidder = BidOrchestratorFactory.createOrchestrator(adUnit)
    }

    fun createAdUnit() {
        // Once destroyed, no new ad unit is created.
        if (destroyed) {
            return
        }

        val configId = config.configId
        if (configId != null) {
            if (AditudeWrapper.instanceInternal.isPrebidEnabled()) {
                // ONLY ONLY ONLY use the one argument constructor with config id.
                val rewardedVideoAdUnit = RewardedVideoAdUnit(configId)
                logger.logDebug(
                    TAG,
                    "Created new rewarded video ad configId: ${config.configId}, w=${config.width}, h=${config.height}",
                )
                // The GPID is the ad unit id plus an instance number, so "home" with 3 returned
                // gives "home_3".
                rewardedVideoAdUnit.setGpid("${config.adUnitId}_${getNextInstanceId(config.adUnitId)}")
                // Asks bidders for MP4 video using the VAST 2.0 protocol, played automatically
                // with the sound off.
                val videoParameters = VideoParameters(mutableListOf("video/mp4"))
                videoParameters.setProtocols(mutableListOf(Signals.Protocols.VAST_2_0))
                videoParameters.setPlaybackMethod(mutableListOf(Signals.PlaybackMethod.AutoPlaySoundOff))
                rewardedVideoAdUnit.setVideoParameters(videoParameters)
                adUnit = rewardedVideoAdUnit
            }
        }
    }

    fun fetch(callback: (AdManagerAdRequest) -> Unit) {
        if (destroyed) {
            logger.logWarn(TAG, "Cannot fetch ad - rewarded video ad is destroyed")
            return
        }

        // Marks a load in progress and clears any earlier loaded state before bidding starts.
        loading = true
        loaded = false

        logger.logDebug(TAG, "Fetching ad for slot: ${config.slot}")
        // Built before bidding so it can be sent unchanged if the bid fails.
        val adRequest = createRequestBuilder().build()
        // Stops any earlier bidding round on this orchestrator before a new one is requested.
        bidder?.stopBidding()
        bidder?.requestBids(
            adRequest,
            config,
            object : BidResultListener {
                override fun onBidResult(result: BidResult) {
                    // A result that arrives after destroy is ignored, and callback is then never
                    // invoked.
                    if (!destroyed) {
                        when (result) {
                            is BidResult.Success -> {
                                logger.logInfo(TAG, "Received bid result for slot: ${config.slot}")
                                // A fresh request receives the bid's targeting keys, leaving the
                                // fallback request untouched.
                                val finalRequest = createRequestBuilder().build()
                                finalRequest.customTargeting.putAll(result.customTargeting)
                                logger.logInfo(
                                    TAG,
                                    "Ad request made for slot ${config.slot} with customTargeting: ${finalRequest.customTargeting}",
                                )
                                callback(finalRequest)
                            }
                            is BidResult.Failure -> {
                                logger.logDebug(TAG, "Bid failed for slot: ${config.slot}: ${result.error}")
                                logger.logInfo(
                                    TAG,
                                    "Ad request made for slot ${config.slot} with customTargeting: ${adRequest.customTargeting}",
                                )
                                // On a bid failure the ad still loads, using the request without
                                // bid targeting.
                                callback(adRequest)
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * Preloads a rewarded video ad into memory.
     *
     * @param appContext Activity used to load the ad
     * @param onAdLoaded Immediately called when the ad is done being preloaded, not when the ad is displayed.
     */
    @JvmOverloads
    fun preload(
        appContext: Activity,
        onAdLoaded: (RewardedVideoAd) -> Unit = DispatchFunction(29) as (RewardedVideoAd) -> Unit,
    ) {
        if (destroyed) {
            logger.logWarn(TAG, "Cannot preload ad - rewarded video ad is destroyed")
            return
        }

        // Drops any earlier preloaded ad so render cannot show a stale one while this load runs.
        loadedAd = null
        loaded = false
        logger.logDebug(TAG, "Loading rewarded video ad for adUnitId: ${config.adUnitId}")

        // Runs once the bid step yields a request, and only while the ad is not destroyed.
        fetch { adManagerAdRequest: AdManagerAdRequest ->
            if (destroyed) return@fetch

            // The load is asynchronous, and exactly one of the two callbacks below reports its
            // outcome.
            RewardedAd.load(
                appContext,
                config.adUnitId,
                adManagerAdRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        if (destroyed) {
                            return
                        }

                        // Keeps the failure's response info on the base ad for later inspection.
                        adResponseInfo = loadAdError.responseInfo
                        loading = false
                        loadedAd = null
                        loaded = false
                        onAdFailedToLoad?.invoke(AdFailedToLoad(loadAdError))
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        if (destroyed) return

                        adResponseInfo = rewardedAd.responseInfo
                        loading = false

                        // Attached before the ad is stored, so every event during display reaches
                        // the current listener properties. Each forwarder checks destroyed and
                        // reads the property at event time, so listeners set after preload still
                        // fire.
                        rewardedAd.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdClicked() {
                                    super.onAdClicked()
                                    if (!destroyed) {
                                        onAdClicked?.invoke()
                                    }
                                }

                                override fun onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent()
                                    if (!destroyed) {
                                        onAdDismissedFullScreenContent?.invoke()
                                    }
                                }

                                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                                    super.onAdFailedToShowFullScreenContent(error)
                                    if (!destroyed) {
                                        onAdFailedToShowFullScreenContent?.invoke(error.message)
                                    }
                                }

                                override fun onAdImpression() {
                                    super.onAdImpression()
                                    if (!destroyed) {
                                        onAdImpression?.invoke()
                                    }
                                }

                                override fun onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent()
                                    if (!destroyed) {
                                        onAdShowedFullScreenContent?.invoke()
                                    }
                                }
                            }

                        // Stores the ad and runs the caller's completion only after the callbacks
                        // are in place.
                        onRewardedAdLoaded(onAdLoaded, rewardedAd)
                    }
                },
            )
        }
    }

    private fun onRewardedAdLoaded(
        onAdLoaded: (RewardedVideoAd) -> Unit,
        rewardedAd: RewardedAd,
    ) {
        // A load that finishes after destroy is discarded and the completion is not run.
        if (!destroyed) {
            loadedAd = rewardedAd
            loaded = true
            logger.logInfo(TAG, "Loaded rewarded video ad for adUnitId: ${config.adUnitId}")
            // Passes this wrapper rather than the Google ad, so the completion can call render on
            // it.
            onAdLoaded(this)
        }
    }

    /** Sets the reward listener and renders the ad. */
    fun render(
        appContext: Activity,
        onRewardItemListener: (RewardItem) -> Unit,
    ) {
        // The listener stays set for later renders until it is replaced or destroy resets it.
        this.onRewardItem = onRewardItemListener
        render(appContext)
    }

    /** Renders a preloaded ad, or fetches an ad and renders it when none is preloaded. */
    fun render(appContext: Activity) {
        if (destroyed) {
            logger.logWarn(TAG, "Cannot render ad - rewarded video ad is destroyed")
            return
        }

        // Shows the preloaded ad; the lambda receives the Google reward once the user earns it.
        loadedAd?.let {
            logger.logDebug(TAG, "Rendering preloaded ad for slot: ${config.slot}")
            it.show(appContext) { rewardItem: com.google.android.gms.ads.rewarded.RewardItem ->
                if (destroyed) {
                    return@show
                }

                // Converts the Google reward into the library's RewardItem with the same type and
                // amount.
                this@RewardedVideoAd.onRewardItem(
                    RewardItem(rewardItem.type, rewardItem.amount),
                )
            }
            // Cleared right after show is called, so each loaded ad is shown at most once; the
            // next render loads a new one.
            loadedAd = null
            loaded = false
            return
        }

        logger.logDebug(TAG, "No preloaded ad, fetching and rendering for slot: ${config.slot}")
        // With nothing preloaded, this loads an ad and then calls render again, which finds
        // loadedAd set and takes the show path above.
        preload(appContext, { ad ->
            if (destroyed) return@preload

            ad.render(appContext)
        })
    }

    /**
     * Repeated calls return early, so cleanup runs once.
     */
    fun destroy() {
        if (destroyed) {
            return
        }

        logger.logInfo(TAG, "Destroying rewarded video ad for slot: ${config.slot}")
        // Set before anything is cleared, so bid, load and display callbacks still in flight see
        // it and stop.
        destroyed = true

        adUnit?.stopAutoRefresh()
        loadedAd = null
        adUnit = null
        bidder?.stopBidding()
        bidder = null
        onAdClicked = null
        onAdDismissedFullScreenContent = null
        onAdFailedToLoad = null
        onAdFailedToShowFullScreenContent = null
        onAdImpression = null
        onAdShowedFullScreenContent = null
        // Unlike the other listeners, this one is never null; it is swapped for the mode 1
        // callback.
        @Suppress("UNCHECKED_CAST")
        onRewardItem = AditudeCallback(1) as (RewardItem) -> Unit

        loading = false
        loaded = false

        logger.logInfo(TAG, "Rewarded video ad destruction completed for slot: ${config.slot}")
    }

    companion object {
        /**
         * Log tag used for every message from this class.
         */
        private const val TAG = "Aditude Rewarded Ad"

        /** The completion of preload when none is given: nothing to do. */
        internal fun handleLoadedAd(ad: RewardedVideoAd) {}

        /** The reward listener before one is set and after destroy: the reward is ignored. */
        internal fun handleRewardItem(item: RewardItem) {}
    }
}
