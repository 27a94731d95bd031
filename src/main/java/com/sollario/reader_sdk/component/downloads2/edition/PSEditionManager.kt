package com.sollario.reader_sdk.component.downloads2.edition

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.DownloadEntry
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.threading.PSThreadManager
import ai.galvenor.sdk.tts.DispatchRunnable
import org.json.JSONObject
import java.net.URL

/** Gets editions' pages and sections from the editions server and keeps them while the app runs. */
class PSEditionManager(private val readerManager: ReaderManager) {
    val collections = HashMap<String, PageCollection>()
    val downloads = HashMap<String, DownloadEntry>()

    /** Where an edition's download stands. */
    enum class PSDownloadState { QUEUED, DOWNLOADING, DOWNLOADED, FAILED }

    /** Loads the edition off the UI thread; the listener hears on that thread. */
    fun loadEdition(editionGuid: String, listener: IContentManager.IContentListener) =
        PSThreadManager.getInstance().submit(DispatchRunnable(25, this, editionGuid, listener))

    fun get(edition: ReaderEdition, listener: IContentManager.IContentListener) = loadEdition(edition.id, listener)

    companion object {
        fun loadEdition(manager: PSEditionManager, editionGuid: String, listener: IContentManager.IContentListener) {
            val collection = try {
                manager.collections[editionGuid]
                    ?: PageCollection.fromJson(JSONObject(URL(manager.readerManager.endpointManager.getEditionEndpoint(editionGuid)).readText()))
            } catch (e: Exception) {
                listener.contentFailed(ContentException(ContentException.Reason.EXCEPTION, "PSEditionManager", e))
                return
            }
            loadPageCollection(manager, collection, listener)
        }

        fun loadPageCollection(manager: PSEditionManager, collection: PageCollection, listener: IContentManager.IContentListener) {
            j(manager, collection)
            listener.contentLoaded(collection)
        }

        fun handleDownloadEntry(manager: PSEditionManager, editionGuid: String, entry: DownloadEntry) {
            manager.downloads[editionGuid] = entry
        }

        /** Keeps the edition's pages. */
        fun j(manager: PSEditionManager, collection: PageCollection) {
            manager.collections[collection.edition.id] = collection
        }

        /** Forgets an edition's pages. */
        fun e(manager: PSEditionManager, editionGuid: String) {
            manager.collections.remove(editionGuid)
        }

        /** Forgets an edition's download. */
        fun l(manager: PSEditionManager, editionGuid: String) {
            manager.downloads.remove(editionGuid)
        }
    }
}
