package com.elrifen

/** A plugin run by the ElriFen client for an interaction: set up, loaded, then destroyed. */
interface Plugin {
    /** The profile properties to load before the plugin runs. */
    fun getPreloadProperties(): List<String>

    fun init(client: ElriFenClient, interactionContext: InteractionContext)

    fun onLoad()

    fun onDestroy()
}
