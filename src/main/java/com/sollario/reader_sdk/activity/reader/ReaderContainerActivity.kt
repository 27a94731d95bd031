/*
 * Builds the reader screen. onCreate wires the toolbar buttons, adds a draggable menu button and
 * the menu drawer over the reader frame, and on first creation puts a PSReader for the intent's
 * edition guid and page into the reader container. The edition guid extra is shared state: the
 * reader, the bookmarks popup and search all read it from this activity's intent. The companion
 * functions act on the activity passed in, laying out the reader container again after a menu drag
 * and starting the page browser, search or archive activity for a toolbar button.
 */
package com.sollario.reader_sdk.activity.reader

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.sollario.reader_sdk.fragment.popups.PSBookmarksFragment
import app.listeners.ClickDispatcher
import com.google.android.exoplayer2.video.DeferredAction
import com.sollario.psreadersdk.activity.archive.PSArchiveActivity
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.BaseToolbarActivity
import com.sollario.reader_sdk.component.menu.PSMenuDrawer
import com.sollario.reader_sdk.component.menu.PSMenuFAB
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * Shows an edition in the reader (PSReader) under a toolbar: back, the page browser, search, a bookmark
 * of the page shown and the edition's bookmarks. A menu button over the reader, which can be dragged
 * aside, opens and closes the menu drawer.
 */
open class ReaderContainerActivity : BaseToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ps_activity_reader)
        findViewById<View>(R.id.ps_toolbar_back).setOnClickListener(ClickDispatcher(this, 9))
        findViewById<View>(R.id.ps_toolbar_pages).setOnClickListener(ClickDispatcher(this, 10))
        findViewById<View>(R.id.ps_toolbar_search).setOnClickListener(ClickDispatcher(this, 10))
        findViewById<View>(R.id.ps_toolbar_archive).setOnClickListener(ClickDispatcher(this, 10))
        findViewById<View>(R.id.ps_toolbar_bookmark).setOnClickListener { button ->
            val reader = supportFragmentManager.findFragmentById(R.id.ps_reader_container) as PSReader
            // currentPage is taken as 1-based, so page 3 is index 2; a page out of range or a
            // missing collection toggles nothing.
            reader.pageCollection?.pages?.getOrNull(reader.currentPage - 1)?.let { ReaderManagerInstance.getInstance().editionManager.toggleBookmark(it, button) }
        }
        findViewById<View>(R.id.ps_toolbar_bookmarks).setOnClickListener {
            // The popup gets the guid of the edition this activity was started for.
            PSBookmarksFragment().apply { arguments = bundleOf(ReaderManager.EXTRA_EDITION_GUID to intent.getStringExtra(ReaderManager.EXTRA_EDITION_GUID)) }
                .show(supportFragmentManager, null)
        }
        val frame = findViewById<FrameLayout>(R.id.ps_reader_frame)
        val drawer = PSMenuDrawer(this)
        frame.addView(PSMenuFAB(this).apply {
            id = R.id.ps_menu_fab
            setText(R.string.ps_menu)
            dragListener = DelegatingListener(this@ReaderContainerActivity, 2)
            // With no state list animator, pressing the button runs no pressed-state animation.
            stateListAnimator = null
            // Tapping toggles the drawer: a visible drawer becomes gone, and a gone or invisible
            // one becomes visible.
            setOnClickListener { drawer.visibility = if (drawer.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        frame.addView(drawer)
        // This is posted, so it runs after onCreate returns, with full-height, start-aligned
        // params.
        drawer.post(DeferredAction(15, drawer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START)))
        // This runs only on first creation; after re-creation the fragment manager restores the
        // reader.
        if (savedInstanceState == null) {
            // A missing guid becomes an empty string, and a missing page becomes 0.
            val reader = PSReader.newInstance(intent.getStringExtra(ReaderManager.EXTRA_EDITION_GUID).orEmpty(),
                intent.getIntExtra(ReaderManager.EXTRA_PAGE_NUM, 0))
            supportFragmentManager.beginTransaction().replace(R.id.ps_reader_container, reader).commitNow()
        }
    }

    /** The page browser over the reader; back closes it. */
    fun showPageBrowser() {
        // The page browser is added over the reader rather than replacing it, and put on the back
        // stack, so back removes it and the reader is still there.
        supportFragmentManager.beginTransaction().add(R.id.ps_reader_frame, PSPageBrowserFragment()).addToBackStack(null).commit()
    }

    companion object {
        /** The menu button was dragged: the reader is laid out again around it (its layout params set anew, DeferredAction 7). */
        fun onMenuDragComplete(activity: ReaderContainerActivity) {
            DeferredAction(7, activity, activity.findViewById<View>(R.id.ps_reader_container).layoutParams).run()
        }

        /** The reader's container takes the params, and is laid out again. */
        fun setReaderLayoutParams(activity: ReaderContainerActivity, params: ViewGroup.LayoutParams) {
            activity.findViewById<View>(R.id.ps_reader_container).layoutParams = params
        }

        /** The toolbar's page browser, search (of the edition shown) and archive buttons. */
        fun onToolbarButtonClicked(activity: ReaderContainerActivity, v: View?) {
            // Any id other than pages or archive, a null view included, starts search.
            val target = when (v?.id) {
                R.id.ps_toolbar_pages -> PSPageBrowserActivity::class.java
                R.id.ps_toolbar_archive -> PSArchiveActivity::class.java
                else -> PSSearchActivity::class.java
            }
            val intent = Intent(activity, target)
            // Only search gets the edition guid, so it searches the edition shown; the page
            // browser and archive start with no extras.
            if (target == PSSearchActivity::class.java) intent.putExtra(ReaderManager.EXTRA_EDITION_GUID, activity.intent.getStringExtra(ReaderManager.EXTRA_EDITION_GUID))
            activity.startActivity(intent)
        }
    }
}
