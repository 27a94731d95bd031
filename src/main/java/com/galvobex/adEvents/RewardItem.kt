package com.galvobex.adEvents

/**
 * Data class representing a reward item from a rewarded ad
 */
data class RewardItem(
    val type: String,
    val amount: Int
)
