package com.sollario.reader_sdk.component.threading

/** A piece of the reader's background work. */
fun interface ITask {
    fun execute()
}
