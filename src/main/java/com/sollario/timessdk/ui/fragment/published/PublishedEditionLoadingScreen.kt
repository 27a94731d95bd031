/*
 * Shows a centred, initially empty status line while a published edition opens. statusTextView is
 * kept so the activity can set a failure text on it. Once the view exists, TaskRunnable 20 is
 * queued on the UI thread with this fragment.
 */
package com.sollario.timessdk.ui.fragment.published

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable

/** The screen shown while a published edition opens, with its status text. */
class PublishedEditionLoadingScreen : Fragment() {
    var statusTextView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { gravity = Gravity.CENTER }.also { statusTextView = it }

    /**
     * Queued rather than run directly, so it runs after onViewCreated returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = PSThreadManager.getInstance().submitOnUiThread(TaskRunnable(this, 20))
}
