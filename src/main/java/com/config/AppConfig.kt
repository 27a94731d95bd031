package com.config

import com.evrerel.adsinf.AdDimension
import com.evrerel.flagship.features.viewModel.GameModel
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** This app's settings in the config file, beside the shared ones. */
class AppConfig : com.selrator.config.AppConfig() {
    var gamesTrending: Boolean = false
    var puzzmoGamesURL: String? = null
    var games: List<GameModel>? = null
    var vwo: VwoConfig? = null
    var enableLiveBlogPolling: Boolean? = null
    var liveBlogPollingInterval: Int = -1
    var sendElrifenEmailAndUserID: Boolean = false
    var a9Config: AdsA9Config? = null
    var teadsAds: TeadsAds? = null
    private var obitsUrl: String? = null

    /** The obituaries page that web links are matched against. */
    fun getObitsUrl() = obitsUrl

    /** The image an ad slot shows offline or when its ad fails: the app has one, the big box's. */
    fun getOfflineViewResId(sizes: List<List<AdDimension>>?, position: Int, isArticle: Boolean) = R.drawable.bigbox_ad_background_bitmap
}
