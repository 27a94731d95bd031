package app.storage

import android.content.ContentValues
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.vwo.models.request.EventArchQueryParams.EventBatchQueryParams

/** Sends tracked events, alone or from the fme_events queue in batches. */
object EventDispatcher {
    /** Posts one event to the events endpoint; null when no response arrives. */
    fun sendEvent(event: TrackedEvent): HttpResponse? {
        val request = HttpRequest(
            "dev.visualwebsiteoptimizer.com", "POST", "/server-side/batch-events-v2",
            EventBatchQueryParams(SdkContext.sdkKey, SdkContext.accountId.toString()).queryParams,
            mapOf("ev" to listOf(event.payload())),
            mapOf("Authorization" to SdkContext.sdkKey), "https", 0, "application/json"
        )
        return NetworkClient.post(request)
    }

    /** Queues the event in fme_events; without a database nothing is kept. */
    fun storeEvent(event: TrackedEvent) {
        val values = ContentValues().apply { put("payload", event.toJson()) }
        SdkContext.database?.helper?.writableDatabase?.insert("fme_events", null, values)
    }

    /**
     * Sends the queued events oldest first, batchSize at a time (all at once without a batch size),
     * deleting each batch the server accepted; a batch that fails stays queued and ends the flush.
     */
    @Synchronized
    fun sendStoredEvents() {
        val db = SdkContext.database?.helper?.writableDatabase ?: return
        val limit = EventConfig.batchSize.takeIf { it > 0 }?.toString()
        while (true) {
            val ids = ArrayList<String>()
            val ev = ArrayList<JsonElement>()
            db.query("fme_events", arrayOf("id", "payload"), null, null, null, null, "id", limit).use {
                while (it.moveToNext()) {
                    ids.add(it.getLong(0).toString())
                    ev.add(JsonParser.parseString(it.getString(1)))
                }
            }
            if (ids.isEmpty() || !EventBatchUploader.uploadBatch(SdkContext.accountId, SdkContext.sdkKey, ev)) return
            db.delete("fme_events", "id IN (${ids.joinToString(",") { "?" }})", ids.toTypedArray())
        }
    }
}
