package app.reader.tasks

import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity

class EditionReaderRunnable(
    val activity: PublishedEditionReaderActivity,
    val kind: Int
): Runnable {

    override fun run() {
        // Kind 0 only calls showLoading; any other value runs setupToolbar(true) before showReader.
        when(kind) {
            0 -> {
                activity.showLoading()
            }

            else -> {
                activity.setupToolbar(true)
                activity.showReader()
            }
        }
    }

}
