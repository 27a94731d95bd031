package ai.galvenor.sdk

import android.content.Context

/** The text-to-speech player as the app holds it. */
interface GalveNor {
    val context: Context

    fun pause()
}
