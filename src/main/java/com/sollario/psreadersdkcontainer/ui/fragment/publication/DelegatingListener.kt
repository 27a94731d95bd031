/*
 * Adapts one object to many framework and library callback interfaces. Each callback casts the
 * stored target to the type it expects and forwards the call, and several callbacks choose among
 * target types by the mode number. The target and mode fixed at construction therefore decide
 * which callbacks may be invoked; a callback whose expected type does not match the target fails
 * with a ClassCastException. The dot, template and video callbacks catch any throwable and pass it
 * to ReaderManager.reportError wrapped in a ContentException instead of throwing it back to their
 * caller.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brightcove.player.event.Event
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener
import com.sollario.reader_sdk.component.listener.RenderingFinishedListener
import com.sollario.reader_sdk.component.listener.TemplateGenerationListener
import com.sollario.reader_sdk.component.menu.PSMenuFAB
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.threading.FutureITask
import com.sollario.reader_sdk.component.threading.ITask
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment
import com.sollario.reader_sdk.fragment.pagebrowser.TaskRunnable
import com.sollario.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.readerui.fragment.BasePaperFragment
import com.sollario.readerui.fragment.UIBaseFragment
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment
import com.sollario.timessdk.ui.fragment.reader.bookmark.EditionBookmarksReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentBrightcovePlayer
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenBrightcovePlayer
import com.pdftron.pdf.ActionParameter
import com.pdftron.pdf.PDFViewCtrl
import com.pdftron.pdf.utils.ActionUtils
import com.velsarix.android.activities.PNPermissionActivity
import com.velsarix.android.PermissionAnswerCallback
import com.velsarix.android.PushDebugLog
import com.selrator.WebSectionFragment
import com.selrator.settings.BaseSettingsFragment
import com.selrator.settings.SettingsCallback

import org.prebid.mobile.rendering.views.AdViewManager

import rx.functions.Action1

/**
 * target is the object every callback forwards to, and mode selects the target type where a
 * callback supports more than one; neither changes after construction.
 */
class DelegatingListener(@JvmField val target: Any?, @JvmField val mode: Int) : SwipeRefreshLayout.OnRefreshListener, ReaderManager.StartupListener, PSMenuFAB.DragListener, SearchView.OnCloseListener, FutureITask.ITaskCompletionListener, Listeners.SimpleResult, RenderingFinishedListener, OnMainImageChangedListener, DotProgressBar.DotListener, TemplateGenerationListener, Action1<Any?>, ActionUtils.ActionInterceptCallback, com.brightcove.player.event.EventListener, AdViewManager.AdViewManagerInterstitialDelegate, ActivityResultCallback<Any?> {
    override fun clickedDot(dotPosition: Int) {
        val fragment = target as StandaloneContentFragment
        try {
            // Jumps only when the dot differs from the current page, so tapping the active dot
            // does nothing; with no pager the condition holds, but the safe call then skips the
            // jump.
            if (fragment.viewPager == null || dotPosition != fragment.viewPager!!.currentItem) {
                fragment.viewPager?.setCurrentItem(dotPosition)
            }
        } catch (e: Throwable) {
            // The error is reported with the fragment's simple class name as its source rather
            // than rethrown to the dot widget.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, fragment.javaClass.getSimpleName(), e))
        }
    }

    override fun onRefresh() {
        // Mode 0 refreshes a replica edition's content fragment, mode 10 refreshes a UI base
        // fragment, and every other mode reloads a web section.
        when (mode) {
            0 -> {
                // The replica publication is used through its BasePaperFragment type; if it has no
                // content fragment yet, nothing is refreshed.
                val fragment: BasePaperFragment = target as ReplicaEditionPublication
                fragment.contentFragment?.refreshContent()
            }
            10 -> {
                val fragment = target as UIBaseFragment
                fragment.refreshContent()
            }
            else -> {
                val fragment = target as WebSectionFragment
                fragment.webView.reload()
                // A TaskRunnable with mode 15 runs against the same fragment 10 * 1000 = 10000 ms
                // after the reload starts, whether or not the page has finished loading.
                fragment.webView.postDelayed(TaskRunnable(fragment, 15), (10 * 1000).toLong())
            }
        }
    }

    /**
     * Removes the finished task from the target thread manager.
     */
    override fun done(task: ITask) {
        (target as PSThreadManager).removeTask(task)
    }

    override fun notifyDragComplete() {
        // Mode 2 belongs to the reader container activity; any other mode assumes a toolbar
        // fragment.
        when (mode) {
            2 -> {
                val fragment = target as ReaderContainerActivity
                ReaderContainerActivity.onMenuDragComplete(fragment)
            }
            else -> {
                val fragment = target as ReaderWithToolbarFragment
                ReaderWithToolbarFragment.onMenuDragComplete(fragment)
            }
        }
    }

    override fun result(value: Any?) {
        val fragment = target as Fragment_Setting_ForceDeleteEditions
        // A null value reaches the handler as null, while a value that is not a Boolean throws a
        // ClassCastException before the handler runs.
        Fragment_Setting_ForceDeleteEditions.onForceDeleteResult(fragment, value as Boolean?)
    }

    override fun renderingFinished() {
        val fragment = target as PdfPageFragment
        fragment.onRenderingFinished()
    }

    /**
     * Completes a permission request started by PNPermissionActivity: it classifies and logs the
     * answer, notifies the callback registered for the permission and closes the activity without
     * a transition animation.
     */
    override fun onActivityResult(result: Any?) {
        val activity = target as PNPermissionActivity
        val granted = result as Boolean?
        val request = activity.request
        if (request == null) {
            PushDebugLog.instance.log("[PNPermissionActivity] Received permission response without request")
            // Without a stored request there is nothing to match the answer to, so the activity
            // stays open and no callback is notified.
            return
        }
        val startRationale = request.rationaleShown
        val permission = request.permission
        val endRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        // Milliseconds from the stored request timestamp to this answer.
        val executionTime = System.currentTimeMillis() - request.requestedAt
        // A fast denial without any rationale shown means the system answered without asking the user
        val silent = granted != true && executionTime <= 2000L && !endRationale && !startRationale
        // The log line is shaped like a JSON object holding every computed field.
        PushDebugLog.instance.log("[PNPermissionActivity] Received permission response: { \"permission\": \"" + permission
                + "\", \"startRationale\": " + startRationale + ", \"endRationale\": " + endRationale + ", \"granted\": " + granted
                + ", \"silent\": " + silent + ", \"executionTime\": " + executionTime + " }")
        // Only a callback registered under this permission is notified, and it receives the raw
        // granted value, which may be null.
        val callback = PNPermissionActivity.callbacks.get(permission) as com.velsarix.android.activities.PermissionCallback?
        if (callback != null) {
            (callback as PermissionAnswerCallback).answer.onAnswer(granted)
        }
        // The activity finishes on grants and denials alike, and overridePendingTransition(0, 0)
        // suppresses the exit animation.
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }

    override fun onMainImageChanged(page: Int, fullImage: Boolean) {
        val fragment = target as PSPageBrowserFragment
        PSPageBrowserFragment.handleMainImageChanged(fragment, page, fullImage)
    }

    /**
     * Forwards the emitted value unchanged to the settings callback.
     */
    override fun call(o: Any?) {
        val fragment = target as SettingsCallback
        val dateFormat = BaseSettingsFragment.dateFormat
        fragment.invoke(o)
    }

    override fun startupVerdict(busy: Boolean) {
        // Mode 1 hands the verdict to ReaderManagerInstance with the target typed as a startup
        // listener; every other mode assumes a BaseFragment.
        when (mode) {
            1 -> {
                ReaderManagerInstance.dispatchStartupVerdict(target as ReaderManager.StartupListener?, busy)
            }
            else -> {
                val fragment = target as BaseFragment
                BaseFragment.handleStartupVerdict(fragment, busy)
            }
        }
    }

    override fun onClose(): Boolean {
        // The navigation bar handler's Boolean is returned unchanged to SearchView, which treats
        // true as overriding its default close behavior.
        return PSNavigationBarView.handleSearchClose(target as PSNavigationBarView?)
    }

    /**
     * Failures while displaying the template are reported under the fixed source name
     * TemplatePageFragment.
     */
    override fun templateGenerated(page: TemplatePage, renderedContent: String) {
        val fragment = target as TemplatePageFragment
        try {
            fragment.displayTemplate(page, renderedContent)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", e))
        }
    }

    override fun processEvent(event: Event?) {
        // Mode 23 drives the inline Brightcove player, mapping player events to play state and
        // named video events; every other mode treats the target as the helper-screen player and
        // reacts only to full-screen changes.
        when (mode) {
            23 -> {
                val fragment = target as FragmentBrightcovePlayer
                try {
                    // Event types not listed here, and a null event, have no effect.
                    when (event?.type) {
                        "didSetVideo" -> {
                            // Comparing with false skips the update when the video view is null,
                            // because null does not equal false.
                            if (fragment.videoView?.isPlaying == false) {
                                fragment.updatePlayState(false)
                            }
                        }
                        "didPlay" -> {
                            // didPlay and didPause keep isPaused and the displayed play state in
                            // step with each other.
                            fragment.isPaused = false
                            fragment.updatePlayState(true)
                            fragment.handlePlaybackStarted()
                            fragment.sendVideoEvent("video.play")
                        }
                        "videoSizeKnown" -> {
                            // The view is made visible once the video size is known, and playback
                            // starts here only when autoPlay is set.
                            if (fragment.videoView?.visibility != View.VISIBLE) {
                                fragment.videoView?.visibility = View.VISIBLE
                            }
                            if (fragment.autoPlay) {
                                fragment.videoView?.start()
                            }
                        }
                        "completed" -> {
                            fragment.sendVideoEvent("video.finish")
                        }
                        "seekTo" -> {
                            fragment.sendVideoEvent("video.timeupdate")
                        }
                        "didEnterFullScreen" -> {
                            fragment.sendVideoEvent("video.fullscreen")
                        }
                        "didPause" -> {
                            fragment.isPaused = true
                            fragment.updatePlayState(false)
                            fragment.sendVideoEvent("video.pause")
                        }
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, fragment.javaClass.simpleName, e))
                }
            }
            else -> {
                val fragment = target as FragmentHelperScreenBrightcovePlayer
                try {
                    // The overlay is hidden on entering full screen and restored on exit; a
                    // missing overlay container is skipped.
                    if (event?.type == "enterFullScreen") {
                        fragment.overlayContainer?.let { fragment.showHideView(it, View.GONE) }
                    } else if (event?.type == "exitFullScreen") {
                        fragment.overlayContainer?.let { fragment.showHideView(it, View.VISIBLE) }
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, fragment.javaClass.simpleName, e))
                }
            }
        }
    }

    override fun onInterceptExecuteAction(actionParameter: ActionParameter?, pdfViewCtrl: PDFViewCtrl?): Boolean {
        val fragment = target as EditionBookmarksReader
        EditionBookmarksReader.handleInterceptedAction(fragment, actionParameter)
		// Returns true for every action once the bookmarks reader has handled the action
		// parameter.
		return true
    }

    override fun showInterstitial() {
        val fragment = target as AdViewManager
        // Here the target is the ad view manager itself, which is asked to show its interstitial.
        fragment.show()
    }
}
