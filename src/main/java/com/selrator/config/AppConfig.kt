package com.selrator.config

import com.evrerel.adsinf.AdsConfig
import com.evrerel.android.commons.config.BaseConfig
import com.evrerel.flagship.content.notifications.SubscriptionTopicModel

/** The app section of the config file; apps extend it with their own settings. */
open class AppConfig : BaseConfig() {
    var ads: AdsConfig? = null
    var bottomNavTabs: List<BottomNavTabsModel>? = null
    /** The push alert topics the reader can toggle in the settings. */
    var pushTopics: List<SubscriptionTopicModel>? = null
    /** The topic keys subscribed on the first run. */
    var autoSubscribeTopics: List<String>? = null

    data class BottomNavTabsModel(val type: String, val position: Int, val isEnabled: Boolean, val title: String? = null)

    companion object {
        /** Pairs two screen sizes' settings, as they are zipped together. */
        fun pairScreenSizes(first: ScreenSizeInfo?, second: ScreenSizeInfo?) = Pair(first, second)
    }
}
