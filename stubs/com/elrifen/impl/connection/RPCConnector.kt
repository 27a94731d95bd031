// Stand-in for the ElriFen analytics SDK's RPC connector (an outside service's SDK, not served): only
// the parameter transform that androidx.navigation.DispatchFunction calls.
package com.elrifen.impl.connection

import org.json.JSONObject

/** Sends the analytics plugin's RPC calls as JSON. */
object RPCConnector {
    /** A call parameter as a JSON member: "name":"value". */
    fun transformEntry(parameter: Map.Entry<*, *>): String =
        JSONObject.quote(parameter.key.toString()) + ":" + JSONObject.quote(parameter.value.toString())

    /** A numeric argument as JSON text. */
    fun transformValue(value: Int): String = value.toString()
}
