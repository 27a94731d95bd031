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
 * The open edition's pages ([pages]) as thumbnails ([pageList]) under a tab per section ([sections],
 * tabs in [sectionTabs]); a section's tab scrolls to its first page, and a tapped page opens in the
 * reader. [currentPage] is the page the reader is on, [sectionTabByPage] maps page numbers to their
 * section's tab.
 */
class PSPageBrowserActivity : AppCompatActivity() {
    lateinit var pageList: PSTitledContentRecycler
    lateinit var sectionTabs: TabLayout
    var sections: List<*> = emptyList<Any>()
    var pages: List<*> = emptyList<Any>()
    var currentPage = 0
    val sectionTabByPage = HashMap<Int, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sectionTabs = TabLayout(this).apply { id = R.id.ps_browser_sections; tabMode = TabLayout.MODE_SCROLLABLE }
        pageList = PSTitledContentRecycler(this).apply { id = R.id.ps_browser_pages }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(sectionTabs)
            addView(pageList)
        })
        val reader = ReaderManagerInstance.getInstance().reader
        pages = reader?.pageCollection?.pages.orEmpty()
        sections = reader?.pageCollection?.sections.orEmpty()
        currentPage = reader?.currentPage ?: 0
        pageList.onItemClick = { position ->
            reader?.goToPage(position + 1)
            finish()
        }
        sectionTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = pageList.scrollToPosition((sections[tab.position] as ReaderSection).startPage - 1)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        PSThreadManager.getInstance().submitOnUiThread(ActionRunnable(this, 17))
    }

    /** The tab of the page's section. */
    fun sectionTab(page: BaseReaderPage): TabLayout.Tab = sectionTabs.getTabAt(sectionTabByPage[page.pageNum] ?: 0)!!
}
