package com.sollario.timessdk.ui.fragment.reader.bookmark

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.listeners.ClickDispatcher
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** Reads a bookmarked page in its edition; back leaves the open page ([openPage]) first, else the reader. */
open class BookmarkReader : TemplateReader() {
    var openPage: Any? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bar!!.addView(Button(view.context).apply {
            setText(R.string.ps_back)
            setOnClickListener(ClickDispatcher(this@BookmarkReader, BACK))
        }, 0)
    }

    fun goBack() {
        openPage = null
    }

    companion object {
        /** ClickDispatcher's branch for the back button (any selector it does not list). */
        const val BACK = -1
    }
}
