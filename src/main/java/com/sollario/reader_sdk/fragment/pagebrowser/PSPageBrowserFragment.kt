/*
 * Lists the reader's pages as a column of named rows over the reader and highlights the row of the
 * page the reader shows. onCreateView builds the rows from the reader's page collection, registers
 * a page-change listener on the reader's pager and marks the current page. onDestroyView removes
 * that listener. handleMainImageChanged keeps mainPage and the highlight in step, and selectPage
 * turns the reader and pops the back stack. Layout follow-ups are posted to the root as
 * DeferredAction and TaskRunnable objects.
 */
package com.sollario.reader_sdk.fragment.pagebrowser

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.listeners.ClickDispatcher
import com.google.android.exoplayer2.video.DeferredAction
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.fragment.withtoolbar.BaseToolbarFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The page browser over the reader, under its own toolbar: the edition's pages by name, the reader's
 * page ([mainPage]) marked; a tapped page is turned to and the browser closes.
 */
class PSPageBrowserFragment : BaseToolbarFragment() {
    var selected: IBrowsable? = null
    var mainPage = 0
    var fullImage = false
    var pages: LinearLayout? = null
    /**
     * The listener is one object kept in a field, so the same instance can be removed in
     * onDestroyView.
     */
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        val listener = DelegatingListener(this@PSPageBrowserFragment, 0)
        // Pager positions count from 0 and pages from 1, so position 2 is reported as page 3.
        override fun onPageSelected(position: Int) = listener.onMainImageChanged(position + 1, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val reader = ReaderManagerInstance.getInstance().reader
        val bar = LinearLayout(context).apply {
            visibility = View.INVISIBLE
            addView(Button(context).apply { setText(R.string.ps_back); setOnClickListener(ClickDispatcher(this@PSPageBrowserFragment, 18)) })
        }
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // With no reader or no collection, the list stays empty.
        reader?.pageCollection?.pages.orEmpty().forEachIndexed { i, page ->
            list.addView(TextView(context).apply {
                text = page.name
                setPadding(32, 24, 32, 24)
                // The tap posts a DeferredAction carrying this row's page rather than acting
                // inside the click handler.
                setOnClickListener { post(DeferredAction(19, this@PSPageBrowserFragment, page)) }
            })
        }
        // pages must be set before handleMainImageChanged runs, or that call finds no rows to
        // mark.
        pages = list
        reader?.viewPager?.addOnPageChangeListener(pageListener)
        // With no reader this passes page 0, which matches no row, so no row is marked.
        handleMainImageChanged(this, reader?.currentPage ?: 0, false)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Because the root is clickable, it takes touches itself and they do not reach the
            // reader underneath.
            isClickable = true
            addView(bar)
            addView(ScrollView(context).apply { addView(list) })
            post(DeferredAction(23, this@PSPageBrowserFragment, bar))
            post(DeferredAction(24, this@PSPageBrowserFragment, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)))
            post(TaskRunnable(this@PSPageBrowserFragment, 1))
        }
    }

    override fun onDestroyView() {
        // Removing the listener here stops the reader's pager from calling into a browser whose
        // view is gone.
        ReaderManagerInstance.getInstance().reader?.viewPager?.removeOnPageChangeListener(pageListener)
        super.onDestroyView()
    }

    companion object {
        fun runDeferred(fragment: PSPageBrowserFragment) {
            fragment.view?.requestLayout()
        }

        /** The main image shows another page, or that page's full image: its row is marked. */
        fun handleMainImageChanged(fragment: PSPageBrowserFragment, page: Int, fullImage: Boolean) {
            fragment.mainPage = page
            fragment.fullImage = fullImage
            fragment.pages?.let { list ->
                for (i in 0 until list.childCount) list.getChildAt(i).apply {
                    // Rows count from 0 and pages from 1, so for page 3 only the row at index 2 is
                    // selected.
                    isSelected = i + 1 == page
                    setBackgroundColor(if (isSelected) 0xFFD5DDE5.toInt() else Color.TRANSPARENT)
                }
                list.post(TaskRunnable(fragment, 0))
            }
        }

        /** A page was tapped: the reader turns to it and the browser closes. */
        fun selectPage(fragment: PSPageBrowserFragment, browsable: IBrowsable) {
            fragment.selected = browsable
            // The tapped item must be a BaseReaderPage, and its pageNum is passed to the reader as
            // it stands.
            ReaderManagerInstance.getInstance().reader?.goToPage((browsable as BaseReaderPage).pageNum)
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
