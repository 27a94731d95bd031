package util

object CookieUtils {
    /** Joins two parts of a path with one "/": "android" and "news" give "android/news". */
    @JvmStatic
    fun concat(first: String, second: String) = first.trimEnd('/') + "/" + second.trimStart('/')
}
