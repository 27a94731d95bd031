package com.mng.utils

/** URL helpers shared by the app's screens. */
object SharedUtils {
    /** The URL lower-cased, without its scheme, "www.", query, fragment or trailing slash; null when nothing is left. */
    fun normalizeUrl(url: String): String? = url.trim().lowercase().substringBefore('#').substringBefore('?')
        .replaceFirst(Regex("^[a-z][a-z0-9+.-]*://"), "").removePrefix("www.").trimEnd('/').ifEmpty { null }
}
