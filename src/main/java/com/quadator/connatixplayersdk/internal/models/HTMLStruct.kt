package com.quadator.connatixplayersdk.internal.models

/**
 * The parts of the player's page: head content, body content and what follows the body content.
 */
internal data class HTMLStruct(val head: String, val body: String, val footer: String)
