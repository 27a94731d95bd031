/*
 * Turns a toolbar's JSON into items from its "archive" or "reader" array; the companion's reader
 * also serves the settings menu.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.ToolbarItem
import org.json.JSONArray
import org.json.JSONObject

/** Reads a toolbar's items: the archive's list or the reader's. */
class ToolbarConfigParser(val configInstance: ConfigInstance) {
    fun parseToolbar(json: JSONObject, archive: Boolean): List<ToolbarItem> =
        items(json.optJSONArray(if (archive) "archive" else "reader"))

    companion object {
        fun items(array: JSONArray?) = (0 until (array?.length() ?: 0)).map { i ->
            val item = array!!.getJSONObject(i)
            // A missing id throws; a missing title stays an empty string, while empty action,
            // customView and type become null.
            ToolbarItem(item.getString("id"), item.optString("title"), item.optString("action").ifEmpty { null }, item.optString("customView").ifEmpty { null },
                item.optString("type").ifEmpty { null })
        }
    }
}
