// Only what app/ui/listeners/ActionClickListener (issue 6) needs to compile and run; the reader SDK
// itself (issue 12) brings the full class.
package com.sollario.reader_sdk.widget.video

import android.content.Context
import android.widget.VideoView
import com.sollario.reader_sdk.component.`object`.content.MediaObject

/** Plays an edition's embedded media. */
class SimpleMediaPlayer(context: Context) : VideoView(context) {
    fun play(media: MediaObject) {
        setVideoPath(media.url)
        start()
    }
}
