package com.sollario.reader_sdk.component.downloads2.edition

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.DownloadEntry
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.threading.PSThreadManager
import ai.galvenor.sdk.tts.DispatchRunnable
import android.view.View
import androidx.core.os.bundleOf
import com.sollario.reader_sdk.component.`object`.content.ReaderPage
import com.sollario.reader_sdk.util.PSUtils
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.video.DeferredAction
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.google.gson.Gson
import com.sollario.reader_sdk.component.`object`.packet.ArchiveDownloadPacket
import com.sollario.reader_sdk.fragment.popups.PSDownloadedFragment
import com.sollario.readerui.component.adapter.BasicNewsstandAdapter
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Gets editions' pages and sections from the editions server (or what a download kept) and keeps them
 * while the app runs; downloads editions, whose pages and files are then kept on the device.
 */
class PSEditionManager(private val readerManager: ReaderManager) {
    val collections = HashMap<String, PageCollection>()
    val downloads = HashMap<String, DownloadEntry>()

    /** Where an edition's download stands. */
    enum class PSDownloadState { QUEUED, DOWNLOADING, DOWNLOADED, FAILED }

    /** Loads the edition off the UI thread; the listener hears on that thread. */
    fun loadEdition(editionGuid: String, listener: IContentManager.IContentListener) =
        PSThreadManager.getInstance().submit(DispatchRunnable(25, this, editionGuid, listener))

    fun get(edition: ReaderEdition, listener: IContentManager.IContentListener) = loadEdition(edition.id, listener)

    /**
     * Bookmarks the page off the UI thread, or un-bookmarks it when it is bookmarked; [view]'s
     * context then says which.
     */
    fun toggleBookmark(page: ReaderPage, view: View) = PSThreadManager.getInstance().submit {
        val database = readerManager.contentDatabase
        val pages = if (page is TemplatePage) database.templatePageDao.getBookmarked() else database.readerPageDao.getBookmarked()
        page.isBookmarked = pages.none { it.id == page.id }
        if (page is TemplatePage) database.templatePageDao.insert(page) else database.readerPageDao.insert(page)
        view.post { PSUtils.displayToast(view.context, view.context.getString(if (page.isBookmarked) R.string.ps_bookmarked else R.string.ps_bookmark_removed)) }
    }

    /**
     * Downloads the edition, shown at [position] of [adapter], off the UI thread: its pages' files go
     * to the device and the cache, then the edition and its pages are kept as downloaded (with the
     * time) and [host] says so. The row shows the download's progress.
     */
    fun download(edition: ReaderEdition, adapter: BasicNewsstandAdapter, position: Int, host: FragmentActivity?) {
        DispatchRunnable(24, this, edition.id, DownloadEntry(null, 0, PSDownloadState.QUEUED)).run()
        adapter.notifyItemChanged(position)
        val listener = Ref.ObjectRef<IContentManager.IContentListener>()
        listener.element = object : IContentManager.IContentListener {
            override fun contentLoaded(content: Any?) {
                try {
                    val pages = (content as PageCollection).pages
                    val dir = File(readerManager.applicationContext.filesDir, "editions/" + edition.id).apply { mkdirs() }
                    val endpoints = readerManager.endpointManager
                    val cache = readerManager.cacheManager
                    cache.keep(endpoints.getEditionEndpoint(edition.id), dir, edition.id + ".json")
                    pages.forEachIndexed { i, page ->
                        val url = endpoints.getPageJpgEndpoint(page.iosPid, page.isEncrypted, page.lastModified).toString()
                        page.contentDir = dir.path
                        page.fileName = page.id + ".jpg"
                        page.isDownloaded = true
                        cache.keep(url, dir, page.fileName)
                        // A template page also needs its PDF, or its template and its adverts' images.
                        if (page is TemplatePage && page.pageType == "pdf") cache.keep(endpoints.getContentUrl(page.url.orEmpty()), dir, page.id + ".pdf")
                        if (page is TemplatePage && page.pageType == "template") {
                            cache.keep(endpoints.getTemplateEndpoint(page.templateName.orEmpty()), dir, page.templateName + ".html")
                            val adverts = JSONArray(page.mAdverts ?: "[]")
                            for (a in 0 until adverts.length()) cache.keep(endpoints.getContentUrl(adverts.getJSONObject(a).getString("image")), dir, page.id + "-ad$a")
                        }
                        progress(DownloadEntry(url, (i + 1) * 100 / pages.size, PSDownloadState.DOWNLOADING))
                    }
                    edition.isDownloaded = true
                    edition.downloadTime = System.currentTimeMillis()
                    edition.contentDir = dir.path
                    edition.pageCount = pages.size
                    // A template edition is kept as one, which Downloads opens in the template reader.
                    if (edition.pageType == "template") readerManager.contentDatabase.templateEditionDao.insert(Gson().run { fromJson(toJson(edition), TemplateEdition::class.java) })
                    else readerManager.contentDatabase.readerEditionDao.insert(edition)
                    readerManager.contentDatabase.readerPageDao.insert(*pages.filter { it !is TemplatePage }.toTypedArray())
                    readerManager.contentDatabase.templatePageDao.insert(*pages.filterIsInstance<TemplatePage>().toTypedArray())
                    progress(DownloadEntry(null, 100, PSDownloadState.DOWNLOADED))
                    PSThreadManager.getInstance().submitOnUiThread {
                        val said = PSDownloadedFragment().apply { arguments = bundleOf(PSDownloadedFragment.ARG_NAME to (edition.displayName ?: edition.name)) }
                        host?.supportFragmentManager?.beginTransaction()?.add(said, null)?.commitAllowingStateLoss()
                    }
                } catch (e: Exception) {
                    contentFailed(ContentException(ContentException.Reason.EXCEPTION, "PSEditionManager", e))
                }
            }

            override fun contentFailed(exception: ContentException) = progress(DownloadEntry(null, 0, PSDownloadState.FAILED))

            /** Notes how far the download is and has the row show it. */
            fun progress(entry: DownloadEntry) {
                DispatchRunnable(24, this@PSEditionManager, edition.id, entry).run()
                PSThreadManager.getInstance().submitOnUiThread(DeferredAction(29, adapter, ArchiveDownloadPacket(position, entry.progress)))
            }
        }
        DeferredAction(28, edition, listener).run()
    }

    companion object {
        fun loadEdition(manager: PSEditionManager, editionGuid: String, listener: IContentManager.IContentListener) {
            val collection = try {
                manager.collections[editionGuid]
                    ?: PageCollection.fromJson(JSONObject(String(manager.readerManager.cacheManager.read(manager.readerManager.endpointManager.getEditionEndpoint(editionGuid)))))
            } catch (e: Exception) {
                listener.contentFailed(ContentException(ContentException.Reason.EXCEPTION, "PSEditionManager", e))
                return
            }
            DispatchRunnable(23, manager, collection, listener).run()
        }

        fun loadPageCollection(manager: PSEditionManager, collection: PageCollection, listener: IContentManager.IContentListener) {
            DeferredAction(12, manager, collection).run()
            listener.contentLoaded(collection)
        }

        fun handleDownloadEntry(manager: PSEditionManager, editionGuid: String, entry: DownloadEntry) {
            manager.downloads[editionGuid] = entry
        }

        /** Keeps the edition's pages. */
        fun keepCollection(manager: PSEditionManager, collection: PageCollection) {
            manager.collections[collection.edition.id] = collection
        }

        /** Forgets an edition's pages. */
        fun forgetCollection(manager: PSEditionManager, editionGuid: String) {
            manager.collections.remove(editionGuid)
        }

        /** Forgets an edition's download. */
        fun forgetDownload(manager: PSEditionManager, editionGuid: String) {
            manager.downloads.remove(editionGuid)
        }
    }
}
