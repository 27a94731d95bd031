package com.selrator.ads.articles

import com.evrerel.flagship.features.articles.AdViewInfo

/**
 * The article's ad slot [position]: the ad unit path's [templateName] (appended to the config's ad
 * unit), the request's [targeting] and the article's [contentUrl].
 */
class AdViewInfoImpl(
    @JvmField val position: Int,
    @JvmField val templateName: String?,
    @JvmField val targeting: MutableMap<String, String>?,
    @JvmField val contentUrl: String?,
) : AdViewInfo
