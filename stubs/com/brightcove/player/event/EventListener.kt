// Stand-in for the Brightcove Player SDK's event listener (not on Maven Central).
package com.brightcove.player.event

fun interface EventListener {
    fun processEvent(event: Event?)
}
