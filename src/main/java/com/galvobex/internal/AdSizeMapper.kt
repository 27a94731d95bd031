/*
 * Converts a list of size names into Google Mobile Ads AdSize constants, keeping input order and
 * length; any unrecognized name aborts the whole conversion with IllegalArgumentException, so no
 * partial list is returned.
 */
package com.galvobex.internal

import com.google.android.gms.ads.AdSize

internal class AdSizeMapper {
    companion object {
        fun mapAdSizes(adSizeStrings: List<String>): ArrayList<AdSize> {
            val adSizes = ArrayList<AdSize>(adSizeStrings.size)
            for (size in adSizeStrings) {
                // Matching is exact and case-sensitive, so "banner" or " BANNER" falls to the else
                // branch and throws.
                val adSize =
                    when (size) {
                        "LARGE_BANNER" -> AdSize.LARGE_BANNER
                        "FULL_BANNER" -> AdSize.FULL_BANNER
                        "MEDIUM_RECTANGLE" -> AdSize.MEDIUM_RECTANGLE
                        "LEADERBOARD" -> AdSize.LEADERBOARD
                        "BANNER" -> AdSize.BANNER
                        else -> throw IllegalArgumentException("mapAdSizes unknown adSize: $size")
                    }

                adSizes.add(adSize)
            }

            return adSizes
        }
    }
}
