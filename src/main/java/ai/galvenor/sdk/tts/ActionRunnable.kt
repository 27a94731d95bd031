/*
 * Wraps a target object and an integer tag in a Runnable, so one class can carry many different UI
 * and cleanup steps to a handler or thread. The tag is fixed at construction, and run() picks one
 * branch by it and casts target to the type that branch expects. The two secondary constructors
 * fix the tag at 0 and 16 and drop their other arguments. GalveNorPresenter.onSpeechLoaded posts
 * one with tag 0 to the main looper, so the presenter's listener gets onReady on the main thread.
 * Branch 17 is the largest: it builds the page browser's page list and section tabs.
 */
package ai.galvenor.sdk.tts

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.quadator.connatixplayersdk.external.EventType
import com.quadator.connatixplayersdk.external.PlayerEvent
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.quadator.connatixplayersdk.internal.managers.WebPlayerInterface
import com.quadator.connatixplayersdk.internal.managers.OmidSessionStartAction
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.video.DeferredAction
import com.dorbeza.activities.MainActivity
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublicationGroup
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaEditionPublication
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaPublicationGroup
import com.sollario.psreadersdkcontainer.ui.fragment.tab.EditionTabArchive
import com.sollario.psreadersdkcontainer.ui.widget.FeedLeadEditionView
import com.sollario.psreadersdkcontainer.ui.widget.ReplicaLeadEditionView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.automation.PSAutoCleanerAfterDays
import com.sollario.reader_sdk.component.downloads2.request.BytesRequest
import com.sollario.reader_sdk.component.menu.PSMenuDrawer
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.`object`.content.ReaderSection
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfDPSPageFragment
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R

/** Runs one of several actions, selected by [tag], on [target]. */
class ActionRunnable(val target: Any?, val tag: Int) : Runnable {

    /**
     * The speech duration in value is dropped, and the presenter becomes the target with tag 0, so
     * running it only calls the listener's onReady.
     */
    internal constructor(presenter: GalveNorPresenter, value: Float) : this(presenter, 0)

    /**
     * Only items is kept, with tag 16; activity and text are dropped.
     */
    constructor(activity: MainActivity, items: ArrayList<*>, text: String) : this(items, 16)

    /**
     * Each tag casts target to one fixed type, and a target of another type throws
     * ClassCastException. Any tag not listed falls to the last branch.
     */
    override fun run() {

        // Tags 0, 5, 10, 12 and 16 to 28 have their own branches. Every other value falls to the
        // last branch, including 1 to 4, 6 to 9, 11, 13 to 15, negatives and 29 or more, and casts
        // target to PSPdfDPSPageFragment.
        when (tag) {
            0 -> {
                val presenter = target as GalveNorPresenter
                // If the presenter has no listener, nothing happens.
                presenter.listener?.onReady(presenter)
            }
            5 -> {
                val activity = target as TemplateReaderActivity
                activity.mHeaderNavBar?.keyline?.visibility = View.VISIBLE
            }
            10 -> {
                // If playerRef yields null, the whole branch is skipped and no events are bound
                // and no ad session is started.
                val player = (target as WebPlayerInterface).playerRef.get()
                if (player != null) {
                    player.playerRendered = true
                    // The two OMID session events are bound before the loop, so they are bound
                    // even when eventsToListenTo is empty.
                    player.bindPlayerEvent(EventType.OMID_AD_SESSION_START)
                    player.bindPlayerEvent(EventType.OMID_AD_SESSION_FINISH)
                    if (player.eventsToListenTo.isNotEmpty()) {
                        for (type in player.eventsToListenTo) {
                            // READY is delivered directly to the listener and the callback, not through
                            // player.bindPlayerEvent. All other types go through player.bindPlayerEvent.
                            if (type == EventType.READY) {
                                val event = PlayerEvent(type, null)
                                player.listenerRef?.get()?.onPlayerEvent(event)
                                player.eventCallback?.invoke(event)
                                continue
                            }
                            player.bindPlayerEvent(type)
                        }
                    }
                    // Any Exception from starting the session is caught and logged at ERROR level
                    // with a fixed message, so run() returns normally.
                    try {
                        player.openMeasurementService
                            .startAdSession(OmidSessionStartAction(player))
                    } catch (e: Exception) {
                        Logger.log(LogLevel.ERROR, "WebPlayerInterface", "Failed to start OMID ad session")
                    }
                }
            }
            12 -> {
                val collector = target as DefaultAnalyticsCollector
                // Releases the analytics collector in target.
                collector.release()
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val items = target as ArrayList<String>
                // The entries are only walked through; nothing is done with them
                for (item in items) {
                }
            }
            17 -> {
                val activity = target as PSPageBrowserActivity
                // Holds the page whose pageNum equals activity.currentPage. If several pages
                // match, the last one wins.
                var currentPage: BaseReaderPage? = null
                try {
                    val pages = activity.pages
                    // With null pages nothing is built, no items are set and no scroll or deferred
                    // action happens.
                    if (pages != null) {
                        val size = pages.size
                        val browserPages = ArrayList<PageBrowserPage>(size)
                        val sections = activity.sections
                        // With null sections the count is 0, so no tabs are added and
                        // sectionTabByPage gets no entries.
                        val sectionCount = sections?.size ?: 0
                        // sectionIndex carries over between pages. Pages after a section's start
                        // page map to that section until the next one starts. With sections
                        // starting at pages 1 and 5, pages 1 to 4 map to 0 and pages from 5 map to
                        // 1. Pages before any section are not put into activity.sectionTabByPage.
                        var sectionIndex = -1
                        for (pageIndex in 0 until size) {
                            val page = activity.pages[pageIndex] as BaseReaderPage
                            val browserPage = PageBrowserPage()
                            // pageNum is compared with currentPage, not the list index, so the
                            // match does not depend on the page's position in the list.
                            if (page.pageNum == activity.currentPage) {
                                currentPage = page
                            }
                            // Each page's image URL is built from its iosPid, encryption flag and
                            // lastModified.
                            browserPage.url = ReaderManagerInstance.getInstance().endpointManager
                                .getPageJpgEndpoint(page.iosPid, page.isEncrypted, page.lastModified)
                                .toString()
                            browserPage.lastModified = page.lastModified
                            browserPages.add(browserPage)
                            var position = 0
                            // Stops at the first section whose startPage equals this page, so a
                            // page gets at most one tab even if two sections share a start page.
                            // Tabs are added in page order.
                            while (position < sectionCount) {
                                val section = activity.sections[position] as ReaderSection
                                if (section.startPage != page.pageNum) {
                                    position++
                                    continue
                                }
                                val tabs = activity.sectionTabs
                                val tab = tabs.newTab()
                                tab.setText(section.name)
                                tabs.addTab(tab)
                                sectionIndex = position
                                break
                            }
                            if (sectionIndex > -1) {
                                activity.sectionTabByPage.put(page.pageNum, sectionIndex)
                            }
                        }
                        // Items are set once, after the loop: one entry per page, in the order of
                        // activity.pages.
                        activity.pageList.setItems(browserPages)
                        val selectedPage = activity.currentPage
                        // activity.currentPage is 1-based: page 3 scrolls to position 2. A value of 0 or
                        // less leaves the scroll as is.
                        if (selectedPage > 0) {
                            activity.pageList?.scrollToPosition(selectedPage - 1)
                        }
                        if (currentPage != null) {
                            // Only submitted when some page matched activity.currentPage.
                            PSThreadManager.getInstance().submitOnUiThread(DeferredAction(2, activity, currentPage))
                        }
                    }
                } catch (e: Throwable) {
                    // Any Throwable from the block, including a failed cast of a page or section,
                    // is wrapped and reported here and not rethrown. Tabs and sectionTabByPage
                    // entries added before the failure stay in place.
                    val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_PSPageBrowserActivity")
                    exception.setInternalException(e)
                    ReaderManager.reportError(exception)
                }
            }
            // Reloads the publication group.
            18 -> (target as FeedEditionPublicationGroup).reload()
            19 -> {
                val publication = target as ReplicaEditionPublication
                // Stops the refresh indicator if the layout is present.
                publication.swipeRefreshLayout?.isRefreshing = false
            }
            20 -> (target as ReplicaPublicationGroup).onLoaded()
            // Calls the static openArchive with the target as its argument.
            21 -> EditionTabArchive.openArchive(target as EditionTabArchive)
            22 -> {
                val view = target as FeedLeadEditionView
                // Resources.getFont needs API 26 or higher. Unlike branch 23, this branch does not
                // use ResourcesCompat.
                view.mLeadEditionTitle?.setTypeface(view.resources.getFont(R.font.primary), Typeface.BOLD)
            }
            23 -> {
                val view = target as ReplicaLeadEditionView
                // ResourcesCompat loads the same font resource through the compat path and then
                // sets it bold, as in branch 22.
                val typeface = ResourcesCompat.getFont(view.context, R.font.primary)
                view.mLeadEditionTitle?.setTypeface(typeface, Typeface.BOLD)
            }
            // Shows the activity's toolbar through the static helper.
            24 -> CustomToolbarActivity.showToolbar(target as CustomToolbarActivity)
            // Runs the auto cleaner's clean pass on the target.
            25 -> PSAutoCleanerAfterDays.clean(target as PSAutoCleanerAfterDays)
            // Cancels the bytes request given as target.
            26 -> BytesRequest.cancelRequest(target as BytesRequest)
            // Closes the drawer given as target.
            27 -> PSMenuDrawer.close(target as PSMenuDrawer)
            // Tells the adapter that all items changed, so every visible row is bound again.
            28 -> (target as BaseRecyclerViewAdapter).notifyDataSetChanged()
            else -> PSPdfDPSPageFragment.show(target as PSPdfDPSPageFragment)
        }
    }

}
