package com.quadator.connatixplayersdk.external

/**
 * An event of the player's page with its content (a JSON object as a map, other content under
 * "value"), or null when the page sent none.
 */
data class PlayerEvent(val type: EventType, val data: Map<String, Any>?)
