package com.quadator.connatixplayersdk.internal

/**
 * Receives the value a script evaluated in the player's page returns.
 */
interface JSResultListener<T> {
    fun onResult(result: T)
}
