package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The host app's settings, sent to the player in its config as _appSettings. Encoding goes
 * through AppSettingsSerializer.
 */
@Serializable(with = AppSettingsSerializer::class)
data class AppSettings(
    val pid: String? = null,
    val platform: String? = null,
    val supportedAppFeatures: List<String>? = null,
    val hasServerSideAds: Boolean? = null,
    val videoDetailsEnabled: Boolean? = null,
    val videoDetailsUrl: String? = null,
    val stylesConfig: JsonObject? = null,
    val productsConfig: JsonObject? = null,
    val contentInfoConfig: JsonObject? = null,
    val gdpr: String? = null,
    val tcf2: String? = null,
    val uspInfo: String? = null,
    val ipAddress: String? = null,
    val appLanguage: String? = null,
    val propertyId: String? = null,
    val countryName: String? = null,
    val connectionType: ConnectionType? = null,
)
