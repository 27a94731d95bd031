// Stand-in for the ElriFen analytics SDK's REST connector (an outside service's SDK, not served): only
// the query-parameter transform that androidx.navigation.DispatchFunction calls.
package com.elrifen.impl.connection

import java.net.URLEncoder

/** Sends the analytics plugin's REST calls. */
object RESTConnector {
    /** A query parameter, URL-encoded: "name=value". */
    fun transformEntry(parameter: Map.Entry<*, *>): String =
        URLEncoder.encode(parameter.key.toString(), "UTF-8") + "=" + URLEncoder.encode(parameter.value.toString(), "UTF-8")
}
