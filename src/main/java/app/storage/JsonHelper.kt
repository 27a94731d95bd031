/*
 * Shares one Gson instance, which NetworkClient uses to encode request bodies.
 */
package app.storage

import com.google.gson.Gson

object JsonHelper {
    val gson = Gson()
}
