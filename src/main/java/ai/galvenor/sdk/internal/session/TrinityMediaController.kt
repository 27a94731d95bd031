package ai.galvenor.sdk.internal.session

import ai.galvenor.sdk.internal.events.PlayerEvent

/** The media session's controller: the player's events it was given. */
class TrinityMediaController {
    val events = ArrayList<PlayerEvent>()
}
