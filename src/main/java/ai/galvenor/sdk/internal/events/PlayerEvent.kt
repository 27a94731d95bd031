package ai.galvenor.sdk.internal.events

/** An event of the player's page: its name and data. */
class PlayerEvent(val name: String, val data: Map<String, Any?>)
