/*
 * Parses the configuration response JSON into a FlagsResponse. The response holds app and
 * publisher ids, the control flags, gvlId and the user's country and region. Each field is read
 * with a getter from org.json, so a missing key or a wrong type throws JSONException and no
 * partial result is returned.
 */
package com.galvobex.internal

import com.galvobex.enums.TudeFlag
import org.json.JSONObject

/**
 * Maps the SDK configuration response JSON to a [FlagsResponse].
 */
internal object FlagsMapper : JsonMapper<FlagsResponse> {
    override fun map(json: String): FlagsResponse {
        val root = JSONObject(json)
        val app = root.getJSONObject("app")
        val publisher = app.getJSONObject("publisher")
        val flagsArray = root.getJSONArray("flags")
        val user = root.getJSONObject("user")
        val geo = user.getJSONObject("geo")
        
        val appId = app.getString("id")
        val publisherId = publisher.getString("id")
        val publisherName = publisher.getString("name")
        
        // Parse flags array
        val flagsString = flagsArray.toString()
        // The flags array is handled as text: its JSON string has the outer brackets removed and
        // is then split on commas.
        val startBracket = "[".length
        val endBracket = "]".length
        val trimmedFlags = if (flagsString.length >= startBracket + endBracket && 
            flagsString.startsWith("[") && 
            flagsString.endsWith("]")) {
            flagsString.substring(startBracket, flagsString.length - endBracket)
        } else flagsString
        
        // Example: ["a", "b"] becomes "a", "b" after the brackets are stripped, then the pieces
        // are trimmed and have quotes removed, giving a and b.
        val flagStrings = trimmedFlags.split(",").map { it.trim().replace("\"", "") }
        // Values that match no TudeFlag's value are dropped silently, so unknown flags never cause
        // an error.
        val flags = flagStrings.mapNotNull { flagValue ->
            TudeFlag.entries.find { it.value == flagValue }
        }
        
        val gvlId = root.getInt("gvlId")
        val countryCode = geo.getString("country")
        val regionCode = geo.getString("region")
        
        return FlagsResponse(
            appId = appId,
            appPublisherId = publisherId,
            appPublisherName = publisherName,
            flags = flags,
            gvlId = gvlId,
            userGeoCountry = countryCode,
            userGeoRegion = regionCode
        )
    }
}
