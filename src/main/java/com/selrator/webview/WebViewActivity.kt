/*
 * Hosts a single web page in a fragment chosen from intent extras: a GameWebViewFragment when the
 * game flag is set, otherwise a plain WebViewFragment. During creation it records the URL's read
 * status, sets an optional cookie for the URL, and sets up the toolbar with either a title or an
 * image. It also applies window insets and shows the footer ad container when the application
 * allows it. As the fragment's event listener it toggles the toolbar progress bar and allows
 * third-party cookies. Back presses and the refresh, previous and next menu items all act on the
 * WebView of the current fragment.
 */
package com.selrator.webview

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.BaseFragmentActivity
import com.evrerel.adsinf.util.ReachabilityUtil
import com.evrerel.android.commons.config.Constants
import com.evrerel.android.commons.util.Utils
import com.evrerel.flagship.features.articles.mypost.cacheArticleReadStatus
import com.evrerel.flagship.features.pagebuilder.defaultReadStatus

open class WebViewActivity : BaseFragmentActivity(), WebViewFragment.WebViewEventsListener {
    private var progressBar: ProgressBar? = null
    private var webUrl: String? = null
    private var cookieParam: String? = null

    /**
     * Compared against Build.VERSION.SDK_INT, so the content-view inset padding below applies only
     * from API level 35 upward.
     */
    private val minInsetsSdk = 35

    private var isGame = false

    override fun getFragmentContainerViewId(): Int = R.id.fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        if (!ReachabilityUtil.isNetworkAvailable(this.applicationContext)) {
            Toast.makeText(this, "No connection available!", Toast.LENGTH_SHORT).show()
            // finish() only schedules closing; the rest of onCreate still runs, so the fragment
            // and views are still set up.
            finish()
        }
        progressBar = findViewById(R.id.toolbar_progress_bar)
        webUrl = intent.getStringExtra(WEB_URL_PARAM)
        val webTitle = intent.getStringExtra(TITLE_PARAM)
        cookieParam = intent.getStringExtra(COOKIE_PARAM)
        isGame = intent.getBooleanExtra(IS_GAME_PARAM, false)
        // Any failure while recording read status is swallowed, so the page still opens.
        try {
            with(getSharedPreferences(Constants.READ_STATUS_PREFERENCES, MODE_PRIVATE)) {
                cacheArticleReadStatus(this, webUrl, null, defaultReadStatus)
            }
        } catch (e: Exception) {
        }
        // A game launch requires WEB_URL_PARAM; without it the non-null assertion throws.
        if (isGame) {
            openFragment(
                GameWebViewFragment.newInstance(webUrl!!),
                false,
            )
        } else {
            openFragment(
                WebViewFragment().apply {
                    arguments = bundleOf(WEB_URL_PARAM to webUrl)
                },
                false,
            )
        }
        // The cookie is stored only when both the URL and the cookie string are non-empty.
        if (!webUrl.isNullOrEmpty() && !cookieParam.isNullOrEmpty()) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setCookie(webUrl, cookieParam)
        }

        findViewById<Toolbar?>(R.id.toolbar)?.apply {
            popupTheme = R.style.AppTheme_WebView_Custom
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
            title = ""
            // Exactly one of the logo image and the title text is visible: the image when no title
            // was passed, the text otherwise.
            this@WebViewActivity.findViewById<View?>(R.id.toolbar_image)?.apply {
                isVisible = webTitle.isNullOrEmpty()
            }
            findViewById<TextView?>(R.id.toolbar_title)?.apply {
                isVisible = !webTitle.isNullOrEmpty()
                text = if (webTitle.isNullOrEmpty()) "" else webTitle
            }
            // Posted so the title is laid out again after the toolbar has finished its current
            // layout pass.
            post(Runnable { findViewById<TextView>(R.id.toolbar_title)?.requestLayout() })
        }
        findViewById<AppBarLayout?>(R.id.appbar)?.apply {
            setBackgroundColor(getColor(R.color.primary))
            // Landscape gets the dimen value as left and right padding, portrait gets 0; the
            // insets are returned unconsumed so other listeners still see them.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                val width = if (v.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resources.getDimension(R.dimen.view_horizontal_padding).toInt()
                } else {
                    0
                }
                v.setPadding(width, 0, width, 0)
                insets
            }
            ViewCompat.requestApplyInsets(this)
        }
        if (Build.VERSION.SDK_INT >= minInsetsSdk) {
            // Pads the content view by the system bar insets and consumes them, so child views do
            // not apply the same insets again.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }
        }
        findViewById<ViewGroup?>(R.id.footer_container)?.apply {
            (applicationContext as? DfpFooterAdProvider)?.let {
                isVisible = it.isFooterAdEnabled
            }
        }
        Utils.configureWindow(this)
    }

    /**
     * isShown also checks ancestors, so the bar is made visible if it or any parent is not
     * currently showing.
     */
    override fun onPageStarted() {
        progressBar?.apply {
            if (!isShown) {
                isVisible = true
            }
        }
    }

    override fun onPageFinished() {
        progressBar?.apply {
            if (isShown) {
                isVisible = false
            }
        }
    }

    override fun onWebViewReady(webView: WebView) {
        // Third-party cookies are enabled only when a cookie was passed in the intent.
        if (!TextUtils.isEmpty(cookieParam)) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }
    }

    // Over ride onBackPressed to intercept browser back button
    override fun onBackPressed() {
        // GameWebViewFragment extends WebViewFragment, so game pages also step back through their
        // history before the activity closes.
        val fragment = currentSupportFragment
        if (fragment is WebViewFragment && fragment.webView?.canGoBack() == true) {
            fragment.webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_web_view, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the activity outright instead of navigating back in the page.
            android.R.id.home -> {
                finish()
            }
            R.id.action_refresh, R.id.action_prev, R.id.action_next -> {
                val fragment = currentSupportFragment
                // When the current fragment is not a WebViewFragment, these items fall through to
                // the superclass handler.
                if (fragment is WebViewFragment) {
                    val webView = fragment.webView
                    when (item.itemId) {
                        R.id.action_refresh -> webView?.reload()
                        R.id.action_prev -> if (webView?.canGoBack() == true) webView?.goBack()
                        R.id.action_next -> if (webView?.canGoForward() == true) webView?.goForward()
                    }
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val WEB_URL_PARAM = "web_url_param"
        const val COOKIE_PARAM = "cookie_param"
        /**
         * Private, so only code inside this class can read or refer to these extras.
         */
        private const val TITLE_PARAM = "title_param"
        private const val IS_GAME_PARAM = "is_game"
        const val DEFAULT_INDEX = 0
    }

    /**
     * Implemented by the Application object to decide whether the footer ad container is shown.
     */
    interface DfpFooterAdProvider {
        val isFooterAdEnabled: Boolean
    }
}
