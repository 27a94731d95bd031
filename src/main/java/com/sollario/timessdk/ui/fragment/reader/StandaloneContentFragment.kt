/*
 * Builds a black, full-frame overlay in code: a pager, a centred progress view, dots along the
 * bottom and a close button at the top end. The pager's listeners keep the dots in step: a new
 * adapter redraws them for its item count, and each page change selects its dot. The fragment's
 * manager removes it when closed. Its adapter and the hiding of the loading view are not set here.
 */
package com.sollario.timessdk.ui.fragment.reader

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.listeners.ClickDispatcher
import com.sollario.psreadersdkcontainer.ui.fragment.publication.DelegatingListener
import com.sollario.reader_sdk.widget.DotProgressBar
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/**
 * Content shown on its own over the reader: its items in a pager, a dot for each (a tapped dot turns
 * to its item), a loading view until the content is in, and a close button that takes it away.
 */
open class StandaloneContentFragment : Fragment() {
    var viewPager: ViewPager? = null
    var loadingView: View? = null
    var dots: DotProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            // Black and clickable, so the overlay takes the taps that would otherwise reach the
            // reader beneath it.
            setBackgroundColor(Color.BLACK)
            isClickable = true
            addView(ViewPager(context).also { viewPager = it })
            addView(ProgressBar(context).also { loadingView = it }, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
            // The dots hand their taps to a DelegatingListener that gets this fragment.
            addView(DotProgressBar(context).also { dots = it; it.listener = DelegatingListener(this@StandaloneContentFragment, 0) },
                FrameLayout.LayoutParams(WRAP, WRAP, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
            // Gravity END with no vertical gravity puts the close button at the top end corner.
            addView(Button(context).apply { setText(R.string.ps_media_close); setOnClickListener(ClickDispatcher(this@StandaloneContentFragment, 26)) },
                FrameLayout.LayoutParams(WRAP, WRAP, Gravity.END))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter redraws the dots for its item count and the pager's current item. For
        // example, 4 items at item 0 gives setDots(4, 0). A removed adapter gives 0 dots.
        viewPager!!.addOnAdapterChangeListener { pager, _, adapter -> dots?.setDots(adapter?.count ?: 0, pager.currentItem) }
        viewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The elvis to Unit keeps the override's return type when no dots exist.
            override fun onPageSelected(position: Int) = dots?.select(position) ?: Unit
        })
    }

    /** The close button: the content goes. */
    fun close() {
        // commitNow removes the overlay at once, in the manager that holds it.
        parentFragmentManager.beginTransaction().remove(this).commitNow()
    }

    private companion object {
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
