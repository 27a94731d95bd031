package com.velsarix.android.badge

/** A home screen that shows the app's badge count. */
interface BadgeLauncher
