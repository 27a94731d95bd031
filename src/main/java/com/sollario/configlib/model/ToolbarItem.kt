package com.sollario.configlib.model

/** An item of a toolbar or menu: the action it sends (an Action.ActionName) and the custom view it names. */
class ToolbarItem(val id: String, val title: String?, val action: String?, val customView: String?)
