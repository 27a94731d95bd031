package com.sollario.reader_sdk.component.navigation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/** The reader's navigation bar, with a keyline under it that hides while its search is open. */
class PSNavigationBarView(context: Context) : LinearLayout(context) {
    var keyline: View? = null

    companion object {
        /** The search closed: the keyline shows again; SearchView clears and collapses as usual. */
        fun handleSearchClose(view: PSNavigationBarView?): Boolean {
            view?.keyline?.visibility = View.VISIBLE
            return false
        }

        fun applyLayoutParams(view: PSNavigationBarView, params: ViewGroup.LayoutParams) {
            view.layoutParams = params
        }
    }
}
