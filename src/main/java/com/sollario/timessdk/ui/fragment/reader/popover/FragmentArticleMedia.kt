// Only what TaskRunnable (id 24) uses; the media popovers (issue 14) bring the rest.
package com.sollario.timessdk.ui.fragment.reader.popover

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/** An article's media in a pager, opened at [startPosition]. */
class FragmentArticleMedia : Fragment() {
    var viewPager: ViewPager? = null
    var pagerAdapter: PagerAdapter? = null
    var startPosition: Int? = null
}
