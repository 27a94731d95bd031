package com.elrifen.impl.connection

/** Builds the analytics plugin's RPC requests. */
object RPCRequestBuilder {
    /** A command as the request lists it: its name. */
    fun transformCommand(command: RPCRequestCommand): String = command.name
}
