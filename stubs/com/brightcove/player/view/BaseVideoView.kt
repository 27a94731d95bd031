// Stand-in for the Brightcove Player SDK's video view (not on Maven Central): it keeps the videos
// added to it and plays the first for its "duration" property (milliseconds), telling its event
// emitter what happens: the video set and its size known, play, pause, seek, completion, and full
// screen entered or left when asked for ("enterFullScreen", "exitFullScreen"). It renders nothing.
package com.brightcove.player.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.Video

open class BaseVideoView(context: Context) : FrameLayout(context) {
    val list = ArrayList<Video>()
    val eventEmitter = EventEmitter()
    var isPlaying = false
        private set
    private var position = 0L
    private var startedAt = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val completion = Runnable {
        position = duration
        isPlaying = false
        eventEmitter.emit("completed")
    }

    init {
        eventEmitter.on("enterFullScreen") { eventEmitter.emit("didEnterFullScreen") }
        eventEmitter.on("exitFullScreen") { eventEmitter.emit("didExitFullScreen") }
    }

    private val duration: Long get() = (list.firstOrNull()?.properties?.get("duration") as? Number)?.toLong() ?: 0L

    val currentPosition: Int get() = (position + if (isPlaying) SystemClock.uptimeMillis() - startedAt else 0L).toInt()

    fun add(video: Video) {
        list.add(video)
        if (list.size > 1) return
        eventEmitter.emit("didSetVideo")
        eventEmitter.emit("videoSizeKnown")
    }

    fun start() {
        if (isPlaying || list.isEmpty()) return
        isPlaying = true
        startedAt = SystemClock.uptimeMillis()
        handler.postDelayed(completion, duration - position)
        eventEmitter.emit("didPlay")
    }

    fun pause() {
        if (!isPlaying) return
        position = currentPosition.toLong()
        isPlaying = false
        handler.removeCallbacks(completion)
        eventEmitter.emit("didPause")
    }

    fun seekTo(msec: Int) {
        position = msec.toLong()
        startedAt = SystemClock.uptimeMillis()
        if (isPlaying) {
            handler.removeCallbacks(completion)
            handler.postDelayed(completion, duration - position)
        }
        eventEmitter.emit("seekTo", mapOf("seekPosition" to msec))
    }
}
