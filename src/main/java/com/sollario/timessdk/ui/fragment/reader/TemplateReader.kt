package com.sollario.timessdk.ui.fragment.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.ActionManager
import com.sollario.reader_sdk.component.listener.IReader
import com.sollario.reader_sdk.component.`object`.content.ReaderPage
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenFinalPage
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The template editions' reader: the pages of the edition ([ARG_GUID]) that the edition manager
 * holds, a PDF page or a template page each, shown once laid out, from the page [ARG_PAGE_ID] when
 * given; above them a bookmark of the page shown ([bar]). Turned to the last page, it shows the final
 * page's helper screen, which its close action takes away. While shown it is the open reader, which a
 * search result turns ([goToPage]).
 */
open class TemplateReader : Fragment(), ActionManager.ActionObserver, IReader {
    override var viewPager: ViewPager? = null
    var bar: LinearLayout? = null
    override val pageCollection get() = ReaderManagerInstance.getInstance().editionManager.collections[arguments?.getString(ARG_GUID)]
    override val currentPage get() = (viewPager?.currentItem ?: 0) + 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.INVISIBLE
            bar = LinearLayout(context).also { addView(it) }
            viewPager = ViewPager(context).apply { id = R.id.ps_template_pages }
            addView(viewPager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val guid = requireArguments().getString(ARG_GUID)
        val pages = ReaderManagerInstance.getInstance().editionManager.collections[guid]?.pages.orEmpty()
        viewPager!!.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int): Fragment = (if (pages[position].pageType == "pdf") PdfPageFragment() else TemplatePageFragment())
                .apply { arguments = bundleOf(ARG_GUID to guid, ARG_PAGE to position) }
            override fun getPageTitle(position: Int) = pages[position].name
        }
        viewPager!!.currentItem = pages.indexOfFirst { it.id == arguments?.getString(ARG_PAGE_ID) }.coerceAtLeast(0)
        bar!!.addView(Button(view.context).apply {
            setText(R.string.ps_bookmark)
            setOnClickListener { pages.getOrNull(viewPager!!.currentItem)?.let { ReaderManagerInstance.getInstance().editionManager.toggleBookmark(it, this) } }
        })
        viewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == pages.size - 1) showFinalPageHelper()
            }
        })
        PSThreadManager.getInstance().submitOnUiThread(TaskRunnable(this, 13))
        val actions = ReaderManagerInstance.getInstance().actionManager
        actions.addObserver(this)
        actions.enableObserver(this)
    }

    override fun onResume() {
        super.onResume()
        ReaderManagerInstance.getInstance().reader = this
    }

    override fun onDestroyView() {
        ReaderManagerInstance.getInstance().actionManager.removeObserver(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (ReaderManagerInstance.getInstance().reader === this) ReaderManagerInstance.getInstance().reader = null
    }

    override fun goToPage(pageNum: Int) {
        viewPager?.currentItem = pageNum - 1
    }

    /** A popover's close action closes the popover shown under the action's origin. */
    override fun onAction(action: Action) {
        if (action.name != Action.ActionName.CLOSE_VIEW) return
        val manager = activity?.supportFragmentManager ?: return
        val popover = manager.findFragmentByTag(action.origin) ?: return
        manager.beginTransaction().remove(popover).commitAllowingStateLoss()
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
        const val ARG_PAGE_ID = "pageId"

        fun runDeferred(reader: TemplateReader) {
            reader.view?.visibility = View.VISIBLE
        }

        /** The page a page fragment of the reader shows (its arguments name the edition and the page's index). */
        fun pageOf(fragment: Fragment): ReaderPage? = fragment.requireArguments().let {
            ReaderManagerInstance.getInstance().editionManager.collections[it.getString(ARG_GUID)]?.pages?.getOrNull(it.getInt(ARG_PAGE))
        }
    }
}
