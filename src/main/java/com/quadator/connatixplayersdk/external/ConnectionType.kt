package com.quadator.connatixplayersdk.external

/** The device's connection, by the number the player's config uses. */
enum class ConnectionType(val value: Int) { UNKNOWN(0), WIFI(1), CELLULAR(2) }
