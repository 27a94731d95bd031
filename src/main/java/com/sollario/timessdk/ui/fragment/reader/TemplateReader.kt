package com.sollario.timessdk.ui.fragment.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ReaderPage
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenFinalPage
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The template editions' reader: the pages of the edition ([ARG_GUID]) that the edition manager
 * holds, a PDF page or a template page each, shown once laid out; turned to the last page, it shows
 * the final page's helper screen.
 */
open class TemplateReader : Fragment() {
    var viewPager: ViewPager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager(inflater.context).apply { id = R.id.ps_template_pages; visibility = View.INVISIBLE }.also { viewPager = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val guid = requireArguments().getString(ARG_GUID)
        val pages = ReaderManagerInstance.getInstance().editionManager.collections[guid]?.pages.orEmpty()
        viewPager!!.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int): Fragment = (if (pages[position].pageType == "pdf") PdfPageFragment() else TemplatePageFragment())
                .apply { arguments = bundleOf(ARG_GUID to guid, ARG_PAGE to position) }
            override fun getPageTitle(position: Int) = pages[position].name
        }
        viewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == pages.size - 1) showFinalPageHelper()
            }
        })
        PSThreadManager.getInstance().submitOnUiThread(TaskRunnable(this, 13))
    }

    /** Past the last page, the helper screen shows over the reader, tagged by its name (the origin of its close action). */
    fun showFinalPageHelper() {
        val helper = FragmentHelperScreenFinalPage()
        val manager = requireActivity().supportFragmentManager
        if (manager.findFragmentByTag(helper.javaClass.simpleName) == null) {
            manager.beginTransaction().add(android.R.id.content, helper, helper.javaClass.simpleName).commitAllowingStateLoss()
        }
    }

    companion object {
        const val ARG_GUID = "guid"
        const val ARG_PAGE = "page"

        fun runDeferred(reader: TemplateReader) {
            reader.view?.visibility = View.VISIBLE
        }

        /** The page a page fragment of the reader shows (its arguments name the edition and the page's index). */
        fun pageOf(fragment: Fragment): ReaderPage? = fragment.requireArguments().let {
            ReaderManagerInstance.getInstance().editionManager.collections[it.getString(ARG_GUID)]?.pages?.getOrNull(it.getInt(ARG_PAGE))
        }
    }
}
