package com.sollario.reader_sdk.component.threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** The reader's threads: background workers for network work, and the UI thread. */
class PSThreadManager private constructor() {
    private val executor = Executors.newCachedThreadPool { Thread(it, "PSThreadManager").apply { isDaemon = true } }
    private val uiHandler = Handler(Looper.getMainLooper())

    fun submit(task: Runnable) = executor.execute(task)

    fun submitOnUiThread(task: Runnable) {
        uiHandler.post(task)
    }

    companion object {
        private val instance = PSThreadManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
