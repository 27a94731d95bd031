// Stand-in for Prebid Server's auction endpoint (POST /openrtb2/auction, OpenRTB 2.5), as a route on
// a StandInServer. Each impression whose stored request id has an entry in
// <dataDir>/openrtb2/bids.json gets that bidder's bid at the impression's first size, with the
// targeting keywords Prebid Server sets on a winning bid: hb_pb (price in 0.10 buckets), hb_bidder,
// hb_size and hb_format. An auction that finds no bid is answered 204.
package standin

import java.io.File
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

fun StandInServer.prebidAuction(): StandInServer = route("/openrtb2/auction") { request ->
    if (request.method != "POST") return@route null
    val bids = JSONObject(File(root, "openrtb2/bids.json").readText())
    val auction = JSONObject(request.body)
    val imps = auction.getJSONArray("imp")
    val seatbids = JSONArray()
    for (i in 0 until imps.length()) {
        val imp = imps.getJSONObject(i)
        val storedId = imp.getJSONObject("ext").getJSONObject("prebid").getJSONObject("storedrequest").getString("id")
        val bid = bids.optJSONObject(storedId) ?: continue
        val format = if (imp.has("video")) "video" else "banner"
        val size = imp.optJSONObject("video") ?: imp.getJSONObject("banner").optJSONArray("format")?.optJSONObject(0)
        val w = size?.optInt("w") ?: 0
        val h = size?.optInt("h") ?: 0
        val price = bid.getDouble("price")
        val seat = bid.getString("seat")
        val targeting = JSONObject()
            .put("hb_pb", String.format(Locale.US, "%.2f", Math.floor(price * 10) / 10))
            .put("hb_bidder", seat).put("hb_size", "${w}x$h").put("hb_format", format)
        val ext = JSONObject().put("prebid", JSONObject().put("type", format).put("targeting", targeting))
        seatbids.put(JSONObject().put("seat", seat).put("bid", JSONArray().put(
            JSONObject().put("id", "${auction.getString("id")}-$i").put("impid", imp.getString("id")).put("price", price)
                .put("w", w).put("h", h).put("adm", bid.getString("adm")).put("ext", ext)
        )))
    }
    if (seatbids.length() == 0) StandInServer.Response(204, "")
    else StandInServer.Response(200, JSONObject().put("id", auction.getString("id")).put("seatbid", seatbids).put("cur", "USD").toString())
}
