package ai.galvenor.sdk.tts

import ai.galvenor.sdk.GalveNor
import ai.galvenor.sdk.TrinityException
import ai.galvenor.sdk.TrinityPlayerView
import ai.galvenor.sdk.asJSContext
import ai.galvenor.sdk.internal.MediaSessionPlayMode
import ai.galvenor.sdk.internal.OnPostMessageListener
import ai.galvenor.sdk.internal.TrinityMediaSessionSupport
import ai.galvenor.sdk.internal.events.PlayerEvent
import ai.galvenor.sdk.internal.session.TrinityMediaController
import ai.galvenor.sdk.internal.session.TrinityMediaControllerProvider
import ai.galvenor.sdk.internal.session.TrinityMediaMetadata
import ai.galvenor.sdk.toTrinityException
import ai.galvenor.sdk.tts.controller.DefaultTTSPlayer
import ai.galvenor.sdk.tts.fab.FABViewController
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import android.view.ViewGroup
import android.webkit.URLUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Implements the mechanics of rendering and functioning of the TTS Player. */
internal class GalveNorPresenter : GalveNor, TrinityMediaSessionSupport, OnPostMessageListener {
    override var mediaMetadata: TrinityMediaMetadata? = null
    override var mediaController: TrinityMediaController? = null
        private set
    override val context: Context
    override val playMode = MediaSessionPlayMode.SINGLE_TRACK

    var ttsPlayer: DefaultTTSPlayer? = null
    private var errorTtsPlayer: DefaultTTSPlayer? = null
    private var playerView: TrinityPlayerView? = null
    private var fabViewController: FABViewController? = null
    private var renderJob: Job? = null
    val listener: TrinityPlayerListener?

    constructor(context: Context, listener: TrinityPlayerListener?, factory: DefaultDIContainerFactory) {
        this.context = context
        this.listener = listener
    }

    /**
     * Reset the TTSPlayer, so it can be used again.
     *
     * This method avoids throwing if the player is already released.
     */
    @Throws(TrinityException.JSEvaluateException::class)
    fun reset() {
        // Clearing starts with the metadata and the pending render job, so a launched render that
        // has not started is cancelled before the page it would load into is emptied.
        try {
            mediaMetadata = null
            renderJob?.cancel()
            // The page body is emptied while ttsPlayer is still set; once the references below are
            // cleared, this player can no longer be reached.
            ttsPlayer?.evaluate(
                """
        document.body.innerHTML='';
    """
            )
            releaseMediaSession()
            mediaController = null
            playerView = null
            ttsPlayer = null
            errorTtsPlayer = null
            fabViewController = null
        } catch (t: Exception) {
            // Failures go to errorTtsPlayer, which is still set unless clearing had already passed
            // it, and are then rethrown.
            errorTtsPlayer?.reportError(t.toTrinityException())
            throw t
        }
    }

    /**
     * Instructs TTSPlayer to render the article, and display it on a PlayerView.
     *
     * This method will throw if the provided url is not a valid url, or if the context is not
     * an Activity.
     *
     * @param playerView A PlayerView, that will display the TTSPlayer UI.
     * @param url The article URL to be loaded by the TTSPlayer.
     *
     */
    fun render(
        rootView: ViewGroup,
        playerView: TrinityPlayerView,
        url: String,
    ) {
        try {
            // Drops the previous render's job, session and players before new ones are built.
            reset()
            // One DefaultTTSPlayer acts as both renderer and error reporter. It is attached to the
            // view before the checks below, so the old state is replaced even when a check throws.
            errorTtsPlayer = DefaultTTSPlayer(playerView.asJSContext(), this)
            this.playerView = playerView
            playerView.setErrorLogger(errorTtsPlayer!!)
            ttsPlayer = errorTtsPlayer
            fabViewController = null

            // Both the presenter's context and the view's context must be Activities. A view whose
            // context is null passes the second check.
            if (context !is Activity) {
                throw TrinityException.IllegalArgumentException("Context must be an instance of Activity", null)
            }
            val viewContext = this.playerView?.context
            if (viewContext != null && viewContext !is Activity) {
                throw TrinityException.IllegalArgumentException("Context must be an instance of Activity", null)
            }

            // The URL must match the Android web URL pattern and also pass URLUtil.isValidUrl.
            if (!Patterns.WEB_URL.matcher(url)
                    .matches() || !URLUtil.isValidUrl(url)
            ) {
                throw TrinityException.InvalidURLException("URL is invalid", null)
            }

            //Init Media Session
            mediaController = TrinityMediaControllerProvider().mediaController

            // Rendering runs on the main dispatcher, so this method returns before loading
            // finishes. The job is kept so reset can cancel it.
            renderJob = MainScope().launch {
                ttsPlayer?.render(url)
            }
        } catch (t: Throwable) {
            throw t
        }
    }

    /**
     * Instructs TTSPlayer to pause the current speech synthesis.
     *
     * This method avoids throwing if the player is already released.
     */
    override fun pause() {
        try {
            // The evaluation result is ignored. With no player or no JS context this does nothing.
            ttsPlayer?.jsContext?.evaluate("TRINITY_PLAYER.api.pause();") { }
        } catch (t: Exception) {
            errorTtsPlayer?.reportError(t.toTrinityException())
            throw t
        }
    }

    /** The page's messages reach the listener on the main thread. */
    override fun onPostMessage(payload: LinkedHashMap<String, Any?>, event: PlayerEvent?) {
        Handler(Looper.getMainLooper()).post(DispatchRunnable(0, this, payload, event))
    }

    /** The page is ready to speak: the listener hears it on the main thread. */
    override fun onSpeechLoaded(duration: Float) {
        Handler(Looper.getMainLooper()).post(ActionRunnable(this, duration))
    }
}
