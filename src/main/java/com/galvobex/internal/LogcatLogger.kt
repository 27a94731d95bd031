/*
 * Sends log messages to Logcat, filtered by level. Each method writes through android.util.Log
 * only when logLevel.shouldLog returns true for that method's level. logLevel starts as NONE.
 * Because it is a var, a change applies from the next call onward.
 */
package com.galvobex.internal

import android.util.Log
import com.galvobex.logging.LogLevel
import com.galvobex.logging.Logger

class LogcatLogger(
    override var logLevel: LogLevel = LogLevel.NONE
) : Logger {

    override fun debug(tag: String, message: String) {
        if (logLevel.shouldLog(LogLevel.DEBUG)) {
            Log.d(tag, message)
        }
    }

    override fun info(tag: String, message: String) {
        if (logLevel.shouldLog(LogLevel.INFO)) {
            Log.i(tag, message)
        }
    }

    override fun warn(tag: String, message: String) {
        if (logLevel.shouldLog(LogLevel.WARN)) {
            Log.w(tag, message)
        }
    }

    override fun error(tag: String, message: String) {
        if (logLevel.shouldLog(LogLevel.ERROR)) {
            Log.e(tag, message)
        }
    }

    /**
     * The throwable overloads pass the exception to Log, which adds its stack trace to the entry,
     * under the same level check as the plain overloads.
     */
    override fun debug(tag: String, message: String, throwable: Throwable) {
        if (logLevel.shouldLog(LogLevel.DEBUG)) {
            Log.d(tag, message, throwable)
        }
    }

    override fun info(tag: String, message: String, throwable: Throwable) {
        if (logLevel.shouldLog(LogLevel.INFO)) {
            Log.i(tag, message, throwable)
        }
    }

    override fun warn(tag: String, message: String, throwable: Throwable) {
        if (logLevel.shouldLog(LogLevel.WARN)) {
            Log.w(tag, message, throwable)
        }
    }

    override fun error(tag: String, message: String, throwable: Throwable) {
        if (logLevel.shouldLog(LogLevel.ERROR)) {
            Log.e(tag, message, throwable)
        }
    }
}
