package com.galvobex.internal

import android.content.Context
import com.galvobex.enums.TudeFlag

/**
 * Success passes null to completion and failure passes an exception, so callers can tell the two
 * apart by nullness alone.
 */
class FlagUpdateHandler(
    private val owner: AditudeWrapperImpl,
    private val context: Context,
    private val completion: (Any?) -> Unit
) : (List<TudeFlag>?, RequestError?) -> Unit {
    override fun invoke(flags: List<TudeFlag>?, error: RequestError?) {
        val logger = owner.logger
        val config = owner.config
        if (flags != null) {
            logger.logInfo("Aditude Wrapper", "Control flags were updated.")
            config.flags = flags
            
            fun finishInit() {
                completion(null)
            }
            
            // Initialize bidders if needed
            if (owner.amazonBidder == null && config.isAdsConfigured && config.isEnabled) {
                owner.initAmazonBidder(context, config.amazonConfig)
            }
            if (owner.prebidBidder == null && config.networkConfig.enabled) {
                if (!config.flags.contains(TudeFlag.NO_ADS) && 
                    !config.flags.contains(TudeFlag.NO_PREBID) && 
                    config.isEnabled) {
                    val networkConfig = config.networkConfig
                    if (owner.prebidBidder == null) {
                        config.networkConfig = networkConfig
                        // Completion is deferred until Prebid reports back through finishInit.
                        owner.prebidBidder = PrebidInitializer(context, networkConfig) { finishInit() }
                    }
                    // Returning skips the immediate finishInit below, so completion runs only
                    // once.
                    return
                }
            }
            
            finishInit()
        } else {
            logger.logInfo("Aditude Wrapper", "Flags were not updated. Reason: ${AditudeWrapperImpl.describeError(error)}")
            // Extract the exception from the error
            val exception = when (error) {
                is RequestError.NetworkError -> RuntimeException("Network error: HTTP ${error.statusCode} - ${error.response}")
                is RequestError.ParsingError -> error.exception
                is RequestError.InvalidUrl -> RuntimeException("Invalid URL: ${error.url}")
                is RequestError.UnknownError -> error.exception
                is RequestError.EmptyResponseError -> RuntimeException("No data in response (empty response body)")
                null -> RuntimeException("Unknown error (no error details provided)")
            }
            completion(exception)
        }
    }
}
