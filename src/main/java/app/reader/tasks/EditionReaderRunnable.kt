package app.reader.tasks

import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity

class EditionReaderRunnable(
    val activity: PublishedEditionReaderActivity,
    val kind: Int
): Runnable {

    override fun run() {
        // Kind 0 only calls m1; any other value runs setupToolbar(true) before H1.
        when(kind) {
            0 -> {
                activity.m1()
            }

            else -> {
                activity.setupToolbar(true)
                activity.H1()
            }
        }
    }

}
