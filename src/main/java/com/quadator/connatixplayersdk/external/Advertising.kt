/*
 * Mutable advertising options for PlayerSettings to carry into the player's config; every option
 * but the line items is nullable and starts null.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The player's advertising settings. Encoding goes through AdvertisingSerializer.
 */
@Serializable(with = AdvertisingSerializer::class)
class Advertising {
    /**
     * Starts empty and cannot be null.
     */
    var lineItems: List<LineItem> = emptyList()
    var blockConnatixDemand: Boolean? = null
    var timeBetweenAds: String? = null
    var macros: JsonObject? = null
    var preRollBreak: Int? = null
    var postRollBreak: Int? = null
    var maxNumberOfMidRolls: Int? = null
    var slidesBeforeFirstAd: Int? = null
    var slidesBetweenAds: Int? = null
}
