/*
 * Bundles many small deferred actions into one Runnable, picking the action by taskId and casting
 * target to the type that action needs. Most branches poke at a view or fragment: setting
 * adapters, toggling refresh spinners, moving focus, showing or hiding views, or delegating to a
 * static runDeferred on the target's class. Branch 21 runs an event pipeline that sends or queues
 * a TrackedEvent using the global EventConfig and SdkContext state, and may start a background
 * flush. Any taskId outside 0 to 28, negative ones included, reaches the final branch, which
 * copies a push identity string to the clipboard.
 */
package com.sollario.reader_sdk.fragment.pagebrowser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.database.Cursor
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.withtoolbar.BaseToolbarFragment
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.DownloadsAdapter
import com.sollario.readerui.fragment.BasePaperFragment
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.MultiPublicationFragment
import com.sollario.readerui.fragment.RecycledPublicationFragment
import com.sollario.readerui.fragment.SinglePublicationFragment
import com.sollario.readerui.fragment.UIBaseFragment
import com.sollario.readerui.widget.PSTitledContentRecycler
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.fragment.published.PublishedEditionLoadingScreen
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.EditionBookmarksReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplateAdvertImage
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.TemplatePageBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentArticleMedia
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenBrightcovePlayer
import com.sollario.timessdk.ui.fragment.reader.popover.ScrollbarLayoutListener
import com.velsarix.android.DebugActions
import com.velsarix.android.PushLogger
import com.velsarix.android.PushSDK
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.WebSectionFragment
import com.selrator.settings.BaseSettingsFragment
import com.galvobex.internal.RefreshTimer
import com.vwo.packages.logger.enums.LogLevelEnum
import com.evrerel.flagship.features.articles.recycler.holders.LiveBlogEntryViewHolder
import com.evrerel.view.AppBarLayoutWithTabs
import app.storage.EventConfig
import app.storage.EventDispatcher
import app.storage.EventLogger
import app.storage.EventScheduler
import app.storage.SdkContext
import app.storage.TrackedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * The caller must pair each taskId with a target of the type that branch casts to; a mismatched or
 * null target throws when run executes, except inside the branches wrapped in try/catch for
 * Throwable, which report the failure instead.
 */
class TaskRunnable (val target: Any?, val taskId: Int) : Runnable {

    /**
     * Each call works on whatever thread executes the runnable and leaves this object unchanged,
     * so the same instance can be run again with the same effect.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                PSPageBrowserFragment.runDeferred(target as PSPageBrowserFragment)
            }
            1 -> {
                BaseToolbarFragment.runDeferred(target as BaseToolbarFragment)
            }
            2 -> {
                // Makes the image fill its parent's height and take its width from its content;
                // with adjustViewBounds set, the width follows the image's aspect ratio.
                val imageView = target as ImageView
                val params = imageView.getLayoutParams()
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Centering is applied only under a FrameLayout parent; params from other parent
                // types keep their own positioning.
                if (params is FrameLayout.LayoutParams) {
                    params.gravity = Gravity.CENTER
                }
                imageView.setLayoutParams(params)
                imageView.adjustViewBounds = true
            }
            3 -> {
                val dlAdapter = target as DownloadsAdapter
                dlAdapter.notifyDataSetChanged()
            }
            4 -> {
                // The safe-call chain makes this a no-op when uiFragment or its refresh layout is
                // absent.
                try {
                    (target as BasePaperFragment).uiFragment?.swipeRefreshLayout?.isRefreshing = true
                } catch (e: Throwable) {
                    // Any failure, including a bad cast, is wrapped with its cause and reported
                    // rather than crashing the caller.
                    val exception = ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment")
                    exception.setInternalException(e)
                    NewsstandManager.reportException(exception)
                }
            }
            5 -> {
                (target as BasePublicationFragment).recyclerView?.setAdapter(target.adapter
                    )
            }
            6 -> {
                val fragment = target as MultiPublicationFragment;
                // Contents are pushed into the adapter before the change notification so the pager
                // redraws from the new list.
                fragment.pagerAdapter?.setContents(fragment.contents);
                fragment.pagerAdapter?.notifyDataSetChanged();
                // A selectedIndex of -1 leaves pager and tabs where they are; with 2, the pager
                // moves to page 2 and the third tab is selected, and getTabAt returning null for
                // an index past the tabs skips that step.
                if (fragment.selectedIndex > -1){
                    fragment.viewPager?.setCurrentItem(fragment.selectedIndex)
                    if (fragment.tabLayout != null) {
                        val tab = fragment.tabLayout!!.getTabAt(fragment.selectedIndex);
                        if (tab != null){
                            tab.select()
                        }
                    }
                }
                // Called whether or not a selection was applied, after the adapter has its new
                // contents.
                fragment.onPagerUpdated()
            }
            7 -> {
                try {
                    (target as RecycledPublicationFragment).recyclerView?.adapter = target.adapter
                } catch (e: Throwable) {
                    val exception = ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment")
                    exception.setInternalException(e)
                    NewsstandManager.reportException(exception)
                }
                return
            }
            8 -> {
                (target as SinglePublicationFragment).runDeferred()
            }
            9 -> {
                UIBaseFragment.runDeferred(target as UIBaseFragment)
            }
            10 -> {
                PSTitledContentRecycler.runDeferred(target as PSTitledContentRecycler)
            }
            11 -> {
                (target as SdkManager).counter = 0
            }
            12 -> {
                (target as StandaloneContentFragment).loadingView?.setVisibility(View.INVISIBLE)
            }
            13 -> {
                TemplateReader.runDeferred(target as TemplateReader)
            }
            14 -> {
                (target as TemplateAdvertImage).imageView?.setImageDrawable(
                    ReaderManagerInstance.getInstance().getImageManager().getPlaceholderDrawable()
                )
                return
            }
            15 -> {
                (target as WebSectionFragment).pullToRefreshView.isRefreshing = false
            }
            // Assigns a fresh AtomicInteger starting at zero instead of resetting the old one, so
            // anything still holding the previous instance keeps its old value.
            16 -> {
                (target as BaseSettingsFragment).counter = AtomicInteger();
            }
            17 -> {
                val timer = target as RefreshTimer

                try {
                    // Only Exception is caught here; the log entry carries the timer's adSlot and
                    // the message.
                    timer.onRefresh()
                } catch (e: Exception){
                    timer.logger.error("Aditude Refresh Timer", "Error during refresh trigger for slot: " + timer.adSlot + " - " + e.message)
                }
            }
            18 -> {
                val liveBlogEntryViewHolder = target as LiveBlogEntryViewHolder
                liveBlogEntryViewHolder.entryView.requestFocus()
                // Asking the parent to take the entry as its focused child lets the parent bring
                // it into view, not just mark it focused.
                liveBlogEntryViewHolder.entryView.parent.requestChildFocus(liveBlogEntryViewHolder.entryView, liveBlogEntryViewHolder.entryView)
                return;
            }
            19 -> {
                (target as AppBarLayoutWithTabs).requestLayout()
                return;
            }
            20 -> {
                // The text comes from the target's own string resources.
                try {
                    (target as PublishedEditionLoadingScreen).statusTextView?.setText(target.getString(
                        R.string.published_loading_opening))
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, (target as PublishedEditionLoadingScreen).javaClass.simpleName, e))
                }
            }
            21 -> {
                val event = target as TrackedEvent
                // Batching counts as on when either limit is positive; zero or negative values for
                // both mean immediate sending.
                val batchesBySize = EventConfig.batchSize > 0;
                val batchesByTime = EventConfig.flushInterval > 0L;
                if (!batchesBySize && !batchesByTime) {
                    // Without batching the event is sent at once and only kept if sending failed
                    val response = EventDispatcher.sendEvent(event)
                    // A 200 response drops the event; a null response or any other status, such as
                    // 500, stores it for retry and schedules the scheduler. Without a database the
                    // event is not kept either way.
                    if (SdkContext.database != null && (response == null || response.statusCode != 200)) {
                        EventDispatcher.storeEvent(event)
                        // get may return null, in which case the stored event waits without a
                        // scheduled retry.
                        val context = SdkContext.contextRef.get()
                        if (context != null) {
                            EventScheduler()
                            EventScheduler.schedule(context)
                        }
                    }
                } else {
                    // Queue the event and flush once the stored count reaches the batch size
                    EventDispatcher.storeEvent(event)
                    val database = SdkContext.database
                    var count = 0
                    if (database != null) {
                        var cursor: Cursor? = null
                        try {
                            // The count includes the event stored just above.
                            cursor = database.helper.readableDatabase
                                .query("fme_events", arrayOf("COUNT(*)"), null, null, null, null, null)
                            if (cursor != null && cursor.moveToFirst()) {
                                count = cursor.getInt(0)
                                cursor.close()
                            }
                        } catch (e: Exception) {
                            EventLogger.log(LogLevelEnum.ERROR, "DATABASE_ERROR", mapOf("err" to e.message))
                        } finally {
                            cursor?.close()
                        }
                    }
                    // Example: with batchSize 10 and 9 rows already stored, this event makes 10
                    // and starts a flush. With only flushInterval set, batchSize is 0 and flushing is left
                    // to the scheduler.
                    val batchSize = EventConfig.batchSize
                    if (batchSize > 0 && count >= batchSize) {
                        // The flush runs on the IO dispatcher in a new scope; run returns without
                        // waiting for it.
                        CoroutineScope(Dispatchers.IO).launch {
                            EventDispatcher.sendStoredEvents()
                        }
                    }

                    // Scheduling is requested for every batched event when a context exists, which
                    // covers the time-based flushing path.
                    val context = SdkContext.contextRef.get()
                    if (context != null) {
                        EventScheduler()
                        EventScheduler.schedule(context)
                    }
                }
                return;
            }
            22 -> {
                try {
                    val editionBookmarksReader = target as EditionBookmarksReader
                    // The flag is cleared locally first, then an action with STATE false tells
                    // listeners that further actions are allowed again.
                    editionBookmarksReader.blockingActions = false
                    val action = Action(Action.ActionName.BLOCK_FURTHER_ACTIONS, "EditionBookmarksReader")
                    action.addParam(Action.ActionParam.STATE, false)
                    ReaderManagerInstance.getInstance().actionManager.notify(action)
                } catch (e: Throwable) {
                    val exception = ContentException(ContentException.Reason.EXCEPTION, "EditionBookmarksReader")
                    exception.setInternalException(e)
                    ReaderManager.reportError(exception)
                }
                return
            }
            23 -> {
                val fragment = target as TemplatePageBrowserFragment
                // getChildAt returns null for an index outside the current children, so no focus
                // is moved when mStartPage is past the laid-out pages.
                var child =
                    fragment.mImageCarouselView?.getChildAt(fragment.mStartPage)
                if (child != null) {
                    child.requestFocus()
                    // Accessibility focus moves a screen reader to the child, and the event makes
                    // the change announced.
                    child.performAccessibilityAction(
                        AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
                        null
                    )
                    child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }
            }
            24 -> {
                try {
                    (target as FragmentArticleMedia).viewPager?.adapter = target.pagerAdapter
                    val viewPager = target.viewPager
                    if (viewPager != null) {
                        viewPager.currentItem = target.startPosition ?: 0
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "StandaloneContentFragment", e))
                }

            }
            25 -> {
                val fragment = target as FragmentHelperScreenBrightcovePlayer
                // No listener is attached when detailsView is null; the listener receives the
                // fragment so it can act on later layout passes.
                if ( fragment.detailsView != null) {
                    fragment.detailsView!!.getViewTreeObserver()?.addOnGlobalLayoutListener(ScrollbarLayoutListener(fragment))
                }
            }
            26 -> {
                (target as ViewGroup).setVisibility(View.VISIBLE)
            }
            27 -> {
                // The worker checks its delegate's constraints and runs it, through its public start.
                (target as ConstraintTrackingWorker).startWork()
            }
            // Passing null cancels the job with the default cancellation cause.
            28 -> (target as Job).cancel(null)
            else -> {
                val debugActions = target as DebugActions // Copies the PushSDK ID to the clipboard unless disabled by config

                val pushSdkConfig = debugActions.sdk.configManager.getConfig();
                // A missing config counts as allowed, so only the explicit flag blocks the copy.
                if (pushSdkConfig != null && pushSdkConfig.flags.contains("FEAT_NATIVE_ANDROID_DEBUG_ID_COPY_DISABLED")) {
                    PushLogger.info("PushSDK ID copy to clipboard has been disabled");
                } else {
                    val pushId = PushSDK.identity.getPushId()
                    // Nothing is copied while no push id is available yet.
                    if (pushId != null) {
                        val clipboard = debugActions.sdk.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The label is stored with the clip for system UI; only pushId is the
                        // copied text.
                        val clip = ClipData.newPlainText("PushSDK ID", pushId)
                        clipboard.setPrimaryClip(clip)
                    }
                }


                return
            }
        }
    }
}
