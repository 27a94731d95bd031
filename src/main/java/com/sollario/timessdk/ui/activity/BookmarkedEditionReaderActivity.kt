// The bookmarks' template pages open here (ReaderClickListener type 15).
package com.sollario.timessdk.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.EditionBookmarksReader
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * Takes the bookmarked template page ("currentpageid") and the edition passed through the courier,
 * loads the edition and opens it at that page: an edition (PDF) page in the edition bookmarks reader,
 * else in the bookmark reader.
 */
class BookmarkedEditionReaderActivity : AppCompatActivity(), IContentManager.IContentListener {
    /**
     * The bookmarked page's id from the intent; the page whose id matches it decides the reader
     * type and is the reader's start page.
     */
    var currentPageId: String? = null
    var edition: ReaderEdition? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.reader_fragment_target })
        currentPageId = intent.getStringExtra("currentpageid")
        // Null when the courier's object for this intent is not a ReaderEdition; an empty guid is
        // then asked for below.
        edition = ReaderManagerInstance.getInstance().courierManager.getObject(intent) as? ReaderEdition
        // Only on first creation: after a recreation, the fragment manager restores the reader
        // already placed, so the edition is not loaded again.
        if (savedInstanceState == null) ReaderManagerInstance.getInstance().editionManager.loadEdition(edition?.id.orEmpty(), this)
    }

    /**
     * The listener may be called off the UI thread, so the fragment work is posted to it.
     */
    override fun contentLoaded(content: Any?) = PSThreadManager.getInstance().submitOnUiThread {
        // No page with the id (or a null id) gives null, which opens the bookmark reader. For
        // example, a matching page whose pageType is "pdf" opens the edition bookmarks reader.
        val page = (content as PageCollection).pages.firstOrNull { it.id == currentPageId }
        val reader = (if (page?.pageType == "pdf") EditionBookmarksReader() else BookmarkReader()).apply { arguments = bundleOf(TemplateReader.ARG_GUID to edition!!.id, TemplateReader.ARG_PAGE_ID to currentPageId) }
        // Allowing state loss lets the reader be placed even if the content arrives after the
        // activity saved its state.
        supportFragmentManager.beginTransaction().replace(R.id.reader_fragment_target, reader).commitNowAllowingStateLoss()
    }

    /**
     * A failure is only reported; no reader is placed and the empty frame stays.
     */
    override fun contentFailed(exception: ContentException) = ReaderManager.reportError(exception)
}
