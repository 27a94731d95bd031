package com.velsarix.android.appmessages

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.appmessage.PendingMessageTask
import com.velsarix.android.models.PNAppMessage

/**
 * The in-app messages waiting for the app's screens. One shows at a time, over the resumed
 * activity; a message on screen when its activity pauses shows again when an activity resumes.
 */
class AppMessageQueue : Application.ActivityLifecycleCallbacks {
    /** The messages not shown yet, in arrival order. */
    @JvmField
    val pending: MutableList<PNAppMessage> = ArrayList()

    /** The message shown last, until none is left to show. */
    @JvmField
    var current: PNAppMessage? = null

    /** The message a pause took off the screen, to show again. */
    @JvmField
    var stored: PNAppMessage? = null

    /** Told when no message is left to show. */
    @JvmField
    var emptyListener = Listener { current = null }

    private var activity: Activity? = null
    private var controller: AppMessageController? = null
    private val handler = Handler(Looper.getMainLooper())

    /** A message arrives: it shows now unless another is on screen or waiting to come back. */
    fun add(message: PNAppMessage) {
        pending.add(message)
        if (controller == null && stored == null) showPending(next(pending)!!)
    }

    /** The next message to show. */
    fun next(queue: List<PNAppMessage>): PNAppMessage? = queue.firstOrNull()

    fun showPending(message: PNAppMessage) {
        pending.remove(message)
        show(message, false)
    }

    /** Shows [message], at rest when [restored]; with no activity resumed it waits for one. */
    fun show(message: PNAppMessage, restored: Boolean) {
        current = message
        val activity = activity
        if (activity == null) {
            stored = message
            return
        }
        controller = AppMessageController(activity, message, this, !restored).also { it.show() }
    }

    /** Takes the message off the screen; unless it is [stored] to come back, the next one follows. */
    fun hide(stored: Boolean) {
        val shown = controller ?: return
        controller = null
        shown.isShown = false
        shown.popup?.dismiss()
        if (!stored) handler.post(PendingMessageTask(this, 0))
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
        handler.post(PendingMessageTask(this, 0))
    }

    override fun onActivityPaused(activity: Activity) {
        if (controller != null) PendingMessageTask(this, 1).run()
        this.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    fun interface Listener {
        fun onEmpty()
    }
}
