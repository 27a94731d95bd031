package com.galvobex.internal

import com.galvobex.enums.TudeFlag

/**
 * Every property is non-null, so each field must be supplied when building this. flags holds
 * the known flags only.
 */
data class FlagsResponse(
    val appId: String,
    val appPublisherId: String,
    val appPublisherName: String,
    val flags: List<TudeFlag>,
    val gvlId: Int,
    val userGeoCountry: String,
    val userGeoRegion: String
)
