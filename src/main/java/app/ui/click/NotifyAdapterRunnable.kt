package app.ui.click

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment

/**
 * Refreshes the settings menu adapter; both [type] values do the same work.
 */
class NotifyAdapterRunnable(val fragment: SettingsMenuFragment, val type: Int) : Runnable {
    /**
     * Both branches refresh adapter when it is non-null and report any Throwable as a ContentException,
     * so type changes nothing.
     */
    override fun run() {
        when (type) {
            0 -> {
                try {
                    // A null adapter means nothing is refreshed.
                    fragment.adapter?.apply { notifyDataSetChanged() }
                } catch (t: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, fragment.javaClass.simpleName, t))
                }
            }
            else -> {
                try {
                    fragment.adapter?.notifyDataSetChanged()
                } catch (t: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, fragment.javaClass.simpleName, t))
                }
            }
        }
    }
}
