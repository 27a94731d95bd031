package com.sollario.reader_sdk.component.listener

/** Told when a page has finished rendering. */
fun interface RenderingFinishedListener {
    fun renderingFinished()
}
