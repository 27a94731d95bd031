package com.sollario.configlib.model

import com.sollario.reader_sdk.component.action.Action

/**
 * An item of a toolbar or menu: the action it sends (an Action.ActionName) and the custom view it
 * names; a settings item may be of a [type] ("toggle", "text") instead.
 */
class ToolbarItem(val id: String, val title: String?, val action: String?, val customView: String?, val type: String? = null) {
    /** What a tap on the item does: the action it sends, when it has one. */
    val tap: Tap? get() = action?.let { Tap(Action.ActionName.valueOf(it)) }

    class Tap(val action: Action.ActionName)
}
