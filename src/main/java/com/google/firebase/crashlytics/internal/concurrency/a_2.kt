package com.google.firebase.crashlytics.internal.concurrency

import android.app.Application
import android.content.Context

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.sollario.configlib.ConfigInstance
import com.sollario.psreadersdkcontainer.ui.fragment.tab.TabStartupListener
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.pageprompt.PagePromptDispatcher
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.sdk.manager.ConsentManager
import com.sollario.timessdk.sdk.published.PublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.PublishedEditionsManager
import com.sollario.utilities.DeviceUtils
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.galvobex.adConfigs.BaseAdConfig
import com.galvobex.internal.BidResult
import com.galvobex.internal.SdkLogger
import com.galvobex.internal.PrebidBidClient
import com.galvobex.internal.TargetingConsolidator

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.ResultCode
import org.prebid.mobile.api.rendering.DisplayView
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.display.InterstitialController
import org.prebid.mobile.rendering.networking.WinNotifier

// Shared callback implementation; [kind] selects the behaviour where an interface is served for several callers.
class a_2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Continuation<Any?, Any?>, Listeners.SimpleResult, ReaderManager.StartupListener, OnCompleteListener,
    SynchronizationGuard.CriticalSection<Any?>, WinNotifier.WinNotifierListener {
    /**
     * The three constructor values are cast to scheduler, transport context and event. Building
     * this object with other types fails with ClassCastException only when the section runs, not
     * at construction.
     */
    override fun execute(): Any? {
        val scheduler = first as DefaultScheduler
        val transportContext = second as TransportContext
        val eventInternal = third as EventInternal
        scheduler.d.u1(transportContext, eventInternal)
        // This runs only after scheduler.d.u1 has returned, with the same transport context. The
        // section always yields null.
        scheduler.a.a(transportContext, 1)
        return null
    }

    override fun onComplete(resultCode: ResultCode?) {
        val name = first as PrebidBidClient
        val responseTimer  = second as BaseAdConfig
        val request = third as AdManagerAdRequest
        // The status is logged for every result, even when no callback is set.
        val logger: SdkLogger = name.logger
        val tag: String = name.tag
        val adUnitId: String = responseTimer.getAdUnitId()
        val sb = StringBuilder()
        sb.append("Prebid fetch status: ")
        sb.append(resultCode)
        sb.append(" for adUnitId: ")
        sb.append(adUnitId)
        logger.logDebug(tag, sb.toString())
        // With no consolidator there is no receiver, so the log line above is the only effect.
        val targetingConsolidator: TargetingConsolidator = name.callback ?: return
        val bidResult: BidResult
        // Only SUCCESS forwards the request's custom targeting. Every other code, null included,
        // becomes a Failure naming the code, e.g. "Prebid status: null".
        if (resultCode == ResultCode.SUCCESS) {
            bidResult = BidResult.Success(request.getCustomTargeting())
        } else {
            val sb2 = StringBuilder()
            sb2.append("Prebid status: ")
            sb2.append(resultCode)
            bidResult = BidResult.Failure(sb2.toString())
        }
        targetingConsolidator.onBidResult(bidResult)
    }

    override fun onResult() {
        // Kind 6 needs a display view, bid response and context. Every other kind is treated as
        // the interstitial case, so its values must match that shape.
        when(this.kind) {
            6 -> DisplayView.a(
                first as DisplayView,
                second as BidResponse,
                third as Context
            )
            else -> {
                InterstitialController.a(
                    first as InterstitialController,
                    second as BidResponse,
                    third as AdUnitConfiguration
                )
            }
        }
    }

    override fun startupVerdict(verdict: Boolean) {
        // Kind 2 passes the verdict on to the reader manager. Any other kind runs the SDK manager
        // setup below.
        when(this.kind) {
            2 -> {
                val readerManager = first as ReaderManager
                val otherManager = second as ReaderManager
                val completeListener = third as com.sollario.utilities.Listeners.CompleteFailedListener
                run {
                    ReaderManager.handleStartupVerdict(
                        readerManager,
                        otherManager,
                        completeListener,
                        verdict,
                    )
                }
            }
            else -> {
                val sdkManager = first as SdkManager
                val application = second as Application
                val listener = third as TabStartupListener
                run {
                    // On a false verdict nothing runs and the listener receives no call.
                    if (verdict) {
                        try {
                            sdkManager.applicationGuid = application.getString(R.string.applicationGuid)
                            val accountGuid: String = application.getString(R.string.accountGuid)
                            sdkManager.lookupMap = HashMap()
                            sdkManager.readerManager =
                                ReaderManagerInstance.getInstance()
                            sdkManager.application = application
                            sdkManager.deviceInfo = DeviceUtils.getDeviceInfo(application)
                            sdkManager.editionDateFormat =
                                SimpleDateFormat(application.getString(R.string.ps_dateFormat_editionDate_second),
                                    Locale.getDefault())
                            // Edition dates are parsed as GMT. The output and display formats keep
                            // the device's default zone.
                            sdkManager.editionDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"))
                            sdkManager.editionDateOutputFormat =
                                SimpleDateFormat(application.getString(R.string.ps_dateFormat_editionDateOutput),
                                    Locale.getDefault())
                            sdkManager.displayDateFormat =
                                SimpleDateFormat("EEEE MMM d yyyy",
                                    Locale.getDefault())
                            val readerManager = sdkManager.readerManager
                            // Everything below depends on the reader manager. If getInstance gave
                            // null, setup ends here and the listener is never called.
                            if (readerManager != null) {
                                sdkManager.configInstance =
                                    ConfigInstance(readerManager)
                                sdkManager.configInstance.downloadOnWifiOnly =
                                    readerManager.isDownloadOnWifiOnly()
                                sdkManager.downloadManager =
                                    PublishedEditionsDownloadManager(readerManager)
                                sdkManager.publishedEditionsManager = PublishedEditionsManager(
                                    readerManager,
                                    sdkManager.downloadManager
                                )
                                readerManager.isDownloadOnWifiOnly()
                                // The observer is created once and stored, so the add and enable
                                // calls below act on the same instance.
                                sdkManager.actionObserver =
                                    PagePromptDispatcher(
                                        sdkManager,
                                        4
                                    )
                                readerManager.getActionManager()
                                    .addObserver(sdkManager.actionObserver)
                                readerManager.getActionManager()
                                    .enableObserver(sdkManager.actionObserver)
                                sdkManager.consentManager = ConsentManager(readerManager)
                                // The listener hears true only after every field above is
                                // assigned.
                                listener.startupVerdict(true)
                            }
                        } catch (e: Throwable) {
                            // Any throwable during setup, including a missing string resource, is
                            // reported with the manager's class name. The listener is then not
                            // called.
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    sdkManager.javaClass.simpleName,
                                    e
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun result(value: Any?) {
        val ts1 = first as ReaderManager
        val ts2 = second as ArrayList<*>
        val ts3 = third as Listeners.SimpleResult
        val ts4 = value
        when(this.kind) {
            else -> {
                // The value is cast to Boolean?, so null passes through but any other type throws.
                ReaderManager.handleListResult(ts1, ts2, ts3, ts4 as Boolean?)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val tcs: TaskCompletionSource<Any?> = first as TaskCompletionSource<Any?>
        val completed: AtomicBoolean = second as AtomicBoolean
        val cts: CancellationTokenSource = third as CancellationTokenSource
        // The first branch passes task.l() to tcs.d. The second passes a non-null task.k() to
        // tcs.c. Only when neither applies is the shared flag used: the first such task just sets
        // it, and a later one finds it set and calls cts.a().
        if (task.p()) {
            tcs.d(task.l())
        } else if (task.k() != null) {
            tcs.c(task.k())
        } else if (completed.getAndSet(true)) {
            cts.a()
        }
        // The same Tasks.e(null) is returned whatever the input task's outcome.
        return Tasks.e(null)
    }
}
