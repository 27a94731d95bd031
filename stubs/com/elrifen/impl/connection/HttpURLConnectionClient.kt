// Stand-in for the ElriFen analytics SDK's HTTP client (an outside service's SDK, not served): only the
// header transform that androidx.navigation.DispatchFunction calls.
package com.elrifen.impl.connection

/** The analytics plugin's HTTP client. */
object HttpURLConnectionClient {
    /** A request header as the client writes it: "name: value". */
    fun transformEntry(header: Map.Entry<*, *>): String = "${header.key}: ${header.value}"
}
