package com.evrerel.view.menu

/** A row of the sections menu: a section ([title], and its path as [id]), or a row that shows or hides more of them. */
abstract class MenuItem(val title: CharSequence?, val id: String?)

class RegularItem(title: CharSequence, id: String) : MenuItem(title, id)

/** Shows its hidden sections [c] in its place. */
class ExpandItem(val c: List<MenuItem>) : MenuItem("More", null)

/** Hides the sections [c] above it again. */
class CollapseItem(val c: List<MenuItem>) : MenuItem("Less", null)

/**
 * A section with subsections [d]: they show [c] rows below it when [e] (expanded) is set, and are
 * hidden again when it is cleared.
 */
class HeaderItem(title: CharSequence, id: String, val d: List<MenuItem>, val c: Int = 0) : MenuItem(title, id) {
    var e = false
}
