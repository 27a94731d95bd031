package com.elrifen

/** The interaction a plugin runs for: its id, the position it shows in and its parameters. */
class InteractionContext(
    val interactionId: String,
    val positionName: String,
    val parameters: Map<String, List<String>>,
)
