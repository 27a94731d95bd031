package com.selrator.mainmenu

import android.content.Context
import com.evrerel.view.menu.HeaderItem
import com.evrerel.view.menu.MenuItem
import com.evrerel.view.menu.RegularItem
import com.selrator.config.Section
import com.selrator.content.SharedPrefsSectionsRepository
import rx.Observable

/**
 * The sections menu: the reader's recent sections, then the config's section tree (a section with
 * subsections is a header row whose subsections show on demand). Each row's id is the section's
 * path, or its id for an e-newspaper section. Picking a row makes it a recent section.
 */
class SectionsMenuManager(private val sections: List<Section>, private val recentSections: SharedPrefsSectionsRepository) {
    inner class State {
        fun getSections(): List<MenuItem> = recentSections.getRecentSections() + sections.map(::row)

        fun selectItem(item: MenuItem) {
            val path = item.id ?: return
            recentSections.appContext.getSharedPreferences(recentSections.prefsName, Context.MODE_PRIVATE).edit()
                .putString(path, item.title.toString()).apply()
        }
    }

    fun getObservable(): Observable<State> = Observable.just(State())

    private fun row(section: Section): MenuItem {
        val title = section.sectionName.orEmpty()
        val id = (if (section.subType.equals("enewspaper", ignoreCase = true)) section.sectionId else section.sectionPath).orEmpty()
        val children = section.sections.orEmpty()
        return if (children.isEmpty()) RegularItem(title, id) else HeaderItem(title, id, children.map(::row))
    }
}
