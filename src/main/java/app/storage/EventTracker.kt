package app.storage

import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import com.vwo.models.Settings
import com.vwo.models.user.VWOUserContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Tracks the games tap for a user. */
object EventTracker {
    /**
     * Tracks "smartFriendsTap" with the event's properties under the settings' account and SDK key:
     * the event goes to TaskRunnable 21 on the IO dispatcher, which sends it at once or queues it in
     * fme_events. Returns whether the event was handed on; a context without a user id tracks nothing.
     */
    fun trackEvent(settings: Settings, context: VWOUserContext, properties: Map<String, Any>, options: TrackEventOptions): Boolean {
        val event = TrackedEvent("smartFriendsTap", context.id ?: return false, properties)
        SdkContext.accountId = settings.accountId ?: 0
        SdkContext.sdkKey = settings.sdkKey.orEmpty()
        CoroutineScope(Dispatchers.IO).launch { TaskRunnable(event, 21).run() }
        return true
    }
}
