/*
 * Builds the recent sections list lazily from the "recent_sections" preferences on the first
 * getRecentSections call, turning each stored entry into a RegularItem of its value string and
 * key. Later calls return that same list, so preference changes made afterwards are not reflected.
 */
package com.selrator.content

import android.content.Context
import com.dorbeza.LatApp
import com.evrerel.view.menu.RegularItem

class SharedPrefsSectionsRepository(app: LatApp) : RecentSectionsRepository {

    val appContext = app.applicationContext

    val prefsName = "recent_sections"

    private val recentSectionsLazy = lazy {
        val sections = mutableListOf<RegularItem>()

        val storedSections = app.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        for ((key, value) in storedSections.all.entries) {
            sections.add(RegularItem(value.toString(), key))
        }

        sections
    }

    override fun getRecentSections() = recentSectionsLazy.value
}
