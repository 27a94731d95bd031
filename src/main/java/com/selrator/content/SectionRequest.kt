/*
 * Defines a GET request for section pages. Its parsing decodes the body with the charset named in
 * the Content-Type header, falling back to UTF-8. It then walks regions and their items to record
 * each linked item's indicative terms in SectionMetadataStore by URL, and maps the same JSON to
 * PageBuilderAPIResponse with Mapper's Gson. A failed keyword pass is logged and mapping still
 * runs; any other exception becomes a VolleyError response.
 */
package com.selrator.content

import android.util.Log
import com.android.volley.Request
import com.mng.utils.SectionMetadataStore
import com.evrerel.flagship.features.sections.model.Mapper
import com.evrerel.flagship.features.sections.model.PageBuilderAPIResponse
import com.washingtonpost.android.volley.NetworkResponse
import com.washingtonpost.android.volley.Response
import com.washingtonpost.android.volley.RxHelperRequest
import com.washingtonpost.android.volley.VolleyError
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

/**
 * Subclasses supply the URL and cache key; a null cacheKey is returned unchanged by getCacheKey,
 * which is final so subclasses cannot replace it.
 */
abstract class SectionRequest(url: String, private val cacheKey: String?) :
        RxHelperRequest<PageBuilderAPIResponse>(Request.Method.GET, url, null) {

    final override fun getCacheKey(): String? {
        return cacheKey
    }

    final override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<PageBuilderAPIResponse> {
        return try {
            val bytes = networkResponse.data
            
            var charset = "UTF-8"
            val contentType = networkResponse.headers["Content-Type"]
            // For "text/html; charset=ISO-8859-1" the split gives two parts and substring(8)
            // yields "ISO-8859-1"; a header written without the space after the semicolon matches
            // nothing and keeps UTF-8.
            if (contentType != null) {
                // Parse charset from Content-Type header
                contentType.split("; ").find { it.startsWith("charset=") }?.substring(8)?.let {
                    charset = it
                }
            }
            
            // Charset.forName throws for an unknown or malformed name, which the outer catch turns
            // into a VolleyError response.
            val json = String(bytes, Charset.forName(charset))
            
            // This inner catch keeps a malformed regions block from stopping the Gson mapping
            // below.
            try {
                // Extract keywords and associate them with their URLs
                val regionsObj = JSONObject(json).optJSONObject("regions")
                if (regionsObj != null) {
                    val regionKeys = regionsObj.keys()
                    while (regionKeys.hasNext()) {
                        val key = regionKeys.next()
                        // Region values that are not JSON objects give null here and are skipped.
                        val region = regionsObj.optJSONObject(key)
                        if (region != null) {
                            val items = region.optJSONArray("items")
                            storeItemKeywords(items)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("VelsarixTracker", "Keyword extraction failed", e)
            }

            // The JSON is parsed a second time here, independently of the keyword pass, so the
            // stored keywords and the mapped result come from the same string.
            val result: PageBuilderAPIResponse = Mapper.gson.fromJson(json, PageBuilderAPIResponse::class.java)
            Response(result, null)
        } catch (e: Exception) {
            Response(VolleyError(e))
        }
    }
    
    companion object {
        @JvmStatic
        fun storeItemKeywords(items: JSONArray?) {
            if (items == null) return
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                
                // Look for indicative_data
                val url = item.optJSONObject("link")?.optString("url") ?: ""
                val indicativeData = item.optJSONObject("indicative_data")
                
                if (indicativeData != null && url.isNotEmpty()) {
                    val termsArray = indicativeData.optJSONArray("terms")
                    if (termsArray != null) {
                        val terms = mutableListOf<String>()
                        for (j in 0 until termsArray.length()) {
                            terms.add(termsArray.optString(j))
                        }
                        // The whole term list replaces any earlier entry, so when two items share
                        // a URL the one visited last wins.
                        SectionMetadataStore.keywordsByUrl[url] = terms
                    }
                }
                
                // Recurse into nested items
                if (item.has("items")) {
                    // Nesting depth is bounded only by the JSON itself, since each level calls
                    // this method again.
                    storeItemKeywords(item.optJSONArray("items"))
                }
            }
        }
    }

    override fun deliverResponse(response: PageBuilderAPIResponse) {
        throw NullPointerException()
    }
}
