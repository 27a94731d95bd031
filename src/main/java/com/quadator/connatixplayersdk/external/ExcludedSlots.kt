package com.quadator.connatixplayersdk.external

/** Ad slots a line item is kept out of, by the number the player's config uses. */
enum class ExcludedSlots(val value: Int) { PRE_ROLL(1), MID_ROLL(2), POST_ROLL(3) }
