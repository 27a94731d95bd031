// Stand-in for the Brightcove Player SDK's event emitter (not on Maven Central): listeners by event
// type; an emitted event goes to each listener of its type, in the order they were added.
package com.brightcove.player.event

class EventEmitter {
    private val listeners = HashMap<String, MutableList<EventListener>>()

    fun on(type: String, listener: EventListener) {
        listeners.getOrPut(type) { ArrayList() }.add(listener)
    }

    fun emit(type: String, properties: Map<String, Any?> = emptyMap()) {
        val event = Event(type).apply { this.properties.putAll(properties) }
        listeners[type]?.toList()?.forEach { it.processEvent(event) }
    }
}
