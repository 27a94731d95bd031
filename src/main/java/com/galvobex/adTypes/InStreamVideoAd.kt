package com.galvobex.adTypes

import android.os.Bundle
import com.galvobex.adConfigs.InStreamVideoAdConfig
import com.galvobex.internal.BidOrchestrator
import com.galvobex.internal.BidResult
import com.galvobex.internal.BidResultListener
import com.galvobex.internal.PrebidBidClient
import org.prebid.mobile.AdSize
import org.prebid.mobile.InStreamVideoAdUnit
import org.prebid.mobile.Signals
import org.prebid.mobile.Util
import org.prebid.mobile.VideoParameters

/**
 * Represents an InStream Video ad type in the SDK.
 *
 * This ad type loads a bid from Prebid, then generates a Google IMA video URI.
 *
 * @property config The ad configuration specific to instream video ads
 */
class InStreamVideoAd(
    override val config: InStreamVideoAdConfig
): BaseAd(config) {

    /**
     * Makes destroy idempotent and makes bid results that arrive after destruction get ignored.
     */
    private var destroyed = false

    // Bid orchestrator
    private val bidder: BidOrchestrator? by lazy {
        // Lazy, so the bidder captures whatever ad unit exists on first access. If createAdUnit
        // runs again later, the bidder keeps the unit it was built with.
        createBidder()
    }

    /**
     * Creates the bid orchestrator with the configured demand sources.
     */
    private fun createBidder(): BidOrchestrator {
        val adUnit = getAdUnit()
        return BidOrchestrator(listOf(PrebidBidClient(adUnit)))
    }

    /**
     * Property initializers run before this block. The bidder is lazy and is not built here.
     */
    init {
        getLogger().logInfo("Acme InStream Video Ad", "Creating instream video ad for slot=${config.slot}, adUnitId=${config.adUnitId}")

        createAdUnit()
    }

    /**
     * Destroys the ad and releases all resources.
     */
    fun destroy() {
        if (destroyed) return
        getLogger().logInfo("Acme InStream Video Ad", "Destroying instream video ad for slot: ${config.slot}")
        destroyed = true

        // If the bidder was never used, this access creates it only to stop it.
        bidder?.stopBidding()
        setAdUnit(null)

        getLogger().logInfo("Acme InStream Video Ad", "Instream video ad destruction completed for slot: ${config.slot}")
    }

    /**
     * Creates the Prebid ad unit configured with instream video parameters.
     */
    fun createAdUnit() {
        // Only create ad unit if configId is provided
        val adUnit = config.configId?.let { configId ->
            InStreamVideoAdUnit(configId, config.width, config.height).apply {
                // Set up video parameters for instream video
                val videoParams = VideoParameters(listOf("video/x-flv", "video/mp4"))
                videoParams.placement = Signals.Placement.InStream
                videoParams.plcmt = Signals.Plcmt.InStream
                videoParams.api = listOf(Signals.Api.VPAID_1, Signals.Api.VPAID_2)
                // In OpenRTB, bitrates are in Kbps and durations in seconds.
                videoParams.maxBitrate = 1500
                videoParams.minBitrate = 300
                videoParams.maxDuration = 30
                videoParams.minDuration = 5
                videoParams.playbackMethod = listOf(Signals.PlaybackMethod.AutoPlaySoundOn)
                videoParams.protocols = listOf(Signals.Protocols.VAST_2_0)
                // Next, gpid becomes adUnitId plus a per-adUnitId counter. For adUnitId "X", the
                // first ad gets "X_0" and the second gets "X_1".
                setVideoParameters(videoParams)
                // Set GPID (Global Placement ID) for consistent identification
                gpid = "${config.adUnitId}_${getNextInstanceId(config.adUnitId)}"

                getLogger().logInfo("Acme InStream Video Ad", "Created Prebid instream video ad unit with configId=${configId}, w=${config.width}, h=${config.height}, slot=${config.slot}")
            }
        } ?: run {
            getLogger().logWarn("Acme InStream Video Ad", "No Prebid config ID provided - ad unit will not be created")
            null
        }

        // This stores null when configId is missing and replaces any unit created earlier.
        setAdUnit(adUnit)
    }

    /**
     * Generates an IMA-compatible video URI for playback.
     *
     * This method loads a bid and generates the Google IMA URI.
     *
     * @param onUriReady Callback invoked with the IMA-compatible URI when ready
     * @param onError Callback invoked with error message if URI generation fails
     */
    fun generateUri(
        onUriReady: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        if (destroyed) {
            getLogger().logWarn("Acme InStream Video Ad", "Cannot generate URI - ad unit is destroyed")
            onError("Ad unit is destroyed")
            return
        }

        // Check if bidder is available (requires Prebid configId)
        if (config.configId == null) {
            // Without a configId no Prebid ad unit exists, so no bid can be requested.
            getLogger().logWarn("Acme InStream Video Ad", "Cannot generate URI - no Prebid config ID provided")
            onError("No Prebid config ID")
            return
        }

        getLogger().logDebug("Acme InStream Video Ad", "Generating URI for slot: ${config.slot}")

        // Create GAM ad request
        val adRequest = createRequestBuilder().build()

        // Load bid
        bidder?.requestBids(adRequest, config, object : BidResultListener {
            override fun onBidResult(result: BidResult) {
                // When the ad was destroyed mid-auction, neither onUriReady nor onError is called.
                if (destroyed) return

                when (result) {
                    is BidResult.Success -> {
                        getLogger().logInfo("Acme InStream Video Ad", "Received bid result for slot: ${config.slot}")

                        // URI generation errors are routed to onError, so each successful bid
                        // still produces exactly one callback.
                        try {
                            // Generate GAM instream URI from the bid bundle
                            val uri = generateGamInstreamUri(this@InStreamVideoAd, result.customTargeting)

                            getLogger().logInfo("Acme InStream Video Ad","Generated IMA URI for slot: ${config.slot}")
                            onUriReady(uri)
                        } catch (e: Exception) {
                            getLogger().logError("Acme InStream Video Ad", "Failed to generate URI: ${e.message}")
                            onError("Failed to generate URI: ${e.message}")
                        }
                    }

                    is BidResult.Failure -> {
                        getLogger().logDebug("Acme InStream Video Ad", "Bid failed for slot: ${config.slot}: ${result.error}")
                        onError(result.error)
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Generates a GAM instream URI from a raw bid bundle.
         *
         * @param ad The InStream video ad with configured ad unit
         * @param bundle The bid bundle from BidOrchestrator
         * @return IMA-compatible video URI
         */
        private fun generateGamInstreamUri(ad: InStreamVideoAd, bundle: Bundle): String {
            // Only the configured width × height is offered as a size.
            val dimensions = hashSetOf(
                AdSize(ad.config.width, ad.config.height)
            )
            // Every bundle value is stringified; a null value becomes the text "null".
            val bundleMap = bundle.keySet().associateWith { bundle.get(it).toString() }
            return Util.generateInstreamUriForGam(ad.config.adUnitId, dimensions, bundleMap)
        }
    }
}
