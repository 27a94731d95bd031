package com.selrator

import com.selrator.config.DefaultConfigManager

/** What the screens need from the application: its config and its section tracking. */
interface IMainApp {
    val configManager: DefaultConfigManager

    fun sectionTracker(): SectionTracker
}
