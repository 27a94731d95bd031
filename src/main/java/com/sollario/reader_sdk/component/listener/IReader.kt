package com.sollario.reader_sdk.component.listener

import androidx.viewpager.widget.ViewPager
import com.sollario.reader_sdk.component.`object`.content.PageCollection

/**
 * The reader showing an edition (replica or template): its pages, their pager, the page shown (from
 * 1), and turning to a page.
 */
interface IReader {
    val viewPager: ViewPager?
    val pageCollection: PageCollection?
    val currentPage: Int

    fun goToPage(pageNum: Int)
}
