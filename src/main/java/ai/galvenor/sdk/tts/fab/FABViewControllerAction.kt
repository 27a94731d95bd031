/*
 * A zero-arity lambda usable as Function0<Unit>, whose every invoke throws NullPointerException.
 */
package ai.galvenor.sdk.tts.fab

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FABViewControllerAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        throw NullPointerException()
    }
}
