/*
 * Runs on the main looper to turn one call from the page's JavaScript bridge into native
 * behaviour. In PLAYER_EVENT mode it maps the name to an EventType, parses the content into a map,
 * starts or finishes the OMID ad session for the matching events, and delivers a PlayerEvent to
 * the listener and then the callback. In AD_EVENT mode it decodes the content into a typed IMA
 * payload and posts an AdViewTask that either creates an ad view or routes the event to an
 * existing controller. The player is reached through the owner's weak reference, so nothing runs
 * once the player has been collected.
 */
package com.quadator.connatixplayersdk.internal.managers

import android.os.Looper
import com.quadator.connatixplayersdk.external.EventType
import com.quadator.connatixplayersdk.external.PlayerEvent
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalGenericPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalInitAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalRequestAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalResizeAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalSetAdVolumePayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEventType
import com.quadator.connatixplayersdk.internal.omsdk.OMService
import com.quadator.connatixplayersdk.internal.omsdk.OMServiceException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The WebEventTask handles an event coming from the HTML.
 *
 */
internal class WebEventTask(
    private val owner: WebPlayerInterface,
    private val eventName: String,
    private val eventContent: String,
    private val mode: TaskMode = TaskMode.PLAYER_EVENT
) : Runnable {

    override fun run() {
        val connatixPlayer = owner.playerRef.get() ?: return
        when (mode) {
            TaskMode.PLAYER_EVENT -> {
                // Names that match no EventType value are dropped without logging.
                val event = EventType.values().firstOrNull { eventName == it.value } ?: return
                var data: Map<String, Any>? = null

                // The literal text "undefined" yields null data rather than a map.
                if (this.eventContent != "undefined") {
                    var map = HashMap<String, Any>()
                    // here we check if the event is JSON
                    // if it is we make a map of it, if not we simply put the string in a map
                    try {

                        // if it's not JSON it will throw an Exception
                        val json = JSONObject(this.eventContent)
                        // The JSONObject above serves only as a check that the content is a JSON
                        // object; Gson does the actual conversion. Anything else, such as "42" or
                        // a JSON array, throws and lands in the catch. Gson turns JSON numbers in
                        // an Object map into Double, so {"a":1} becomes a=1.0.
                        val type = object : TypeToken<HashMap<String?, Any?>?>() {}.type
                        map = Gson().fromJson(this.eventContent, type)
                    } catch (e: Exception) {
                        // A non-object payload is wrapped, so "abc" becomes value=abc.
                        map["value"] = this.eventContent
                    }
                    data = map
                }

                val translatedEvent = PlayerEvent(event, data)
                // A failure to start the session is only logged, and the event is still delivered
                // below.
                if (translatedEvent.type == EventType.OMID_AD_SESSION_START) {
                    try {
                        connatixPlayer.openMeasurementService
                            .startAdSession(OmidSessionStartAction(connatixPlayer))
                    } catch (error: Exception) {
                        Logger.log(LogLevel.ERROR, "WebPlayerInterface", "Failed to start OMID ad session")
                    }
                }
                if (translatedEvent.type == EventType.OMID_AD_SESSION_FINISH) {
                    try {
                        val service: OMService = connatixPlayer.openMeasurementService
                        // With no active session this throws, and the catch just logs it.
                        val adSession = service.adSession
                            ?: throw OMServiceException("Could not finish ad session. No OMID ad session is started")
                        adSession.finish()
                        // The session is cleared after finishing, so a second finish event finds
                        // no session and is logged as an error.
                        service.adSession = null
                        Logger.log(LogLevel.DEBUG, "OMService", "Finished OMID ad session")
                    } catch (error: Exception) {
                        Logger.log(LogLevel.ERROR, "WebPlayerInterface", "Failed to finish OMID ad session")
                    }
                }

                // The weak listener is notified first, then the optional callback; both receive
                // the same PlayerEvent instance.
                if (connatixPlayer.listenerRef != null && connatixPlayer.listenerRef?.get() != null)
                    connatixPlayer.listenerRef?.get()?.onPlayerEvent(translatedEvent)
                connatixPlayer.eventCallback?.invoke(
                    translatedEvent
                )

            }
            TaskMode.AD_EVENT -> {
                // Unknown ad event names are ignored.
                val event = IMAPlayerAdEventType.values().firstOrNull { eventName == it.value } ?: return
                // ignoreUnknownKeys lets the page send fields the payload classes do not declare.
                // A new Json instance is built on every run.
                val json = Json { ignoreUnknownKeys = true }
                // Only INIT_AD, REQUEST_AD, RESIZE_AD and SET_AD_VOLUME have dedicated payload
                // types; every other event decodes as a generic payload.
                val payload: IMAExternalPayload = try {
                    when (event) {
                        IMAPlayerAdEventType.INIT_AD -> json.decodeFromString(IMAExternalInitAdPayload.serializer(), this.eventContent)
                        IMAPlayerAdEventType.REQUEST_AD -> json.decodeFromString(IMAExternalRequestAdPayload.serializer(), this.eventContent)
                        IMAPlayerAdEventType.RESIZE_AD -> json.decodeFromString(IMAExternalResizeAdPayload.serializer(), this.eventContent)
                        IMAPlayerAdEventType.SET_AD_VOLUME -> json.decodeFromString(IMAExternalSetAdVolumePayload.serializer(), this.eventContent)
                        IMAPlayerAdEventType.AD_CAN_PLAY -> json.decodeFromString(IMAExternalGenericPayload.serializer(), this.eventContent)
                        IMAPlayerAdEventType.AD_DID_LOAD -> json.decodeFromString(IMAExternalGenericPayload.serializer(), this.eventContent)
                        IMAPlayerAdEventType.AD_DID_START -> json.decodeFromString(IMAExternalGenericPayload.serializer(), this.eventContent)
                        IMAPlayerAdEventType.AD_DID_RESUME -> json.decodeFromString(IMAExternalGenericPayload.serializer(), this.eventContent)
                        IMAPlayerAdEventType.AD_DID_PAUSE -> json.decodeFromString(IMAExternalGenericPayload.serializer(), this.eventContent)
                        IMAPlayerAdEventType.AD_DID_END -> json.decodeFromString(IMAExternalGenericPayload.serializer(), this.eventContent)
                        IMAPlayerAdEventType.AD_DID_FAIL -> json.decodeFromString(IMAExternalGenericPayload.serializer(), this.eventContent)
                        else -> json.decodeFromString(IMAExternalGenericPayload.serializer(), this.eventContent)
                    }
                } catch (error: Exception) {
                    // A decode failure drops the event, so no AdViewTask is posted.
                    Logger.log(LogLevel.ERROR, "WebPlayerInterface", "Error decoding IMA external payload: $error")
                    return
                }

                val translatedEvent = IMAPlayerAdEvent(event, payload)

                // Quote characters are stripped from the id, so "\"ad1\"" becomes ad1. Controllers
                // are created and looked up with this cleaned id.
                val clearedId = payload.id.replace("\"", "")

                // REQUEST_AD uses the id-first constructor, which creates the ad view and
                // controller. All other events use the event-first constructor, which only reaches
                // a controller already made for this id. The task is posted rather than run
                // directly, so it executes after tasks already queued on the main looper.
                if (event == IMAPlayerAdEventType.REQUEST_AD) {
                    android.os.Handler(Looper.getMainLooper()).post(
                        AdViewTask(
                            connatixPlayer,
                            clearedId,
                            translatedEvent
                        )
                    )
                } else {
                    android.os.Handler(Looper.getMainLooper()).post(
                        AdViewTask(
                            connatixPlayer,
                            translatedEvent,
                            clearedId
                        )
                    )
                }
            }
        }

    }
}

/**
 * This package-level mode is the one WebPlayerInterface passes in; it is separate from
 * AdViewTask's private TaskMode.
 */
internal enum class TaskMode { PLAYER_EVENT, AD_EVENT }
