package com.evrerel.flagship.features.articles.recycler

import android.graphics.Bitmap
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.LruCache
import android.view.View
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NoCache
import com.evrerel.flagship.features.articles.models.GalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import java.net.URL

/**
 * What an article's content views share: the text styles, the gallery actions ([galleryClickListener]; [openGallery]
 * opens a gallery on its own screen), the close-gallery button's layout listener and the images'
 * loader (over one request queue and memory cache for all). Image URLs are resolved against
 * [baseUrl], the content API's.
 */
class RecyclerAdapterHelper(
    @JvmField val galleryClickListener: GalleryClickListener,
    val openGallery: (galleryUrl: String?, itemUrl: String?, caption: String?) -> Unit,
    private val baseUrl: String,
) {
    val tableTextAppearance = R.style.ArticleTableText
    val captionTextAppearance = R.style.ArticleCaptionText
    var closeGalleryListener: View.OnLayoutChangeListener? = null

    /** The gallery last closed; the list scrolls back to it. */
    @JvmField
    var closedGallery: GalleryParentItem? = null

    val imageLoader: ImageLoader by lazy { ImageLoader(queue, images) }

    /** The HTML parsed in compact mode, as text that further spans can be set on. */
    fun toSpannable(html: String?) = SpannableStringBuilder(Html.fromHtml(html.orEmpty(), Html.FROM_HTML_MODE_COMPACT))

    fun imageUrl(url: String?): String? = url?.let { URL(URL(baseUrl), it).toString() }

    /** Opens ([expandGallery]) and closes ([collapseGallery]) a gallery inside the article. */
    interface GalleryClickListener {
        fun expandGallery(item: GalleryButtonItem, parent: GalleryParentItem)

        fun collapseGallery(parent: GalleryParentItem)
    }

    companion object {
        private val queue by lazy { RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() } }
        private val images = object : ImageLoader.ImageCache {
            private val cache = LruCache<String, Bitmap>(32)
            override fun getBitmap(url: String): Bitmap? = cache.get(url)
            override fun putBitmap(url: String, bitmap: Bitmap) { cache.put(url, bitmap) }
        }
    }
}
