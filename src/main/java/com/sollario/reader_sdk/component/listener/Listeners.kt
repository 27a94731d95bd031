package com.sollario.reader_sdk.component.listener

/** Small callbacks shared by the reader's parts. */
interface Listeners {
    fun interface SimpleResult {
        fun result(value: Any?)
    }
}
