// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here):
// custom keys are kept in memory; nothing is reported.
package com.google.firebase.crashlytics

import java.util.concurrent.ConcurrentHashMap

class FirebaseCrashlytics private constructor() {
    val customKeys: MutableMap<String, String> = ConcurrentHashMap()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
