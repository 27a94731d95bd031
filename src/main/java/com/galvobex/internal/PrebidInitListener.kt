/*
 * Receives the Prebid SDK's start-up result. It logs each status at a matching level and then
 * signals completion to the code that started Prebid.
 */
package com.galvobex.internal

import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

internal class PrebidInitListener(
    private val owner: PrebidInitializer,
    private val onComplete: () -> Unit
) : SdkInitializationListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        val logger = owner.logger
        when (status) {
            InitializationStatus.SUCCEEDED -> logger.logInfo("Aditude Prebid", "Prebid SDK successfully initialized.")
            InitializationStatus.SERVER_STATUS_WARNING -> logger.logInfo("Aditude Prebid", "Prebid SDK successfully initialized, but PBS status check failed.")
            InitializationStatus.FAILED -> logger.logError("Aditude Prebid", "Prebid SDK failed to initialize.")
        }
        // Runs after every status, including FAILED, so a failed Prebid start still lets start-up
        // continue.
        onComplete()
    }
}
