package com.galvobex.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshFlagsCoroutine(
    val manager: ConfigManager,
    val appId: String,
    val callback: FlagUpdateHandler,
) {

    // Fetches the flags and hands the result, or the failure, to the callback on the main dispatcher.
    suspend fun run() {
        try {
            val result = manager.fetchFlags(appId)
            // The callback always runs on the main dispatcher, whether it receives flags or a
            // failure.
            withContext(Dispatchers.Main) {
                DeliverFlagsCoroutine(callback, result).run()
            }
        } catch (e: Exception) {
            manager.logger.error(
                tag = "AdSample ConfigManager",
                message = "Unexpected exception in refreshFlags operation",
                throwable = e
            )
            withContext(Dispatchers.Main) {
                ReportFailureCoroutine(callback, e).run()
            }
        }
    }
}
