package com.galvobex.internal

import com.galvobex.logging.Logger

internal class AppLogger {
    /**
     * Replaceable at runtime; each log call reads the current logger.
     */
    var logger: Logger = LogcatLogger()

    fun logDebug(
        tag: String,
        message: String,
    ) {
        logger.debug(tag, message)
    }

    fun logError(
        tag: String,
        message: String,
    ) {
        logger.error(tag, message)
    }

    /**
     * Info and warn accept a null tag; debug and error do not.
     */
    fun logInfo(
        tag: String?,
        message: String,
    ) {
        logger.info(tag, message)
    }

    fun logWarn(
        tag: String?,
        message: String,
    ) {
        logger.warn(tag, message)
    }

    companion object {
        /**
         * Built on first access to value, once; Kotlin lazy is synchronized by default.
         */
        val loggerLazy = lazy { AppLogger() }
    }
}
