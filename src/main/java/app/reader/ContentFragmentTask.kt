package app.reader

import android.graphics.Color
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioContentFragment
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.SdkManagerInstance

internal class ContentFragmentTask(
    private val fragment: SollaRioContentFragment,
    private val mode: Int,
) : Runnable {
    /**
     * Mode 0 calls y. Modes 1 and 2 tint the text of e and f, and mode 3 tints image g with a
     * black fallback. Other modes toggle the empty view.
     */
    override fun run() {
        when (mode) {
            0 -> SollaRioContentFragment.y(fragment)
            1 -> {
                // Each step is null-checked, so a missing SDK instance or styling manager does
                // nothing.
                val companion = SdkManagerInstance.sdkManager
                val instance = companion?.readerManager
                val stylingManager = instance?.stylingManager
                stylingManager?.applyTextColor(fragment.e, "reader_text_primary")
            }
            2 -> {
                val companion = SdkManagerInstance.sdkManager
                val instance = companion?.readerManager
                val stylingManager = instance?.stylingManager
                stylingManager?.applyTextColor(fragment.f, "reader_text_primary")
            }
            3 -> {
                // getInstance is used without a null check; only stylingManager may be null.
                val instance = ReaderManagerInstance.getInstance()
                val stylingManager = instance.stylingManager
                stylingManager?.applyImageTint(fragment.g, "reader_icon_primary", Color.BLACK)
            }
            else -> {
                // Shows the empty view when the list has no items, hides it otherwise.
                try {
                    val recycler = fragment.b
                    val adapter = recycler?.getAdapter()
                    // A null adapter counts as non-empty, so the empty view is hidden.
                    if (adapter != null && adapter.getItemCount() == 0) {
                        val empty = fragment.d
                        if (empty != null) {
                            // 0 is View.VISIBLE; F runs only in the empty case.
                            empty.setVisibility(0)
                        }
                        fragment.F()
                        return
                    }
                    val empty = fragment.d
                    if (empty != null) {
                        // 8 is View.GONE.
                        empty.setVisibility(8)
                    }
                } catch (t: Throwable) {
                    // Any error is printed and swallowed, so this task does not throw.
                    t.printStackTrace()
                }
            }
        }
    }
}
