/*
 * Builds the template editions' reader screen in code: a vertical column of the header bar, a thin
 * keyline and a frame for the reader fragment that takes the rest of the height. The header starts
 * hidden, and setupToolbar shows or hides it. Its back and pages buttons hand their taps to
 * dispatch objects that get this activity. Its search box hides the keyline when opened and, on
 * submit, starts the search screen for the edition this activity was started with. The page
 * browser is added over everything and popped by going back.
 */
package com.sollario.timessdk.ui.activity

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import ai.galvenor.sdk.tts.ActionRunnable
import ai.galvenor.sdk.tts.DispatchRunnable
import app.listeners.ClickDispatcher
import com.google.android.exoplayer2.video.DeferredAction
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The reader of template editions: its header bar (back, the page browser, and a search of the
 * edition, which opens the search screen with the query) over the reader
 * ([R.id.reader_fragment_target]), shown with its keyline once the edition is open; pullouts and
 * custom views; [backBlocked] blocks going back.
 */
open class TemplateReaderActivity : AppCompatActivity() {
    var backBlocked = false
    var mHeaderNavBar: PSNavigationBarView? = null
    var pullout: TemplatePullout? = null
    var customView: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val header = PSNavigationBarView(this).apply {
            // Hidden (GONE, taking no height) until setupToolbar(true).
            visibility = View.GONE
            addView(Button(context).apply {
                id = R.id.ps_toolbar_back
                setText(R.string.ps_back)
                setOnClickListener(ClickDispatcher(this@TemplateReaderActivity, 2))
            })
            addView(Button(context).apply {
                id = R.id.ps_toolbar_pages
                setText(R.string.ps_pages)
                // Each tap builds a new EditionsBrowserFragment under the PAGE_BROWSER name and
                // posts it, with this activity, in a DispatchRunnable. The runnable runs on the UI
                // thread after the click handler returns.
                setOnClickListener { post(DispatchRunnable(5, this@TemplateReaderActivity, PAGE_BROWSER, EditionsBrowserFragment())) }
            })
            // Inside the SearchView's apply block, this is the SearchView, so the bar is held here
            // to reach its keyline.
            val bar = this
            addView(SearchView(context).apply {
                id = R.id.ps_toolbar_search
                // INVISIBLE rather than GONE keeps the keyline's 2 pixels of height, so the reader
                // below does not shift while searching.
                setOnSearchClickListener { bar.keyline?.visibility = View.INVISIBLE }
                setOnCloseListener(DelegatingListener(bar, 0))
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        // The search screen gets the query under SearchManager.QUERY and the
                        // edition guid taken from this activity's own intent (null when none was
                        // passed).
                        startActivity(Intent(this@TemplateReaderActivity, PSSearchActivity::class.java).putExtra(SearchManager.QUERY, query)
                            .putExtra(ReaderManager.EXTRA_EDITION_GUID, intent.getStringExtra(ReaderManager.EXTRA_EDITION_GUID)))
                        // Returning true marks the submit as handled, so the SearchView does not
                        // also run its default search action.
                        return true
                    }

                    // Returning false leaves text changes to the SearchView itself; nothing is
                    // searched until submit.
                    override fun onQueryTextChange(newText: String) = false
                })
            })
        }
        mHeaderNavBar = header
        // View.post on a bar not yet attached is queued until it is attached, so this action runs
        // after the setContentView below has placed the bar.
        header.post(DeferredAction(16, header, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(header)
            // The keyline spans the width at 2 pixels tall. It starts invisible, and the bar keeps
            // a reference to it so search and setupToolbar can change it.
            addView(View(context).apply { visibility = View.INVISIBLE; setBackgroundColor(0xFF9E9E9E.toInt()); header.keyline = this },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2))
            // Height 0 with weight 1 gives the reader frame all the height the bar and keyline
            // leave over.
            addView(FrameLayout(context).apply { id = R.id.reader_fragment_target },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    /** The header bar shows (or hides); shown, its keyline follows. */
    open fun setupToolbar(show: Boolean) {
        // GONE when hidden, so the reader frame takes back the bar's height.
        mHeaderNavBar?.visibility = if (show) View.VISIBLE else View.GONE
        // Posted only when showing, so the runnable runs after the new visibility has been
        // applied.
        if (show) mHeaderNavBar?.post(ActionRunnable(this, 5))
    }

    fun showPullout(browsable: IBrowsable, pullout: TemplatePullout, animated: Boolean) {
        this.pullout = pullout
    }

    fun prepareCustomView(name: String) {
        customView = name
    }

    /** The page browser shows over the reader; going back closes it. */
    fun showPageBrowser(browser: EditionsBrowserFragment, name: String) {
        // Added to android.R.id.content, the activity's root frame, so it covers both the header
        // and the reader. The back stack entry lets back remove it. Committing with state loss
        // allowed still shows it after onSaveInstanceState, but such a commit is not restored.
        supportFragmentManager.beginTransaction().add(android.R.id.content, browser, name).addToBackStack(name).commitAllowingStateLoss()
    }

    companion object {
        /**
         * The name the pages button passes with each new browser.
         */
        const val PAGE_BROWSER = "pageBrowser"
    }
}
