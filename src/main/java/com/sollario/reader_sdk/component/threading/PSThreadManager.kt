package com.sollario.reader_sdk.component.threading

import android.os.Handler
import android.os.Looper
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import java.util.concurrent.Executors

/** The reader's threads: background workers for network work, and the UI thread. */
class PSThreadManager private constructor() {
    private val executor = Executors.newCachedThreadPool { Thread(it, "PSThreadManager").apply { isDaemon = true } }
    private val uiHandler = Handler(Looper.getMainLooper())

    /** The tasks submitted and not done yet. */
    val tasks: MutableSet<ITask> = java.util.Collections.synchronizedSet(LinkedHashSet())

    fun submit(task: Runnable) = executor.execute(task)

    /** Runs the task in the background; it is dropped from [tasks] once done. */
    fun submitTask(task: ITask) {
        tasks.add(task)
        executor.execute(FutureITask(task, DelegatingListener(this, 0)))
    }

    fun removeTask(task: ITask) {
        tasks.remove(task)
    }

    fun submitOnUiThread(task: Runnable) {
        uiHandler.post(task)
    }

    companion object {
        private val instance = PSThreadManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
