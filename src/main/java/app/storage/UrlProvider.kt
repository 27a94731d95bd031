package app.storage

/** The gateway host that HttpClient calls. */
object UrlProvider {
    @JvmStatic
    var host: String = "dev.visualwebsiteoptimizer.com"
}
