package com.velsarix.android

import java.util.concurrent.ConcurrentHashMap

/** The push SDK's entry point. */
object PushSDK {
    /** The articles' targeting tags. */
    @JvmField
    val r = ArticleTags()

    class ArticleTags {
        val tagsByUrl: MutableMap<String, List<Any?>> = ConcurrentHashMap()

        /** Gives the article at [url] its [tags], replacing earlier ones. */
        fun g(url: String, tags: List<Any?>) {
            tagsByUrl[url] = tags
        }
    }
}
