package com.quadator.connatixplayersdk.internal

import android.util.Log

/**
 * The SDK's log, written to Android's log under the given tag.
 */
object Logger {
    fun log(level: LogLevel, tag: String, message: String) {
        when (level) {
            LogLevel.DEBUG -> Log.d(tag, message)
            LogLevel.ERROR -> Log.e(tag, message)
        }
    }
}
