package com.quadator.connatixplayersdk.external

enum class PlayerType {
    ELEMENTS,
    PLAYSPACE;

    /**
     * The global the loader script defines for this player in the page.
     */
    fun globalName(): String = when (this) {
        ELEMENTS -> "elementsPlayer"
        PLAYSPACE -> "playspacePlayer"
    }
}
