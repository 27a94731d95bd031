package app.storage

import android.content.Context
import android.os.Handler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Arms one flush of the queued events, flushInterval milliseconds on (at once when no batching is
 * set, to retry events whose sending failed). With only a batch size set, the queue count starts
 * the flushes and nothing is armed here. While a flush is armed, further calls change nothing.
 */
class EventScheduler {
    companion object {
        private var armed = false

        fun schedule(context: Context) {
            val interval = EventConfig.flushInterval
            if (interval <= 0 && EventConfig.batchSize > 0) return
            synchronized(this) {
                if (armed) return
                armed = true
            }
            Handler(context.mainLooper).postDelayed({
                synchronized(this) { armed = false }
                CoroutineScope(Dispatchers.IO).launch { EventDispatcher.sendStoredEvents() }
            }, interval.coerceAtLeast(0L))
        }
    }
}
