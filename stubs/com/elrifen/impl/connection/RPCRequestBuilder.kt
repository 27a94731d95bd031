// Stand-in for the ElriFen analytics SDK's RPC request builder (an outside service's SDK, not served):
// only the command transform that androidx.navigation.DispatchFunction calls.
package com.elrifen.impl.connection

/** Builds the analytics plugin's RPC requests. */
object RPCRequestBuilder {
    /** A command as the request lists it: its name. */
    fun transformCommand(command: RPCRequestCommand): String = command.name
}
