/*
 * Pages through image addresses with a PagerAdapter whose pages are ImageViews loaded by the
 * reader's image manager. This fragment listens to every load. Setup posts TaskRunnable task 24
 * after the adapter and start position are set. Each image's success or failure posts task 12.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.viewpager.widget.PagerAdapter
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.images.PSImageManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** An article's media (their images) in a pager popover, opened at [startPosition]; the loading view goes once an image is in. */
class FragmentArticleMedia : StandaloneContentFragment(), PSImageManager.ImageListener {
    var pagerAdapter: PagerAdapter? = null
    /**
     * Null until onViewCreated reads it from the arguments.
     */
    var startPosition: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val urls = requireArguments().getStringArrayList(ARG_URLS).orEmpty()
        // A missing position reads as 0, the first page.
        startPosition = requireArguments().getInt(ARG_POSITION)
        pagerAdapter = object : PagerAdapter() {
            override fun getCount() = urls.size

            // instantiateItem returns the ImageView itself, so identity matches a page to its
            // view.
            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(container.context).also {
                // The view joins the container before it is returned, as the pager expects.
                container.addView(it)
                val options = ImageOptions().apply { placeholderResource = R.drawable.cover_placeholder }
                // Each page's load reports to this fragment, so with several pages the callbacks
                // arrive once per page.
                ReaderManagerInstance.getInstance().imageManager.loadImage(it, urls[position], options, this@FragmentArticleMedia)
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        PSThreadManager.getInstance().submitOnUiThread(TaskRunnable(this, 24))
    }

    override fun onImageLoaded(drawable: Drawable) = PSThreadManager.getInstance().submitOnUiThread(TaskRunnable(this, 12))

    /**
     * A failed image posts the same task as a loaded one, so a failure is handled exactly like a
     * load.
     */
    override fun onImageFailed(exception: ContentException) = PSThreadManager.getInstance().submitOnUiThread(TaskRunnable(this, 12))

    companion object {
        private const val ARG_URLS = "urls"
        private const val ARG_POSITION = "position"

        // The addresses travel in the bundle as a string array list, hence the ArrayList
        // parameter.
        fun newInstance(urls: ArrayList<String>, position: Int) = FragmentArticleMedia().apply { arguments = bundleOf(ARG_URLS to urls, ARG_POSITION to position) }
    }
}
