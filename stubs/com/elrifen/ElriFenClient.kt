// Stand-in for the ElriFen analytics SDK's client (com.elrifen.ElriFenClient, an outside service's SDK,
// not served): page views, view events and profile properties are recorded; nothing is sent.
package com.elrifen

import android.app.Activity
import com.elrifen.plugin.events.ElriFenEventManager

/** The ElriFen analytics client: page views, interaction views and profile properties, kept until sent. */
class ElriFenClient {
    val pageViews: MutableList<Pair<String, Map<String, String?>?>> = ArrayList()
    val profileProperties: MutableMap<String, String> = HashMap()
    val viewEvents: MutableList<String> = ArrayList()
    val eventManager = ElriFenEventManager()
    val profile = Profile()

    fun createPageViewEvent(id: String, activity: Activity, attributes: Map<String, String?>?, onSent: () -> Unit) {
        pageViews.add(id to attributes)
        onSent()
    }

    fun setProfileProperties(properties: Map<String, String>) {
        profileProperties.putAll(properties)
    }

    fun createViewEvent(interactionId: String) {
        viewEvents.add(interactionId)
    }

    /** The reader's profile as set so far. */
    inner class Profile {
        fun getValues(name: String): List<String> = listOfNotNull(profileProperties[name])
    }

    companion object {
        @JvmStatic
        val instance = ElriFenClient()
    }
}
