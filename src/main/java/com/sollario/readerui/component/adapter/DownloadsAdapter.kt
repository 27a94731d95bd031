package com.sollario.readerui.component.adapter

import android.view.View
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable

/** The downloaded editions, each tapped as [click] says; new items are shown on the UI thread. */
class DownloadsAdapter(click: View.OnClickListener) : BasicNewsstandAdapter(click) {
    fun setItems(list: List<Any?>) {
        items = list.toMutableList()
        PSThreadManager.getInstance().submitOnUiThread(TaskRunnable(this, 3))
    }
}
