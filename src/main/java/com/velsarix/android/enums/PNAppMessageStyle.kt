/*
 * Three styles of in-app message; FULLSCREEN makes it fill the window.
 */
package com.velsarix.android.enums

enum class PNAppMessageStyle { MODAL, BANNER, FULLSCREEN }
