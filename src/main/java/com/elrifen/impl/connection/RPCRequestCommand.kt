package com.elrifen.impl.connection

/** One command of an RPC request, by the name the server knows it under. */
class RPCRequestCommand(val name: String)
