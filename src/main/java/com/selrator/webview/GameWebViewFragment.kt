/*
 * Shows a game page inside the web view fragment with the host activity's chrome hidden. Once the
 * view exists it hides the activity toolbar and up arrow. On destroy it shows the toolbar again,
 * restoring the up arrow only if the toolbar and its done button were both found. On each pause it
 * runs script in the page that fires a beforeunload event and registers a listener that sets a
 * localStorage flag. The URL arrives through arguments built by newInstance.
 */
package com.selrator.webview

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.BaseMainActivity
import com.ixtania.android_google_analytics.AnalyticsUtils

class GameWebViewFragment: WebViewFragment() {
    private var toolbar: Toolbar? = null
    private var doneButton: Button? = null
    private var activity: AppCompatActivity? = null
    private lateinit var gameURL: String
    private lateinit var puzzmoGamesUrl: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = requireActivity() as AppCompatActivity
        // Missing arguments or a missing URL give an empty string, so the lateinit field is always
        // set here.
        gameURL = arguments?.getString(WebViewActivity.WEB_URL_PARAM).orEmpty()
        puzzmoGamesUrl = BaseMainActivity.puzzmoGamesUrl.orEmpty()
        AnalyticsUtils(requireContext())
        toolbar = activity?.findViewById(R.id.toolbar)
        doneButton = toolbar?.findViewById(R.id.toolbar_done_button)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        toolbar?.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        if (toolbar != null && doneButton != null) {
            doneButton?.visibility = View.GONE
            activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar?.visibility = View.VISIBLE
    }

    override fun onPause() {
        webView?.evaluateJavascript(
            "(function() { window.dispatchEvent(new Event('beforeunload')); })();",
            null
        )
        // A dispatched event reaches only listeners already registered, so this listener reacts to
        // beforeunload events fired after it, such as the one dispatched on a later pause.
        webView?.evaluateJavascript(
            "window.addEventListener('beforeunload', function() { " +
                    " localStorage.setItem('forceSaveKey', 'true'); " +
                    " setTimeout(function() { }, 500); " +
                    "});", null
        )

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (gameURL == puzzmoGamesUrl) {
        }
    }

    companion object {
        fun newInstance(url: String): GameWebViewFragment =
            GameWebViewFragment().apply {
                // Uses the same key WebViewActivity uses when it builds the plain WebViewFragment.
                arguments = Bundle().apply { putString(WebViewActivity.WEB_URL_PARAM, url) }
            }
    }
}
