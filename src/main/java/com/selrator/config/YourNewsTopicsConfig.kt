package com.selrator.config

import com.evrerel.android.commons.config.BaseConfig

/** The topics a reader can follow in Your News; each one is a section of the site. */
class YourNewsTopicsConfig : BaseConfig() {
    var topics: List<Topic> = emptyList()

    data class Topic(val id: String, val name: String, val sectionPath: String)
}
