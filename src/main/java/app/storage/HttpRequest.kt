package app.storage

/** One request as the SDK builds it; NetworkClient turns it into a URL and sends it. */
class HttpRequest(
    @JvmField val host: String,
    @JvmField val method: String,
    @JvmField val path: String,
    @JvmField val query: Map<String, *>?,
    @JvmField val body: Map<String, *>?,
    @JvmField val headers: Map<String, *>?,
    @JvmField val scheme: String?,
    @JvmField val port: Int,
    @JvmField val contentType: String?
) {
    /** Connect and read timeout in milliseconds. */
    @JvmField
    var timeout: Int = 10000
}

/** The answer: status code, and the body on success or the error text otherwise. */
class HttpResponse(@JvmField val statusCode: Int, @JvmField val body: String?, @JvmField val error: String?)
