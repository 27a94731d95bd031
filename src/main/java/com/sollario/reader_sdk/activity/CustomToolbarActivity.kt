package com.sollario.reader_sdk.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaEditionPublication
import com.sollario.reader_sdk.fragment.WebViewFragment
import com.sollario.readerui.fragment.SettingsFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * A reader activity whose toolbar is shown once its content is ready. Started with a custom view
 * ("downloads", "bookmarks", "settings", or "webview" with its address) it shows that view.
 */
open class CustomToolbarActivity : BaseToolbarActivity() {
    var toolbar: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customView = intent.getStringExtra(EXTRA_CUSTOM_VIEW) ?: return
        setContentView(FrameLayout(this).apply { id = R.id.ps_custom_view_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.ps_custom_view_container, fragmentFor(customView, intent.getStringExtra(EXTRA_URI))).commitNow()
        }
    }

    companion object {
        const val EXTRA_CUSTOM_VIEW = "customView"
        const val EXTRA_URI = "uri"

        fun fragmentFor(customView: String, uri: String?): Fragment = when (customView) {
            "settings" -> SettingsFragment()
            "webview" -> WebViewFragment.newInstance(uri)
            else -> ReplicaEditionPublication.newInstance(customView)
        }

        fun x0(activity: CustomToolbarActivity) {
            activity.toolbar?.visibility = View.VISIBLE
        }
    }
}
