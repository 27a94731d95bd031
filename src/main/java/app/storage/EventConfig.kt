package app.storage

/**
 * Event batching: events are queued and sent batchSize at a time, or every flushInterval
 * milliseconds; with neither set (both zero or less) each event is sent at once.
 */
object EventConfig {
    var batchSize: Int = 0
    var flushInterval: Long = 0L
}
