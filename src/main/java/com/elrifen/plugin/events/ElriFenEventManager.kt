package com.elrifen.plugin.events

import com.elrifen.ElriFenClient
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the events plugins publish to the app's subscribers. */
class ElriFenEventManager {
    private val subscribers = CopyOnWriteArrayList<(Any) -> Unit>()

    fun subscribe(subscriber: (Any) -> Unit) {
        subscribers.add(subscriber)
    }

    fun publish(event: Any) {
        subscribers.forEach { it(event) }
    }

    companion object {
        /** The client's event manager. */
        @JvmStatic
        fun getInstance(client: ElriFenClient): ElriFenEventManager = client.eventManager
    }
}
