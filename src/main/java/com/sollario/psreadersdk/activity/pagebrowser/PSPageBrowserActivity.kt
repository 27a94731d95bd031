package com.sollario.psreadersdk.activity.pagebrowser

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import ai.galvenor.sdk.tts.ActionRunnable
import com.google.android.material.tabs.TabLayout
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ReaderSection
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.widget.PSTitledContentRecycler
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The open edition's pages ([f]) as thumbnails ([c]) under a tab per section ([e], tabs in [d]); a
 * section's tab scrolls to its first page, and a tapped page opens in the reader. [g] is the page
 * the reader is on, [h] maps page numbers to their section's tab.
 */
class PSPageBrowserActivity : AppCompatActivity() {
    lateinit var c: PSTitledContentRecycler
    lateinit var d: TabLayout
    var e: List<*> = emptyList<Any>()
    var f: List<*> = emptyList<Any>()
    var g = 0
    val h = HashMap<Int, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d = TabLayout(this).apply { id = R.id.ps_browser_sections; tabMode = TabLayout.MODE_SCROLLABLE }
        c = PSTitledContentRecycler(this).apply { id = R.id.ps_browser_pages }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(d)
            addView(c)
        })
        val reader = ReaderManagerInstance.getInstance().reader
        f = reader?.pageCollection?.pages.orEmpty()
        e = reader?.pageCollection?.sections.orEmpty()
        g = reader?.currentPage ?: 0
        c.onItemClick = { position ->
            reader?.goToPage(position + 1)
            finish()
        }
        d.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = c.scrollToPosition((e[tab.position] as ReaderSection).startPage - 1)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        PSThreadManager.getInstance().submitOnUiThread(ActionRunnable(this, 17))
    }

    /** The tab of the page's section. */
    fun A0(page: BaseReaderPage): TabLayout.Tab = d.getTabAt(h[page.pageNum] ?: 0)!!
}
