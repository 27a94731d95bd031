package com.velsarix.android.models

import com.velsarix.android.enums.AnimationType

/** Whether and how an in-app message's card is animated onto the screen. */
sealed class PNAnimationConfig {
    object Disabled : PNAnimationConfig()

    data class Enabled(val duration: Long, val animationTypes: List<AnimationType>) : PNAnimationConfig()
}

class PNAnimationBehavior(val config: PNAnimationConfig)
