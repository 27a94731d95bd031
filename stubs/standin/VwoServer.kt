// Stand-in for the A/B testing SDK's servers (gateway, settings and events endpoints): a StandInServer
// over stubs/data/vwo that answers from the request. GET /server-side/settings?accountId=&sdkKey=
// gives settings/<accountId>.json when its sdkKey is the one asked with (else 401; 404 for an unknown
// account). GET /get-alias?userId= gives the pairs of get-alias/index.json that belong to that user
// ([] when none). GET /get-user-details?userId= gives that user's entry of get-user-details/index.json
// (404 for an unknown user). POST /server-side/batch-events-v2?accountId=&sdkKey= takes a batch (200)
// only when the query and the Authorization header carry the account's SDK key; otherwise 401.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.File

fun vwoServer(dataDir: String = "stubs/data/vwo"): StandInServer {
    val server = StandInServer(dataDir)
    fun read(path: String) = JsonParser.parseString(File(server.root, path).readText())
    fun settings(request: StandInServer.Request) =
        File(server.root, "settings/${request.params()["accountId"]}.json").takeIf { it.isFile }?.readText()
    fun sdkKey(settings: String) = JsonParser.parseString(settings).asJsonObject["sdkKey"]?.asString
    return server
        .route("/get-alias") { request ->
            val pairs = read("get-alias/index.json").asJsonArray.filter { it.asJsonObject["userId"]?.asString == request.params()["userId"] }
            StandInServer.Response(200, JsonArray().apply { pairs.forEach(::add) }.toString())
        }
        .route("/get-user-details") { request ->
            read("get-user-details/index.json").asJsonObject[request.params()["userId"].orEmpty()]
                ?.let { StandInServer.Response(200, it.toString()) } ?: StandInServer.Response(404, "")
        }
        .route("/server-side/settings") { request ->
            val settings = settings(request) ?: return@route StandInServer.Response(404, "")
            if (sdkKey(settings) == request.params()["sdkKey"]) StandInServer.Response(200, settings) else StandInServer.Response(401, "")
        }
        .route("/server-side/batch-events-v2") { request ->
            val key = settings(request)?.let(::sdkKey)
            val authorized = request.method == "POST" && key != null && key == request.params()["sdkKey"] && key == request.headers["authorization"]
            if (authorized) StandInServer.Response(200, "{}") else StandInServer.Response(401, "")
        }
}
