package com.evrerel.adsinf

/** An ad size in dp. */
class AdDimension(val w: Int, val h: Int)
