// Stand-in for the ElriFen analytics SDK's RPC request command (an outside service's SDK, not served):
// a command by its name.
package com.elrifen.impl.connection

/** One command of an RPC request, by the name the server knows it under. */
class RPCRequestCommand(val name: String)
