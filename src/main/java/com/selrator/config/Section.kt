package com.selrator.config

import java.io.Serializable

/** A section of the site: its page-builder page, or a screen of the app's own (CUSTOM). */
class Section(
    var sectionName: String? = null,
    var sectionPath: String? = null,
    var sectionId: String? = null,
    var linkType: Type? = null,
    var subType: String? = null,
    var sections: List<Section>? = null,
) : Serializable {
    enum class Type { PAGE_BUILDER, WEB, CUSTOM }
}
