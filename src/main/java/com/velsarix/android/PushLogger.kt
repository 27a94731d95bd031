/*
 * Writes info and error messages to the Android log under the PushSDK tag; instance is the object
 * itself, for Java callers.
 */
package com.velsarix.android

import android.util.Log

/** The push SDK's log. */
object PushLogger {
    private const val TAG = "PushSDK"

    @JvmStatic
    val instance: PushLogger get() = this

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
