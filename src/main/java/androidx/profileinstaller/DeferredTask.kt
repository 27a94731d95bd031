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

// Holds several task bodies; [a] selects the one that runs.
class DeferredTask(@JvmField val c: Any?, @JvmField val b: Int, @JvmField val d: Any?, @JvmField val a: Int):
    Runnable {
    /**
     * This constructor takes its arguments as (c, d, b, a), so b and d swap places relative to the
     * primary constructor.
     */
    constructor(c: Any?, d: Any?, b: Int, a: Int) : this(c, b, d, a)
    override fun run() {
        // Any value of a above 6 runs the PopupWindow branch, which uses b as the gravity.
        when (this.a) {
            1 -> {
                val target = this.c as DrmSessionEventListener.EventDispatcher
                val value = this.b
                val argument = this.d as DrmSessionEventListener
                argument.onDrmSessionAcquired(target.windowIndex, target.mediaPeriodId)
                // Both overloads are called in turn, and only the second receives b.
                argument.onDrmSessionAcquired(target.windowIndex, target.mediaPeriodId, value)
            }

            2 -> {
                val target = this.c as PSArchiveAdapter.DemoViewHolder
                val argument = this.d as PSEditionManager.PSDownloadState?
                try {
                    // Visibility and indeterminate mode are written only when they differ from the
                    // current value.
                    if (target.progressBar.visibility != View.VISIBLE) {
                        target.progressBar.visibility = View.VISIBLE
                    }
                    // A queued download shows an indeterminate bar at 0. Any other state,
                    // including null, shows b as determinate progress.
                    if (argument == PSEditionManager.PSDownloadState.QUEUED) {
                        if (!target.progressBar.isIndeterminate) {
                            target.progressBar.isIndeterminate = true
                        }
                        target.progressBar.progress = 0
                    } else {
                        if (target.progressBar.isIndeterminate) {
                            target.progressBar.isIndeterminate = false
                        }
                        target.progressBar.progress = this.b
                    }
                } catch (th: Throwable) {
                    // Any failure while updating the bar is reported to ReaderManager instead of
                    // escaping run().
                    val psContentException = ContentException(ContentException.Reason.EXCEPTION, "PS_PSArchiveAdapter")
                    psContentException.setInternalException(th)
                    ReaderManager.reportError(psContentException)
                }
            }

            3 -> {
                BaseFragment.updateView(
                    this.c as BaseFragment,
                    this.d as View, this.b
                )
            }

            4 -> {
                PdfPageFragment.updatePages(this.c as PdfPageFragment, this.b, this.d as List<String>)
            }

            5 -> {
                PSUtils.handleResult(this.c as Context, this.b, this.d as String)
            }

            6 -> {
                val argument = this.d as ArticleModel
                val activityClass = ArticlesActivity.activityClass
                (this.c as ArticlesActivity).showArticle(this.b, argument)
            }

            else -> {
                (this.c as PopupWindow).showAtLocation(
                    (this.d as Activity).window.decorView.rootView,
                    this.b, 0, 0
                )
            }
        }
    }

}
