package com.selrator

import com.selrator.config.Section

/** A screen that opens what the sections menu picks. */
interface SectionsActivity {
    /** Opens [section] directly: the games page, or a screen of the app's own. */
    fun openSection(section: Section)

    /** The menu row at [path], titled [title], was picked: the section at that path shows. */
    fun onMenuItemSelected(path: String?, title: String)
}
