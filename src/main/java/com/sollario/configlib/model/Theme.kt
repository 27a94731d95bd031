package com.sollario.configlib.model

/** The app's theme colour. */
class Theme(val colour: Int)
