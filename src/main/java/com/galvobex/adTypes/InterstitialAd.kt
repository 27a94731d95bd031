package com.galvobex.adTypes

import androidx.navigation.DispatchFunction
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.galvobex.adConfigs.InterstitialAdConfig
import com.galvobex.adEvents.AdFailedToLoad
import com.galvobex.internal.BidOrchestrator
import com.galvobex.internal.BidOrchestratorFactory
import com.galvobex.internal.BidResult
import com.galvobex.internal.BidResultListener
import org.prebid.mobile.InterstitialAdUnit
import org.prebid.mobile.Signals
import org.prebid.mobile.VideoParameters

/**
 * **Purpose:** InterstitialAd manages the full lifecycle of an interstitial advertisement,
 * including ad unit creation, bid loading, ad fetching, and event callback management.
 * It integrates Prebid.org for header bidding with Google Ad Manager (GAM).
 *
 * **Key Features:**
 * 1. Ad Unit Management: Generates a new Prebid InterstitialAdUnit from a provided configuration
 *    to start the auction process.
 * 2. Bid Handling: Uses BidOrchestrator to load Prebid bids and integrate the winning bid
 *    into ad requests for GAM.
 * 3. Lifecycle Extension: Extends BaseAd to provide:
 *    - Callback properties for ad click, impression, and show/dismiss events.
 *    - A destroy() method for safe release of resources and callbacks.
 * 4. Safety Controls: Implements a destroyed flag so that ad loading, bid loading,
 *    or event dispatch cannot continue after destruction.
 * 5. Interstitial-specific API: Provides methods to preload (preload()) and render (render()) an
 *    interstitial ad, with options for immediate display.
 *
 * **Usage:**
 * - Create an InterstitialAd instance with an InterstitialAdConfig.
 * - Assign callbacks for ad lifecycle events (e.g. onAdClicked, onAdFailedToLoad).
 * - Call preload() if you want to store an ad for later rendering.
 * - Use render(activityContext) to display the ad, rendering from preloaded content if available.
 * - Always call destroy() when finished with the ad to release resources.
 */
class InterstitialAd(override val config: InterstitialAdConfig) : BaseAd(config) {
    companion object {
        private const val TAG = "Aditude Interstitial Ad"

        /** The completion of preload(appContext): nothing to do. */
        internal fun handleLoadedAd(ad: InterstitialAd) {}
    }

    private var bidController: BidOrchestrator? = null

    // Ad instance to hold a preloaded ad
    private var preloadedAd: AdManagerInterstitialAd? = null
    /**
     * True only between a successful preload and the next render, dismiss, failed load or destroy.
     */
    var loaded = false
        private set

    // Event callbacks
    var onAdClicked: (() -> Unit)? = null
    var onAdDismissedFullScreenContent: (() -> Unit)? = null
    var onAdFailedToLoad: ((AdFailedToLoad) -> Unit)? = null
    var onAdFailedToShowFullScreenContent: ((String) -> Unit)? = null
    var onAdImpression: (() -> Unit)? = null
    var onAdShowedFullScreenContent: (() -> Unit)? = null

    // Setting the ad loading state
    private var destroyed = false
    var loading = false
        private set

    init {
        logger.logInfo(
            TAG,
            "Creating new interstitial ad for slot=${config.slot}, w=${config.width}, h=${config.height}"
        )
        createAdUnit()
        // The orchestrator is built from adUnit, so createAdUnit must run first. When configId is
        // null, createAdUnit leaves adUnit unassigned.
        bidController = BidOrchestratorFactory.createOrchestrator(adUnit)
    }

    /**
     * Destroys the interstitial ad and cleans up resources
     */
    fun destroy() {
        // Calling destroy() more than once is harmless; later calls return here.
        if (destroyed) return

        logger.logInfo(TAG, "Destroying interstitial ad for slot: ${config.slot}")

        // Set first so callbacks firing during or after teardown see the ad as destroyed and do
        // nothing.
        destroyed = true
        adUnit?.stopAutoRefresh()
        preloadedAd = null
        adUnit = null

        bidController?.stopBidding()
        bidController = null

        // Clear callbacks
        onAdClicked = null
        onAdDismissedFullScreenContent = null
        onAdFailedToLoad = null
        onAdFailedToShowFullScreenContent = null
        onAdImpression = null
        onAdShowedFullScreenContent = null

        // Reset state
        loading = false
        loaded = false

        logger.logInfo(TAG, "Interstitial ad destruction completed for slot: ${config.slot}")
    }

    /**
     * Creates the Prebid ad unit
     */
    fun createAdUnit() {
        // No Prebid unit is created when configId is null or the ad is already destroyed.
        config.configId?.let { configId ->
            if (!destroyed) {
                adUnit = InterstitialAdUnit(configId, config.width, config.height).apply {
                    // Set GPID to be adUnitId_instanceId
                    gpid = "${config.adUnitId}_${getNextInstanceId(config.adUnitId)}"
                    logger.logInfo(
                        TAG,
                        "Created new prebid interstitial ad unit ${config.adUnitId} with configId=$configId, w=${config.width}, h=${config.height}, slot=${config.slot}"
                    )

                    if (config.video) {
                        logger.logDebug(
                            TAG,
                            "Configuring video params for interstitial ad unit ${config.adUnitId}"
                        )
                        // Bitrate is limited to 300..1500 kbps and duration to 5..30 seconds, in
                        // OpenRTB units.
                        val videoParams = VideoParameters(listOf("video/x-flv", "video/mp4"))
                        videoParams.placement = Signals.Placement.Interstitial
                        videoParams.api = listOf(
                            Signals.Api.VPAID_1,
                            Signals.Api.VPAID_2,
                        )
                        videoParams.maxBitrate = 1500
                        videoParams.minBitrate = 300
                        videoParams.maxDuration = 30
                        videoParams.minDuration = 5
                        videoParams.playbackMethod = listOf(Signals.PlaybackMethod.AutoPlaySoundOn)
                        videoParams.protocols = listOf(Signals.Protocols.VAST_2_0)
                        setVideoParameters(videoParams)
                    }
                }
            }
        }
    }

    /**
     * Creates a standardized load callback with error handling and safety checks
     */
    private fun createListener(
        ad: InterstitialAd,
        callback: (AdManagerInterstitialAd) -> Unit
    ): AdManagerInterstitialAdLoadCallback {
        return object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // A failed load also clears any preloaded ad, so loaded is false afterwards.
                ad.takeIf { !it.destroyed }?.apply {
                    adResponseInfo = error.responseInfo
                    loading = false
                    preloadedAd = null
                    loaded = false
                    onAdFailedToLoad?.invoke(AdFailedToLoad(error))
                }
            }

            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                // An ad that finishes loading after destroy() is discarded. The callback is never
                // invoked and no content callbacks are attached.
                if (ad.destroyed) return

                ad.adResponseInfo = interstitialAd.responseInfo
                loading = false

                // Each content callback checks destroyed, so events from an ad already showing are
                // not forwarded after destroy().
                interstitialAd.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            if (!ad.destroyed) {
                                ad.onAdClicked?.invoke()
                            }
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            // Once dismissed, the ad cannot be shown again. Clearing it makes the
                            // next render() fetch a new one.
                            ad.takeIf { !it.destroyed }?.apply {
                                preloadedAd = null
                                loaded = false
                                onAdDismissedFullScreenContent?.invoke()
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            if (!ad.destroyed) {
                                ad.onAdFailedToShowFullScreenContent?.invoke(adError.message)
                            }
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            if (!ad.destroyed) {
                                ad.onAdImpression?.invoke()
                            }
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            if (!ad.destroyed) {
                                ad.onAdShowedFullScreenContent?.invoke()
                            }
                        }
                    }
                callback.invoke(interstitialAd)
            }
        }
    }

    /**
     * Load the interstitial ad
     */
    fun fetch(context: Context, callback: (AdManagerInterstitialAd) -> Unit) {
        if (destroyed) {
            logger.logWarn(TAG, "Cannot fetch ad - interstitial ad is destroyed")
            return
        }
        // Stays true until GAM reports a load result, or until destroy().
        loading = true
        loaded = false
        logger.logDebug(TAG, "Fetching ad for slot: ${config.slot}")

        val request = createRequestBuilder().build()
        // Stops any bidding left from an earlier fetch before a new request starts.
        bidController?.stopBidding()
        bidController?.requestBids(
            request,
            config,
            object : BidResultListener {
                override fun onBidResult(result: BidResult) {
                    // A bid result arriving after destroy() is dropped, so no GAM load starts for
                    // a destroyed ad.
                    if (destroyed) return

                    when (result) {
                        is BidResult.Success -> {
                            logger.logInfo(TAG, "Received bid result for slot: ${config.slot}")
                            // The winning bid's targeting goes into a fresh request rather than
                            // into the one already handed to the orchestrator.
                            val req = createRequestBuilder().build()
                            req.customTargeting.putAll(result.customTargeting)
                            logger.logInfo(
                                TAG,
                                "Ad request made for slot ${config.slot} with customTargeting: ${req.customTargeting}"
                            )
                            AdManagerInterstitialAd.load(
                                context,
                                config.adUnitId,
                                req,
                                createListener(this@InterstitialAd, callback)
                            )
                        }

                        is BidResult.Failure -> {
                            // On bid failure the original request is loaded unchanged, so GAM
                            // still serves without Prebid targeting.
                            logger.logDebug(TAG, "Bid failed for slot: ${config.slot}: ${result.error}")
                            logger.logInfo(
                                TAG,
                                "Ad request made for slot ${config.slot} with customTargeting: ${request.customTargeting}"
                            )
                            AdManagerInterstitialAd.load(
                                context,
                                config.adUnitId,
                                request,
                                createListener(this@InterstitialAd, callback)
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Preloads an interstitial ad
     */
    fun preload(appContext: Context) {
        // Same as preload with the no-op completion handleLoadedAd.
        preload(appContext, DispatchFunction(26) as (InterstitialAd) -> Unit)
    }

    /**
     * Preloads an interstitial ad
     */
    fun preload(appContext: Context, onPreLoaded: ((InterstitialAd) -> Unit)) {
        if (destroyed) {
            with(logger) {
                logWarn(TAG, "Cannot preload ad - interstitial ad is destroyed")
            }
            return
        }

        // A new preload drops the earlier ad. loaded stays false until the new one arrives, and
        // stays false if the load fails.
        preloadedAd = null
        loaded = false

        fetch(appContext) { ad ->
            if (!destroyed) {
                preloadedAd = ad
                loaded = true
                // Called only on a successful load. Nothing is called on failure except
                // onAdFailedToLoad.
                onPreLoaded(this)
            }
        }
    }

    /**
     * Render preloaded ad or provide functionality to wait until ad is received to render
     */
    fun render(appContext: Activity) {
        if (destroyed) {
            logger.logWarn(TAG, "Cannot render ad - interstitial ad is destroyed")
            return
        }

        preloadedAd?.let { ad ->
            logger.logInfo(TAG, "Rendering preloaded ad for slot: ${config.slot}")
            // The slot is cleared before show() so the same ad is never shown twice.
            preloadedAd = null
            loaded = false
            ad.show(appContext)
        } ?: run {
            logger.logDebug(TAG, "No preloaded ad, fetching and rendering for slot: ${config.slot}")
            // With nothing preloaded, the ad is shown as soon as it loads and is never stored in
            // preloadedAd.
            fetch(appContext) { ad ->
                if (destroyed) return@fetch
                loaded = false
                ad.show(appContext) // Render the ad immediately after fetching
            }
        }
    }
}
