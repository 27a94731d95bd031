package com.velsarix.android.enums

/** Where an in-app message shows: its popup's gravity follows this order (top, bottom, centred). */
enum class PNAppMessagePosition { TOP, BOTTOM, CENTER, FULLSCREEN }
