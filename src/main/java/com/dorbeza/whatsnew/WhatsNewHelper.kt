package com.dorbeza.whatsnew

import android.app.Activity
import android.app.AlertDialog
import android.content.SharedPreferences
import androidx.core.content.pm.PackageInfoCompat
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The release notes dialog, shown once per app version. */
class WhatsNewHelper {
    var activity: Activity? = null
    var preferences: SharedPreferences? = null
    private var dialog: AlertDialog? = null

    private fun versionCode(activity: Activity) =
        PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0))

    /** True while this version's notes have not been shown. */
    fun shouldShow(): Boolean = preferences!!.getLong(KEY_SHOWN_VERSION, -1) < versionCode(activity!!)

    /** Shows this version's notes and remembers the version. */
    fun show() {
        val activity = activity ?: return
        val prefs = preferences ?: return
        prefs.edit().putLong(KEY_SHOWN_VERSION, versionCode(activity)).apply()
        dialog = AlertDialog.Builder(activity).setTitle(R.string.whats_new_title).setMessage(R.string.whats_new_message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun onPause() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        private const val KEY_SHOWN_VERSION = "whats_new_shown_version"
    }
}
