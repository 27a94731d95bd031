/*
 * Turns the settings JSON's "items" array into menu items through the toolbar parser's shared
 * reader; no array gives none.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.ToolbarItem
import org.json.JSONObject

/** Reads the settings menu's items. */
class SettingsConfigParser(val configInstance: ConfigInstance) {
    fun parseSettings(json: JSONObject): List<ToolbarItem> = ToolbarConfigParser.items(json.optJSONArray("items"))
}
