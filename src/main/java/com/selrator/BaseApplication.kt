package com.selrator

import android.app.Application
import com.selrator.config.AppConfig
import com.selrator.config.DefaultConfigManager

/** The application: reads the config on create, reading the app section as [appConfigClass]. */
abstract class BaseApplication(private val appConfigClass: Class<out AppConfig>) : Application(), IMainApp {
    final override lateinit var configManager: DefaultConfigManager
        private set
    private val sectionTracker = SectionTracker()

    override fun onCreate() {
        super.onCreate()
        configManager = DefaultConfigManager(this, appConfigClass)
    }

    override fun sectionTracker() = sectionTracker
}
