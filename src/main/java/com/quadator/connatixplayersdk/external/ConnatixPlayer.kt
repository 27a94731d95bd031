package com.quadator.connatixplayersdk.external

import ai.galvenor.sdk.tts.ActionRunnable
import ai.galvenor.sdk.tts.DispatchRunnable
import android.annotation.SuppressLint
import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.evrerel.flagship.features.articles.recycler.holders.PlayableMediaViewHolder
import com.quadator.connatixplayersdk.internal.JSResultListener
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerController
import com.quadator.connatixplayersdk.internal.managers.HTMLFactory
import com.quadator.connatixplayersdk.internal.managers.TagType
import com.quadator.connatixplayersdk.internal.managers.WebPlayerInterface
import com.quadator.connatixplayersdk.internal.models.HTMLStruct
import com.quadator.connatixplayersdk.internal.omsdk.OMService
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.lang.ref.WeakReference

/**
 * A video player: a web page in [webView] that runs the player's script and talks back through
 * WebPlayerInterface ("androidSDKInterface"). Ads the page hands over play in views over it, each
 * with its IMA controller.
 * @param holder The view holder of the video item this player plays.
 */
@SuppressLint("ViewConstructor", "SetJavaScriptEnabled")
open class ConnatixPlayer(context: Context, holder: PlayableMediaViewHolder) : FrameLayout(context) {

    internal val webView: WebView
    internal val jsConsoleListenerQueue = ConsoleListenerQueue()
    internal val imaPlayerControllers = ArrayList<IMAPlayerController>()
    internal val openMeasurementService = OMService(context)
    private val webPlayerInterface = WebPlayerInterface(this)

    /** The listener of the events in [eventsToListenTo], held weakly. */
    var listenerRef: WeakReference<ConnatixPlayerListener>? = null
    var eventCallback: ((PlayerEvent) -> Unit)? = null
    internal var playerRendered = false
    internal var eventsToListenTo: List<EventType> = emptyList()

    init {
        inflate(context, R.layout.connatix_player, this)
        webView = findViewById<WebView>(R.id.connatixWebView)!!
        webView.settings.javaScriptEnabled = true
        // An error the page logs goes to the oldest setter listener still waiting for its call.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(message: ConsoleMessage): Boolean {
                if (message.messageLevel() == ConsoleMessage.MessageLevel.ERROR)
                    jsConsoleListenerQueue.items.firstOrNull()?.onConsoleError(message.message())
                return super.onConsoleMessage(message)
            }
        }
    }

    /**
     * Sets the listener and the events it hears once the player is rendered.
     */
    fun setPlayerListener(listener: ConnatixPlayerListener, events: List<EventType>) {
        listenerRef = WeakReference(listener)
        eventsToListenTo = events
    }

    /**
     * Builds the player's page (the loader script at [scriptUrl], then the render call with this
     * config) and loads it.
     */
    fun load(
        scriptUrl: String,
        playerId: String,
        customerId: String,
        appSettings: AppSettings = AppSettings(),
        settings: PlayerSettings? = null,
        playerType: PlayerType = PlayerType.ELEMENTS
    ) {
        val config = buildJsonObject {
            put("playerId", playerId)
            put("customerId", customerId)
            put("_appSettings", Json.encodeToJsonElement(AppSettings.serializer(), appSettings))
            if (settings != null) put("settings", Json.encodeToJsonElement(PlayerSettings.serializer(), settings))
        }
        val page = HTMLStruct(
            head = "",
            body = HTMLFactory.buildTag(TagType.SCRIPTURL, "", scriptUrl, playerType),
            footer = HTMLFactory.buildTag(TagType.VIDEO, "", config.toString(), playerType)
        )
        webView.addJavascriptInterface(webPlayerInterface, "androidSDKInterface")
        webView.loadDataWithBaseURL(null, HTMLFactory.buildDocument(page), "text/html", "UTF-8", null)
    }

    /**
     * Runs [script] in the page; its value goes to [listener].
     */
    fun evaluateJavascript(script: String, listener: JSResultListener<String>) {
        handler.post(DispatchRunnable(10, this, script, listener))
    }

    /**
     * The page has rendered the player: ActionRunnable 10 binds the measurement events and the
     * listened ones (ready has already passed, so it is delivered there) and starts the session.
     */
    internal fun playerIsRendered() = ActionRunnable(webPlayerInterface, 10).run()

    /**
     * Binds the page's event of this type to WebPlayerInterface.getPlayerEvent.
     */
    internal fun bindPlayerEvent(type: EventType) {
        webView.evaluateJavascript(
            "window.player.on('${type.value}', function(data) " +
                    "{window.androidSDKInterface.getPlayerEvent('${type.value}', JSON.stringify(data));});",
            null
        )
    }
}
