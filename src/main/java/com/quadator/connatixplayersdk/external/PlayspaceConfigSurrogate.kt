/*
 * Declares a serializable, file-private configuration record: player id, customer id and app
 * settings are required, while the story id, player settings and five custom parameters default to
 * null.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

@Serializable
private data class PlayspaceConfigSurrogate(
    val playerId: String,
    val customerId: String,
    val storyId: String? = null,
    val _appSettings: AppSettings,
    val settings: PlayerSettings? = null,
    val customParam1: String? = null,
    val customParam2: String? = null,
    val customParam3: String? = null,
    val customParam4: String? = null,
    val customParam5: String? = null,
)
