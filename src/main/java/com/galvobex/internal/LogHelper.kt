package com.galvobex.internal

/**
 * Arguments, including logger and tag, are accepted but never read.
 */
internal object LogHelper {
    // No-op: the message is not forwarded to the logger.
    fun checkNotNullMessage(
        logger: SdkLogger,
        tag: String?,
        message: String,
    ) {
    }
}
