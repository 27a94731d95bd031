package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The wire form of AppSettings: the flags as 0 or 1 and the connection type as its number.
 */
@Serializable
internal data class AppSettingsSurrogate(
    val key: String? = null,
    val name: String? = null,
    val labels: List<String>? = null,
    val hasServerSideAds: Int? = null,
    val videoDetailsEnabled: Int? = null,
    val values: String? = null,
    val stylesConfig: JsonObject? = null,
    val productsConfig: JsonObject? = null,
    val contentInfoConfig: JsonObject? = null,
    val gdpr: String? = null,
    val tcf2: String? = null,
    val uspInfo: String? = null,
    val ipAddress: String,
    val appLanguage: String? = null,
    val propertyId: String? = null,
    val countryName: String? = null,
    val connectionType: Int? = null,
)
