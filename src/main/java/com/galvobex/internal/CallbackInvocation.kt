package com.galvobex.internal

import com.galvobex.enums.TudeInitializationStatus

/**
 * Reports a finished initialization to the caller's callback. Mode 1 follows Ad Manager alone,
 * mode 2 Ad Manager after Prebid; both report INITIALIZED.
 */
class CallbackInvocation(
    private val callback: (TudeInitializationStatus) -> Unit,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        callback(TudeInitializationStatus.INITIALIZED)
    }
}
