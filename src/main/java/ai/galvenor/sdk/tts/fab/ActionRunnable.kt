/*
 * Wraps a zero-argument function as a Runnable; run calls it and discards its result.
 */
package ai.galvenor.sdk.tts.fab

import kotlin.jvm.functions.Function0

class ActionRunnable(val action: Function0<*>): Runnable {
    override fun run() {
        action.invoke()
    }
}
