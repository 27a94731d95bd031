package com.vwo

import android.content.Context

/** The app's A/B testing helper; the home screen sets it up with the app's context. */
object VwoFmeHelper {
    var context: Context? = null
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
