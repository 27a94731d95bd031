/*
 * Ad formats, each carrying its lowercase string form.
 */
package com.galvobex.enums

public enum class AdType(public val string: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    REWARDED("rewarded")
}
