package com.sollario.timessdk.ui.fragment.reader.popover

import android.view.ViewTreeObserver

/** Once the helper screen's details are laid out, their scrollbar shows when they overflow. */
class ScrollbarLayoutListener(private val fragment: FragmentHelperScreenBrightcovePlayer) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val details = fragment.detailsView ?: return
        details.isVerticalScrollBarEnabled = details.canScrollVertically(1) || details.canScrollVertically(-1)
    }
}
