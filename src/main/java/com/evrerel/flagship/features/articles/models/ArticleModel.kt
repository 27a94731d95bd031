package com.evrerel.flagship.features.articles.models

import com.evrerel.flagship.features.articles.liveblog.model.LiveBlogModel
import com.evrerel.flagship.json.Author
import com.evrerel.flagship.json.TrackingInfo

/** An article as the content API serves it; [accessType] "paidOnly" is for subscribers only. */
class ArticleModel(val title: String? = null, val accessType: String? = null, val nativeContent: NativeContent = NativeContent()) {

    class NativeContent(
        val contentUrl: String? = null,
        val slug: String? = null,
        val dateline: String? = null,
        val authors: Array<Author>? = null,
        val trackingInfo: TrackingInfo? = null,
        /** The body, one paragraph per entry. */
        val paragraphs: List<String>? = null,
        private val byline: Byline? = null,
        /** Tables, galleries, live blogs and videos, shown after the body in this order. */
        val embeds: List<Embed>? = null,
    ) {
        fun byline(): Byline = byline ?: Byline()
    }

    class Byline(private val authors: List<String>? = null, private val authorImages: List<String>? = null) {
        fun authors(): List<String>? = authors

        fun authorImages(): List<String>? = authorImages
    }

    /**
     * An element after the body: a [table] (its HTML), a [gallery], a [liveBlog], a [video] or, with
     * [audio], the audio player that reads the article out.
     */
    class Embed(val table: String? = null, val gallery: GalleryParentItem? = null, val liveBlog: LiveBlogModel? = null, val video: Video? = null,
                val audio: Boolean = false)

    /** A video of the video player: the player's script, the player, its customer and the video. */
    class Video(val scriptUrl: String, val playerId: String, val customerId: String, val videoId: String?)
}
