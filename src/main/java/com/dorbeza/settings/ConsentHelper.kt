package com.dorbeza.settings

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.firebase.sessions.SharedCallback
import com.ixtania.android_google_analytics.MarfeelAnalytics
import com.osano.mobile_sdk.data.model.Category
import com.osano.mobile_sdk.ui.consent_categories.ConsentCategoryDialogFragment

/**
 * The reader's analytics consent, as stored in ConsentPrefs: the consent categories the reader
 * chose, by name, and consentEnabled, which is on when they include Analytics.
 */
class ConsentHelper(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("ConsentPrefs", Context.MODE_PRIVATE)

    /** Until the reader has chosen, [listener] shows the consent categories dialog; a saved choice is stored. */
    fun setListener(listener: FragmentActivity) {
        if (prefs.contains(CATEGORIES)) return
        val manager = listener.supportFragmentManager
        val dialog = manager.findFragmentByTag(CATEGORIES) as? ConsentCategoryDialogFragment
            ?: ConsentCategoryDialogFragment().also { it.show(manager, CATEGORIES) }
        dialog.onSave = ::save
    }

    private fun save(categories: List<Category>) {
        val names = categories.map { SharedCallback(1).apply(it) as String }.toSet()
        prefs.edit().putStringSet(CATEGORIES, names).putBoolean("consentEnabled", Category.Analytics.name in names).apply()
        MarfeelAnalytics().setConsent(hasConsent())
    }

    fun hasConsent() = prefs.getBoolean("consentEnabled", false)

    fun getValue() = hasConsent()

    companion object {
        private const val CATEGORIES = "consentCategories"

        @JvmStatic
        fun getInstance(context: Context) = ConsentHelper(context)
    }
}
