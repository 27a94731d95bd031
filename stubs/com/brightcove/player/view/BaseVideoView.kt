// Stand-in for the Brightcove Player SDK's video view (not on Maven Central): it keeps the videos
// added to it and whether it plays; it renders nothing.
package com.brightcove.player.view

import android.content.Context
import android.widget.FrameLayout
import com.brightcove.player.model.Video

open class BaseVideoView(context: Context) : FrameLayout(context) {
    val list = ArrayList<Video>()
    var isPlaying = false
        private set

    fun add(video: Video) {
        list.add(video)
    }

    fun start() {
        isPlaying = list.isNotEmpty()
    }

    fun pause() {
        isPlaying = false
    }
}
