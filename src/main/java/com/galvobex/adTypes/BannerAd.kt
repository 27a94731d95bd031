/*
 * Wraps a Google Ad Manager banner view and adds optional Prebid header bidding, request
 * preloading and a custom refresh timer. The constructor sizes the view by banner type and
 * attaches a listener that forwards SDK events to the replaceable callback properties. It then
 * sets up the Prebid unit and the timer. Every load path goes through fetchAd, which builds a
 * request, runs bidding through a lazily created BidOrchestrator and passes the resulting request
 * on for adView.loadAd. preload() stores that request for a later load(), and the timer calls
 * refreshAd on its own schedule. Once destroy() sets the destroyed flag, the public methods return
 * early and the SDK, bid and timer callbacks are dropped.
 */
package com.galvobex.adTypes

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.galvobex.AditudeWrapper
import com.galvobex.adConfigs.BannerAdConfig
import com.galvobex.adEvents.AdFailedToLoad
import com.galvobex.enums.BannerType
import com.galvobex.internal.AdVisibilityChecker
import com.galvobex.internal.BidOrchestrator
import com.galvobex.internal.BidOrchestratorFactory
import com.galvobex.internal.BidResult
import com.galvobex.internal.BidResultListener
import com.galvobex.internal.RefreshTimer
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.BannerParameters
import org.prebid.mobile.Signals
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError

class BannerAd(context: Context, override val config: BannerAdConfig) : BaseAd(config) {

    /**
     * The orchestrator is built from adUnit on first access, so setupPrebidUnit must have assigned
     * the Prebid unit before fetchAd or destroy first reads this value.
     */
    private val bidManager: Lazy<BidOrchestrator?> = lazy { createBidManager() }

    /**
     * The view is built with the context passed in, while the refresh timer and
     * AdVisibilityChecker get this application context.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Null after destroy(). The private setter stops outside code from swapping the view that the
     * listener and the timer's view provider read.
     */
    var adView: AdManagerAdView? = null
        private set
    /**
     * Each callback setter ignores writes once destroyed is true, so a handler cannot be
     * re-attached to a torn-down banner. The defaults only log that no handler was set.
     */
    var onAdClicked: (() -> Unit)? = { logAdClickedUnset() }

        set(value) {
            if (!destroyed) {
                field = value
            }
        }

    var onAdClosed: (() -> Unit)? = { logAdClosedUnset() }

        set(value) {
            if (!destroyed) {
                field = value
            }
        }

    /**
     * The default handler logs the slot with the SDK error code and message.
     */
    var onAdFailedToLoad: ((AdFailedToLoad) -> Unit)? = { error ->
        logger.logError(
            TAG,
            "onAdFailedToLoad slot: ${config.slot} code: ${error.code} message: ${error.message}"
        )
    }

        set(value) {
            if (!destroyed) {
                field = value
            }
        }

    var onAdImpression: (() -> Unit)? = { logAdImpressionUnset() }

        set(value) {
            if (!destroyed) {
                field = value
            }
        }

    /**
     * Default action when the ad is loaded and ready for display.
     */
    var onAdLoaded: ((AdManagerAdView) -> Unit)? = { logAdLoadedUnset(it) }

        set(value) {
            if (!destroyed) {
                field = value
            }
        }

    var onAdOpened: (() -> Unit)? = { logAdOpenedUnset() }

        set(value) {
            if (!destroyed) {
                field = value
            }
        }


    /**
     * Guards every public method and every asynchronous callback in this class. It only ever moves
     * from false to true.
     */
    private var destroyed = false
    /**
     * Stamped in the view's onAdLoaded, while requestTimeMillis is stamped just before each
     * adView.loadAd.
     */
    private var loadedAtMillis: Long = 0
    private var requestTimeMillis: Long = 0

    val adType: String
        get() = config.type.name

    val adWidth: Int
        get() = adView?.adSize?.width ?: 0

    val adHeight: Int
        get() = adView?.adSize?.height ?: 0

    /**
     * The mediation adapter class name from the current response, or null with no view or response
     * yet.
     */
    val bidWinner: String?
        get() = adView?.responseInfo?.mediationAdapterClassName

    /**
     * For example, a request at 1000 ms and onAdLoaded at 1350 ms give 350. Before any load both
     * stamps are 0, giving 0. For a preloaded request the time counts from load(), not from the
     * start of preload().
     */
    val loadTime: Long
        get() = loadedAtMillis - requestTimeMillis

    /**
     * Created only when config.refreshTimeSeconds is set and cleared by destroy().
     */
    private var refreshTimer: RefreshTimer? = null

    /**
     * A built request that is waiting for load(). preload() fills it, and load() or the preload
     * listener empties it so that it is used only once.
     */
    private var preloadedRequest: AdManagerAdRequest? = null
    /**
     * True from the start of preload() until its bid result arrives. A load() in that window
     * registers preloadListener instead of fetching.
     */
    var preloading = false
        private set
    private var preloadListener: ((AdManagerAdRequest) -> Unit)? = null
    /**
     * loading is true while fetchAd waits for bids. loaded becomes true once the bid result is
     * passed on, before the view reports onAdLoaded.
     */
    var loading = false
        private set
    var loaded = false
        private set

    init {
        logger.logInfo(
            TAG,
            "Creating new banner ad for slot=${config.slot}, type=${config.type}, w=${config.width}, h=${config.height}, validAdSizes=${config.validAdSizes}"
        )
        adView = AdManagerAdView(context).apply {
            // The unit id is set before sizes and the listener, all before any loadAd call.
            adUnitId = config.adUnitId
        }
        when (config.type) {

            // Width 320 and height 50 with validAdSizes [300x250] give the view the sizes 320x50
            // and 300x250 for the server to choose from.
            BannerType.FIXED -> adView?.setAdSizes(
                *(listOf(AdSize(config.width, config.height)) + config.validAdSizes).toTypedArray()
            )

            // The SDK derives the height from config.width for the current orientation.
            BannerType.ANCHORED -> adView?.setAdSize(
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context, config.width
                )
            )

            BannerType.INLINE -> {
                // A nonzero height is passed as the maximum height of the inline adaptive size. A
                // height of 0 lets the SDK size it for the current orientation from the width
                // alone.
                if (config.height != 0) {
                    adView?.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(config.width, config.height))
                } else {
                    adView?.setAdSize(
                        AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                            context,
                            config.width
                        )
                    )
                }
            }
        }

        // Each override reads the callback property when the event fires, so a handler assigned
        // after construction is used.
        adView?.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                if (!destroyed) {
                    onAdClicked?.invoke()
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                if (!destroyed) {
                    onAdClosed?.invoke()
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                if (!destroyed) {
                    // Capture response info even on failure
                    adResponseInfo = error.responseInfo
                    onAdFailedToLoad?.invoke(AdFailedToLoad(error))
                }
            }

            override fun onAdImpression() {
                super.onAdImpression()
                if (!destroyed) {
                    onAdImpression?.invoke()
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                if (!destroyed) {
                    // Paired with requestTimeMillis to give loadTime.
                    loadedAtMillis = System.currentTimeMillis()

                    // Capture response info from loaded ad
                    adResponseInfo = adView?.responseInfo
                    logger.logDebug(
                        TAG,
                        "Ad response info: $adResponseInfo for ${slotName()}"
                    )

                    // Asks Prebid for the size of the loaded creative, which arrives through the
                    // listener. On success the view is narrowed to that one size. On failure it
                    // keeps only its current adSize. Both paths check destroyed again first.
                    AdViewUtils.findPrebidCreativeSize(
                        adView,
                        object : AdViewUtils.PbFindSizeListener {
                            override fun success(width: Int, height: Int) {
                                if (!destroyed) {
                                    logger.logInfo(
                                        TAG,
                                        "Resizing to a found creative size w:$width" + " h:" + height + " for ${slotName()}"
                                    )
                                    adView?.setAdSizes(
                                        AdSize(
                                            width,
                                            height
                                        )
                                    )
                                }
                            }

                            override fun failure(error: PbFindSizeError) {
                                if (!destroyed) {
                                    logger.logInfo(
                                        TAG,
                                        "Error finding a creative size: ${error.description} for ${slotName()}."
                                    )
                                    logger.logInfo(TAG, "Forcing resize to ${adView?.adSize} for ${slotName()}.")
                                    adView?.adSize?.let { adView?.setAdSizes(it) }
                                }
                            }
                        })

                    // Start the refresh timer unless it is already running
                    refreshTimer?.let { timer ->
                        if (timer.running.get()) {
                            timer.logger.logInfo(
                                "Aditude Refresh Timer",
                                "Timer already running for slot: ${timer.adSlot}"
                            )
                        } else {
                            // stopRefresh runs before the flags are reset and a refresh is
                            // scheduled, so the timer starts from a stopped state. Once the timer
                            // is running, later loads, including those made by refreshes, leave
                            // its schedule alone.
                            timer.stopRefresh()
                            timer.logger.logInfo(
                                "Aditude Refresh Timer",
                                "Starting refresh timer for slot: ${timer.adSlot} with interval: ${timer.refreshIntervalSeconds}s"
                            )
                            timer.running.set(true)
                            timer.paused.set(false)
                            timer.scheduleRefresh()
                        }
                    }

                    // Call the load listener if set
                    adView?.let {
                        if (!destroyed) {
                            // The loaded view is handed to the callback only after the size lookup
                            // has begun and the timer has been handled.
                            onAdLoaded?.invoke(it)
                        }
                    }
                }
            }

            override fun onAdOpened() {
                super.onAdOpened()
                if (!destroyed) {
                    onAdOpened?.invoke()
                }
            }
        }

        // The Prebid unit must exist before the lazy orchestrator is first read. The timer is set
        // up last because its callback needs the finished view.
        setupPrebidUnit()
        setupRefreshTimer()
    }

    /**
     * Load the banner ad into the view.
     */
    fun load() {
        if (destroyed) {
            logger.logWarn(TAG, "Cannot load ad - banner ad is destroyed")
            return
        }

        logger.logDebug(TAG, "Loading adUnitId: ${config.slot}, configId: ${config.configId}")

        // There are three paths: load a stored preloaded request, wait for a preload in flight, or
        // fetch a fresh request now.
        val preloaded = preloadedRequest

        if (preloaded != null) {
            logger.logDebug(
                TAG,
                "Using preloaded ad adUnitId: ${config.slot}, configId: ${config.configId}"
            )
            // Cleared before loading so the next load() fetches anew instead of reusing this
            // request.
            preloadedRequest = null
            loaded = false
            requestTimeMillis = System.currentTimeMillis()
            adView?.loadAd(preloaded)
            return
        }

        // A second load() during the same preload replaces the listener, so the delivered request
        // is still loaded only once.
        if (preloading) {
            logger.logDebug(
                TAG,
                "Setting preload listener adUnitId: ${config.slot}, configId: ${config.configId}"
            )
            // Called when the in-flight preload delivers its request. It loads that request at
            // once and clears preloadedRequest and itself, so the preloaded request is used only
            // once and a later preload is kept for load() again.
            preloadListener = { request ->
                if (!destroyed) {
                    preloadedRequest = null
                    preloadListener = null
                    loaded = false
                    requestTimeMillis = System.currentTimeMillis()
                    adView?.loadAd(request)
                }
            }
            return
        }

        logger.logDebug(
            TAG,
            "Hard loading adUnitId: ${config.slot}, configId: ${config.configId}"
        )
        // No preload exists, so bidding starts now and the view loads as soon as the request comes
        // back.
        fetchAd { request ->
            if (!destroyed) {
                logger.logInfo(
                    TAG,
                    "Ad request made for slot ${config.slot} with customTargeting: ${request.customTargeting}."
                )
                requestTimeMillis = System.currentTimeMillis()
                adView?.loadAd(request)
            }
        }
    }

    /**
     * Pause ad requests and impressions.
     */
    fun pause() {
        // Pauses the view and sets only the timer's paused flag, without calling stopRefresh.
        // compareAndSet makes the log appear only when the flag actually changes.
        if (!destroyed) {
            logger.logDebug(TAG, "Pausing banner adUnit: $adUnit")
            adView?.pause()

            refreshTimer?.let {
                if (it.paused.compareAndSet(false, true)) {
                    it.logger.logInfo(
                        "Aditude Refresh Timer",
                        "Pausing refresh timer for slot: ${it.adSlot}"
                    )
                }
            }
        }
    }

    /**
     * Preload the banner ad.
     * @param onPreload Callback to be called when preload success.
     */
    fun preload(
        onPreload: () -> Unit = { },
    ) {

        if (destroyed) {
            logger.logWarn(TAG, "Cannot preload ad - banner ad is destroyed")
            return
        }

        logger.logInfo(TAG, "Preloading ad for slot: ${config.slot}")
        // Any older stored request is dropped. A load() during this window therefore waits for the
        // new request, not a stale one.
        preloading = true
        preloadedRequest = null
        fetchAd { request ->
            if (!destroyed) {
                logger.logInfo(
                    TAG,
                    "Ad request made for slot ${config.slot} with customTargeting: ${request.customTargeting}."
                )
                // Stored before the listener runs. A listener set by load() then clears the
                // request and loads it, and with no listener the request stays for the next
                // load().
                preloadedRequest = request
                preloading = false
                preloadListener?.invoke(request)
                // onPreload fires after any pending load has started, and is skipped if the banner
                // was destroyed meanwhile.
                onPreload()
            }
        }
    }

    /**
     * Resume ad requests and impressions.
     */
    fun resume() {
        if (!destroyed) {
            logger.logDebug(TAG, "Resuming banner adUnit: $adUnit")
            adView?.resume()

            refreshTimer?.let {
                // Mirrors pause(): only a true-to-false change of the paused flag is logged.
                if (it.paused.compareAndSet(true, false)) {
                    it.logger.logInfo(
                        "Aditude Refresh Timer",
                        "Resuming refresh timer for slot: ${it.adSlot}"
                    )
                }
            }
        }
    }

    /**
     * Destroy the banner ad and clean up resources.
     */
    fun destroy() {
        // A repeated destroy() is a no-op.
        if (destroyed) {
            return
        }

        logger.logInfo(TAG, "Destroying banner ad for slot: ${config.slot}")
        // The callbacks are cleared while their setters still take writes.
        onAdClicked = null
        onAdClosed = null
        onAdFailedToLoad = null
        onAdImpression = null
        onAdLoaded = null
        onAdOpened = null
        // Set before the rest of teardown so that every listener and callback arriving during or
        // after it is dropped by its destroyed check.
        destroyed = true

        // The timer is stopped before the view is destroyed so that no refresh runs against a
        // destroyed view.
        refreshTimer?.stopRefresh()
        refreshTimer = null

        adView?.destroy()
        adView = null
        adUnit = null

        // Stops any bidding in flight. Its late result would also be dropped by the destroyed
        // check in fetchAd.
        bidManager.value?.stopBidding()
        preloadedRequest = null

        preloadListener = null

        loading = false
        preloading = false
        loaded = false

        logger.logInfo(TAG, "Banner ad destruction completed for slot: ${config.slot}")
    }

    private fun createBidManager(): BidOrchestrator? {
        return BidOrchestratorFactory.createOrchestrator(adUnit)
    }

    private fun setupPrebidUnit() {
        // Prebid is used only when configId is set and the wrapper reports Prebid enabled.
        // Otherwise this method assigns no adUnit.
        if (!destroyed && config.configId != null && AditudeWrapper.instanceInternal.isPrebidEnabled()) {
            adUnit = BannerAdUnit(config.configId!!, config.width, config.height)
            // Each extra valid size is offered to bidders alongside the primary width and height.
            for (size in config.validAdSizes) {
                (adUnit as BannerAdUnit).addAdditionalSize(size.width, size.height)
            }
            // The gpid is the ad unit id joined by an underscore to the value getNextInstanceId
            // returns for that id, so a return of 3 appends "_3".
            adUnit?.gpid = "${config.adUnitId}_${getNextInstanceId(config.adUnitId)}"

            logger.logInfo(
                TAG,
                "Created new prebid banner ad unit ${config.adUnitId}" + " with configId=${config.configId}, w=${config.width}, h=${config.height}, validAdSizes=${config.validAdSizes}, slot=${config.slot}"
            )
            // Tells bidders that the creative may use MRAID 1 to 3 and OMID 1.
            val bannerParameters = BannerParameters()
            bannerParameters.api = listOf(
                Signals.Api.MRAID_1,
                Signals.Api.MRAID_2,
                Signals.Api.MRAID_3,
                Signals.Api.OMID_1
            )
            (adUnit as BannerAdUnit).bannerParameters = bannerParameters
        }
    }

    private fun setupRefreshTimer() {
        config.refreshTimeSeconds?.let { refreshIntervalSeconds ->
            logger.logInfo(
                TAG,
                "Setting up custom refresh timer for slot=${config.slot} with interval=${refreshIntervalSeconds}s"
            )
            // The timer calls refreshAd on each tick. The trailing lambda returns the current
            // adView, so the timer sees null after destroy().
            refreshTimer = RefreshTimer(
                refreshIntervalSeconds = refreshIntervalSeconds,
                onRefreshCallback = { refreshAd() },
                context = appContext,
                adSlot = config.slot,
                { adView }
            )
        }
    }

    /**
     * Fetches the ad asynchronously and loads the ad request to the view when ready.
     * @param loadAdRequest the callback to load the ad request
     */
    private fun fetchAd(
        loadAdRequest: (AdManagerAdRequest) -> Unit
    ) {
        if (destroyed) {
            logger.logWarn(TAG, "Cannot fetch ad - banner ad is destroyed")
            return
        }

        // loaded is reset so it reports false until this fetch's bid result is passed on.
        loading = true
        loaded = false
        logger.logDebug(TAG, "Fetching ad for slot: ${config.slot}")

        val requestBuilder = createRequestBuilder()

        val adRequest = requestBuilder.build()
        // Any earlier bid round still in flight is stopped before the new round starts.
        bidManager.value?.stopBidding()
        bidManager.value?.requestBids(adRequest, config, object : BidResultListener {
            override fun onBidResult(result: BidResult) {
                if (!destroyed) {
                    when (result) {
                        is BidResult.Success -> {
                            logger.logInfo(
                                TAG,
                                "Received bid result for slot: ${config.slot}"
                            )
                            // A fresh request is built so that the winning bid's targeting is
                            // added to a new request, not to the one handed to the orchestrator.
                            val request =  createRequestBuilder().build()
                            request.customTargeting.putAll(result.customTargeting)

                            loading = false
                            loaded = true
                            loadAdRequest(request)
                        }

                        is BidResult.Failure -> {
                            logger.logDebug(
                                TAG,
                                "Bid failed for slot: ${config.slot}: ${result.error}"
                            )
                            // When bidding fails, the plain request built before bidding is
                            // loaded, without bid targeting.
                            loading = false
                            loaded = true
                            loadAdRequest(adRequest)
                        }
                    }
                }
            }
        })
    }

    /**
     * Refreshes the ad if the current conditions allow it.
     */
    private fun refreshAd() {
        if (destroyed) {
            logger.logInfo(TAG, "Cannot perform refresh - banner ad is destroyed for slot: ${config.slot}")
            return
        }

        // A timer tick is skipped when AdVisibilityChecker rejects the current view, and no fetch
        // starts.
        if (!AdVisibilityChecker.canRefreshAd(adView, appContext)) {
            logger.logInfo(TAG, "Custom refresh skipped due to conditions not being met for slot: ${config.slot}")
            return
        }

        logger.logInfo(TAG, "Performing custom refresh for slot: ${config.slot}")

        // Fetch new ad and load when ready
        fetchAd { request ->
            if (!destroyed) {
                logger.logInfo(
                    TAG,
                    "Custom refresh - loading new ad for slot: ${config.slot}"
                )
                // Stamped just before loading, so loadTime for a refresh measures this request.
                requestTimeMillis = System.currentTimeMillis()
                adView?.loadAd(request)
            }
        }
    }

    /**
     * The log helpers below back the default callbacks and report only the slot whose handler is
     * missing.
     */
    private fun logAdClickedUnset() {
        logger.logInfo(
            TAG,
            "onAdClicked callback not set for ${config.slot}"
        )
    }

    private fun logAdClosedUnset() {
        logger.logInfo(
            TAG,
            "onAdClosed callback not set for ${config.slot}"
        )
    }

    private fun logAdImpressionUnset() {
        logger.logInfo(
            TAG,
            "onAdImpression callback not set for ${config.slot}"
        )
    }

    private fun logAdLoadedUnset(adManagerAdView: AdManagerAdView) {
        logger.logInfo(
            TAG,
            "onAdLoaded callback not set for ${config.slot}"
        )
    }

    private fun logAdOpenedUnset() {
        logger.logInfo(
            TAG,
            "onAdOpened callback not set for ${config.slot}"
        )
    }

    companion object {
        /**
         * Used as the log tag for every message here, except for the timer's own messages.
         */
        private const val TAG = "Aditude Banner Ad"
    }
}
