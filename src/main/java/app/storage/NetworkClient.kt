package app.storage

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Sends HttpRequests over HttpURLConnection. The system property "vwo.server" (a base URL such as
 * http://127.0.0.1:8080) sends every request to that server instead of the request's own host, as
 * runs and tests do with the stand-in server.
 */
object NetworkClient {
    @JvmStatic
    fun get(request: HttpRequest): HttpResponse? = send(request)

    @JvmStatic
    fun post(request: HttpRequest): HttpResponse? = send(request)

    /** Returns null when no response arrives (the connection fails). */
    private fun send(request: HttpRequest): HttpResponse? {
        val server = System.getProperty("vwo.server")?.let { URL(it) }
        val query = request.query?.entries?.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
        }
        val url = URL(
            server?.protocol ?: request.scheme ?: "https",
            server?.host ?: request.host,
            server?.port ?: request.port.takeIf { it > 0 } ?: -1,
            request.path + (if (query.isNullOrEmpty()) "" else "?$query")
        )
        return try {
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = request.method
            connection.connectTimeout = request.timeout
            connection.readTimeout = request.timeout
            request.contentType?.let { connection.setRequestProperty("Content-Type", it) }
            request.headers?.forEach { (name, value) -> connection.setRequestProperty(name, value?.toString()) }
            if (request.body != null) {
                connection.doOutput = true
                connection.outputStream.use { it.write(JsonHelper.gson.toJson(request.body).toByteArray()) }
            }
            val status = connection.responseCode
            val ok = status in 200..299
            val text = (if (ok) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }
            connection.disconnect()
            HttpResponse(status, if (ok) text else null, if (ok) null else text.takeUnless { it.isNullOrEmpty() } ?: "HTTP $status")
        } catch (e: IOException) {
            null
        }
    }
}
