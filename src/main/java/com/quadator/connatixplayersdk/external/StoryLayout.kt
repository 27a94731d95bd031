package com.quadator.connatixplayersdk.external

/** Playspace story layouts, by the number the page uses. */
enum class StoryLayout(val value: Int) { STORY(1), CAROUSEL(2) }
