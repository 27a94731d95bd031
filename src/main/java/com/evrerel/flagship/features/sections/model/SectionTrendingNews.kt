package com.evrerel.flagship.features.sections.model

/** Trending items loaded for the section tab at [sectionPosition]. */
class SectionTrendingNews(val sectionPosition: Int, val trendingItems: TrendingItems?)
