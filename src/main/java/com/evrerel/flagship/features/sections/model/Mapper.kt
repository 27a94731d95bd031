package com.evrerel.flagship.features.sections.model

import com.android.volley.Request
import com.google.gson.Gson
import com.washingtonpost.android.volley.NetworkResponse
import com.washingtonpost.android.volley.Response
import com.washingtonpost.android.volley.RxHelperRequest
import com.washingtonpost.android.volley.VolleyError
import rx.Observable

/** Maps the content API's JSON to the app's models. */
object Mapper {
    @JvmField
    val gson = Gson()

    /** GETs [url] and maps its JSON body (UTF-8) to [type]. */
    fun <T> fetch(url: String, type: Class<T>): Observable<T> = object : RxHelperRequest<T>(Request.Method.GET, url, null) {
        override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<T> = try {
            Response(gson.fromJson(String(networkResponse.data, Charsets.UTF_8), type), null)
        } catch (e: Exception) {
            Response(VolleyError(e))
        }

        override fun deliverResponse(response: T) {}
    }.toObservable()
}
