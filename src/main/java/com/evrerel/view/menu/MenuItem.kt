package com.evrerel.view.menu

/** A row of the sections menu: a section ([title], and its path as [id]), or a row that shows or hides more of them. */
abstract class MenuItem(val title: CharSequence?, val id: String?)

class RegularItem(title: CharSequence, id: String) : MenuItem(title, id)

/** Shows its hidden sections [children] in its place. */
class ExpandItem(val children: List<MenuItem>) : MenuItem("More", null)

/** Hides the sections [children] above it again. */
class CollapseItem(val children: List<MenuItem>) : MenuItem("Less", null)

/**
 * A section with subsections [children]: they show [childOffset] rows below it when [expanded] is set, and are
 * hidden again when it is cleared.
 */
class HeaderItem(title: CharSequence, id: String, val children: List<MenuItem>, val childOffset: Int = 0) : MenuItem(title, id) {
    var expanded = false
}
