package com.evrerel.flagship.features.notification

/** Handles the alerts the app receives. */
class AlertManager {
    /** The payloads of the alerts last received. */
    val alerts: MutableList<Map<String, String>> = ArrayList()

    fun processNotificationData(payloads: List<Map<String, String>>) {
        alerts.clear()
        alerts.addAll(payloads)
    }
}
