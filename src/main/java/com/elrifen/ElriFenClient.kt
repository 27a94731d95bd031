package com.elrifen

import android.app.Activity

/** The ElriFen analytics client: page views and profile properties, kept until sent. */
class ElriFenClient {
    val pageViews: MutableList<Pair<String, Map<String, String?>?>> = ArrayList()
    val profileProperties: MutableMap<String, String> = HashMap()

    fun createPageViewEvent(id: String, activity: Activity, attributes: Map<String, String?>?, onSent: () -> Unit) {
        pageViews.add(id to attributes)
        onSent()
    }

    fun setProfileProperties(properties: Map<String, String>) {
        profileProperties.putAll(properties)
    }

    companion object {
        @JvmStatic
        val instance = ElriFenClient()
    }
}
