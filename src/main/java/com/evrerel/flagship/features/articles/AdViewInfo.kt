package com.evrerel.flagship.features.articles

/** An ad slot of an article's content, as its ad view shows it. */
interface AdViewInfo
