package com.selrator.ads.articles

import android.content.Context
import com.evrerel.adsinf.AdsConfig

/** Places the ads of an article screen: the device kind, the ads config and the section's ad key. */
class WlAdInjector(val context: Context, val isPhone: Boolean, val adsConfig: AdsConfig?, val sectionsAdKey: String?) {
    /**
     * The article's [paragraphs] with its ad slots among them: slot k after paragraph (k + 1) × the
     * config's interval, for as many slots as the config sizes, and never after the last paragraph.
     */
    fun injectAds(paragraphs: List<Any>, contentUrl: String?): List<Any> {
        val config = adsConfig?.takeIf { it.enabled && it.articleAdParagraphInterval > 0 } ?: return paragraphs
        val slots = config.articlesAdSizes?.size ?: 0
        val result = ArrayList<Any>()
        paragraphs.forEachIndexed { index, paragraph ->
            result.add(paragraph)
            val slot = (index + 1) / config.articleAdParagraphInterval - 1
            if ((index + 1) % config.articleAdParagraphInterval == 0 && index < paragraphs.lastIndex && slot < slots) {
                val targeting = HashMap<String, String>()
                sectionsAdKey?.let { targeting["section"] = it }
                result.add(AdViewInfoImpl(slot, sectionsAdKey?.let { "/$it" }, targeting, contentUrl))
            }
        }
        return result
    }
}
