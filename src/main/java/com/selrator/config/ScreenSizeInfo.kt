package com.selrator.config

/** The config's settings for one screen size. */
class ScreenSizeInfo
