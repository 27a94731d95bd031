/*
 * Hosts one screen, chosen by the custom-view extra, under a toolbar with a back button. onCreate
 * builds the toolbar hidden, puts the chosen fragment in the container below it on first creation
 * only, and posts a step on the toolbar; showToolbar makes the toolbar visible. Without the extra,
 * onCreate stops after super and no content view is set.
 */
package com.sollario.reader_sdk.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import ai.galvenor.sdk.tts.ActionRunnable
import app.listeners.ClickDispatcher
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaEditionPublication
import com.sollario.reader_sdk.fragment.WebViewFragment
import com.sollario.readerui.fragment.SettingsFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * A reader activity whose toolbar is shown once its content is ready. Started with a custom view
 * ("downloads", "bookmarks", "settings", or "webview" with its address) it shows that view under a
 * toolbar whose back button closes it.
 */
open class CustomToolbarActivity : BaseToolbarActivity() {
    var toolbar: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customView = intent.getStringExtra(EXTRA_CUSTOM_VIEW) ?: return
        val bar = LinearLayout(this).apply {
            // An INVISIBLE view still takes its height, so showing the bar later does not shift
            // the content.
            visibility = View.INVISIBLE
            addView(Button(context).apply {
                id = R.id.ps_toolbar_back
                setText(R.string.ps_back)
                setOnClickListener(ClickDispatcher(this@CustomToolbarActivity, 9))
            })
        }
        toolbar = bar
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            addView(FrameLayout(context).apply { id = R.id.ps_custom_view_container }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // On re-creation the fragment manager restores the fragment itself, and replacing it here
        // as well would build a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.ps_custom_view_container, fragmentFor(customView, intent.getStringExtra(EXTRA_URI))).commitNow()
        }
        bar.post(ActionRunnable(this, 24))
    }

    companion object {
        const val EXTRA_CUSTOM_VIEW = "customView"
        const val EXTRA_URI = "uri"

        /**
         * Any other value, such as "downloads" or "bookmarks", becomes a library page, which shows
         * bookmarks only for "bookmarks" and downloads otherwise.
         */
        fun fragmentFor(customView: String, uri: String?): Fragment = when (customView) {
            "settings" -> SettingsFragment()
            "webview" -> WebViewFragment.newInstance(uri)
            else -> ReplicaEditionPublication.newInstance(customView)
        }

        /**
         * Does nothing when onCreate returned before making the bar.
         */
        fun showToolbar(activity: CustomToolbarActivity) {
            activity.toolbar?.visibility = View.VISIBLE
        }
    }
}
