// Stand-in for the Brightcove Player SDK's player event (not on Maven Central): its type and properties.
package com.brightcove.player.event

open class Event(val type: String) {
    val properties: MutableMap<String, Any?> = HashMap()
}
