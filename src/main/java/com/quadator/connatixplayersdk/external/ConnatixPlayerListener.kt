/*
 * Receives page events from a ConnatixPlayer, which holds it only weakly.
 */
package com.quadator.connatixplayersdk.external

interface ConnatixPlayerListener {
    fun onPlayerEvent(event: PlayerEvent)
}
