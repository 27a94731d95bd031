/*
 * Keeps one flat list of content items and maps each item's class to a view type and holder. The
 * list is set whole by setItems. The gallery callbacks from RecyclerAdapterHelper change it in
 * place: expandGallery swaps the open button for a close button and inserts the remaining photos,
 * and collapseGallery reverses that. updateLiveBlog swaps in a new live-blog model. Every change
 * goes through this adapter's own list and its notify calls, and the attached RecyclerView is kept
 * so the adapter can reach the visible holders and scroll.
 */
package com.selrator.articles

import ai.galvenor.sdk.TrinityPlayerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.flagship.features.articles.AdViewInfo
import com.evrerel.flagship.features.articles.liveblog.model.LiveBlogModel
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.articles.models.CloseGalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.evrerel.flagship.features.articles.recycler.holders.AudioPlayerViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.CloseGalleryButtonViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.GalleryButtonViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.GalleryItemViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.LiveBlogEntryViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.PlayableMediaViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.TableViewHolder
import com.selrator.ads.articles.AdBigBoxView
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * An article's content: texts ([Text]), ad slots, tables (their HTML), gallery photos and buttons,
 * live blogs, videos and the audio player ([Audio]). A gallery shows its lead photo and a button
 * that opens the rest in place, followed by a button that closes them again.
 */
class ArticleContentAdapter(openGallery: (String?, String?, String?) -> Unit, baseUrl: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecyclerAdapterHelper.GalleryClickListener {
    /**
     * One line of text shown at [size] in sp. The article screen uses 24 for the title, 13 for the
     * byline and 16 for paragraphs.
     */
    class Text(val text: CharSequence?, val size: Float)

    /** The audio player that reads out the article at [url]. */
    class Audio(val url: String)

    /**
     * Receives the gallery clicks and calls back into expandGallery and collapseGallery on this
     * adapter.
     */
    val helper = RecyclerAdapterHelper(this, openGallery, baseUrl)
    private val items = ArrayList<Any>()
    /**
     * Stays null until the adapter is attached; until then live-blog updates fall back to
     * notifyItemChanged.
     */
    private var recycler: RecyclerView? = null

    fun setItems(content: List<Any>) {
        items.clear()
        items.addAll(content)
        notifyDataSetChanged()
    }

    /** Shows the live blog's new entries, staying on the page the reader is on. */
    fun updateLiveBlog(liveBlog: LiveBlogModel) {
        // Only the first live blog in the list is updated, and a list without one is left alone.
        val at = items.indexOfFirst { it is LiveBlogModel }.takeIf { it >= 0 } ?: return
        items[at] = liveBlog
        (recycler?.findViewHolderForAdapterPosition(at) as? LiveBlogEntryViewHolder)?.apply {
            currentItem = liveBlog
            liveBlogContentAdapter.updatePosts(liveBlog.entries)
            updatePagination()
        } ?: notifyItemChanged(at)
    }

    override fun expandGallery(item: GalleryButtonItem, parent: GalleryParentItem) {
        // Example: the lead photo is at 5 and the open button at 6. The button becomes the close
        // button, and photos 2 and 3 are inserted before it at 6 and 7, so the close button moves
        // to 8.
        val at = items.indexOf(item).takeIf { it >= 0 } ?: return
        items[at] = CloseGalleryButtonItem(parent)
        items.addAll(at, parent.items.drop(1))
        notifyDataSetChanged()
    }

    override fun collapseGallery(parent: GalleryParentItem) {
        // Both the lead photo and a close button after it must be in the list; otherwise the list
        // is left as it is.
        val lead = items.indexOf(parent.items.firstOrNull() ?: return).takeIf { it >= 0 } ?: return
        val close = items.indexOfFirst { it is CloseGalleryButtonItem && it.parentItem === parent }.takeIf { it > lead } ?: return
        // With the lead photo at 5 and the close button at 8, this removes 6 to 8 (the extra
        // photos and the close button), and the open button goes back at 6.
        items.subList(lead + 1, close + 1).clear()
        items.add(lead + 1, GalleryButtonItem(parent))
        notifyDataSetChanged()
        // Scrolls back to the lead photo of the gallery the helper reports as closed. A lead photo
        // not in the list gives -1, which is raised to 0, the top.
        helper.closedGallery?.let { gallery -> recycler?.scrollToPosition(items.indexOf(gallery.items.firstOrNull() ?: return).coerceAtLeast(0)) }
    }

    override fun getItemCount() = items.size

    /**
     * The order of checks matters only for the fallback. Any item that matches none of the types,
     * such as an ArticleModel.Video, is treated as a video, and binding casts it to one.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is Text -> TEXT
        is AdViewInfo -> AD
        is String -> TABLE
        is GalleryItem -> GALLERY_ITEM
        is GalleryButtonItem -> GALLERY_BUTTON
        is CloseGalleryButtonItem -> CLOSE_GALLERY
        is LiveBlogModel -> LIVE_BLOG
        is Audio -> AUDIO
        else -> VIDEO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        fun inflate(layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        fun text() = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, 0, 0, 24)
        }
        return when (viewType) {
            TEXT -> TextHolder(text())
            AD -> AdHolder(inflate(R.layout.article_ad_view) as AdBigBoxView)
            TABLE -> TableViewHolder(RecyclerView(parent.context))
            GALLERY_ITEM -> GalleryItemViewHolder(inflate(R.layout.article_gallery_item))
            GALLERY_BUTTON -> GalleryButtonViewHolder(text())
            CLOSE_GALLERY -> CloseGalleryButtonViewHolder(inflate(R.layout.article_close_gallery))
            LIVE_BLOG -> LiveBlogEntryViewHolder(inflate(R.layout.article_live_blog))
            // The audio player holder also gets the list's layout manager; the parent here is the
            // RecyclerView this adapter is attached to.
            AUDIO -> AudioPlayerViewHolder(TrinityPlayerView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }, (parent as RecyclerView).layoutManager)
            else -> PlayableMediaViewHolder(FrameLayout(parent.context)).apply {
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Video and audio holders are handled first and return early, so only the other holders
        // reach the ArticleContentViewHolder cast below.
        if (holder is PlayableMediaViewHolder) {
            item as ArticleModel.Video
            return holder.bind(item.scriptUrl, item.playerId, item.customerId, item.videoId)
        }
        if (holder is AudioPlayerViewHolder) return holder.bind((item as Audio).url)
        (holder as ArticleContentViewHolder).bind(item, position, helper)
        // A close button gets the helper's layout-change listener each time it is bound, if the
        // helper has one.
        if (holder is CloseGalleryButtonViewHolder) helper.closeGalleryListener?.let { holder.closeGalleryButton.addOnLayoutChangeListener(it) }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ArticleContentViewHolder)?.unbind()
    }

    /** An audio player that leaves the list (scrolled off, or the items change) stops speaking. */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? AudioPlayerViewHolder)?.pause()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recycler = recyclerView
    }

    private class TextHolder(private val view: TextView) : ArticleContentViewHolder(view) {
        override fun bind(content: Any, position: Int, helper: RecyclerAdapterHelper) {
            super.bind(content, position, helper)
            view.text = (content as Text).text
            // content is already smart-cast to Text by the cast on the line above.
            view.textSize = content.size
        }
    }

    private class AdHolder(private val view: AdBigBoxView) : ArticleContentViewHolder(view) {
        override fun bind(content: Any, position: Int, helper: RecyclerAdapterHelper) {
            super.bind(content, position, helper)
            // A recycled holder still holds the previous slot's banner; showAd adds a new child
            // each time, so without this clearing the banners would stack up.
            view.clearAd()
            view.removeAllViews()
            view.showAd(content as AdViewInfo)
        }
    }

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; each must
     * stay distinct.
     */
    private companion object {
        const val TEXT = 0
        const val AD = 1
        const val TABLE = 2
        const val GALLERY_ITEM = 3
        const val GALLERY_BUTTON = 4
        const val CLOSE_GALLERY = 5
        const val LIVE_BLOG = 6
        const val VIDEO = 7
        const val AUDIO = 8
    }
}
