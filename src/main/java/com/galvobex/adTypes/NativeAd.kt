/*
 * Wraps one ad slot that first gathers header-bidding targeting, then loads a Google Ad Manager
 * native, custom-format or banner ad with it and hands the result to handlers set by the caller.
 * Data flows from fetch, which asks the bid orchestrator for targeting and builds an
 * AdManagerAdRequest, to requestAd, which builds an AdLoader whose format listeners call the
 * loaded handlers. preload runs fetch early and parks the request. A later load either sends that
 * parked request, waits through preloadListener for a preload still running, or fetches on the
 * spot. Each callback checks destroyed, and destroy replaces the handlers so late SDK events reach
 * none of the caller's code.
 */
package com.galvobex.adTypes

import androidx.navigation.DispatchFunction
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.galvobex.AditudeWrapper
import com.galvobex.adConfigs.NativeAdConfig
import com.galvobex.adEvents.AdFailedToLoad
import com.galvobex.internal.AdSizeMapper
import com.galvobex.internal.BidOrchestrator
import com.galvobex.internal.BidOrchestratorFactory
import com.galvobex.internal.BidResult
import com.galvobex.internal.BidResultListener
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.BannerParameters
import org.prebid.mobile.Signals
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError

class NativeAd internal constructor(
    config: NativeAdConfig
) : BaseAd(config) {

    override val config: NativeAdConfig = config
    /**
     * The three loaded handlers default to logging an error, so a missing handler shows in the
     * log. Unlike the event handlers below, their setters still accept writes after destroy, and
     * destroy relies on that to swap them.
     */
    var onBannerAdLoaded: (AdManagerAdView) -> Unit = { ad ->
        logger.logError(
            TAG, "No handler set for onBannerAdLoaded adUnitId: ${config.adUnitId} $ad"
        )
    }
    var onCustomFormatNativeAdLoaded: (String, NativeCustomFormatAd) -> Unit = { formatId, ad ->
        logger.logError(
            TAG,
            "No handler set for onCustomFormatNativeAdLoaded adUnitId: ${config.adUnitId} formatId: $formatId $ad"
        )
    }

    var onGoogleNativeAdLoaded: (com.google.android.gms.ads.nativead.NativeAd) -> Unit = { ad ->
        logger.logError(
            TAG, "No handler set for onGoogleNativeAdLoaded adUnitId: ${config.adUnitId} $ad"
        )
    }
    /**
     * The event handlers keep their logging default until set. The guarded setter drops any write
     * once destroyed is true, so a caller cannot reinstall a handler on a destroyed ad.
     */
    var onAdClicked: () -> Unit = {
        logger.logInfo(TAG, "onAdClicked called for adUnitId: ${config.adUnitId}")
    }
        set(value) {
            if (!destroyed) {
                field = value
            }
        }

    var onAdClosed: () -> Unit = {
        logger.logInfo(TAG, "onAdClosed called for adUnitId: ${config.adUnitId}")
    }
        set(value) {
            if (!destroyed) {
                field = value
            }
        }

    var onAdFailedToLoad: (AdFailedToLoad) -> Unit = { error ->
        logger.logError(
            TAG,
            "onAdFailedToLoad adUnitId: ${config.adUnitId} code: ${error.code} message: ${error.message}"
        )
    }
        set(value) {
            if (!destroyed) {
                field = value
            }
        }

    var onAdImpression: () -> Unit = {
        logger.logInfo(TAG, "onAdImpression called for adUnitId: ${config.adUnitId}")
    }
        set(value) {
            if (!destroyed) {
                field = value
            }
        }
    var onAdOpened: () -> Unit = {
        logger.logInfo(TAG, "onAdOpened called for adUnitId: ${config.adUnitId}")
    }
        set(value) {
            if (!destroyed) {
                field = value
            }
        }
    var onAdSwipeGestureClicked: () -> Unit = {
        logger.logInfo(TAG, "onAdSwipeGestureClicked called for adUnitId: ${config.adUnitId}")
    }
        set(value) {
            if (!destroyed) {
                field = value
            }
        }

    /**
     * Holds the request from a finished preload for the next load(), which uses it once. It is set
     * back to null whenever a new preload starts.
     */
    private var preloadedRequest: AdManagerAdRequest? = null
    /**
     * True from preload() until its fetch returns a request. load() checks it to decide whether to
     * wait instead of fetching again.
     */
    var preloading = false
        private set
    /**
     * Set only by load() while a preload is running, so that load sends the preload's request as
     * soon as it arrives.
     */
    private var preloadListener: ((AdManagerAdRequest) -> Unit)? = null
    /**
     * loading covers the bidding phase of fetch. loaded turns true once a request has been built
     * from the bid result, not when the ad server returns an ad, and load resets it when that
     * request is sent.
     */
    var loading = false
        private set
    var loaded: Boolean = false
        private set
    private var destroyed = false
    var adOptions: NativeAdOptions? = null
    /**
     * Guards custom-format delivery so one request hands at most one custom ad to the caller.
     */
    private var customAdDelivered = false
    private var bidder: BidOrchestrator? = null

    /**
     * createBannerUnit runs before the orchestrator is made, so a prebid banner unit, when one is
     * built, is the adUnit the orchestrator receives.
     */
    init {
        logger.logInfo(
            TAG, "Creating new native ad slot: ${config.slot}"
        )
        if (AditudeWrapper.instanceInternal.isPrebidEnabled() && config.isMultiFormat) {
            createBannerUnit()
        }
        bidder = BidOrchestratorFactory.createOrchestrator(adUnit)
    }

    fun destroy() {
        if (destroyed) return

        logger.logInfo(
            TAG, "Destroying native ad for slot: ${config.slot}"
        )
        // The caller's handlers are reset while their guarded setters still take writes.
        onAdClicked = {}
        onAdClosed = {}
        onAdFailedToLoad = DispatchFunction(27) as (AdFailedToLoad) -> Unit
        onAdImpression = {}
        onAdOpened = {}
        onAdSwipeGestureClicked = {}
        destroyed = true
        preloadedRequest = null
        adUnit = null
        // Bidding is stopped and the orchestrator dropped. fetch's bid listener also returns early
        // once destroyed is set, so a bid result arriving later builds no request.
        bidder?.stopBidding()
        bidder = null
        // These setters are unguarded, so they can still be replaced after destroyed is set. The
        // replacements only log if the SDK delivers an ad anyway.
        onBannerAdLoaded = { _ ->
            logger.logInfo(TAG, "onBannerAdLoaded called after destroy for adUnitId: ${config.adUnitId}")
        }
        onCustomFormatNativeAdLoaded = { _, _ ->
            logger.logInfo(
                TAG, "onCustomFormatNativeAdLoaded called after destroy for adUnitId: ${config.adUnitId}"
            )
        }
        onGoogleNativeAdLoaded = { _ ->
            logger.logInfo(TAG, "onGoogleNativeAdLoaded called after destroy for adUnitId: ${config.adUnitId}")
        }
        preloadListener = null
        adOptions = null
        loading = false
        preloading = false
        loaded = false
        customAdDelivered = false
        logger.logInfo(
            TAG, "Native ad destruction completed for slot: ${config.slot}"
        )
    }

    /**
     * Chooses one of three paths: send a parked preload request, wait for a preload still in
     * flight, or fetch now. Example: preload() followed by load() before bidding ends takes the
     * waiting path, while the same load() after bidding ends takes the parked path.
     */
    fun load(context: Context) {
        if (destroyed) {
            logger.logWarn(
                TAG, "Cannot load ad - native ad is destroyed"
            )
            return
        }

        logger.logDebug(
            TAG,
            "Loading adUnitId: ${config.adUnitId}, configId: ${config.configId}"
        )

        if (preloadedRequest != null) {
            logger.logDebug(
                TAG,
                "Using preloaded ad adUnitId: ${config.adUnitId}, configId: ${config.configId}"
            )
            // The parked request is taken and cleared before sending, so a second load() without a
            // new preload fetches afresh instead of resending it.
            val preload = preloadedRequest
            preloadedRequest = null
            loaded = false
            requestAd(context, preload!!)
        } else if (preloading) {
            logger.logDebug(
                TAG,
                "Setting preload listener adUnitId: ${config.adUnitId}, configId: ${config.configId}"
            )
            preloadListener = { request ->
                if (!destroyed) {
                    // preload() stores the request just before calling this listener, so it is
                    // cleared here to keep the next load from sending the same request again. The
                    // listener clears itself too, so a later preload is kept for load() again.
                    preloadedRequest = null
                    preloadListener = null
                    loaded = false
                    requestAd(context, request)
                }
            }
        } else {
            logger.logDebug(
                TAG,
                "Hard loading adUnitId: ${config.adUnitId}, configId: ${config.configId}"
            )
            fetch { adRequest ->
                if (!destroyed) {
                    requestAd(context, adRequest)
                }
            }
        }
    }

    /**
     * Any earlier bidding round is stopped before a new one starts. On success, a fresh request is
     * built and the bid's custom targeting is copied into it. On failure, the untargeted default
     * request built before bidding is passed on. Either way, onLoad gets a request it can send.
     */
    fun fetch(onLoad: (AdManagerAdRequest) -> Unit) {
        if (destroyed) {
            logger.logWarn(
                TAG, "Cannot fetch ad - native ad is destroyed"
            )
            return
        }

        loading = true
        loaded = false
        logger.logInfo(
            TAG, "Fetching ad for slot: ${config.slot}"
        )

        val defaultRequest = createRequestBuilder().build()
        bidder?.stopBidding()
        bidder?.requestBids(defaultRequest, config, object : BidResultListener {
            override fun onBidResult(result: BidResult) {
                if (destroyed) return

                when (result) {
                    is BidResult.Success -> {
                        logger.logInfo(
                            TAG, "Received bid result for slot: ${config.slot}"
                        )
                        val adRequest = createRequestBuilder().build()
                        adRequest.customTargeting.putAll(result.customTargeting)
                        loading = false
                        loaded = true
                        logger.logInfo(
                            TAG,
                            "Ad request made for slot ${config.slot} with customTargeting: ${adRequest.customTargeting}"
                        )
                        onLoad(adRequest)
                    }

                    is BidResult.Failure -> {
                        logger.logDebug(
                            TAG, "Bid failed for slot: ${config.slot}: ${result.error}"
                        )
                        loading = false
                        loaded = true
                        logger.logInfo(
                            TAG,
                            "Ad request made for slot ${config.slot} with customTargeting: ${defaultRequest.customTargeting}"
                        )
                        onLoad(defaultRequest)
                    }
                }
            }
        })
    }

    fun preload() {
        preload {}
    }

    /**
     * Any older parked request is discarded first, so load() never sends a request from an earlier
     * round while this one is pending. When fetch returns, the request is parked and preloading
     * drops. A waiting load() is then served through preloadListener, and only after that does
     * onPreload run.
     */
    fun preload(onPreload: () -> Unit) {
        if (destroyed) {
            logger.logWarn(
                TAG, "Cannot preload ad - native ad is destroyed"
            )
            return
        }

        logger.logInfo(
            TAG, "Preloading ad for slot: ${config.slot}"
        )
        preloading = true
        preloadedRequest = null

        fetch { adRequest ->
            if (!destroyed) {
                preloadedRequest = adRequest
                preloading = false
                preloadListener?.invoke(adRequest)
                onPreload()
            }
        }
    }

    /**
     * Builds a new AdLoader for each request, and config decides which listeners it gets.
     * Custom-format listeners are added when formatIds is non-empty. The Google native listener is
     * added when the ad is multi-format or has no formatIds. Banner listeners are added when the
     * ad is multi-format and has adSizes. Example: formatIds ["x"] without multi-format registers
     * only the custom listener, while empty formatIds registers only the native one.
     */
    private fun requestAd(context: Context, adRequest: AdManagerAdRequest) {
        if (destroyed) return

        val formatIds = config.formatIds

        val adUnitId = config.adUnitId
        logger.logDebug(
            TAG,
            "Loading native ad for adUnitId: $adUnitId" + ", formatIds: [${formatIds?.joinToString(", ") ?: "no format ids"}]" + ", adRequest: $adRequest"
        )

        val adLoader = AdLoader.Builder(context, config.adUnitId)
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    if (!destroyed) this@NativeAd.onAdClicked()
                }

                override fun onAdClosed() {
                    if (!destroyed) this@NativeAd.onAdClosed()
                }

                // Response info is recorded only while the ad is not destroyed, before the
                // caller's handler runs.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logger.logDebug(TAG, "Error loading native ad: $adError")
                    if (!destroyed) {
                        adResponseInfo = adError.responseInfo
                        this@NativeAd.onAdFailedToLoad(AdFailedToLoad(adError))
                    }
                }

                override fun onAdImpression() {
                    if (!destroyed) this@NativeAd.onAdImpression()
                }

                override fun onAdOpened() {
                    if (!destroyed) this@NativeAd.onAdOpened()
                }

                override fun onAdSwipeGestureClicked() {
                    if (!destroyed) this@NativeAd.onAdSwipeGestureClicked()
                }
            })

        if (!formatIds.isNullOrEmpty()) {
            addCustomFormatListeners(adLoader, formatIds, config.adUnitId)
        }

        if (config.isMultiFormat || formatIds.isNullOrEmpty()) {
            addNativeAdListener(adLoader, config.adUnitId)
        }

        if (config.isMultiFormat) {
            config.adSizes?.let {
                addBannerListeners(adLoader, it, config.adUnitId)
            }
        }

        // adOptions is read when the request is built, so setting it after a load affects only
        // later requests.
        adOptions?.let { options ->
            logger.logDebug(TAG, "Setting ad options: $options")
            adLoader.withNativeAdOptions(options)
        }

        // Reset just before loadAd so this request can deliver its own custom ad even if an
        // earlier one already did.
        customAdDelivered = false
        adLoader.build().loadAd(adRequest)
    }

    private fun addCustomFormatListeners(
        adLoader: AdLoader.Builder,
        formatIds: List<String>,
        adUnitId: String
    ) {
        // Makes one forCustomFormatAd registration per format id. Both the load callback and the
        // click callback go through customAdDelivered, so whichever fires first delivers the ad.
        formatIds.forEach { formatId ->
            adLoader.forCustomFormatAd(
                formatId,
                { ad ->
                    adResponseInfo = null
                    logger.logDebug(
                        TAG,
                        "Loaded custom native ad for adUnitId: $adUnitId, with formatId: $formatId"
                    )

                    if (!destroyed) {
                        // customAdDelivered is reset by each request, so a request passes on at
                        // most one custom format ad. Later ones, including those that first
                        // surface through a click, are dropped.
                        if (!customAdDelivered) {
                            onCustomFormatNativeAdLoaded(formatId, ad)
                            customAdDelivered = true
                        }
                    }
                },
                // Custom click listener; also delivers the ad if it has not been delivered yet
                { ad, message ->
                    logger.logDebug(
                        TAG,
                        "Loaded custom native ad for adUnitId: $adUnitId, with formatId: $formatId, message: $message"
                    )

                    if (!destroyed) {
                        if (!customAdDelivered) {
                            onCustomFormatNativeAdLoaded(formatId, ad)
                            customAdDelivered = true
                        }
                    }
                }
            )
        }
    }

    /**
     * Records the ad's response info and forwards the ad. Unlike custom formats, there is no
     * single-delivery guard here.
     */
    private fun addNativeAdListener(adLoader: AdLoader.Builder, adUnitId: String) {
        adLoader.forNativeAd { ad ->
            logger.logDebug(TAG, "Loaded google native ad for adUnitId: $adUnitId")
            if (!destroyed) {
                adResponseInfo = ad.responseInfo
                onGoogleNativeAdLoaded(ad)
            }
        }
    }

    /**
     * Builds a prebid BannerAdUnit only when configId is set and adSizes maps to at least one
     * size. The first mapped size gives the unit's primary width and height and must be one of the
     * five sizes listed; any other size throws IllegalArgumentException out of init. The remaining
     * sizes become additional sizes. Example: sizes mapping to MEDIUM_RECTANGLE then BANNER give a
     * 300x250 unit with an extra 320x50.
     */
    private fun createBannerUnit() {
        val configId = config.configId
        if (destroyed || configId == null) return

        config.adSizes?.let {
            val adSizes = AdSizeMapper.mapAdSizes(it)
            val adSize = adSizes.firstOrNull() ?: return
            val (width, height) = when (adSize) {
                AdSize.BANNER -> intArrayOf(320, 50)
                AdSize.LARGE_BANNER -> intArrayOf(320, 100)
                AdSize.FULL_BANNER -> intArrayOf(468, 60)
                AdSize.MEDIUM_RECTANGLE -> intArrayOf(300, 250)
                AdSize.LEADERBOARD -> intArrayOf(728, 90)
                else -> throw IllegalArgumentException(
                    "getAdSizeWidthAndHeight unknown width and height: $adSize"
                )
            }

            val adUnit = BannerAdUnit(
                configId, width, height
            )
            adSizes.drop(1).forEach {
                adUnit.addAdditionalSize(it.width, it.height)
            }

            // The gpid is the ad unit id, an underscore, and the number returned by
            // getNextInstanceId for that id.
            adUnit.setGpid(config.adUnitId + "_" + getNextInstanceId(config.adUnitId))
            val parameters = BannerParameters()
            // Declares MRAID 1 to 3 and OMID 1 as the creative APIs this banner unit supports.
            parameters.api = listOf(
                Signals.Api.MRAID_1,
                Signals.Api.MRAID_2,
                Signals.Api.MRAID_3,
                Signals.Api.OMID_1
            )
            adUnit.bannerParameters = parameters

            logger.logDebug(
                TAG,
                "Created new banner ad " + "configId: $configId" + ", w: $width, h: $height"
            )
            this.adUnit = adUnit
        }
    }

    /**
     * Registers one AdManagerAdView listener for all mapped sizes. When a banner arrives, a search
     * for the prebid creative size starts and onBannerAdLoaded is called right away without
     * waiting for it. The search then resizes the view to the size it found, or on failure
     * re-applies the view's current size.
     */
    private fun addBannerListeners(
        adLoader: AdLoader.Builder,
        adSizes: List<String>,
        adUnitId: String
    ) {
        val adManagerSizes = AdSizeMapper.mapAdSizes(adSizes)
        logger.logDebug(
            TAG,
            "Ad sizes for banner: ${adManagerSizes.joinToString(", ", transform = DispatchFunction(28) as (AdSize) -> CharSequence)}"
        )
        adLoader.forAdManagerAdView({ adView ->
            adResponseInfo = adView.responseInfo
            logger.logDebug(TAG, "Loaded banner ad for adUnitId: $adUnitId")
            if (!destroyed) {
                // Both size callbacks check destroyed again, since the search can finish after
                // destroy.
                AdViewUtils.findPrebidCreativeSize(adView, object : AdViewUtils.PbFindSizeListener {
                    override fun success(width: Int, height: Int) {
                        if (!destroyed) {
                            val slotName = slotName()
                            logger.logInfo(
                                TAG,
                                "Resizing to a found creative size w:$width h:$height for $slotName"
                            )
                            adView.setAdSizes(AdSize(width, height))
                        }
                    }

                    override fun failure(error: PbFindSizeError) {
                        if (!destroyed) {
                            logger.logInfo(
                                TAG,
                                "Error finding a creative size: ${error.description} for ${slotName()}."
                            )
                            val newSize = adView.adSize
                            logger.logInfo(
                                TAG,
                                "Forcing resize to $newSize for ${slotName()}."
                            )
                            adView.setAdSizes(adView.adSize)
                        }
                    }
                })
                onBannerAdLoaded(adView)
            }
        }, *adManagerSizes.toTypedArray())
    }

    companion object {
        private const val TAG = "Acme Native Ad"

        /** The failure handler after destroy: nothing to do. */
        internal fun handleAdFailedToLoad(error: AdFailedToLoad) {}

        /** How a banner size is written in the log. */
        internal fun handleAdSize(adSize: AdSize): String = adSize.toString()
    }
}
