package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** An article's media (their images) in a pager popover, opened at [startPosition]. */
class FragmentArticleMedia : Fragment() {
    var viewPager: ViewPager? = null
    var pagerAdapter: PagerAdapter? = null
    var startPosition: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager(inflater.context).apply { setBackgroundColor(Color.BLACK) }.also { viewPager = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val urls = requireArguments().getStringArrayList(ARG_URLS).orEmpty()
        startPosition = requireArguments().getInt(ARG_POSITION)
        pagerAdapter = object : PagerAdapter() {
            override fun getCount() = urls.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(container.context).also {
                container.addView(it)
                val options = ImageOptions().apply { placeholderResource = R.drawable.cover_placeholder }
                ReaderManagerInstance.getInstance().imageManager.loadImage(it, urls[position], options, null)
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        PSThreadManager.getInstance().submitOnUiThread(TaskRunnable(this, 24))
    }

    companion object {
        private const val ARG_URLS = "urls"
        private const val ARG_POSITION = "position"

        fun newInstance(urls: ArrayList<String>, position: Int) = FragmentArticleMedia().apply { arguments = bundleOf(ARG_URLS to urls, ARG_POSITION to position) }
    }
}
