package app.appmessage

import com.velsarix.android.appmessages.AppMessageQueue
import com.velsarix.android.PushDebugLog

internal class PendingMessageTask(
    private val manager: AppMessageQueue,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Nothing runs when neither current nor stored is set.
                if (manager.current == null && manager.stored == null) {
                    return
                }
                val stored = manager.stored
                if (stored != null) {
                    PushDebugLog.instance.log("Showing stored appmessage ${stored.id}")
                    // stored is cleared before show runs, so this run consumes the stored message.
                    manager.stored = null
                    manager.show(stored, true)
                } else {
                    PushDebugLog.instance.log("Not showing stored appmessage")
                    val next = manager.next(manager.pending)
                    if (next != null) {
                        manager.showPending(next)
                        return
                    }
                    // emptyListener.onEmpty() runs only when there is no stored message and next(pending) returns null.
                    manager.emptyListener.onEmpty()
                }
            }
            else -> {
                // Copies current into stored, so a later mode 0 run shows it as stored.
                manager.stored = manager.current
                manager.hide(true)
            }
        }
    }
}
