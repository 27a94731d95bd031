/*
 * Builds an article's banner from the app's ad config and the slot's info, then adds it as a child
 * of this frame. clearAd removes it again, so a reused view can show a different slot.
 */
package com.selrator.ads.articles

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.evrerel.adsinf.AdRequestTargets
import com.evrerel.adsinf.AdsUtil
import com.evrerel.adsinf.BannerAds
import com.evrerel.flagship.features.articles.AdViewInfo
import com.selrator.IMainApp

/** An article's ad slot: [showAd] places a labelled Google Ad Manager banner of the slot's sizes. */
open class AdBigBoxView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    open fun showAd(info: AdViewInfo) {
        // Without an ad config from the app there is no ad, and the frame stays empty.
        val adConfig = (context.applicationContext as IMainApp).configManager.adConfig ?: return
        val slot = info as AdViewInfoImpl
        val builder = BannerAds.Builder(context)
        builder.dimensions = AdsUtil.getAdDimensions(slot.position, adConfig.articlesAdSizes)
        // The slot's template name is appended to the config's ad unit: a unit U with the template
        // "/sports" gives U/sports. A null unit leaves the path null.
        builder.adUnitPath = adConfig.adUnitId?.plus(slot.templateName.orEmpty())
        builder.targets = AdRequestTargets(slot.targeting, contentUrl = slot.contentUrl)
        builder.showLabel = true
        addView(builder.build().loadAd())
    }

    open fun clearAd() = BannerAds.removeAdViews(this)
}
