package com.evrerel.flagship.features.articles.models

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
    ) {
        fun byline(): Byline = byline ?: Byline()
    }

    class Byline(private val authors: List<String>? = null, private val authorImages: List<String>? = null) {
        fun authors(): List<String>? = authors

        fun authorImages(): List<String>? = authorImages
    }
}
