// Stand-in for the VWO FME SDK's entry point (com.vwo.VWO, not on Maven Central), as the games page
// calls it: [c] is the SDK's client, there once the SDK has been initialized (null until the app's
// VwoFmeHelper sets it); [a] gives the work that hands a user's context to the SDK, which the games
// page runs on a background thread: it merges the user's aliases into the SDK's identity store,
// fetches the user's details (cached for an hour), then calls back.
package com.vwo

import app.storage.IdentityManager
import app.storage.SegmentValidator
import app.storage.mergeAliasStore
import app.storage.VwoClient
import com.vwo.models.user.VWOUserContext
import kotlinx.coroutines.runBlocking

object VWO {
    @JvmField
    var c: VwoClient? = null

    fun a(context: VWOUserContext, callback: () -> Unit): () -> Unit = {
        context.id?.let { userId ->
            runBlocking { IdentityManager(userId).mergeAliasStore() }
            SegmentValidator.getUserDetails(hashMapOf("userId" to userId))
        }
        callback()
    }
}
