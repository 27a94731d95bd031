package com.sollario.reader_sdk.component.threading

/** Runs a task and tells its completion listener when it is done. */
class FutureITask(private val task: ITask, private val listener: ITaskCompletionListener?) : Runnable {
    fun interface ITaskCompletionListener {
        fun done(task: ITask)
    }

    override fun run() {
        try {
            task.execute()
        } finally {
            listener?.done(task)
        }
    }
}
