// Only what the handler classes (DelegatingListener mode 23, MultiActionRunnable 7) use; the media
// popovers (issue 14) bring the rest.
package com.sollario.timessdk.ui.fragment.reader.popover

import androidx.fragment.app.Fragment
import com.brightcove.player.view.BaseVideoView

/** A Brightcove video in a popover; its events are sent on to the page as [events]. */
class FragmentBrightcovePlayer : Fragment() {
    var videoView: BaseVideoView? = null
    var isPaused = false
    var autoPlay = false
    var playing = false
    val events = ArrayList<String>()

    fun updatePlayState(playing: Boolean) {
        this.playing = playing
    }

    fun handlePlaybackStarted() {
        videoView?.keepScreenOn = true
    }

    fun sendVideoEvent(name: String) {
        events.add(name)
    }
}
