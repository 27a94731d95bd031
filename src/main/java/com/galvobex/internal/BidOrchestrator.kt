/*
 * Runs one bidding round per ad request: requestBids stops any earlier round, stores the listener,
 * keeps the clients whose canLoad accepts the config, and starts each with a BidResponseCollector.
 * stopBidding destroys every client and clears the callback.
 */
package com.galvobex.internal

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.galvobex.adConfigs.BaseAdConfig

internal class BidOrchestrator(private val bidClients: List<BidClient>) {

    internal val logger = TudeLoggerProvider.getLogger()
    internal val tag = "Bid Orchestrator"
    internal var callback: BidResultListener? = null

    fun stopBidding() {
        logger.logDebug(tag, "Stopping bidding")
        bidClients.forEach { it.destroy() }
        callback = null
    }

    fun requestBids(
        request: AdManagerAdRequest,
        config: BaseAdConfig,
        callback: BidResultListener
    ) {
        val message = "Starting bidding for slot: ${config.slot}"
        logger.logDebug(tag, message)

        // Must run before the assignment below, because stopBidding sets callback to null.
        stopBidding() // Ensure any previous bidding is stopped
        this.callback = callback

        val canLoadClients = bidClients.filter { it.canLoad(config) }

        if (canLoadClients.isEmpty()) {
            logger.logDebug(tag, "No active bid clients for slot: ${config.slot}")
            // With no eligible client, the listener fails at once and no collector is made.
            callback.onBidResult(BidResult.Failure("No bid clients available"))
            return
        }

        // All collectors of this round share this map, keyed by client.
        val responses = mutableMapOf<BidClient, BidResult>()

        for (bidClient in canLoadClients) {
            bidClient.loadAd(
                request,
                config,
                BidResponseCollector(responses, this, bidClient, canLoadClients, config)
            )
        }
    }
}
