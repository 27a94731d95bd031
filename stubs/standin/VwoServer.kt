// Stand-in for the A/B testing SDK's servers (gateway and events endpoints): a StandInServer over
// stubs/data/vwo (GET /get-user-details, GET /get-alias) that also takes event batches at
// /server-side/batch-events-v2 (POST with an Authorization header: 200; otherwise 401).
package standin

fun vwoServer(dataDir: String = "stubs/data/vwo"): StandInServer =
    StandInServer(dataDir).route("/server-side/batch-events-v2") { request ->
        val authorized = request.method == "POST" && !request.headers["authorization"].isNullOrEmpty()
        if (authorized) StandInServer.Response(200, "{}") else StandInServer.Response(401, "")
    }
