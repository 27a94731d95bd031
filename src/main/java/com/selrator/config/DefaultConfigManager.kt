package com.selrator.config

import android.content.Context
import com.evrerel.adsinf.AdsConfig
import com.google.gson.Gson
import com.google.gson.JsonObject

/** Reads the app's config from the file shipped in its assets. */
class DefaultConfigManager(context: Context, appConfigClass: Class<out AppConfig>) {
    val appConfig: AppConfig
    val siteServiceConfig: SiteServiceConfig
    val yourNewsTopicsConfig: YourNewsTopicsConfig

    /** The sections menu's own section tree, where the config gives one apart from the site's. */
    val sectionsMenuConfig: SiteServiceConfig?

    val adConfig: AdsConfig? get() = appConfig.ads

    init {
        val gson = Gson()
        val json = context.assets.open(CONFIG_FILE).reader().use { gson.fromJson(it, JsonObject::class.java) }
        appConfig = gson.fromJson(json["appConfig"], appConfigClass)
        siteServiceConfig = gson.fromJson(json["siteServiceConfig"], SiteServiceConfig::class.java)
        yourNewsTopicsConfig = gson.fromJson(json["yourNewsTopicsConfig"], YourNewsTopicsConfig::class.java)
        sectionsMenuConfig = json["sectionsMenuConfig"]?.let { gson.fromJson(it, SiteServiceConfig::class.java) }
    }

    companion object {
        const val CONFIG_FILE = "app_config.json"
    }
}
