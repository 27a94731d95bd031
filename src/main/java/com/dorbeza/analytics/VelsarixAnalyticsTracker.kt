package com.dorbeza.analytics

/** Tags for the push SDK's article targeting. */
object VelsarixAnalyticsTracker {
    /** A tag: a section keyword, or (when [isTopicFeed]) a topic feed the article belongs to. */
    data class Tag(val name: String, val isTopicFeed: Boolean)

    fun createTag(name: String, isTopicFeed: Boolean) = Tag(name.trim(), isTopicFeed)
}
