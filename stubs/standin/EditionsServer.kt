// Stand-in for the e-edition reader's editions server: a StandInServer over stubs/data/sollario
// (GET /editions/ lists the editions, /editions/<guid>.json gives an edition's pages and sections,
// /pages/<pid>.jpg a page's image) that also answers GET /search?q=<words>[&edition=<guid>]: the
// pages (of that edition, else of all) whose text holds every word, with an excerpt around the
// first. The system property sollario.editions.url points the reader at it.
package standin

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

fun editionsServer(dataDir: String = "stubs/data/sollario"): StandInServer {
    val server = StandInServer(dataDir)
    return server.route("/search") { request ->
        val query = request.params()["q"].orEmpty()
        val words = query.lowercase().split(' ').filter { it.isNotBlank() }
        if (words.isEmpty()) return@route StandInServer.Response(400, "")
        val only = request.params()["edition"]
        val results = JSONArray()
        val index = JSONObject(File(server.root, "editions/index.json").readText()).getJSONArray("editions")
        val guids = (0 until index.length()).flatMap { i ->
            val e = index.getJSONObject(i)
            val supplements = e.getJSONArray("supplements")
            listOf(e.getString("guid")) + (0 until supplements.length()).map { supplements.getJSONObject(it).getString("guid") }
        }
        for (guid in guids.filter { only == null || it == only }) {
            val edition = JSONObject(File(server.root, "editions/$guid.json").readText())
            val pages = edition.getJSONArray("pages")
            for (i in 0 until pages.length()) {
                val page = pages.getJSONObject(i)
                val text = page.optString("text")
                if (words.all { text.lowercase().contains(it) }) {
                    val at = text.lowercase().indexOf(words[0])
                    results.put(JSONObject().put("editionGuid", guid).put("editionName", edition.getString("name"))
                        .put("pageNum", page.getInt("pageNum")).put("pageName", page.getString("name"))
                        .put("snippet", text.substring((at - 30).coerceAtLeast(0), (at + 50).coerceAtMost(text.length))))
                }
            }
        }
        StandInServer.Response(200, JSONObject().put("query", query).put("results", results).toString())
    }
}
