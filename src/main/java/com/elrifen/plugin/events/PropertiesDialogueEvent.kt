package com.elrifen.plugin.events

/** A dialogue to show at a position, its config filled in from the profile. */
data class PropertiesDialogueEvent(val interactionId: String, val positionName: String, val config: String)
