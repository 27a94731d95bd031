package com.evrerel.flagship.features.articles.liveblog.model

/** An article's live blog: its entries, newest first. */
class LiveBlogModel(val entries: List<LiveBlogEntry> = emptyList())

/** An entry of a live blog: when it was posted, its headline and its HTML content. */
class LiveBlogEntry(val date: String? = null, val headline: String? = null, val content: String? = null)
