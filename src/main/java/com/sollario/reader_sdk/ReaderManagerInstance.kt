package com.sollario.reader_sdk

import android.content.Context

/** Holds the one ReaderManager of the app. */
object ReaderManagerInstance {
    private var instance: ReaderManager? = null

    /** The application's ReaderManager, made on its first use. */
    @JvmStatic
    fun init(context: Context): ReaderManager =
        instance?.takeIf { it.applicationContext === context.applicationContext } ?: ReaderManager(context).also { instance = it }

    /** Hands a startup verdict on to the listener. */
    @JvmStatic
    fun dispatchStartupVerdict(listener: ReaderManager.StartupListener?, busy: Boolean) {
        listener?.startupVerdict(busy)
    }

    @JvmStatic
    fun getInstance(): ReaderManager = checkNotNull(instance) { "The reader SDK has not started" }
}
