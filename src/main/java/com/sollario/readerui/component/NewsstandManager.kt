package com.sollario.readerui.component

import android.app.Activity
import android.content.Intent
import com.android.volley.Cache
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.ThumbnailMode

/** The newsstand: the app's publication group, the feeds it follows, its downloads and cached answers. */
class NewsstandManager {
    var publicationGroup: PublicationGroup? = null
    val feeds = ArrayList<Feed>()
    val downloads = HashMap<Long, String>()
    val cachedResponses = HashMap<String, ByteArray>()

    fun handleCachedResponse(url: String, entry: Cache.Entry?) {
        if (entry != null) cachedResponses[url] = entry.data
    }

    /** A download ended: it is no longer followed. */
    fun downloadEnded(downloadId: Long) {
        downloads.remove(downloadId)
    }

    /** Follows the feed. */
    fun follow(feed: Feed) {
        feeds.add(feed)
    }

    companion object {
        const val TAG = "NewsstandManager"
        val DEFAULT_THUMBNAIL_MODE = ThumbnailMode.FIT

        fun reportException(exception: ContentException) = ReaderManager.reportError(exception)

        /** Opens the archive of editions. */
        fun openArchive(activity: Activity?) {
            activity?.startActivity(Intent(activity, PSArchiveActivity::class.java))
        }
    }
}
