package com.galvobex.internal

import kotlinx.coroutines.CoroutineScope

/** Coroutine block that runs [callback] when launched. */
internal fun callbackBlock(callback: () -> Unit): suspend CoroutineScope.() -> Unit = {
    callback()
}
