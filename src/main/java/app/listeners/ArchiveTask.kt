package app.listeners

import com.sollario.readerui.activity.PSArchiveActivity

/**
 * Selector 0 calls C0; every other value calls static B0.
 */
class ArchiveTask(val activity: PSArchiveActivity, selector: Int) : Runnable {

    val selector: Int = selector

    override fun run() {
        when (selector) {
            0 -> activity.C0()
            else -> PSArchiveActivity.B0(activity)
        }
    }

}
