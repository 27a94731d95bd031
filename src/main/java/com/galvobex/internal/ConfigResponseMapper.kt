/*
 * Builds a ConfigResponse from the raw config JSON string in one pass. The root object supplies
 * ids and device type, while its "data" object supplies prebid and amazon settings, display and
 * video slot lists, and a global targeting map. A missing "data" leaves both settings null and
 * every list and the map empty. Slot lists go through the AdConfigListParser helpers, except
 * regular banners, rewarded videos and instream entries, which are parsed inline. Nothing is
 * caught here, so malformed JSON or a missing required slot key fails the whole call; each stage
 * is logged at debug level.
 */
package com.galvobex.internal

import com.google.android.gms.ads.AdSize
import com.galvobex.adConfigs.BannerAdConfig
import com.galvobex.adConfigs.InStreamVideoAdConfig
import com.galvobex.adConfigs.RewardedVideoAdConfig
import com.galvobex.enums.BannerType
import com.galvobex.enums.DeviceType
import org.json.JSONObject

/**
 * Holds no state besides the log tag, so map can be called repeatedly.
 */
internal object ConfigResponseMapper : JsonMapper<ConfigResponse> {
    override fun map(rawData: String): ConfigResponse {
        // Throws JSONException when rawData is not a JSON object, before any log line is written.
        val responseJson = JSONObject(rawData)
        val logger = TudeLoggerProvider.getLogger()
        logger.logDebug(TAG, "Starting config parsing")

        // optJSONObject yields null rather than throwing, and every later read goes through
        // dataJson?, so each section degrades to null or empty.
        val dataJson = responseJson.optJSONObject("data").also {
            if (it == null) {
                logger.logDebug(TAG, "No 'data' object found in response")
            }
        }

        logger.logDebug(TAG, "Parsing prebid configuration")
        // The prebid and amazon objects are optional. When one is absent its field is null and
        // only a debug line records it.
        val prebidConfig = dataJson?.optJSONObject("prebid")?.let {
            ConfigResponse.Prebid(
                storedRequestId = it.optString("storedRequestId"),
                creativeFactoryTimeout = getOptionalValue("creativeFactoryTimeout", it),
                creativeFactoryTimeoutPreRenderContent = getOptionalValue("creativeFactoryTimeoutPreRenderContent", it),
                prebidBidding = getOptionalValue("prebidBidding", it),
                host = getOptionalValue("host", it)
            )
        }
        if (prebidConfig != null) {
            logger.logDebug(TAG, "Loaded prebid config: $prebidConfig")
        } else {
            logger.logDebug(TAG, "No prebid configuration found")
        }

        logger.logDebug(TAG, "Parsing amazon configuration")
        val amazonConfig = dataJson?.optJSONObject("amazon")?.let {
            ConfigResponse.Amazon(
                amazonBidding = getOptionalValue("amazonBidding", it),
                appID = getOptionalValue("appID", it),
                debug = getOptionalValue("debug", it),
                useGeoLocation = getOptionalValue("useGeoLocation", it)
            )
        }
        if (amazonConfig != null) {
            logger.logDebug(TAG, "Loaded amazon config: $amazonConfig")
        } else {
            logger.logDebug(TAG, "No amazon configuration found")
        }

        // Display and video both sit under data.ads, and either one missing makes its lists empty.
        val displayJson = dataJson?.optJSONObject("ads")?.optJSONObject("display")
        logger.logDebug(TAG, "Parsing display ad configurations")

        val regularBanners = displayJson?.optJSONArray("banner")?.let { arr ->
            (0 until arr.length()).map { i ->
                val obj = arr.getJSONObject(i)
                // Regular banners, unlike the adaptive ones, take explicit width and height. They
                // accept only "slot", with no "key" fallback, and keep the constructor's default
                // type.
                var config = BannerAdConfig(
                    slot = obj.getString("slot"),
                    adUnitId = obj.getString("adUnitId"),
                    configId = getOptionalValue("configId", obj),
                    width = obj.getInt("width"),
                    height = obj.getInt("height"),
                )
                if (obj.has("refreshTimeSeconds")) {
                    config = config.copy(refreshTimeSeconds = obj.getInt("refreshTimeSeconds"))
                }
                if (obj.has("targetingMap")) {
                    config = config.copy(targetingMap = parseTargetingMap(obj.getJSONObject("targetingMap")))
                }
                if (obj.has("amazonId")) {
                    config = config.copy(amazonId = obj.getString("amazonId"))
                }
                if (obj.has("validAdSizes")) {
                    // Same size parsing as parseBannerConfigs: each element needs integer width
                    // and height.
                    config = config.copy(validAdSizes = obj.getJSONArray("validAdSizes").let { arr ->
                        (0 until arr.length()).map { i ->
                            val obj = arr.getJSONObject(i)
                            AdSize(obj.getInt("width"), obj.getInt("height"))
                        }
                    })
                }
                config
            }
        }.orEmpty()

        val inlineBanners = parseBannerConfigs(
            displayJson?.optJSONArray("inlineAdaptiveBanner"),
            BannerType.INLINE
        )
        val anchoredBanners = parseBannerConfigs(
            displayJson?.optJSONArray("anchoredAdaptiveBanner"),
            BannerType.ANCHORED
        )
        // Anchored banners come first, then inline, then regular banners
        val allBannerConfigs = anchoredBanners + (inlineBanners + regularBanners)

        // The "googleNative" and "native" arrays share the native parser and differ only in which
        // Display field receives them.
        val googleNativeAds =
            parseNativeConfigs(displayJson?.optJSONArray("googleNative"))
        val prebidNativeAds =
            parseNativeConfigs(displayJson?.optJSONArray("native"))
        // Display interstitials use the default isVideo of false. The video section below passes
        // true for its own interstitial array.
        val displayInterstitials =
            parseInterstitialAdConfigs(displayJson?.optJSONArray("interstitial"))

        // trimIndent removes the common indentation, so the counts are logged as separate lines.
        logger.logDebug(
            TAG, """
            Display configs parsed: 
            ${allBannerConfigs.size} banner configs, 
            ${googleNativeAds.size} google native configs, 
            ${prebidNativeAds.size} native configs, 
            ${displayInterstitials.size} interstitial
        """.trimIndent()
        )

        // bannerAds receives the merged list. For example, 1 anchored, 2 inline and 3 regular
        // entries give 6 configs: anchored at index 0, inline at 1 and 2, and regular at 3 to 5.
        val displayAds = ConfigResponse.Display(
            bannerAds = allBannerConfigs,
            googleNativeAds = googleNativeAds,
            nativeAds = prebidNativeAds,
            interstitial = displayInterstitials
        )

        val videoJson = dataJson?.optJSONObject("ads")?.optJSONObject("video")
        logger.logDebug(TAG, "Parsing video ad configurations")

        // Rewarded videos have no shared helper, so each element is mapped inline with the same
        // required keys as interstitials.
        val rewardedVideos = videoJson?.optJSONArray("rewardedAd")?.let { arr ->
            (0 until arr.length()).map { i ->
                val obj = arr.getJSONObject(i)
                // Two constructor calls so that, without a targetingMap, targetingMap keeps its
                // constructor default.
                if (obj.has("targetingMap")) {
                    RewardedVideoAdConfig(
                        slot = obj.getString("slot"),
                        adUnitId = obj.getString("adUnitId"),
                        configId = getOptionalValue("configId", obj),
                        width = obj.getInt("width"),
                        height = obj.getInt("height"),
                        targetingMap = parseTargetingMap(obj.getJSONObject("targetingMap"))
                    )
                } else {
                    RewardedVideoAdConfig(
                        slot = obj.getString("slot"),
                        adUnitId = obj.getString("adUnitId"),
                        configId = getOptionalValue("configId", obj),
                        width = obj.getInt("width"),
                        height = obj.getInt("height")
                    )
                }
            }
        }.orEmpty()

        // true sets video on every video interstitial config.
        val videoInterstitials = parseInterstitialAdConfigs(
            videoJson?.optJSONArray("interstitial"),
            true
        )

        val inStreamAds = videoJson?.optJSONArray("instream")?.let { arr ->
            (0 until arr.length()).map { i ->
                val obj = arr.getJSONObject(i)
                // Both branches read amazonId as optional; only targetingMap differs.
                if (obj.has("targetingMap")) {
                    InStreamVideoAdConfig(
                        slot = obj.getString("slot"),
                        adUnitId = obj.getString("adUnitId"),
                        configId = getOptionalValue("configId", obj),
                        width = obj.getInt("width"),
                        height = obj.getInt("height"),
                        amazonId = getOptionalValue("amazonId", obj),
                        targetingMap = parseTargetingMap(obj.getJSONObject("targetingMap"))
                    )
                } else {
                    InStreamVideoAdConfig(
                        slot = obj.getString("slot"),
                        adUnitId = obj.getString("adUnitId"),
                        configId = getOptionalValue("configId", obj),
                        width = obj.getInt("width"),
                        height = obj.getInt("height"),
                        amazonId = getOptionalValue("amazonId", obj)
                    )
                }
            }
        }.orEmpty()

        logger.logDebug(
            TAG, """
            Video configs parsed: 
            ${rewardedVideos.size} rewarded video configs, 
            ${videoInterstitials.size} interstitial video configs, 
            ${inStreamAds.size} instream video configs
        """.trimIndent()
        )

        val videoAds = ConfigResponse.Video(
            rewardedVideo = rewardedVideos,
            interstitial = videoInterstitials,
            instream = inStreamAds
        )

        logger.logDebug(TAG, "Parsing targeting map")
        // A LinkedHashMap keeps the key order produced by parseTargetingMap. Without a
        // data.targetingMap it stays empty but is still passed, never null.
        val targetingMap = LinkedHashMap<String, Any>().apply {
            dataJson?.optJSONObject("targetingMap")?.let {
                putAll(parseTargetingMap(it))
                logger.logDebug(TAG, "Loaded targeting map $this")
            } ?: run {
                logger.logDebug(TAG, "No targeting map found")
            }
        }

        return ConfigResponse(
            id = getOptionalValue("id", responseJson),
            appId = getOptionalValue("appId", responseJson),
            accountId = getOptionalValue("accountId", responseJson),
            configId = getOptionalValue("configId", responseJson),
            type = getOptionalValue<String>("type", responseJson)?.uppercase()?.let {
                DeviceType.valueOf(it)
            },
            displayAds = displayAds,
            videoAds = videoAds,
            prebid = prebidConfig,
            amazon = amazonConfig,
            globalTargetingMap = targetingMap
        ).also {
            logger.logDebug(
                TAG,
                "Config parsing completed successfully for appId:${it.appId}, accountId:${it.accountId}"
            )
        }
    }

    /**
     * parseTargetingMap's log calls pass the same literal tag.
     */
    private const val TAG = "Exampleads Fetch Utils"
}
