package com.sollario.utilities

/** Callbacks of the SDK's utilities. */
object Listeners {
    interface CompleteFailedListener {
        fun onComplete()
        fun onFailed()
    }
}
