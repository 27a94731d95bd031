package com.sollario.psreadersdk.activity.archive

import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import app.listeners.ArchiveDateListener
import app.listeners.ClickDispatcher
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.readerui.component.adapter.BasicNewsstandAdapter
import com.sollario.timessdk.SdkManagerInstance
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The reader's archive by date: the day ([day]), month ([month]) and year ([year]) set on its date picker
 * pick the editions that its show button lists; a tapped edition opens in the reader, and the close
 * button closes the archive.
 */
class PSArchiveActivity : CustomToolbarActivity() {
    var day = -1
    var month = -1
    var year = -1
    private lateinit var adapter: BasicNewsstandAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ps_activity_archive)
        findViewById<View>(R.id.ps_archive_close).setOnClickListener(ClickDispatcher(this, 7))
        val picker = findViewById<DatePicker>(R.id.ps_archive_picker)
        picker.visibility = View.VISIBLE
        day = picker.dayOfMonth
        month = picker.month
        year = picker.year
        picker.setOnDateChangedListener(ArchiveDateListener(this, 1))
        findViewById<View>(R.id.ps_archive_show).apply {
            visibility = View.VISIBLE
            setOnClickListener { showEditions() }
        }
        adapter = com.sollario.readerui.activity.PSArchiveActivity.editionsList(this, findViewById(R.id.ps_archive_list))
    }

    /** Lists the editions of the picked date. */
    fun showEditions() {
        SdkManagerInstance.sdkManager?.publishedEditionsManager?.loadEditionsOn(year, month, day) { editions ->
            adapter.items = editions.orEmpty().toMutableList<Any?>()
            adapter.notifyDataSetChanged()
            findViewById<View>(R.id.ps_archive_empty).visibility = if (editions.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun close(v: View?) = finish()
}
