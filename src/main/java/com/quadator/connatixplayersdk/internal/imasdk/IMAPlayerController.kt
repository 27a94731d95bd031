package com.quadator.connatixplayersdk.internal.imasdk

import android.content.Context
import android.view.View
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalAdErrorPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalGenericPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalInitAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalRequestAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAExternalResizeAdPayload
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEventType
import kotlinx.serialization.json.Json
import java.lang.ref.WeakReference

/**
 * Plays one ad (adId) with IMA in its container, as the page's external ad service asks, and
 * tells the page what the ad did. Sizes from the page are in dp.
 */
internal class IMAPlayerController(
    private val context: Context,
    private val container: IMAPlayerContainer,
    val adId: String,
    private val density: Float
) : AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    var playerRef: WeakReference<ConnatixPlayer>? = null
    private var adsManager: AdsManager? = null

    fun handleEvent(event: IMAPlayerAdEvent) {
        when (event.type) {
            IMAPlayerAdEventType.INIT_AD -> (event.payload as IMAExternalInitAdPayload).let { resize(it.width, it.height) }
            IMAPlayerAdEventType.RESIZE_AD -> (event.payload as IMAExternalResizeAdPayload).let { resize(it.width, it.height) }
            IMAPlayerAdEventType.REQUEST_AD -> requestAd((event.payload as IMAExternalRequestAdPayload).url)
            IMAPlayerAdEventType.START_AD -> adsManager?.start()
            IMAPlayerAdEventType.PAUSE_AD -> adsManager?.pause()
            IMAPlayerAdEventType.RESUME_AD -> adsManager?.resume()
            IMAPlayerAdEventType.STOP_AD -> destroy()
            // IMA's own ad player keeps its volume; the other types are this controller's reports,
            // which the page's listeners hand back.
            else -> {}
        }
    }

    fun destroy() {
        adsManager?.destroy()
        adsManager = null
        setAdViewVisible(false)
    }

    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        val manager = event.adsManager
        adsManager = manager
        manager.addAdEventListener(this)
        manager.addAdErrorListener(this)
        report(IMAPlayerAdEventType.AD_DID_LOAD)
        manager.init()
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.LOADED -> report(IMAPlayerAdEventType.AD_CAN_PLAY)
            AdEvent.AdEventType.STARTED -> {
                setAdViewVisible(true)
                report(IMAPlayerAdEventType.AD_DID_START)
            }
            AdEvent.AdEventType.PAUSED -> report(IMAPlayerAdEventType.AD_DID_PAUSE)
            AdEvent.AdEventType.RESUMED -> report(IMAPlayerAdEventType.AD_DID_RESUME)
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                setAdViewVisible(false)
                report(IMAPlayerAdEventType.AD_DID_END)
            }
        }
    }

    override fun onAdError(event: AdErrorEvent) {
        setAdViewVisible(false)
        report(
            IMAPlayerAdEventType.AD_DID_FAIL,
            Json.encodeToString(IMAExternalAdErrorPayload.serializer(), IMAExternalAdErrorPayload(adId, event.error.errorCodeNumber))
        )
    }

    private fun requestAd(url: String) {
        val factory = ImaSdkFactory.getInstance()
        val displayContainer = factory.createAdDisplayContainer()
        displayContainer.adContainer = container
        val loader = factory.createAdsLoader(context, factory.createImaSdkSettings(), displayContainer)
        loader.addAdsLoadedListener(this)
        loader.addAdErrorListener(this)
        val request = factory.createAdsRequest()
        request.adTagUrl = url
        loader.requestAds(request)
    }

    private fun resize(width: Int, height: Int) {
        val params = container.layoutParams
        params.width = (width * density).toInt()
        params.height = (height * density).toInt()
        container.layoutParams = params
    }

    // The ad view AdViewTask made around the container.
    private fun setAdViewVisible(visible: Boolean) {
        (container.parent as? View)?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun report(
        type: IMAPlayerAdEventType,
        payload: String = Json.encodeToString(IMAExternalGenericPayload.serializer(), IMAExternalGenericPayload(adId))
    ) {
        playerRef?.get()?.webView?.evaluateJavascript(
            "window.player._internals.externalAdService.emit('${type.value}', $payload);", null
        )
    }
}
