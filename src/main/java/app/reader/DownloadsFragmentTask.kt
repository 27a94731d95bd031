package app.reader

import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment

internal class DownloadsFragmentTask(
    private val fragment: SollaRioDownloadsFragment,
    private val mode: Int,
) : Runnable {
    override fun run() {
        // Both modes refresh adapter h if present; only mode 0 also calls G.
        when (mode) {
            0 -> {
                fragment.h?.notifyDataSetChanged()
                // G runs even when h is null.
                fragment.G()
            }
            else -> {
                fragment.h?.notifyDataSetChanged()
            }
        }
    }
}
