package com.evrerel.flagship.features.sections.model

/** The stories trending in a section, as the content API lists them. */
class TrendingItems(val items: List<TrendingItem> = emptyList()) {
    class TrendingItem(val id: String? = null, val title: String = "", val url: String = "")
}
