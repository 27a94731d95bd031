package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import org.json.JSONObject
import java.net.URL
import java.util.Locale

/** The published editions, from the editions server, dated in the SDK's formats. */
class PublishedEditionsManager(private val readerManager: ReaderManager, val downloadManager: PublishedEditionsDownloadManager) {
    fun interface Callback {
        fun onEditionsLoaded(editions: ArrayList<PublishedEdition>?)
    }

    /** Loads the editions (narrowed by the query) off the UI thread; the callback hears on it, null when they could not be had. */
    fun loadEditions(query: String, callback: Callback) = PSThreadManager.getInstance().submit {
        val editions = try {
            parse(JSONObject(URL(readerManager.endpointManager.getEditionsEndpoint(query)).readText()))
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "PublishedEditionsManager", e))
            null
        }
        PSThreadManager.getInstance().submitOnUiThread { callback.onEditionsLoaded(editions) }
    }

    /** Loads the editions of a day (month from 0, as DatePicker and Calendar count). */
    fun loadEditionsOn(year: Int, month: Int, day: Int, callback: Callback) {
        val date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
        loadEditions("") { editions -> callback.onEditionsLoaded(editions?.filterTo(ArrayList()) { it.date.orEmpty().startsWith(date) }) }
    }

    private fun parse(json: JSONObject): ArrayList<PublishedEdition> {
        val sdk = checkNotNull(SdkManagerInstance.sdkManager)
        val array = json.getJSONArray("editions")
        return (0 until array.length()).mapTo(ArrayList()) { i ->
            val e = array.getJSONObject(i)
            PublishedEdition().apply {
                read(e)
                publicationId = e.getString("publicationId")
                publicationName = e.optString("publicationName")
                coverPid = e.optString("coverPid")
                // A template edition ("pageType": "template") goes by its name, beside the replica of its date.
                pageType = e.optString("pageType").ifEmpty { null }
                displayName = if (pageType == "template") name
                    else synchronized(sdk) { sdk.editionDateOutputFormat.format(sdk.editionDateFormat.parse(date)!!) }
                val supplements = e.optJSONArray("supplements")
                d = (0 until (supplements?.length() ?: 0)).mapTo(ArrayList()) { ReaderEdition().apply { read(supplements!!.getJSONObject(it)) } }
            }
        }
    }

    private fun ReaderEdition.read(json: JSONObject) {
        id = json.getString("guid")
        name = json.optString("name")
        date = json.optString("date")
        pageCount = json.optInt("pageCount")
    }
}
