package com.selrator.mainmenu

import android.content.Context
import androidx.navigation.DispatchFunction
import com.evrerel.view.menu.ExpandItem
import com.evrerel.view.menu.HeaderItem
import com.evrerel.view.menu.MenuItem
import com.evrerel.view.menu.RegularItem
import com.selrator.config.Section
import com.selrator.content.SharedPrefsSectionsRepository
import rx.Observable

/**
 * The sections menu: the reader's recent sections, then the config's section tree (a section with
 * subsections is a header row whose subsections show on demand). Each row's id is the section's
 * path, or its id for an e-newspaper section. Picking a row makes it a recent section. Recent
 * sections past the first [SHOWN_RECENT] wait behind a "More" row.
 */
class SectionsMenuManager(private val sections: List<Section>, private val recentSections: SharedPrefsSectionsRepository) {
    inner class State(private val recent: List<MenuItem>, private val menu: List<MenuItem>) {
        fun getSections(): List<MenuItem> = recent + menu

        fun selectItem(item: MenuItem) {
            val path = item.id ?: return
            recentSections.appContext.getSharedPreferences(recentSections.prefsName, Context.MODE_PRIVATE).edit()
                .putString(path, item.title.toString()).apply()
        }
    }

    /** The reader's recent sections. */
    fun observeSections(): Observable<List<MenuItem>> = Observable.fromCallable {
        val recent = recentSections.getRecentSections()
        if (recent.size <= SHOWN_RECENT) recent else recent.take(SHOWN_RECENT) + ExpandItem(recent.drop(SHOWN_RECENT))
    }

    /** The config's section tree as menu rows. */
    fun observeMenu(): Observable<List<MenuItem>> = Observable.fromCallable { sections.map(::row) }

    /** The menu once both the recent sections and the section tree are in: DispatchFunction 22 zips them into a pair. */
    @Suppress("UNCHECKED_CAST")
    fun getObservable(): Observable<State> = (DispatchFunction(22).invoke(this) as Observable<Pair<List<MenuItem>, List<MenuItem>>>)
        .map { (recent, menu) -> State(recent, menu) }

    private fun row(section: Section): MenuItem {
        val title = section.sectionName.orEmpty()
        val id = (if (section.subType.equals("enewspaper", ignoreCase = true)) section.sectionId else section.sectionPath).orEmpty()
        val children = section.sections.orEmpty()
        return if (children.isEmpty()) RegularItem(title, id) else HeaderItem(title, id, children.map(::row))
    }

    companion object {
        const val SHOWN_RECENT = 3
    }
}
