package com.sollario.configlib.model

/** The e-edition's config: the app, its sections, the toolbar's and the settings menu's items. */
class ConfigModel(
    val app: App? = null,
    val sections: List<String>? = null,
    val toolbar: List<ToolbarItem>? = null,
    val settings: List<ToolbarItem>? = null
)
