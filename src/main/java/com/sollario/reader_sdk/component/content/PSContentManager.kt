package com.sollario.reader_sdk.component.content

import android.net.Uri
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.listener.TemplateGenerationListener
import com.sollario.reader_sdk.component.threading.PSThreadManager
import ai.galvenor.sdk.tts.DispatchRunnable
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

/** Finds content: searches the editions and resolves content links. */
class PSContentManager(val readerManager: ReaderManager) : IContentManager {

    /**
     * Searches the edition [editionGuid] (all editions when null) off the UI thread; the results, or
     * the failure, come back on it.
     */
    fun search(query: String, editionGuid: String?, listener: IContentManager.IContentListListener, errorListener: IContentManager.IContentListener) =
        PSThreadManager.getInstance().submit {
            try {
                val json = JSONObject(URL(readerManager.endpointManager.getSearchEndpoint(query, editionGuid)).readText())
                val array = json.getJSONArray("results")
                val results = (0 until array.length()).map { i ->
                    val r = array.getJSONObject(i)
                    SearchResult().apply {
                        id = r.getString("editionGuid")
                        pageNum = r.getInt("pageNum")
                        displayName = r.optString("editionName") + ", " + r.optString("pageName") + ": " + r.optString("snippet")
                    }
                }
                PSThreadManager.getInstance().submitOnUiThread(DispatchRunnable(18, this, listener, results))
            } catch (e: Exception) {
                val error = ContentException(ContentException.Reason.EXCEPTION, "PSContentManager", e)
                ReaderManager.reportError(error)
                PSThreadManager.getInstance().submitOnUiThread { errorListener.contentFailed(error) }
            }
        }

    /**
     * Generates the template page's content off the UI thread: its template (as downloaded, else from
     * the editions server), each {{field}} filled with that field of the page's first article. The
     * listener, or on a failure the error listener, hears on the UI thread.
     */
    fun generateTemplate(page: TemplatePage, listener: TemplateGenerationListener, errorListener: IContentManager.IContentListener) =
        PSThreadManager.getInstance().submit {
            try {
                val template = String(readerManager.cacheManager.read(readerManager.endpointManager.getTemplateEndpoint(page.templateName.orEmpty())))
                val article = JSONArray(page.articles ?: "[]").optJSONObject(0) ?: JSONObject()
                val content = Regex("\\{\\{(\\w+)}}").replace(template) { article.optString(it.groupValues[1]) }
                PSThreadManager.getInstance().submitOnUiThread { listener.templateGenerated(page, content) }
            } catch (e: Exception) {
                val error = ContentException(ContentException.Reason.EXCEPTION, "PSContentManager", e)
                ReaderManager.reportError(error)
                PSThreadManager.getInstance().submitOnUiThread { errorListener.contentFailed(error) }
            }
        }

    companion object {
        fun notifyContentList(manager: PSContentManager, list: List<*>, listener: IContentManager.IContentListListener) =
            listener.contentListLoaded(list)

        /** A content link names an edition: its guid is the link's last segment. */
        fun handleUri(manager: PSContentManager, uri: Uri, listener: IContentManager.IContentListener) {
            val guid = uri.lastPathSegment
            if (guid == null) listener.contentFailed(ContentException(ContentException.Reason.EXCEPTION, "PSContentManager"))
            else PSEditionManager.loadEdition(manager.readerManager.editionManager, guid, listener)
        }

        /** Loads the edition's pages ahead of opening it. */
        fun prefetchContent(manager: PSContentManager, id: String, options: ContentOptions) =
            PSEditionManager.loadEdition(manager.readerManager.editionManager, id, object : IContentManager.IContentListener {
                override fun contentLoaded(content: Any?) {}
                override fun contentFailed(exception: ContentException) = ReaderManager.reportError(exception)
            })
    }
}
