/*
 * Builds an edition, its pages and its sections from one JSON document. Each page becomes a
 * ReaderPage or a TemplatePage, tied to the edition by its guid.
 */
package com.sollario.reader_sdk.component.`object`.content

import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import org.json.JSONObject

/** An edition with its pages and sections. */
class PageCollection(val edition: ReaderEdition, val pages: List<ReaderPage>, val sections: List<ReaderSection>) {
    companion object {
        /** Reads the editions server's edition document. */
        fun fromJson(json: JSONObject): PageCollection {
            val edition = ReaderEdition().apply {
                // The guid, the pages array and each page's pageNum and iosPid are required, since
                // getString, getJSONArray and getInt throw JSONException when they are missing;
                // optString falls back to an empty string.
                id = json.getString("guid")
                name = json.optString("name")
                date = json.optString("date")
                publicationId = json.optString("publicationId")
            }
            val pageArray = json.getJSONArray("pages")
            val pages = (0 until pageArray.length()).map { i ->
                val p = pageArray.getJSONObject(i)
                // A page with a page type ("template", "pdf") is a template edition's page.
                (if (p.has("pageType")) TemplatePage().apply {
                    pageType = p.getString("pageType")
                    templateName = p.optString("templateName")
                    articles = p.optJSONArray("articles")?.toString()
                    mAdverts = p.optJSONArray("adverts")?.toString()
                    url = p.optString("url")
                } else ReaderPage().apply { mediaObjects = p.optJSONArray("mediaObjects")?.toString() }).apply {
                    editionGuid = edition.id
                    // Page ids join the edition guid and page number, so guid e1 and pageNum 3
                    // give e1-3.
                    id = edition.id + "-" + p.getInt("pageNum")
                    pageNum = p.getInt("pageNum")
                    name = p.optString("name")
                    iosPid = p.getString("iosPid")
                    lastModified = p.optLong("lastModified")
                    // Every page gets the total number of pages in the array.
                    pageCount = pageArray.length()
                }
            }
            val sectionArray = json.optJSONArray("sections")
            // A missing sections array gives an empty range, so the !! below is reached only when
            // the array exists.
            val sections = (0 until (sectionArray?.length() ?: 0)).map { i ->
                sectionArray!!.getJSONObject(i).let { ReaderSection(it.getString("name"), it.getInt("startPage")) }
            }
            edition.pageCount = pages.size
            return PageCollection(edition, pages, sections)
        }
    }
}
