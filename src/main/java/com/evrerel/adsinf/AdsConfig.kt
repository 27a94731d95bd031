package com.evrerel.adsinf

/**
 * The ads section of the app's config. Ad sizes are given per slot position; in an article, slot k
 * follows paragraph (k + 1) × [articleAdParagraphInterval] while more paragraphs follow.
 */
class AdsConfig {
    var enabled: Boolean = false
    var adUnitId: String? = null
    var articlesAdSizes: List<List<AdDimension>>? = null
    var sectionFrontsAdSizes: List<List<AdDimension>>? = null
    var positionsMappings: List<PositionsMappings> = emptyList()
    var defaultArticlesAdSlotParams: List<Map<String, String>>? = null
    var articleAdParagraphInterval: Int = 0
}
