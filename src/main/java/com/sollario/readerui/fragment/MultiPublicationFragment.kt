/*
 * Shows several publications as tabs over a ViewPager. setupView builds a PublicationPagerAdapter
 * from the current contents, attaches it to the pager and links the TabLayout to the pager.
 * contents must therefore be set before setupView runs. A later change to contents does not reach
 * the pager until it is passed to pagerAdapter.setContents.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sollario.readerui.component.model.PublicationModel
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** Several publications: a tab each, over a pager of their pages (made by [pageFactory]). */
open class MultiPublicationFragment : UIBaseFragment() {
    var contents: List<PublicationModel> = emptyList()
    var selectedIndex = -1
    /**
     * Builds the page for one publication. Without it, every page is a blank Fragment.
     */
    var pageFactory: ((PublicationModel) -> Fragment)? = null
    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    var pagerAdapter: PublicationPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ps_fragment_multi_publication, container, false)

    override fun setupView(view: View) {
        viewPager = view.findViewById(R.id.ps_publication_pager)
        tabLayout = view.findViewById(R.id.ps_publication_tabs)
        // The pages are nested in this fragment, so they live in its childFragmentManager.
        pagerAdapter = PublicationPagerAdapter(childFragmentManager).apply { setContents(contents) }
        viewPager?.adapter = pagerAdapter
        // Tabs follow the pager's adapter, so their count and titles come from getCount and
        // getPageTitle.
        tabLayout?.setupWithViewPager(viewPager)
    }

    /** The pager shows its contents again. */
    open fun onPagerUpdated() {}

    /**
     * With this behavior, only the page on screen reaches RESUMED. FragmentStatePagerAdapter saves
     * the state of pages it drops and rebuilds them later.
     */
    inner class PublicationPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var publications: List<PublicationModel> = emptyList()

        /**
         * Only swaps the list; the adapter must still be notified before the pager shows it.
         */
        fun setContents(list: List<PublicationModel>) {
            publications = list
        }

        override fun getCount() = publications.size
        /**
         * The position comes from the pager and stays below getCount, so the index is within
         * range.
         */
        override fun getItem(position: Int) = pageFactory?.invoke(publications[position]) ?: Fragment()
        override fun getPageTitle(position: Int) = publications[position].name

        /** New contents make new pages. */
        override fun getItemPosition(item: Any) = POSITION_NONE
    }
}
