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
                // Nothing runs when neither d nor e is set.
                if (manager.d == null && manager.e == null) {
                    return
                }
                val stored = manager.e
                if (stored != null) {
                    PushDebugLog.a.g("Showing stored appmessage ${stored.a_4}")
                    // e is cleared before c runs, so this run consumes the stored message.
                    manager.e = null
                    manager.c(stored, true)
                } else {
                    PushDebugLog.a.g("Not showing stored appmessage")
                    val next = manager.a(manager.m)
                    if (next != null) {
                        manager.b(next)
                        return
                    }
                    // n.a() runs only when there is no stored message and a(m) returns null.
                    manager.n.a()
                }
            }
            else -> {
                // Copies d into e, so a later mode 0 run shows it as stored.
                manager.e = manager.d
                manager.f(true)
            }
        }
    }
}
