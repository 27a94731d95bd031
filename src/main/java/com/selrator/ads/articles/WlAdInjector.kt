package com.selrator.ads.articles

import android.content.Context
import com.evrerel.adsinf.AdsConfig

/** Places the ads of an article screen: the device kind, the ads config and the section's ad key. */
class WlAdInjector(val context: Context, val isPhone: Boolean, val adsConfig: AdsConfig?, val sectionsAdKey: String?)
