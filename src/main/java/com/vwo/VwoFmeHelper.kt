package com.vwo

import android.content.Context
import app.storage.CacheHolder
import app.storage.EventConfig
import app.storage.EventDatabase
import app.storage.GatewayResponseCache
import app.storage.HttpClient
import app.storage.JsonHelper
import app.storage.SdkContext
import app.storage.VwoClient
import com.config.AppConfig
import com.selrator.IMainApp
import com.vwo.models.Settings
import com.vwo.models.schemas.SettingsSchema
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.concurrent.thread

/** The app's A/B testing helper; the home screen sets it up with the app's context. */
object VwoFmeHelper {
    var context: Context? = null
        private set

    /** The A/B testing SDK, once it has been initialized for the app; null until then. */
    var vwo: VWO? = null

    /** The titles (lowercase) of the games whose taps the A/B testing SDK tracks. */
    var trackedGames: Set<String> = emptySet()

    /**
     * Sets the SDK up from the app config's "vwo" entry: the storage and event queue, the batching,
     * the tracked games; then, on a background thread, fetches the account's settings and, when they
     * are valid, makes the client ([VWO.c], [vwo]) available.
     */
    fun initialize(context: Context) {
        val app = context.applicationContext
        this.context = app
        val config = ((app as? IMainApp)?.configManager?.appConfig as? AppConfig)?.vwo ?: return
        CacheHolder.contextHolder = WeakReference(app)
        CacheHolder.gatewayResponseCache = GatewayResponseCache(app)
        SdkContext.database = EventDatabase(app)
        EventConfig.batchSize = config.batchSize
        EventConfig.flushInterval = config.flushInterval
        trackedGames = config.trackedGames.map { it.lowercase(Locale.ROOT) }.toSet()
        thread {
            val query = hashMapOf<String, Any?>("accountId" to config.accountId, "sdkKey" to config.sdkKey)
            val settings = HttpClient.get("/server-side/settings", "application/json", query)
                ?.let { runCatching { JsonHelper.gson.fromJson(it, Settings::class.java) }.getOrNull() }
            if (SettingsSchema().isSettingsValid(settings)) {
                VWO.c = VwoClient(settings)
                vwo = VWO
            }
        }
    }
}
