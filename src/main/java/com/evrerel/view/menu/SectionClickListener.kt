/*
 * A single-method callback that takes a menu item and an Int position.
 */
package com.evrerel.view.menu

fun interface SectionClickListener {
    fun onSectionClick(item: MenuItem, position: Int)
}
