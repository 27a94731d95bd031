package com.evrerel.adsinf.tracking

/** Tracks an ad slot's ads; the app's banners carry none. */
interface IAdTracker
