/*
 * Builds an orchestrator from a Prebid client for the possibly null ad unit and an Amazon client.
 */
package com.galvobex.internal

import org.prebid.mobile.AdUnit

internal object BidOrchestratorFactory {

    fun createOrchestrator(adUnit: AdUnit?): BidOrchestrator {
        val bidClients = listOf(
            PrebidBidClient(adUnit),
            AmazonBidClient()
        )
        return BidOrchestrator(bidClients)
    }
}
