/*
 * Forwards profile properties to the shared ElriFen client, and does nothing when no client
 * instance exists.
 */
package com.ixtania.android_google_analytics

import com.elrifen.ElriFenClient

class ElriFenAnalytics {
    val client: ElriFenClient? = ElriFenClient.instance

    fun setProfileProperties(properties: Map<String, String>) {
        client?.setProfileProperties(properties)
    }
}
