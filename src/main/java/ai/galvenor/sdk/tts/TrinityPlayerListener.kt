package ai.galvenor.sdk.tts

import ai.galvenor.sdk.GalveNor
import java.util.LinkedHashMap

/**
 * The listener interface for receiving interesting events that occur on the TTSPlayer.
 *
 * An [ai.galvenor.sdk.tts.GalveNorPresenter] event is propagated to this listener, and
 * it is triggered when the event occurs.
 */
interface TrinityPlayerListener {

    /**
     * This method is called when the player has received a message with payload.
     * @param player the instance of the TTSPlayer that generated this message
     * @param info the message JSON payload represented on a structured object instance.
     */
    fun onInfo(player: GalveNor, info: LinkedHashMap<*, *>)

    /**
     * This method is called when the player has received an event signaling it is ready to
     * synthesize speech from text.
     * @param player the instance of the TTSPlayer that generated this event.
     */
    fun onReady(player: GalveNor)

    /**
     * This method is called when the player has received an error from the speech synthesis
     * engine.
     * @param player the instance of the TTSPlayer that generated this event.
     * @param message the error message.
     */
    fun onError(player: GalveNor, message: String)
}
