package com.config

import com.google.gson.annotations.SerializedName

/** Teads ads in articles: article slots whose targeting matches one of [targetingFilters] are left to Teads. */
class TeadsAds {
    @SerializedName("enabled")
    var isEnabled: Boolean = false
    var config: String? = null
    var targetingFilters: List<Map<String, String>> = emptyList()
}
