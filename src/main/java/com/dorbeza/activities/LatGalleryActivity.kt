/*
 * Builds a horizontal RecyclerView that snaps one photo at a time and feeds an
 * ArticleContentAdapter, either straight from the intent extras or from a GalleryParentItem
 * fetched with Mapper. The fetch result is moved to the main thread, and the subscription is kept
 * so that onDestroy can cancel it.
 */
package com.dorbeza.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.flagship.features.articles.models.GalleryItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem
import com.evrerel.flagship.features.sections.model.Mapper
import com.selrator.IMainApp
import com.selrator.articles.ArticleContentAdapter
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * A gallery (EXTRA_URL): its photos from the content API with their captions, one a page, starting
 * at the tapped one (EXTRA_ITEM_URL); or in mode 2 one photo outside a gallery (EXTRA_URL, its image)
 * with its caption (EXTRA_CAPTION).
 */
class LatGalleryActivity : AppCompatActivity() {
    /**
     * Set only on the fetch path; it stays null when mode 2 or a missing URL returns early.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val siteServiceConfig = (application as IMainApp).configManager.siteServiceConfig
        // The adapter's item callback does nothing on this screen.
        val photos = ArticleContentAdapter({ _, _, _ -> }, siteServiceConfig.contentApiUrl)
        val pager = RecyclerView(this).apply {
            setPadding(40, 40, 40, 40)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = photos
            // The snap helper makes each fling settle on a single photo, so the horizontal list
            // behaves as a pager.
            PagerSnapHelper().attachToRecyclerView(this)
            // This screen is the gallery: its photos have no button that opens it.
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.findViewById<View>(R.id.embedded_open_gallery_btn)?.visibility = View.GONE
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
        }
        setContentView(pager)
        // Without a URL the screen stays empty and no fetch is made.
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        // Mode 2 shows the single photo from the extras and returns before any fetch. createIntent
        // never sets EXTRA_MODE, so its intents always take the fetch path.
        if (intent.getIntExtra(EXTRA_MODE, 0) == 2) return photos.setItems(listOf(GalleryItem(url, intent.getStringExtra(EXTRA_CAPTION))))
        subscription = Mapper.fetch(siteServiceConfig.galleryUrl(url), GalleryParentItem::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ gallery ->
                photos.setItems(gallery.items)
                // indexOfFirst gives -1 when no item matches, and coerceAtLeast(0) then falls back
                // to the first photo. For example, items a, b, c with EXTRA_ITEM_URL b scroll to
                // 1, and an unknown URL scrolls to 0.
                pager.scrollToPosition(gallery.items.indexOfFirst { it.url == intent.getStringExtra(EXTRA_ITEM_URL) }.coerceAtLeast(0))
            }, { Log.e("LatGalleryActivity", "gallery $url", it) })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a fetch that is still running, so its result never reaches a destroyed activity.
        subscription?.unsubscribe()
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_ITEM_URL = "EXTRA_ITEM_URL"
        private const val EXTRA_CAPTION = "EXTRA_CAPTION"
        private const val EXTRA_MODE = "EXTRA_MODE"

        /**
         * Sets no mode, so the screen opens in gallery mode; a null galleryUrl leaves it empty.
         */
        fun createIntent(context: Context, galleryUrl: String?, itemUrl: String?): Intent =
            Intent(context, LatGalleryActivity::class.java).putExtra(EXTRA_URL, galleryUrl).putExtra(EXTRA_ITEM_URL, itemUrl)
    }
}
