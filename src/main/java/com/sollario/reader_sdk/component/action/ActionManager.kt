/*
 * Observers join once but hear actions only after they are also enabled, and removing one disables
 * it as well. notify calls observers in the order they joined. Default params reach an action only
 * when addDefaultParams is called on it before notify.
 */
package com.sollario.reader_sdk.component.action

/** Sends actions to the observers that are enabled, with the default parameters added on request. */
class ActionManager {
    fun interface ActionObserver {
        fun onAction(action: Action)
    }

    private val observers = ArrayList<ActionObserver>()
    private val enabled = HashSet<ActionObserver>()
    val defaultParams = HashMap<Action.ActionParam, Any?>()

    fun addObserver(observer: ActionObserver) {
        // A second add is ignored, so no observer hears the same action twice.
        if (observer !in observers) observers.add(observer)
    }

    fun removeObserver(observer: ActionObserver) {
        observers.remove(observer)
        enabled.remove(observer)
    }

    fun enableObserver(observer: ActionObserver) {
        enabled.add(observer)
    }

    fun addDefaultParams(action: Action) = defaultParams.forEach { (param, value) -> action.addParam(param, value) }

    /**
     * filter builds a new list first, so an observer may remove itself inside onAction while the
     * others are still being called.
     */
    fun notify(action: Action) = observers.filter { it in enabled }.forEach { it.onAction(action) }
}
