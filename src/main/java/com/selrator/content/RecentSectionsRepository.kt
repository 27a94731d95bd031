package com.selrator.content

import com.evrerel.view.menu.RegularItem

/** The sections the reader opened lately, for the sections menu. */
interface RecentSectionsRepository {
    fun getRecentSections(): List<RegularItem>
}
