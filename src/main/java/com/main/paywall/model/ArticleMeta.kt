package com.main.paywall.model

/** What the paywall needs to know of an article: its URL and access type ("paidOnly" or free). */
data class ArticleMeta(val url: String?, val accessType: String?)
