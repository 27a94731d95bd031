package app.reader

import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment

internal class DownloadsFragmentTask(
    private val fragment: SollaRioDownloadsFragment,
    private val mode: Int,
) : Runnable {
    override fun run() {
        // Both modes refresh downloadsAdapter if present; only mode 0 also calls showCount.
        when (mode) {
            0 -> {
                fragment.downloadsAdapter?.notifyDataSetChanged()
                // showCount runs even when downloadsAdapter is null.
                fragment.showCount()
            }
            else -> {
                fragment.downloadsAdapter?.notifyDataSetChanged()
            }
        }
    }
}
