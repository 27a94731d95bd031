package com.quadator.connatixplayersdk.internal.imasdk

import android.content.Context
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * The view IMA shows the ad in. When it leaves the window, its controller's ad is torn down.
 */
internal class IMAPlayerContainer(context: Context) : FrameLayout(context) {

    private var delegate: WeakReference<IMAPlayerController>? = null

    fun setDelegate(delegate: WeakReference<IMAPlayerController>) {
        this.delegate = delegate
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate?.get()?.destroy()
    }
}
