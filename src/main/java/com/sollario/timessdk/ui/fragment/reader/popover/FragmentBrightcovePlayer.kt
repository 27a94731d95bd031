package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.fragment.MultiActionRunnable
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment

/**
 * A Brightcove video, shown once its size is known and played at once ([autoPlay]); its events are
 * sent on to the template page that opened it.
 */
class FragmentBrightcovePlayer : Fragment() {
    var videoView: BaseVideoView? = null
    var isPaused = false
    var autoPlay = true
    var playing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BaseVideoView(inflater.context).apply { visibility = View.INVISIBLE }.also { videoView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listener = DelegatingListener(this, 23)
        EVENTS.forEach { videoView!!.eventEmitter.on(it, listener) }
        // The helper screen that holds the player hears when full screen is entered or left.
        (parentFragment as? FragmentHelperScreenBrightcovePlayer)?.let { helper ->
            listOf("enterFullScreen", "exitFullScreen").forEach { videoView!!.eventEmitter.on(it, DelegatingListener(helper, 0)) }
        }
        val video = Video(mapOf("url" to requireArguments().getString(ARG_URL), "duration" to requireArguments().getLong(ARG_DURATION)))
        PSThreadManager.getInstance().submitOnUiThread(MultiActionRunnable(7, this, video))
    }

    fun updatePlayState(playing: Boolean) {
        this.playing = playing
    }

    fun handlePlaybackStarted() {
        videoView?.keepScreenOn = true
    }

    /** Tells the page, as a message to its window (for example "video.play"). */
    fun sendVideoEvent(name: String) {
        val page = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<TemplateWebViewFragment>().firstOrNull()
        page?.webView?.evaluateJavascript("window.postMessage('$name', '*');", null)
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_DURATION = "duration"
        private val EVENTS = listOf("didSetVideo", "didPlay", "videoSizeKnown", "completed", "seekTo", "didEnterFullScreen", "didPause")

        fun newInstance(url: String, duration: Long) = FragmentBrightcovePlayer().apply { arguments = bundleOf(ARG_URL to url, ARG_DURATION to duration) }
    }
}
