/*
 * Passes a fetch result's flags and error to a flag callback.
 */
package com.galvobex.internal

class DeliverFlagsCoroutine(
    val callback: FlagUpdateHandler,
    val result: Pair<FlagsResponse?, SdkError?>
) {

    fun run() {
        callback(result.first?.flags, result.second)
    }
}
