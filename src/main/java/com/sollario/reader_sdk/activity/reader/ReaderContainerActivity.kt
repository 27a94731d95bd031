package com.sollario.reader_sdk.activity.reader

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.sollario.reader_sdk.fragment.popups.PSBookmarksFragment
import app.listeners.ClickDispatcher
import com.sollario.psreadersdk.activity.archive.PSArchiveActivity
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity
import com.sollario.psreadersdk.activity.search.PSSearchActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.BaseToolbarActivity
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** Shows an edition in the reader (PSReader) under a toolbar: back, the page browser, search, a bookmark of the page shown and the edition's bookmarks. */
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
            reader.pageCollection?.pages?.getOrNull(reader.currentPage - 1)?.let { ReaderManagerInstance.getInstance().editionManager.toggleBookmark(it, button) }
        }
        findViewById<View>(R.id.ps_toolbar_bookmarks).setOnClickListener {
            PSBookmarksFragment().apply { arguments = bundleOf(ReaderManager.EXTRA_EDITION_GUID to intent.getStringExtra(ReaderManager.EXTRA_EDITION_GUID)) }
                .show(supportFragmentManager, null)
        }
        if (savedInstanceState == null) {
            val reader = PSReader.newInstance(intent.getStringExtra(ReaderManager.EXTRA_EDITION_GUID).orEmpty(),
                intent.getIntExtra(ReaderManager.EXTRA_PAGE_NUM, 0))
            supportFragmentManager.beginTransaction().replace(R.id.ps_reader_container, reader).commitNow()
        }
    }

    companion object {
        /** The menu button was dragged: the reader is laid out again around it. */
        fun onMenuDragComplete(activity: ReaderContainerActivity) {
            activity.findViewById<View>(R.id.ps_reader_container).requestLayout()
        }

        fun B0(activity: ReaderContainerActivity, params: ViewGroup.LayoutParams) {
            activity.findViewById<View>(R.id.ps_reader_container).layoutParams = params
        }

        /** The toolbar's page browser, search (of the edition shown) and archive buttons. */
        fun D0(activity: ReaderContainerActivity, v: View?) {
            val target = when (v?.id) {
                R.id.ps_toolbar_pages -> PSPageBrowserActivity::class.java
                R.id.ps_toolbar_archive -> PSArchiveActivity::class.java
                else -> PSSearchActivity::class.java
            }
            val intent = Intent(activity, target)
            if (target == PSSearchActivity::class.java) intent.putExtra(ReaderManager.EXTRA_EDITION_GUID, activity.intent.getStringExtra(ReaderManager.EXTRA_EDITION_GUID))
            activity.startActivity(intent)
        }
    }
}
