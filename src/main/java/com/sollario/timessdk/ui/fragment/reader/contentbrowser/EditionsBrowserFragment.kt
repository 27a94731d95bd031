/*
 * Builds a scrolling list of tappable page titles above a back button handled by
 * ReaderClickListener. The titles come from the TemplateReader's pager adapter and are read once,
 * when the view is made.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ui.click.ReaderClickListener
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.withtoolbar.EditionsWithToolbarFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * Browses a template edition's contents under its toolbar: the reader's pages by name; a tapped one
 * is turned to and the browser closes, as its toolbar's back button closes it.
 */
class EditionsBrowserFragment : EditionsWithToolbarFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Precondition: the activity's reader_fragment_target holds a TemplateReader; anything
        // else, or nothing, makes this cast throw.
        val reader = requireActivity().supportFragmentManager.findFragmentById(R.id.reader_fragment_target) as TemplateReader
        val pages = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val adapter = reader.viewPager?.adapter
        // With no pager or no adapter the list is empty.
        for (i in 0 until (adapter?.count ?: 0)) {
            pages.addView(TextView(inflater.context).apply {
                text = adapter!!.getPageTitle(i)
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    reader.viewPager?.currentItem = i
                    // The pager is turned first, then the browser leaves; popBackStack runs
                    // asynchronously.
                    parentFragmentManager.popBackStack()
                }
            })
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Because the root is clickable, it takes taps that would otherwise fall through to
            // the reader beneath.
            isClickable = true
            addView(Button(context).apply { setText(R.string.ps_back); setOnClickListener(ReaderClickListener(this@EditionsBrowserFragment, 4)) })
            addView(ScrollView(context).apply { addView(pages) })
        }
    }
}
