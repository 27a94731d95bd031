package com.evrerel.flagship.features.notification

/** Handles the alerts the app receives. */
class AlertManager
