package com.galvobex.internal

/**
 * Every property is non-null, so each field must be supplied when building this. flags is a
 * mutable ArrayList.
 */
internal data class FlagsResponse(
    val appId: String,
    val appPublisherId: String,
    val appPublisherName: String,
    val flags: ArrayList<String>,
    val gvlId: Int,
    val userGeoCountry: String,
    val userGeoRegion: String
)
