package com.velsarix.android.enums

/** How an in-app message's card comes onto the screen. */
enum class AnimationType { NONE, FADE, ZOOM_IN, ZOOM_OUT, SLIDE_UP, SLIDE_DOWN, SLIDE_RIGHT, SLIDE_LEFT }
