package app.reader

import android.graphics.Color
import android.view.View
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioContentFragment
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.SdkManagerInstance

internal class ContentFragmentTask(
    private val fragment: SollaRioContentFragment,
    private val mode: Int,
) : Runnable {
    /**
     * Mode 0 calls scrollToTop. Modes 1 and 2 tint the text of titleText and countText, and mode 3
     * tints icon with a black fallback. Other modes toggle the empty view.
     */
    override fun run() {
        when (mode) {
            0 -> SollaRioContentFragment.scrollToTop(fragment)
            1 -> {
                // Each step is null-checked, so a missing SDK instance or styling manager does
                // nothing.
                SdkManagerInstance.sdkManager?.readerManager?.stylingManager?.applyTextColor(fragment.titleText, "reader_text_primary")
            }
            2 -> {
                SdkManagerInstance.sdkManager?.readerManager?.stylingManager?.applyTextColor(fragment.countText, "reader_text_primary")
            }
            3 -> {
                // getInstance is used without a null check; only stylingManager may be null.
                ReaderManagerInstance.getInstance().stylingManager?.applyImageTint(fragment.icon, "reader_icon_primary", Color.BLACK)
            }
            else -> {
                // Shows the empty view when the list has no items, hides it otherwise.
                try {
                    val recycler = fragment.recycler
                    val adapter = recycler?.getAdapter()
                    // A null adapter counts as non-empty, so the empty view is hidden.
                    if (adapter != null && adapter.getItemCount() == 0) {
                        val empty = fragment.emptyText
                        if (empty != null) {
                            // hideCount runs only in the empty case.
                            empty.setVisibility(View.VISIBLE)
                        }
                        fragment.hideCount()
                        return
                    }
                    val empty = fragment.emptyText
                    if (empty != null) {
                        empty.setVisibility(View.GONE)
                    }
                } catch (t: Throwable) {
                    // Any error is printed and swallowed, so this task does not throw.
                    t.printStackTrace()
                }
            }
        }
    }
}
