/*
 * Gives AdvertisingSerializer the serialized shape of Advertising; lineItems is required and all
 * other fields are optional.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Fields defaulting to null may be missing from the input and then decode as null.
 */
@Serializable
internal data class AdvertisingSurrogate(
    val lineItems: List<LineItem>,
    val blockConnatixDemand: Boolean? = null,
    val timeBetweenAds: String? = null,
    val macros: JsonObject? = null,
    val preRollBreak: Int? = null,
    val postRollBreak: Int? = null,
    val maxNumberOfMidRolls: Int? = null,
    val slidesBeforeFirstAd: Int? = null,
    val slidesBetweenAds: Int? = null,
)
