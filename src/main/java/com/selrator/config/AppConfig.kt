package com.selrator.config

import com.evrerel.adsinf.AdsConfig
import com.evrerel.android.commons.config.BaseConfig

/** The app section of the config file; apps extend it with their own settings. */
open class AppConfig : BaseConfig() {
    var ads: AdsConfig? = null
    var bottomNavTabs: List<BottomNavTabsModel>? = null

    data class BottomNavTabsModel(val type: String, val position: Int, val isEnabled: Boolean, val title: String? = null)
}
