package com.sollario.readerui.activity

import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ArchiveDateListener
import app.listeners.ArchiveDialogListener
import app.listeners.ArchiveTask
import app.listeners.ClickDispatcher
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.adapter.BasicNewsstandAdapter
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import java.util.Calendar

/**
 * The archive: the editions of the date [calendar] (of the publication [publicationId], when one
 * is given). The date label opens a date picker; the day, month and year picked there ([pickedDay],
 * [pickedMonth], [pickedYear]; -1 while not picked) become the archive's date when confirmed and are
 * reset when cancelled. A tapped edition opens in the reader; the close button closes the archive.
 */
class PSArchiveActivity : CustomToolbarActivity() {
    var pickedYear = -1
    var pickedMonth = -1
    var pickedDay = -1
    /** The archive's date as its label shows it; empty until one is picked. */
    var dateText = ""
    val calendar: Calendar = Calendar.getInstance()
    var publicationId: String? = null
    var editions: List<PublishedEdition> = emptyList()
    private lateinit var adapter: BasicNewsstandAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ps_activity_archive)
        findViewById<View>(R.id.ps_archive_close).setOnClickListener(ClickDispatcher(this, 0))
        findViewById<View>(R.id.ps_archive_date).setOnClickListener { showDatePicker() }
        adapter = editionsList(this, findViewById(R.id.ps_archive_list))
    }

    fun showDatePicker() {
        val picker = DatePicker(this)
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), ArchiveDateListener(this, 0))
        AlertDialog.Builder(this).setView(picker)
            .setPositiveButton(android.R.string.ok, ArchiveDialogListener(this, 1))
            .setNegativeButton(android.R.string.cancel, ArchiveDialogListener(this, 0))
            .show()
    }

    /** The date label shows the archive's date. */
    fun showDate() {
        dateText = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG).format(calendar.time)
        findViewById<TextView>(R.id.ps_archive_date).text = dateText
    }

    /** Loads the editions of the archive's date, of the publication given (all when null). */
    fun loadEditions(publicationId: String?) {
        val manager = SdkManagerInstance.sdkManager?.publishedEditionsManager ?: return
        manager.loadEditionsOn(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) { loaded ->
            editions = loaded.orEmpty().filter { publicationId == null || it.publicationId == publicationId }
            window.decorView.post(ArchiveTask(this, if (editions.isEmpty()) 1 else 0))
        }
    }

    /** The date's editions show. */
    fun showEditions() {
        adapter.items = editions.toMutableList()
        adapter.notifyDataSetChanged()
        findViewById<View>(R.id.ps_archive_empty).visibility = View.GONE
    }

    companion object {
        fun close(activity: PSArchiveActivity, v: View?) = activity.finish()

        /** The date has no editions. */
        fun showNoEditions(activity: PSArchiveActivity) {
            activity.adapter.items = ArrayList()
            activity.adapter.notifyDataSetChanged()
            activity.findViewById<View>(R.id.ps_archive_empty).visibility = View.VISIBLE
        }

        /** An archive's list of editions; a tapped one opens in the reader. */
        fun editionsList(activity: CustomToolbarActivity, list: RecyclerView): BasicNewsstandAdapter {
            lateinit var adapter: BasicNewsstandAdapter
            adapter = BasicNewsstandAdapter { v ->
                val edition = adapter.items?.get(v.getTag(R.id.tag_metaPosition) as Int) as ReaderEdition
                ReaderManagerInstance.getInstance().loadReader(activity, edition, ContentOptions(), null)
            }
            list.layoutManager = LinearLayoutManager(activity)
            list.adapter = adapter
            return adapter
        }
    }
}
