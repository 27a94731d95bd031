package com.evrerel.flagship.content.notifications

/** A notification the app received: its push payload. */
class NotificationModel(val notificationData: Map<String, String>)
