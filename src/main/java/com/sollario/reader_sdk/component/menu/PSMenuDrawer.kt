package com.sollario.reader_sdk.component.menu

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** The reader's side menu; choosing an item closes it. */
class PSMenuDrawer(context: Context) : FrameLayout(context) {
    fun onMenuItemClicked(v: View?) {
        d(this)
    }

    companion object {
        /** Closes the drawer. */
        fun d(drawer: PSMenuDrawer) {
            drawer.visibility = View.GONE
        }
    }
}
