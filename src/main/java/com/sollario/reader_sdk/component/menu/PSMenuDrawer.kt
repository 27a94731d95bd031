/*
 * Builds a vertical, initially hidden white menu with one text row per item, each row's id being
 * the item's id so onMenuItemClicked can tell them apart. The pages row opens the page browser,
 * any other row goes to ReaderContainerActivity.onToolbarButtonClicked, and either way an
 * ActionRunnable for this drawer is then posted.
 */
package com.sollario.reader_sdk.component.menu

import ai.galvenor.sdk.tts.ActionRunnable
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.listeners.ClickDispatcher
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** The reader's side menu, opened by its menu button: the pages, search and the archive; choosing an item opens it and closes the menu. */
class PSMenuDrawer(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        visibility = View.GONE
        // Being clickable, the drawer takes taps on its own background instead of passing them to
        // views behind it.
        isClickable = true
        setBackgroundColor(Color.WHITE)
        for ((item, text) in listOf(R.id.ps_toolbar_pages to R.string.ps_pages, R.id.ps_toolbar_search to R.string.ps_search,
                R.id.ps_toolbar_archive to R.string.ps_archive)) {
            addView(TextView(context).apply {
                id = item
                setText(text)
                setPadding(48, 32, 48, 32)
                setOnClickListener(ClickDispatcher(this@PSMenuDrawer, 11))
            })
        }
    }

    fun onMenuItemClicked(v: View?) {
        // The drawer must be created with a ReaderContainerActivity as its context; any other
        // context makes this cast throw.
        val activity = context as ReaderContainerActivity
        if (v?.id == R.id.ps_toolbar_pages) activity.showPageBrowser() else ReaderContainerActivity.onToolbarButtonClicked(activity, v)
        post(ActionRunnable(this, 27))
    }

    companion object {
        /** Closes the drawer. */
        fun close(drawer: PSMenuDrawer) {
            drawer.visibility = View.GONE
        }
    }
}
