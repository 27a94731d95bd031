package com.sollario.reader_sdk.component.endpoint

import android.content.Context
import android.net.Uri
import java.net.URL
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * The editions server's addresses. The system property sollario.editions.url, when set, takes the
 * place of the app's ps_editions_url.
 */
class EndpointManager(private val context: Context) {
    val baseUrl: String
        get() = (System.getProperty("sollario.editions.url") ?: context.getString(R.string.ps_editions_url)).trimEnd('/') + "/"

    /** The editions list, narrowed by the query when there is one. */
    fun getEditionsEndpoint(query: String): String =
        baseUrl + "editions/" + if (query.isEmpty()) "" else "?q=" + Uri.encode(query)

    /** An edition's pages and sections. */
    fun getEditionEndpoint(editionGuid: String) = baseUrl + "editions/" + Uri.encode(editionGuid) + ".json"

    /** The pages that hold the query's words: of one edition when [editionGuid] names it, else of all. */
    fun getSearchEndpoint(query: String, editionGuid: String?) =
        baseUrl + "search?q=" + Uri.encode(query) + if (editionGuid == null) "" else "&edition=" + Uri.encode(editionGuid)

    /** A template page's HTML template. */
    fun getTemplateEndpoint(templateName: String) = baseUrl + "templates/" + Uri.encode(templateName) + ".html"

    /** An address that an edition gives relative to the server (media, adverts, PDF pages). */
    fun getContentUrl(path: String) = URL(URL(baseUrl), path).toString()

    /** A page's image; the version (lastModified) keeps caches from serving an older image. */
    fun getPageJpgEndpoint(iosPid: String?, isEncrypted: Boolean, lastModified: Long): Uri =
        Uri.parse(baseUrl + "pages/" + iosPid + ".jpg").buildUpon()
            .appendQueryParameter("v", lastModified.toString())
            .apply { if (isEncrypted) appendQueryParameter("enc", "1") }
            .build()
}
