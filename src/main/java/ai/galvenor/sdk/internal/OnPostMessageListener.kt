package ai.galvenor.sdk.internal

import ai.galvenor.sdk.internal.events.PlayerEvent

/** Hears the messages the player's page posts. */
interface OnPostMessageListener {
    /** The page posted [payload]; [event] is the player event it names, if it names one. */
    fun onPostMessage(payload: LinkedHashMap<String, Any?>, event: PlayerEvent?)

    /** The page has prepared the article's speech, [duration] seconds long. */
    fun onSpeechLoaded(duration: Float)
}
