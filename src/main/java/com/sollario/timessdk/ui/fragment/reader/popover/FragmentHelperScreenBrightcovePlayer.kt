/*
 * Lays out a black column: a title overlay, a frame that takes the remaining height, and the
 * details. Once the view exists, it builds a FragmentBrightcovePlayer from the video JSON's url
 * and duration and commits it into that frame. It then posts TaskRunnable task 25.
 * overlayContainer and detailsView are kept so that showHideView and ScrollbarLayoutListener can
 * reach them.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.json.JSONObject

/**
 * A video popover: the Brightcove player under an overlay with the video's title, which full screen
 * hides, and its details below, scrollable when they overflow.
 */
class FragmentHelperScreenBrightcovePlayer : Fragment() {
    var overlayContainer: ViewGroup? = null
    var detailsView: View? = null

    /**
     * Parsed again on each read; no JSON object is cached.
     */
    private val video get() = JSONObject(requireArguments().getString(ARG_VIDEO).orEmpty())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        fun text(value: String) = TextView(context).apply { text = value; setTextColor(Color.WHITE) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.BLACK)
            addView(FrameLayout(context).apply { addView(text(video.optString("title"))) }.also { overlayContainer = it })
            // Zero height with weight 1 gives the player all the height the title and details
            // leave.
            addView(FrameLayout(context).apply { id = R.id.ps_helper_player }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            // Past four lines the details scroll inside the view instead of growing.
            addView(text(video.optString("details")).apply { maxLines = 4; movementMethod = ScrollingMovementMethod() }.also { detailsView = it })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The url is required and getString throws when it is absent; a missing duration reads as
        // 0.
        val url = ReaderManagerInstance.getInstance().endpointManager.getContentUrl(video.getString("url"))
        val player = FragmentBrightcovePlayer.newInstance(url, video.optLong("duration"))
        // Replace keeps a single player in the frame; commitNow attaches it before the task is
        // posted.
        childFragmentManager.beginTransaction().replace(R.id.ps_helper_player, player).commitNow()
        PSThreadManager.getInstance().submitOnUiThread(TaskRunnable(this, 25))
    }

    fun showHideView(view: View, visibility: Int) {
        view.visibility = visibility
    }

    companion object {
        private const val ARG_VIDEO = "video"

        /** The video: its "url", "duration" (ms), "title" and "details". */
        fun newInstance(video: String) = FragmentHelperScreenBrightcovePlayer().apply { arguments = bundleOf(ARG_VIDEO to video) }
    }
}
