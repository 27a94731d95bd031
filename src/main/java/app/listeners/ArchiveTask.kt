package app.listeners

import com.sollario.readerui.activity.PSArchiveActivity

/**
 * Selector 0 calls showEditions; every other value calls static showNoEditions.
 */
class ArchiveTask(val activity: PSArchiveActivity, selector: Int) : Runnable {

    val selector: Int = selector

    override fun run() {
        when (selector) {
            0 -> activity.showEditions()
            else -> PSArchiveActivity.showNoEditions(activity)
        }
    }

}
