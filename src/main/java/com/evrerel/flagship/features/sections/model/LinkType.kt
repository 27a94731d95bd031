package com.evrerel.flagship.features.sections.model

/** Where an item of a page links to: its URL and what it is ("article", "section", ...). */
class LinkType(val url: String? = null, val type: String? = null)
