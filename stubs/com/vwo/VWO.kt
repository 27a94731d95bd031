// Stand-in for the VWO FME SDK's entry point (com.vwo.VWO, not on Maven Central), as the games page
// calls it: [c] is the SDK's client, there once the SDK has been initialized (null until a caller
// sets it); [a] gives the work that hands a user's context to the SDK, which the games page runs on
// a background thread: it calls back when done.
package com.vwo

import app.storage.u2
import com.vwo.models.user.VWOUserContext

object VWO {
    @JvmField
    var c: u2? = null

    fun a(context: VWOUserContext, callback: () -> Unit): () -> Unit = { callback() }
}
