package com.selrator.mainmenu

/** Implemented by the screen that hosts the sections menu. */
interface SectionsMenuManagerProvider {
    fun getSectionsMenuManager(): SectionsMenuManager
}
