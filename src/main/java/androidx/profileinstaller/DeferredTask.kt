/*
 * Bundles a target, an Int value, an argument and a kind into a Runnable. When run, it casts
 * target and argument to the types the selected branch needs and passes value along. The branches
 * notify a DRM session listener, update a download progress bar, refresh a fragment or PDF pages,
 * handle a result, show an article, or show a popup. A mismatched field throws ClassCastException.
 * Only the progress branch catches failures, and only those raised inside its try block.
 */
package androidx.profileinstaller

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.PopupWindow

import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.sollario.psreadersdk.adapter.archive.PSArchiveAdapter
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import com.sollario.reader_sdk.util.PSUtils
import com.selrator.articles.ArticlesActivity
import com.evrerel.flagship.features.articles.models.ArticleModel

// Holds several task bodies; [kind] selects the one that runs.
class DeferredTask(@JvmField val target: Any?, @JvmField val value: Int, @JvmField val argument: Any?, @JvmField val kind: Int):
    Runnable {
    /**
     * This constructor takes its arguments as (target, argument, value, kind), so value and argument
     * swap places relative to the primary constructor.
     */
    constructor(target: Any?, argument: Any?, value: Int, kind: Int) : this(target, value, argument, kind)
    /**
     * Kind 0 and any negative kind also reach the PopupWindow branch.
     */
    override fun run() {
        // Any value of kind above 6 runs the PopupWindow branch, which uses value as the gravity.
        when (this.kind) {
            // Reads the window index and media period id from the dispatcher in target and reports
            // them to the listener held in argument.
            1 -> {
                val target = this.target as DrmSessionEventListener.EventDispatcher
                val value = this.value
                val argument = this.argument as DrmSessionEventListener
                argument.onDrmSessionAcquired(target.windowIndex, target.mediaPeriodId)
                // Both overloads are called in turn, and only the second receives value.
                argument.onDrmSessionAcquired(target.windowIndex, target.mediaPeriodId, value)
            }

            // Both casts run before the try block, so a wrong target or argument type escapes as
            // ClassCastException rather than being reported.
            2 -> {
                val target = this.target as PSArchiveAdapter.DemoViewHolder
                val argument = this.argument as PSEditionManager.PSDownloadState?
                try {
                    // Visibility and the indeterminate flag are written only when they differ from
                    // the wanted state, which skips redundant setter calls.
                    if (target.progressBar.visibility != View.VISIBLE) {
                        target.progressBar.visibility = View.VISIBLE
                    }
                    // A queued download shows an indeterminate bar at 0. Any other state,
                    // including null, shows value as determinate progress.
                    if (argument == PSEditionManager.PSDownloadState.QUEUED) {
                        if (!target.progressBar.isIndeterminate) {
                            target.progressBar.isIndeterminate = true
                        }
                        target.progressBar.progress = 0
                    } else {
                        if (target.progressBar.isIndeterminate) {
                            target.progressBar.isIndeterminate = false
                        }
                        // Outside the queued state, the bar shows value directly; for example,
                        // value 40 sets progress to 40.
                        target.progressBar.progress = this.value
                    }
                } catch (th: Throwable) {
                    // Any Throwable from the view updates is wrapped with reason EXCEPTION and the
                    // adapter tag, then reported through ReaderManager instead of propagating out
                    // of run.
                    val psContentException = ContentException(ContentException.Reason.EXCEPTION, "PS_PSArchiveAdapter")
                    psContentException.setInternalException(th)
                    ReaderManager.reportError(psContentException)
                }
            }

            // Passes the fragment, the view and value to the static updateView.
            3 -> {
                BaseFragment.updateView(
                    this.target as BaseFragment,
                    this.argument as View, this.value
                )
            }

            4 -> {
                // The List<String> cast is unchecked, so a list with other element types fails
                // only when an element is read.
                PdfPageFragment.updatePages(this.target as PdfPageFragment, this.value, this.argument as List<String>)
            }

            5 -> {
                // Passes the context, value and the string argument to the static result handler.
                PSUtils.handleResult(this.target as Context, this.value, this.argument as String)
            }

            6 -> {
                // Passes value and the article model to showArticle on the activity held in
                // target.
                val argument = this.argument as ArticleModel
                (this.target as ArticlesActivity).showArticle(this.value, argument)
            }

            else -> {
                (this.target as PopupWindow).showAtLocation(
                    (this.argument as Activity).window.decorView.rootView,
                    this.value, 0, 0
                )
            }
        }
    }

}
