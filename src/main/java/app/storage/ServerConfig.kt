package app.storage

/**
 * Scheme and port of the gateway that HttpClient calls; with no instance the request goes out with
 * no scheme and the default port (NetworkClient then uses https).
 */
class ServerConfig(@JvmField val scheme: String?, @JvmField val port: Int) {
    companion object {
        @JvmField
        var instance: ServerConfig? = null
    }
}
