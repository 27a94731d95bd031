/*
 * Routes SDK log calls to a swappable Logger delegate that starts as LogcatLogger, turning null
 * tags into empty strings in logInfo and logWarn. error, and logError through it, call the
 * delegate's three-argument form only when a throwable is given. loggerLazy holds one shared
 * instance built on first use.
 */
package com.galvobex.internal

import com.galvobex.logging.Logger

class SdkLogger {
    var delegate: Logger = LogcatLogger()

    fun logDebug(
        tag: String,
        message: String,
    ) {
        delegate.debug(tag, message)
    }

    fun logError(
        tag: String,
        message: String,
        throwable: Throwable? = null,
    ) {
        error(tag, message, throwable)
    }

    fun logInfo(
        tag: String?,
        message: String,
    ) {
        delegate.info(tag.orEmpty(), message)
    }

    fun logWarn(
        tag: String?,
        message: String,
    ) {
        delegate.warn(tag.orEmpty(), message)
    }

    fun debug(tag: String, message: String) = delegate.debug(tag, message)

    fun info(tag: String, message: String) = delegate.info(tag, message)

    fun warn(tag: String, message: String) = delegate.warn(tag, message)

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        if (throwable == null) delegate.error(tag, message) else delegate.error(tag, message, throwable)
    }

    companion object {
        @JvmField
        val loggerLazy = lazy { SdkLogger() }
    }
}
