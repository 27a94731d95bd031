/*
 * Checks that SectionRequest decodes a section page in the charset named by Content-Type, flattens
 * nested items into one story list and records each item's terms in SectionMetadataStore by link
 * url. The first test feeds bytes straight to parseNetworkResponse, and the second fetches a page
 * from a local server through toObservable.
 */
package com.selrator.content

import com.mng.utils.SectionMetadataStore
import com.washingtonpost.android.volley.NetworkResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SectionRequestTest {
    /**
     * Wraps the bytes in a 200 NetworkResponse whose only header is Content-Type.
     */
    private fun parse(body: ByteArray, contentType: String) = object : SectionRequest("http://127.0.0.1/s.json", null) {}
        .parseNetworkResponse(NetworkResponse(200, body, mapOf("Content-Type" to contentType)))

    @Test
    fun mapsThePageInItsCharsetAndKeepsNestedItemsKeywords() {
        val json = """{"regions":{"main":{"items":[{"headline":"Café","link":{"url":"u1"},"indicative_data":{"terms":["a"]},
            "items":[{"headline":"Inner","link":{"url":"u2"},"indicative_data":{"terms":["b","c"]}}]}]}}}"""
        // The body is encoded in ISO-8859-1, so the é in Café comes through only if the declared
        // charset is used to decode it.
        val page = parse(json.toByteArray(Charsets.ISO_8859_1), "application/json; charset=ISO-8859-1").result!!
        assertEquals(listOf("Café", "Inner"), page.stories().map { it.headline })
        // Keywords are stored for nested items too, under their own link url.
        assertEquals(listOf("b", "c"), SectionMetadataStore.keywordsByUrl["u2"])
        // A non-JSON body yields a response that has an error instead of a result.
        assertNotNull(parse("<html>".toByteArray(), "text/html").error)
    }

    @Test
    fun fetchesASectionPageFromTheContentServer() {
        val server = StandInServer("stubs/data/content").start()
        try {
            // toBlocking().single() waits for the one page emitted, and fails if there is none or
            // more than one.
            val page = object : SectionRequest(server.url + "/sections/news.json", "/news") {}.toObservable().toBlocking().single()
            assertEquals(listOf("Storm closes Highway 1 near Gull Beach", "Riverton ferry adds weekend sailings"), page.stories().map { it.headline })
            assertEquals(listOf("Transportation", "Riverton"), SectionMetadataStore.keywordsByUrl["https://www.news.example/2025/03/04/ferry-service-expands/"])
        } finally {
            server.stop()
        }
    }
}
