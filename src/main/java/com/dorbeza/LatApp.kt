/*
 * Application class: once the base application's onCreate has run, it wraps this app's AppConfig
 * for other code, makes article screens open as LatArticlesActivity and starts the push SDK.
 */
package com.dorbeza

import com.config.AppConfig
import com.dorbeza.activities.LatArticlesActivity
import com.main.paywall.PaywallHelper
import com.selrator.BaseApplication
import com.selrator.articles.ArticlesActivity
import com.velsarix.android.PushSDK

class LatApp : BaseApplication(AppConfig::class.java) {
    lateinit var appConfigProvider: AppConfigProvider
        private set

    override fun onCreate() {
        super.onCreate()
        // The cast relies on the base class being given AppConfig::class.java as its config type.
        appConfigProvider = AppConfigProvider(configManager.appConfig as AppConfig)
        ArticlesActivity.activityClass = LatArticlesActivity::class.java
        PushSDK.initialize(this)
    }

    fun isPremiumUser() = PaywallHelper.getInstance().isPremiumUser

    class AppConfigProvider(val appConfig: AppConfig)
}
