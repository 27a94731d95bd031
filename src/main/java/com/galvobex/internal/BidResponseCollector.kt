/*
 * Records one client's bid result in a map shared by collectors. When all listed clients have
 * answered, it merges the targeting from the successful results into one bundle and passes it to
 * the orchestrator callback.
 */
package com.galvobex.internal

import android.os.Bundle
import com.galvobex.adConfigs.BaseAdConfig

internal class BidResponseCollector(
    val results: MutableMap<BidClient, BidResult>,
    val orchestrator: BidOrchestrator,
    val client: BidClient,
    val clients: List<BidClient>,
    val adConfig: BaseAdConfig
) : BidResultListener {
    
    override fun onBidResult(result: BidResult) {
        synchronized(results) {
            orchestrator.logger.logDebug("z", "Received bid result from ${client.javaClass.simpleName}: $result")
            results[client] = result
            
            // Size counts distinct clients: a second result from the same client overwrites its
            // entry, so with three clients the third distinct arrival triggers the merge.
            if (results.size == clients.size) {
                val consolidatedData = Bundle(0)
                results.values.forEach { result ->
                    when (result) {
                        is BidResult.Success -> {
                            consolidatedData.putAll(result.customTargeting)
                        }
                        else -> {}
                    }
                }
                orchestrator.logger.logDebug(orchestrator.tag, "Consolidated targeting from ${results.size} clients: $consolidatedData for slot: ${adConfig.slot}")
                // Clearing before the callback resets the round even when the callback is null.
                // The callback always receives Success, even if every result failed.
                results.clear()
                orchestrator.callback?.onBidResult(BidResult.Success(consolidatedData))
            }
        }
    }
}
