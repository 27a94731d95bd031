// Stand-in for the com.washingtonpost.android.volley fork of Volley (not served here): its
// response types and RxHelperRequest, handing the HTTP work on to com.android.volley.
package com.washingtonpost.android.volley

import com.android.volley.Cache
import com.android.volley.Request
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import rx.Observable
import rx.schedulers.Schedulers

/** A response as it came off the network: status, body and headers (case-insensitive names). */
class NetworkResponse(val statusCode: Int, val data: ByteArray, val headers: Map<String, String>)

typealias VolleyError = com.android.volley.VolleyError

/** A parsed response: a result, or the error that stopped it. */
class Response<T>(val result: T?, val cacheEntry: Cache.Entry?, val error: VolleyError? = null) {
    constructor(error: VolleyError) : this(null, null, error)
}

/**
 * A request whose result is delivered as an Observable: [toObservable] performs it on the IO
 * scheduler through Volley's network stack and emits what [parseNetworkResponse] makes of it.
 */
abstract class RxHelperRequest<T>(val method: Int, val url: String, val errorListener: com.android.volley.Response.ErrorListener?) {

    open fun getCacheKey(): String? = url

    abstract fun parseNetworkResponse(networkResponse: NetworkResponse): Response<T>

    protected abstract fun deliverResponse(response: T)

    fun toObservable(): Observable<T> = Observable.fromCallable {
        val request = object : Request<T>(method, url, errorListener) {
            override fun parseNetworkResponse(response: com.android.volley.NetworkResponse?): com.android.volley.Response<T>? = null
            override fun deliverResponse(response: T) {}
        }
        val response = BasicNetwork(HurlStack()).performRequest(request)
        val parsed = parseNetworkResponse(NetworkResponse(response.statusCode, response.data ?: ByteArray(0),
            (response.headers ?: emptyMap()).toSortedMap(String.CASE_INSENSITIVE_ORDER)))
        parsed.error?.let { throw it }
        @Suppress("UNCHECKED_CAST")
        parsed.result as T
    }.subscribeOn(Schedulers.io())
}
