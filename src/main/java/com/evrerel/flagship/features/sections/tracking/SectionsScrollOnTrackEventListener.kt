package com.evrerel.flagship.features.sections.tracking

interface SectionsScrollOnTrackEventListener {
    /** The reader scrolled the stories of the section at [sectionPath] and let go. */
    fun onSectionScrolled(sectionPath: String)
}
