package com.vwo

import android.content.Context

/** The app's A/B testing helper; the home screen sets it up with the app's context. */
object VwoFmeHelper {
    var context: Context? = null
        private set

    /** The A/B testing SDK, once it has been initialized for the app; null until then. */
    var b: VWO? = null

    /** The titles (lowercase) of the games whose taps the A/B testing SDK tracks. */
    var c: Set<String> = emptySet()

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
