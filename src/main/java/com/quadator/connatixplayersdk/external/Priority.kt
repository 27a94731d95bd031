package com.quadator.connatixplayersdk.external

/** A line item's priority, by the number the player's config uses. */
enum class Priority(val value: Int) { LOW(1), NORMAL(2), HIGH(3) }
