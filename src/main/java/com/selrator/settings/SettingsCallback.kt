package com.selrator.settings

/** Told a setting's new value. */
fun interface SettingsCallback {
    fun invoke(value: Any?)
}
