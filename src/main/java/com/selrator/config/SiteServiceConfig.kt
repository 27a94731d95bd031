package com.selrator.config

import com.evrerel.android.commons.config.BaseConfig

/**
 * The content API and the site's sections. The URL formats are relative to [contentApiUrl] and
 * take a section path or an article or gallery slug. The system property content.api.url, when
 * set, points the content API elsewhere (the stand-in server in runs and tests).
 */
class SiteServiceConfig : BaseConfig() {
    var contentApiUrl: String = ""
        get() = System.getProperty("content.api.url") ?: field
    var sectionUrl: String = "sections%s.json"
    var trendingUrl: String = "trending%s.json"
    var articleUrl: String = "articles/%s.json"
    var galleryUrl: String = "galleries/%s.json"
    var sections: List<Section>? = null

    fun sectionPageUrl(sectionPath: String) = contentApiUrl + sectionUrl.format(sectionPath)

    fun trendingUrl(sectionPath: String) = contentApiUrl + trendingUrl.format(sectionPath)

    /** The content API's URL for the article at [url], by its slug (last path segment). */
    fun articleUrl(url: String) = contentApiUrl + articleUrl.format(url.trimEnd('/').substringAfterLast('/'))

    /** The content API's URL for the gallery at [url], by its slug (last path segment). */
    fun galleryUrl(url: String) = contentApiUrl + galleryUrl.format(url.trimEnd('/').substringAfterLast('/'))
}
