package com.sollario.readerui.component.adapter

import android.view.View

/** The downloaded editions, each tapped as [click] says. */
class DownloadsAdapter(click: View.OnClickListener) : BasicNewsstandAdapter(click) {
    fun setItems(list: List<Any?>) {
        items = list.toMutableList()
    }
}
