package ai.galvenor.sdk.tts

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.internal.util.Checks
import androidx.test.rule.ActivityTestRule
import androidx.work.CoroutineWorker
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent
import com.brightcove.player.event.BackgroundEventListener
import com.brightcove.player.network.DownloadManager
import com.brightcove.player.playback.MediaPlayerPlayback
import com.brightcove.player.view.BaseVideoView
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.external.ConnatixPlayerListener
import com.quadator.connatixplayersdk.external.EventType
import com.quadator.connatixplayersdk.external.PlayerEvent
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.quadator.connatixplayersdk.internal.managers.WebPlayerInterface
import com.quadator.connatixplayersdk.internal.managers.`WebPlayerInterface$playerIsRendered$1$1$1`
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.video.e_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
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
     * Only presenter is stored; value is not kept. The runnable always runs tag 0.
     */
    internal constructor(presenter: GalveNorPresenter, value: Float) : this(presenter, 0)

    /**
     * Only activity is stored; the rule is not kept. Runs tag 3 with a possibly null activity.
     */
    constructor(rule: ActivityTestRule<*>, activity: Activity?) : this(activity, 3)

    /**
     * Only items is stored. Runs tag 16.
     */
    constructor(activity: MainActivity, items: ArrayList<*>, text: String) : this(items, 16)

    /**
     * Each tag casts target to one fixed type, and a target of another type throws
     * ClassCastException. Any tag outside 0 to 28 falls to the last branch.
     */
    override fun run() {

        when (tag) {
            0 -> {
                val presenter = target as GalveNorPresenter
                presenter.listener?.onReady(presenter)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val data = target as ComputableLiveData<Any?>
                var computed: Boolean
                // The outer loop repeats when a value was computed and invalid was set again
                // meanwhile, so an invalidation arriving during the computation is not lost.
                do {
                    val computing = data.d
                    val invalid = data.c
                    computed = false
                    // compareAndSet lets only one thread compute at a time. A thread that loses
                    // the race leaves the work to the one holding computing.
                    if (computing.compareAndSet(false, true)) {
                        var value: Any? = null
                        try {
                            // Several invalidations in a row are recomputed here, and only the
                            // last value is posted.
                            while (invalid.compareAndSet(true, false)) {
                                value = data.a()
                                computed = true
                            }
                            if (computed) {
                                data.b.postValue(value)
                            }
                        } finally {
                            // computing is cleared even when data.a() throws, so later runs can
                            // compute again.
                            computing.set(false)
                        }
                    }
                } while (computed && invalid.get())
            }
            2 -> {
                val owner = target as ProcessLifecycleOwner
                val registry = owner.f
                // ON_STOP needs owner.a to be zero and owner.c to be true. It therefore only
                // follows a run where owner.c was set, as happens together with ON_PAUSE here.
                if (owner.b == 0) {
                    owner.c = true
                    registry.f(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.f(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            3 -> {
                val activity = target as Activity?
                Checks.d(
                    "Activity was not launched. If you manually finished it, you must launch it again before finishing it. ",
                    activity != null
                )
                // The activity is finished before the main-thread check runs.
                activity!!.finish()
                Checks.d("Must be called on the main thread!", Looper.myLooper() == Looper.getMainLooper())
                try {
                    // The private result fields are read by reflection. A missing or inaccessible
                    // field is logged and rethrown as RuntimeException.
                    val resultCodeField = Activity::class.java.getDeclaredField("mResultCode")
                    resultCodeField.isAccessible = true
                    val resultDataField = Activity::class.java.getDeclaredField("mResultData")
                    resultDataField.isAccessible = true
                    Instrumentation.ActivityResult(
                        resultCodeField.get(activity) as Int,
                        resultDataField.get(activity) as Intent?
                    )
                } catch (e: NoSuchFieldException) {
                    Log.e(
                        "ActivityTestRule",
                        "Looks like the Android Activity class has changed itsprivate fields for mResultCode or mResultData. Time to update the reflection code.",
                        e
                    )
                    throw RuntimeException(
                        "Looks like the Android Activity class has changed itsprivate fields for mResultCode or mResultData. Time to update the reflection code.",
                        e
                    )
                } catch (e: IllegalAccessException) {
                    Log.e("ActivityTestRule", "Field mResultCode or mResultData is not accessible", e)
                    throw RuntimeException("Field mResultCode or mResultData is not accessible", e)
                }
            }
            4 -> {
                val worker = target as CoroutineWorker
                if (worker.b.isCancelled()) {
                    worker.a.b(null)
                }
            }
            5 -> {
                val activity = target as TemplateReaderActivity
                activity.mHeaderNavBar?.keyline?.visibility = View.VISIBLE
            }
            6 -> ExoPlayerVideoDisplayComponent.i(target as BaseVideoView)
            7 -> BackgroundEventListener.a(target as BackgroundEventListener)
            8 -> DownloadManager.h(target as DownloadManager)
            9 -> MediaPlayerPlayback.k(target as MediaPlayerPlayback)
            10 -> {
                val player = (target as WebPlayerInterface).a.get() as ConnatixPlayer?
                if (player != null) {
                    player.`setPlayerRendered$connatixplayersdk_release`(true)
                    player.i(EventType.OMID_AD_SESSION_START)
                    player.i(EventType.OMID_AD_SESSION_FINISH)
                    if (player.`getEventsToListenTo$connatixplayersdk_release`().isNotEmpty()) {
                        for (type in player.`getEventsToListenTo$connatixplayersdk_release`()) {
                            // READY is delivered directly to the listener and the callback, not
                            // through player.i. All other types go through player.i.
                            if (type == EventType.READY) {
                                val event = PlayerEvent(type, null)
                                (player.m?.get() as ConnatixPlayerListener?)?.d(event)
                                player.b?.invoke(event)
                                continue
                            }
                            player.i(type)
                        }
                    }
                    // A failure to start the measurement session is logged and not rethrown.
                    try {
                        player.`getOpenMeasurementService$connatixplayersdk_release`()
                            .d(`WebPlayerInterface$playerIsRendered$1$1$1`(player))
                    } catch (e: Exception) {
                        Logger.a(LogLevel.ERROR, "WebPlayerInterface", "Failed to start OMID ad session")
                    }
                }
            }
            11 -> {
                val initializer = target as WorkInitializer
                initializer.d.b(androidx.media3.common.a_2(initializer, 11))
            }
            12 -> {
                val collector = target as DefaultAnalyticsCollector
                val time = collector.a()
                collector.y(time, 1028, com.google.android.exoplayer2.analytics.a_2(time, 3))
                collector.f.d()
            }
            13 -> (target as SsMediaSource).S()
            14 -> MaterialButton.a(target as MaterialButton)
            15 -> (target as CarouselLayoutManager).y()
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val items = target as ArrayList<String>
                // The entries are only walked through; nothing is done with them
                for (item in items) {
                }
            }
            17 -> {
                val activity = target as PSPageBrowserActivity
                var currentPage: BaseReaderPage? = null
                try {
                    val pages = activity.f
                    if (pages != null) {
                        val size = pages.size
                        val browserPages = ArrayList<PageBrowserPage>(size)
                        val sections = activity.e
                        val sectionCount = sections?.size ?: 0
                        // sectionIndex carries over between pages. Pages after a section's start
                        // page map to that section until the next one starts. With sections
                        // starting at pages 1 and 5, pages 1 to 4 map to 0 and pages from 5 map to
                        // 1. Pages before any section are not put into activity.h.
                        var sectionIndex = -1
                        for (pageIndex in 0 until size) {
                            val page = activity.f[pageIndex] as BaseReaderPage
                            val browserPage = PageBrowserPage()
                            if (page.pageNum == activity.g) {
                                currentPage = page
                            }
                            browserPage.url = ReaderManagerInstance.getInstance().endpointManager
                                .getPageJpgEndpoint(page.iosPid, page.isEncrypted, page.lastModified)
                                .toString()
                            browserPage.lastModified = page.lastModified
                            browserPages.add(browserPage)
                            var position = 0
                            // Only the first section starting on this page adds a tab.
                            while (position < sectionCount) {
                                val section = activity.e[position] as ReaderSection
                                if (section.startPage != page.pageNum) {
                                    position++
                                    continue
                                }
                                val tabs = activity.d
                                val tab = tabs.newTab()
                                tab.d(section.name)
                                tabs.addTab(tab)
                                sectionIndex = position
                                break
                            }
                            if (sectionIndex > -1) {
                                activity.h.put(page.pageNum, sectionIndex)
                            }
                        }
                        activity.c.setItems(browserPages)
                        val selectedPage = activity.g
                        // activity.g is 1-based: page 3 scrolls to position 2. A value of 0 or
                        // less leaves the scroll as is.
                        if (selectedPage > 0) {
                            activity.c?.scrollToPosition(selectedPage - 1)
                        }
                        if (currentPage != null) {
                            PSThreadManager.getInstance().submitOnUiThread(e_2(2, activity, currentPage))
                        }
                    }
                } catch (e: Throwable) {
                    val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_PSPageBrowserActivity")
                    exception.setInternalException(e)
                    ReaderManager.reportError(exception)
                }
            }
            18 -> (target as FeedEditionPublicationGroup).N()
            19 -> {
                val publication = target as ReplicaEditionPublication
                publication.f?.isRefreshing = false
            }
            20 -> (target as ReplicaPublicationGroup).M()
            21 -> EditionTabArchive.J(target as EditionTabArchive)
            22 -> {
                val view = target as FeedLeadEditionView
                // Style 1 is Typeface.BOLD.
                view.mLeadEditionTitle?.setTypeface(view.resources.getFont(R.font.primary), 1)
            }
            23 -> {
                val view = target as ReplicaLeadEditionView
                val typeface = ResourcesCompat.b(view.context, R.font.primary)
                view.mLeadEditionTitle?.setTypeface(typeface, 1)
            }
            24 -> CustomToolbarActivity.x0(target as CustomToolbarActivity)
            25 -> PSAutoCleanerAfterDays.g(target as PSAutoCleanerAfterDays)
            26 -> BytesRequest.c(target as BytesRequest)
            27 -> PSMenuDrawer.d(target as PSMenuDrawer)
            28 -> (target as BaseRecyclerViewAdapter).notifyDataSetChanged()
            else -> PSPdfDPSPageFragment.J(target as PSPdfDPSPageFragment)
        }
    }

}
