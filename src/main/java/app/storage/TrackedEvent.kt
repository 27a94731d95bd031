package app.storage

/** A tracked event: its name, the user, the event's properties and when it happened. */
class TrackedEvent(
    val name: String,
    val userId: String,
    val properties: Map<String, Any?>,
    val time: Long = System.currentTimeMillis()
) {
    /** The event as it is sent. */
    fun payload(): Map<String, Any?> = mapOf("eventName" to name, "userId" to userId, "props" to properties, "time" to time)

    /** The event as it is stored. */
    fun toJson(): String = JsonHelper.gson.toJson(payload())
}
