/*
 * Volley GET whose result is the response body's bytes, undecoded, with a cache entry read from
 * the response headers so Volley can cache it.
 */
package com.sollario.reader_sdk.component.downloads2.request

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser

/** A Volley request for a file's bytes. */
class BytesRequest(url: String, private val listener: Response.Listener<ByteArray>, errorListener: Response.ErrorListener?) :
    Request<ByteArray>(Method.GET, url, errorListener) {

    /**
     * The body bytes pass through as they are, and the cache headers set the entry's expiry.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> =
        Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))

    override fun deliverResponse(response: ByteArray) = listener.onResponse(response)

    companion object {
        // These wrappers let other code fail or stop a request through its error path or cancel.
        fun deliverRequestError(request: BytesRequest, error: VolleyError) = request.deliverError(error)

        fun cancelRequest(request: BytesRequest) = request.cancel()
    }
}
