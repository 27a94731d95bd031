// Stand-in server: not part of the app. The servers that the app and its SDKs talk to (content API,
// ad config and flags, A/B testing endpoints, reader editions) are replaced in runs and tests by
// this small HTTP server on loopback, serving the data files kept under stubs/data/<name>/.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class StandInServer(dataDir: String, port: Int = 0) {
    /** A request as it reached the server. */
    data class Request(val method: String, val path: String, val query: String?, val headers: Map<String, String>, val body: String) {
        /** The query's parameters, decoded. */
        fun params() = query.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }

    /** Answers a request: status, content type and body; null passes it on to the data files. */
    fun interface Handler {
        fun answer(request: Request): Response?
    }

    class Response(val status: Int, val body: ByteArray, val contentType: String = "application/json; charset=utf-8") {
        constructor(status: Int, body: String, contentType: String = "application/json; charset=utf-8") :
            this(status, body.toByteArray(), contentType)
    }

    val root = File(dataDir)
    val requests: MutableList<Request> = CopyOnWriteArrayList()
    private val handlers = CopyOnWriteArrayList<Pair<String, Handler>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange -> serve(exchange) }
    }

    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port"

    /** Requests whose path starts with [pathPrefix] go to [handler] before the data files. */
    fun route(pathPrefix: String, handler: Handler): StandInServer = apply { handlers.add(0, pathPrefix to handler) }

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val request = Request(
            exchange.requestMethod, uri.path, uri.rawQuery,
            exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") },
            exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        )
        requests.add(request)
        val response = handlers.firstOrNull { request.path.startsWith(it.first) }?.second?.answer(request)
            ?: fileResponse(request.path)
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
        exchange.responseBody.use { it.write(response.body) }
    }

    /** GET /a/b.json serves <dataDir>/a/b.json; a folder serves its index.json. */
    private fun fileResponse(path: String): Response {
        var file = File(root, path.trimStart('/'))
        if (file.isDirectory) file = File(file, "index.json")
        if (!file.canonicalPath.startsWith(root.canonicalPath) || !file.isFile) return Response(404, "")
        val type = when (file.extension.lowercase()) {
            "json" -> "application/json; charset=utf-8"
            "html", "htm" -> "text/html; charset=utf-8"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "pdf" -> "application/pdf"
            "js" -> "application/javascript"
            else -> "application/octet-stream"
        }
        return Response(200, file.readBytes(), type)
    }
}
