package com.evrerel.adsinf

/** An ad request's custom targeting, excluded categories and content URL. */
class AdRequestTargets(
    @JvmField val targetDataSet: Map<String, String>?,
    @JvmField val excludedCategories: List<String> = emptyList(),
    @JvmField val contentUrl: String? = null,
)
