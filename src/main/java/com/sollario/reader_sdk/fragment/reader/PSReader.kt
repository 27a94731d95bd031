/*
 * Loads an edition by GUID and pages through it in a ViewPager, one PageFragment per page,
 * supplied by a FragmentStatePagerAdapter. load shows a status message and asks the edition
 * manager for the edition, with this fragment as listener. contentLoaded and contentFailed post
 * the result to the UI thread. The companion's showCollection or showLoadFailed then sets up the
 * pager or the failure text and tells the reader manager. While resumed, this fragment is the
 * manager's current reader, which the page browser and bookmarks use to turn pages.
 */
package com.sollario.reader_sdk.fragment.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.listeners.ClickDispatcher
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.IReader
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.component.tutorial.TutorialView
import com.sollario.reader_sdk.fragment.page.PageFragment
import com.google.android.exoplayer2.video.DeferredAction
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * Shows an edition's pages, one PageFragment each, turned by swiping or by [goToPage]. Pages are
 * numbered from 1. A failed load shows a message that retries when tapped. The first reading shows
 * the tutorial over the pages.
 */
class PSReader : Fragment(), IContentManager.IContentListener, IReader {
    override var viewPager: ViewPager? = null
    var statusView: TextView? = null
    override var pageCollection: PageCollection? = null

    /**
     * Pager items count from 0, so item 4 is page 5. With no pager this gives 1.
     */
    override val currentPage: Int get() = (viewPager?.currentItem ?: 0) + 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_fragment_reader, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewPager = view.findViewById(R.id.ps_pages)
        statusView = view.findViewById<TextView>(R.id.ps_reader_status).apply { setOnClickListener(ClickDispatcher(this@PSReader, 17)) }
        val prefs = ReaderPreferences.getUserPrefs()
        if (!prefs.getBoolean(TUTORIAL_SHOWN, false)) {
            // The flag is saved before the tutorial is added, so later views skip the tutorial
            // even if this one is left early.
            prefs.edit().putBoolean(TUTORIAL_SHOWN, true).apply()
            (view as ViewGroup).addView(TutorialView(view.context))
        }
        load()
    }

    override fun onResume() {
        super.onResume()
        // Registering on every resume makes the most recently resumed reader the one that other
        // screens reach.
        ReaderManagerInstance.getInstance().reader = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reader is cleared only while it is still registered, so a newer reader that took
        // over is kept.
        if (ReaderManagerInstance.getInstance().reader === this) ReaderManagerInstance.getInstance().reader = null
    }

    fun load() {
        statusView?.setText(R.string.ps_reader_loading)
        statusView?.visibility = View.VISIBLE
        ReaderManagerInstance.getInstance().editionManager.loadEdition(requireArguments().getString(ARG_GUID).orEmpty(), this)
    }

    override fun goToPage(pageNum: Int) {
        // Page 5 becomes pager item 4.
        viewPager?.currentItem = pageNum - 1
    }

    /**
     * Both results are posted as DeferredAction objects to the UI thread, where view changes must
     * happen.
     */
    override fun contentLoaded(content: Any?) = PSThreadManager.getInstance().submitOnUiThread(DeferredAction(21, this, content))

    override fun contentFailed(exception: ContentException) = PSThreadManager.getInstance().submitOnUiThread(DeferredAction(22, this, exception))

    private class PagesAdapter(manager: FragmentManager, val collection: PageCollection) :
        FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = collection.pages.size
        override fun getItem(position: Int): Fragment = PageFragment.newInstance(collection.pages[position])
        override fun getPageTitle(position: Int) = collection.pages[position].name
    }

    companion object {
        private const val ARG_GUID = "guid"
        private const val ARG_PAGE = "page"
        private const val TUTORIAL_SHOWN = "tutorialShown"

        fun newInstance(editionGuid: String, pageNum: Int) = PSReader().apply { arguments = bundleOf(ARG_GUID to editionGuid, ARG_PAGE to pageNum) }

        /** The message was tapped: load again. */
        fun onStatusClicked(reader: PSReader, v: View?) = reader.load()

        /** A page's view came up: it is named for the page. */
        fun describePageView(view: View, page: PageFragment) {
            view.contentDescription = page.arguments?.getString(PageFragment.ARG_NAME)
        }

        /** The edition's pages arrived: the pager shows them, at the page asked for. */
        fun showCollection(reader: PSReader, collection: PageCollection) {
            reader.pageCollection = collection
            reader.statusView?.visibility = View.GONE
            // childFragmentManager nests the page fragments inside this one. The adapter must be
            // set before goToPage, or there is no item to move to.
            reader.viewPager?.adapter = PagesAdapter(reader.childFragmentManager, collection)
            // getInt gives 0 when no page was passed, so 0 or less opens page 1.
            reader.goToPage(reader.requireArguments().getInt(ARG_PAGE).coerceAtLeast(1))
            reader.activity?.title = collection.edition.name
            ReaderManagerInstance.getInstance().readerLoaded(null)
        }

        /** The edition could not be had. */
        fun showLoadFailed(reader: PSReader, exception: ContentException) {
            // The status label is still visible from load and now shows the failure text.
            reader.statusView?.setText(R.string.ps_reader_failed)
            ReaderManagerInstance.getInstance().readerLoaded(exception)
        }
    }
}
