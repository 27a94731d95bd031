package com.dorbeza.activities

/** A story listed on a section front. */
data class SectionStory(val headline: String, val url: String, val id: String?)
