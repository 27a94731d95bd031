package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** Browses a template edition's contents: the reader's pages by name; a tapped one is turned to and the browser closes. */
class EditionsBrowserFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val reader = requireActivity().supportFragmentManager.findFragmentById(R.id.reader_fragment_target) as TemplateReader
        val pages = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val adapter = reader.viewPager?.adapter
        for (i in 0 until (adapter?.count ?: 0)) {
            pages.addView(TextView(inflater.context).apply {
                text = adapter!!.getPageTitle(i)
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    reader.viewPager?.currentItem = i
                    parentFragmentManager.popBackStack()
                }
            })
        }
        return ScrollView(inflater.context).apply { setBackgroundColor(Color.WHITE); isClickable = true; addView(pages) }
    }
}
