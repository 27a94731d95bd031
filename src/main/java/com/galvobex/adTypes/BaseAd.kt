package com.galvobex.adTypes

import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.galvobex.AditudeWrapper
import com.galvobex.adConfigs.BaseAdConfig
import com.galvobex.internal.SdkLogger
import com.galvobex.internal.TudeLoggerProvider
import com.galvobex.internal.parseTargetingMap
import org.prebid.mobile.AdUnit
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base class for all ad types.
 *
 * @param config The ad configuration
 */
abstract class BaseAd(
    open val config: BaseAdConfig,
) {

    /**
     * Optional content URL for ad targeting
     */
    private var contentUrl: String? = null

    /**
     * Optional neighboring content URLs for ad targeting
     */
    private var neighboringContentUrls: List<String>? = null

    /**
     * Runtime targeting for this ad. It is merged with global and config targeting each time a
     * request builder is created.
     */
    private val targeting: MutableMap<String, Any> = mutableMapOf()

    /**
     * The Prebid ad unit configured for auction
     */
    @JvmField
    protected var adUnit: AdUnit? = null

    /**
     * The latest ad response info, available after ad load (for analytics)
     */
    @JvmField
    protected var adResponseInfo: ResponseInfo? = null

    @JvmField
    protected val logger: SdkLogger = TudeLoggerProvider.getLogger()

    fun setContentUrl(contentUrl: String) {
        this.contentUrl = contentUrl
    }

    fun setNeighboringContentUrls(neighboringContentUrls: List<String>) {
        this.neighboringContentUrls = neighboringContentUrls
    }

    fun setAdUnit(adUnit: AdUnit?) {
        this.adUnit = adUnit
    }

    fun getAdUnit() = this.adUnit

    fun setResponseInfo(responseInfo: ResponseInfo?) {
        this.adResponseInfo = responseInfo
    }

    fun getAdResponseInfo() = this.adResponseInfo

    fun getLogger() = this.logger

    /**
     * By default, keys that are already present keep their value. Only overwriteValues = true lets
     * incoming entries replace them.
     */
    fun appendTargeting(targeting: Map<String, Any>, overwriteValues: Boolean = false) {
        if (overwriteValues) {
            this.targeting.putAll(targeting)
        } else {
            for ((k, v) in targeting) {
                this.targeting.putIfAbsent(k, v)
            }
        }
    }

    /**
     * The creative ID from the ad response, available after ad load (for analytics)
     */
    fun getCreativeId(): String? = adResponseInfo?.responseExtras?.getString("creative_id")

    /**
     * The line item ID from the ad response, available after ad load (for analytics)
     */
    fun getLineItemId(): String? = adResponseInfo?.responseExtras?.getString("line_item_id")

    /**
     * The response info from the ad response, available after ad load (for analytics)
     */
    fun getResponseInfo(): String = adResponseInfo.toString()

    /**
     * Configures custom targeting [Map] to be included with the ad request.
     *
     * Only String and List<String> values are supported.  Other types are silently ignored.
     *
     * Call this method before loading an ad to include targeting information with the ad request.
     *
     * @param targeting A Map containing custom targeting key/value pairs.
     */
    fun setTargeting(targeting: Map<String, Any>) {
        // This replaces the whole runtime map, so entries added earlier through appendTargeting
        // are dropped.
        this.targeting.clear()
        this.targeting.putAll(targeting)
    }

    /**
     * Sets the ORTB configuration for this ad unit.
     * @param config The ORTB configuration as a JSON string
     */
    fun setImpressionLevelORTBConfig(config: String) {
        // This does nothing when no Prebid ad unit exists, for example when no configId was given.
        adUnit?.impOrtbConfig = config
    }

    fun slotName() = config.slot

    /**
     * Creates and configures an AdManagerAdRequest.Builder with base configuration.
     * This should be called by subclasses to get a partially configured request builder.
     */
    fun createRequestBuilder(): AdManagerAdRequest.Builder {
        // Each call starts a fresh builder, so setters called after a request is built affect only
        // later requests.
        val requestBuilder = AdManagerAdRequest.Builder()

        // Handle privacy/consent settings
        if (!AditudeWrapper.isShowingPersonalizedAds()) {
            // When personalized ads are off, the AdMob adapter extras carry "npa" = 1 to request
            // non-personalized ads.
            val extras = bundleOf(
                "npa" to 1
            )
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java,extras)
        }

        // Set publisher provided ID if present
        AditudeWrapper.getPublisherProvidedId()?.let { providedId ->
            logger.logDebug("Acme Base Ad", "Setting publisher provided ID: $providedId")
            requestBuilder.setPublisherProvidedId(providedId)
        }

        // These URLs are added only when set. Once set, the setters offer no way to clear them
        // back to null.
        contentUrl?.let { value ->
            logger.logDebug("Acme Base Ad", "Setting contentUrl: $value")
            requestBuilder.setContentUrl(value)
        }

        neighboringContentUrls?.let { value ->
            logger.logDebug("Acme Base Ad", "Setting neighboringContentUrls: $value")
            requestBuilder.setNeighboringContentUrls(value)
        }

        // Append global targeting values, runtime values, and the ad's static targeting map
        val targetingMap = parseTargetingMap(AditudeWrapper.getGlobalTargeting()) + targeting + config.targetingMap
        // With Map +, the right-hand side wins on duplicate keys, so config overrides runtime,
        // which overrides global. For example, global {a=1}, runtime {a=2}, config {a=3} gives
        // a=3. Values that are neither String nor List are skipped.
        targetingMap.forEach { (key, value) ->
            when (value) {
                is String -> {
                    requestBuilder.addCustomTargeting(key, value)
                    logger.logDebug("Acme Base Ad", "Setting custom targeting for $key=$value")
                }

                is List<*> -> {
                    // The cast is not checked per element at runtime; the list is passed on as it
                    // stands.
                    @Suppress("UNCHECKED_CAST")
                    val list = value as MutableList<String>
                    logger.logDebug("Acme Base Ad", """Setting custom targeting for $key=$value, value type: ${value::class.simpleName}""")
                    requestBuilder.addCustomTargeting(key, list)
                }
            }
        }

        return requestBuilder
    }

    companion object {
        /**
         * Counter map to track the next instance ID for each adUnitId
         */
        private val instanceCounters = LinkedHashMap<String, AtomicInteger>()

        /**
         * Get the next instance ID for a given adUnitId.
         * This method is used in builder classes to generate unique instance IDs
         * when adInstanceId is not set.
         *
         * @param adUnitId The base ad unit ID
         * @return The next instance ID (0-based, increments with each call)
         */
        @JvmStatic
        fun getNextInstanceId(adUnitId: String): Int {
            // Counters are shared by every ad and never reset. The first call for an adUnitId
            // returns 0, the next 1, and so on.
            return instanceCounters
                .getOrPut(adUnitId) { AtomicInteger(0) }
                .getAndIncrement()
        }
    }
}
