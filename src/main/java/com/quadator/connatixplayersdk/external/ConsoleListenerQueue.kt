package com.quadator.connatixplayersdk.external

/**
 * Setter listeners waiting, oldest first, for an error the page logs during their call.
 */
internal class ConsoleListenerQueue {
    val items = ArrayDeque<ConsoleListener>()
}
