/*
 * Callback run with the result of a flag update. It either finishes SDK start-up or reports why it
 * failed. When flags arrive, they are stored on the owner's config. Bidders missing so far may
 * then be started, and completion runs at once or, when Prebid is started, only through the
 * callback handed to PrebidInitializer. When no flags arrive, the SdkError is turned into an
 * Exception, and completion receives that exception.
 */
package com.galvobex.internal

import android.content.Context
import com.galvobex.enums.TudeFlag

class FlagUpdateHandler(
    private val owner: AditudeWrapperImpl,
    private val context: Context,
    private val completion: (Exception?) -> Unit
) : (List<TudeFlag>?, SdkError?) -> Unit {
    override fun invoke(flags: List<TudeFlag>?, error: SdkError?) {
        val logger = owner.logger
        val config = owner.config
        if (flags != null) {
            logger.logInfo("Aditude Wrapper", "Control flags were updated.")
            config.flags = flags
            
            // Wraps the success call so that the Prebid start-up callback and the direct path run
            // the same code.
            fun finishInit() {
                completion(null)
            }
            
            // Initialize bidders if needed
            if (owner.amazonBidder == null && config.isAmazonConfigured && config.personalizedAdsEnabled) {
                owner.initAmazonBidder(context, config.amazonConfig)
            }
            // config.flags now holds the new flags, so NO_ADS or NO_PREBID from this update alone
            // prevents Prebid from starting. If a Prebid bidder already exists, control falls
            // through to finishInit immediately.
            if (owner.prebidBidder == null && config.prebidConfig.enabled) {
                if (!config.flags.contains(TudeFlag.NO_ADS) && 
                    !config.flags.contains(TudeFlag.NO_PREBID) && 
                    config.personalizedAdsEnabled) {
                    val prebidConfig = config.prebidConfig
                    if (owner.prebidBidder == null) {
                        config.prebidConfig = prebidConfig
                        owner.prebidBidder = PrebidInitializer(context, prebidConfig) { finishInit() }
                    }
                    // Returns without finishing, so completion waits for Prebid start-up; the
                    // other bidder above is started without being waited on.
                    return
                }
            }
            
            finishInit()
        } else {
            logger.logInfo("Aditude Wrapper", "Flags were not updated. Reason: ${AditudeWrapperImpl.describeError(error)}")
            // Extract the exception from the error
            val exception = when (error) {
                is NetworkError -> RuntimeException("Network error: HTTP ${error.statusCode} - ${error.response}")
                is ParsingError -> error.exception
                is InvalidUrl -> RuntimeException("Invalid URL: ${error.url}")
                is UnknownError -> error.exception
                is EmptyResponseError -> RuntimeException("No data in response (empty response body)")
                null -> RuntimeException("Unknown error (no error details provided)")
            }
            completion(exception)
        }
    }
}
