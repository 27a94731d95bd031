package com.dorbeza.settings

import android.content.Context
import androidx.fragment.app.FragmentActivity

/** The reader's analytics consent, as stored in ConsentPrefs (consentEnabled). */
class ConsentHelper(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("ConsentPrefs", Context.MODE_PRIVATE)

    fun setListener(listener: FragmentActivity) {}

    fun hasConsent() = prefs.getBoolean("consentEnabled", false)

    fun getValue() = hasConsent()

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = ConsentHelper(context)
    }
}
