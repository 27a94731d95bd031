/*
 * Adapts one callback object to four interfaces: Prebid fetch completion, reader startup verdicts,
 * a boolean list result and a Play Services Continuation. Each method reads the three untyped
 * constructor slots as the types its caller must have stored there, so a slot holding the wrong
 * type throws ClassCastException on the first call. For startup, kind chooses between passing the
 * verdict to ReaderManager.handleStartupVerdict and wiring an SdkManager's fields in place. The
 * other three callbacks ignore kind. The only shared state is what the passed objects carry, such
 * as the AtomicBoolean that then reads and sets.
 */
package com.google.firebase.crashlytics.internal.concurrency

import android.app.Application
import android.content.Context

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
import com.sollario.timessdk.sdk.manager.SdkEditionManager
import com.sollario.timessdk.sdk.published.PublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.PublishedEditionsManager
import com.sollario.utilities.DeviceUtils
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.galvobex.adConfigs.BaseAdConfig
import com.galvobex.internal.BidResult
import com.galvobex.internal.SdkLogger
import com.galvobex.internal.PrebidBidClient
import com.galvobex.internal.BidResultListener

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.ResultCode

// Shared callback implementation; [kind] selects the behaviour where an interface is served for several callers.
class ResultCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Continuation<Any?, Any?>, Listeners.SimpleResult, ReaderManager.StartupListener, OnCompleteListener {

    /**
     * Logs the fetch status first, then reports a BidResult to the client's callback. SUCCESS
     * wraps the request's custom targeting in BidResult.Success. Any other code, including null,
     * becomes BidResult.Failure; a null code gives the message "Prebid status: null".
     */
    override fun onComplete(resultCode: ResultCode?) {
        val client = first as PrebidBidClient
        val config = second as BaseAdConfig
        val request = third as AdManagerAdRequest
        val logger: SdkLogger = client.logger
        val tag: String = client.tag
        val adUnitId: String = config.adUnitId
        val sb = StringBuilder()
        sb.append("Prebid fetch status: ")
        sb.append(resultCode)
        sb.append(" for adUnitId: ")
        sb.append(adUnitId)
        logger.logDebug(tag, sb.toString())
        // If client.callback is null, the method returns after logging, and neither the targeting
        // is read nor any result delivered.
        val targetingConsolidator: BidResultListener = client.callback ?: return
        val bidResult: BidResult
        if (resultCode == ResultCode.SUCCESS) {
            // The targeting is read from the request at completion time, so it holds whatever the
            // request carries at that moment.
            bidResult = BidResult.Success(request.getCustomTargeting())
        } else {
            val sb2 = StringBuilder()
            sb2.append("Prebid status: ")
            sb2.append(resultCode)
            bidResult = BidResult.Failure(sb2.toString())
        }
        targetingConsolidator.onBidResult(bidResult)
    }

    /**
     * Kind 2 passes the verdict, two reader managers and a completion listener to
     * ReaderManager.handleStartupVerdict. Any other kind reads the slots as an SdkManager, an
     * Application and a TabStartupListener. On a true verdict it then fills the manager's fields
     * in order. On a false verdict it does nothing, and the listener is not called.
     */
    override fun startupVerdict(verdict: Boolean) {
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
                    if (verdict) {
                        try {
                            sdkManager.applicationGuid = application.getString(R.string.applicationGuid)
                            val accountGuid: String = application.getString(R.string.accountGuid)
                            // Each true verdict replaces lookupMap with a new empty map, so any
                            // earlier entries are dropped.
                            sdkManager.lookupMap = HashMap()
                            sdkManager.readerManager =
                                ReaderManagerInstance.getInstance()
                            sdkManager.application = application
                            sdkManager.deviceInfo = DeviceUtils.getDeviceInfo(application)
                            sdkManager.editionDateFormat =
                                SimpleDateFormat(application.getString(R.string.ps_dateFormat_editionDate_second),
                                    Locale.getDefault())
                            // Only editionDateFormat parses in GMT. editionDateOutputFormat and
                            // displayDateFormat keep the device's default time zone.
                            sdkManager.editionDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"))
                            sdkManager.editionDateOutputFormat =
                                SimpleDateFormat(application.getString(R.string.ps_dateFormat_editionDateOutput),
                                    Locale.getDefault())
                            // The pattern prints the full weekday name, the short month name, the
                            // day without padding and a four-digit year.
                            sdkManager.displayDateFormat =
                                SimpleDateFormat("EEEE MMM d yyyy",
                                    Locale.getDefault())
                            // The manager is read back from the field just assigned. If
                            // getInstance gave null, the whole block is skipped, so the listener
                            // is never told anything and no error is reported.
                            val readerManager = sdkManager.readerManager
                            if (readerManager != null) {
                                sdkManager.configInstance =
                                    ConfigInstance(readerManager)
                                sdkManager.configInstance.downloadOnWifiOnly =
                                    readerManager.isDownloadOnWifiOnly()
                                sdkManager.downloadManager =
                                    PublishedEditionsDownloadManager(readerManager)
                                // This needs the downloadManager created two steps earlier, so
                                // these two assignments must stay in this order.
                                sdkManager.publishedEditionsManager = PublishedEditionsManager(
                                    readerManager,
                                    sdkManager.downloadManager
                                )
                                readerManager.isDownloadOnWifiOnly()
                                sdkManager.actionObserver =
                                    PagePromptDispatcher(
                                        sdkManager,
                                        4
                                    )
                                // The observer is added before it is enabled, and it is created
                                // from sdkManager after the fields above are already set.
                                readerManager.getActionManager()
                                    .addObserver(sdkManager.actionObserver)
                                readerManager.getActionManager()
                                    .enableObserver(sdkManager.actionObserver)
                                sdkManager.consentManager = ConsentManager(readerManager)
                                SdkEditionManager(application).autoCleanup()
                                // The listener hears true only after every step above has
                                // succeeded. If any step throws, the catch runs instead and the
                                // listener is never called.
                                listener.startupVerdict(true)
                            }
                        } catch (e: Throwable) {
                            // Any Throwable from the wiring is reported as a ContentException,
                            // including a missing string resource. The exception is tagged with
                            // the simple name of the SdkManager's runtime class.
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

    /**
     * Casts value to Boolean?, so a non-null value of another type throws ClassCastException.
     * Every kind takes the same branch to ReaderManager.handleListResult.
     */
    override fun result(value: Any?) {
        val readerManager = first as ReaderManager
        val list = second as ArrayList<*>
        val resultListener = third as Listeners.SimpleResult
        when(this.kind) {
            else -> {
                ReaderManager.handleListResult(readerManager, list, resultListener, value as Boolean?)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val tcs: TaskCompletionSource<Any?> = first as TaskCompletionSource<Any?>
        val completed: AtomicBoolean = second as AtomicBoolean
        val cts: CancellationTokenSource = third as CancellationTokenSource
        // The first branch passes task.result to tcs.setResult. The second passes a non-null
        // task.exception to tcs.setException. Only when neither applies is the shared flag used: the first such task just sets
        // it, and a later one finds it set and calls cts.cancel().
        if (task.isSuccessful) {
            // If tcs is already complete, setResult and setException throw IllegalStateException
            // under the Tasks API.
            tcs.setResult(task.result)
        } else if (task.exception != null) {
            tcs.setException(task.exception!!)
        } else if (completed.getAndSet(true)) {
            cts.cancel()
        }
        // The same Tasks.forResult(null) is returned whatever the input task's outcome.
        return Tasks.forResult(null)
    }
}
