/*
 * Default media-session methods a player inherits: forwarding appends an event to the given
 * controller's list, and releasing drops the metadata.
 */
package ai.galvenor.sdk.internal

import ai.galvenor.sdk.internal.events.PlayerEvent
import ai.galvenor.sdk.internal.session.TrinityMediaController
import ai.galvenor.sdk.internal.session.TrinityMediaMetadata
import android.content.Context

/** A player with a media session: the player's events go to the session's controller. */
interface TrinityMediaSessionSupport {
    var mediaMetadata: TrinityMediaMetadata?
    val mediaController: TrinityMediaController?
    val context: Context
    val playMode: MediaSessionPlayMode

    fun mediaSession(): TrinityMediaController? = mediaController

    fun forwardToMediaSession(event: PlayerEvent, session: TrinityMediaController?) {
        // With a null session the event is dropped without error.
        session?.events?.add(event)
    }

    fun releaseMediaSession() {
        // The controller and its recorded events are left untouched.
        mediaMetadata = null
    }
}
