/*
 * Turns JSON arrays of ad slot entries into lists of banner, interstitial and native config
 * objects. Each function maps every array element in order and reads required keys with throwing
 * getters, so a missing or mistyped required key aborts the whole call with a JSONException.
 * Optional keys are applied only when present, and a null array yields an empty list. Targeting
 * objects go to parseTargetingMap and nullable scalar keys to getOptionalValue, both in JsonUtils.
 */
package com.galvobex.internal

import com.google.android.gms.ads.AdSize
import com.galvobex.adConfigs.BannerAdConfig
import com.galvobex.adConfigs.InterstitialAdConfig
import com.galvobex.adConfigs.NativeAdConfig
import com.galvobex.enums.BannerType
import org.json.JSONArray

/**
 * The given type is stamped on every config in the result. Width and height are not read here, so
 * they keep the constructor defaults.
 */
internal fun parseBannerConfigs(
    jsonArray: JSONArray?,
    type: BannerType
): List<BannerAdConfig> {
    return jsonArray?.let { arr ->
        (0 until arr.length()).map { i ->
            val obj = arr.getJSONObject(i)
            var config = BannerAdConfig(
                slot = if (obj.has("slot")) obj.getString("slot") else obj.getString("key"),
                adUnitId = obj.getString("adUnitId"),
                configId = getOptionalValue("configId", obj),
                type = type
            )
            // Each optional key replaces one field through copy, so an absent key leaves the
            // constructor default in place.
            if (obj.has("refreshTimeSeconds")) {
                config = config.copy(refreshTimeSeconds = obj.getInt("refreshTimeSeconds"))
            }
            if (obj.has("targetingMap")) {
                config = config.copy(targetingMap = parseTargetingMap(obj.getJSONObject("targetingMap")))
            }
            if (obj.has("amazonId")) {
                config = config.copy(amazonId = obj.getString("amazonId"))
            }
            // Each size object needs integer width and height; for example
            // [{"width":320,"height":50}] becomes one AdSize(320, 50).
            if (obj.has("validAdSizes")) {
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
}

/**
 * isVideo is copied into every config's video flag. Width and height are required here, unlike in
 * parseBannerConfigs.
 */
internal fun parseInterstitialAdConfigs(
    jsonArray: JSONArray?,
    isVideo: Boolean = false
): List<InterstitialAdConfig> {
    return jsonArray?.let { arr ->
        (0 until arr.length()).map { i ->
            val obj = arr.getJSONObject(i)
            // Without a targetingMap, targetingMap keeps its constructor default.
            if (obj.has("targetingMap")) {
                InterstitialAdConfig(
                    slot = obj.getString("slot"),
                    adUnitId = obj.getString("adUnitId"),
                    configId = getOptionalValue("configId", obj),
                    width = obj.getInt("width"),
                    height = obj.getInt("height"),
                    video = isVideo,
                    targetingMap = parseTargetingMap(obj.getJSONObject("targetingMap"))
                )
            } else {
                InterstitialAdConfig(
                    slot = obj.getString("slot"),
                    adUnitId = obj.getString("adUnitId"),
                    configId = getOptionalValue("configId", obj),
                    width = obj.getInt("width"),
                    height = obj.getInt("height"),
                    video = isVideo
                )
            }
        }
    }.orEmpty()
}

internal fun parseNativeConfigs(jsonArray: JSONArray?): List<NativeAdConfig> {
    return jsonArray?.let { arr ->
        (0 until arr.length()).map { i ->
            val obj = arr.getJSONObject(i)
            // formatIds starts as null and is replaced only when the entry has a formatIds array.
            var config = NativeAdConfig(
                slot = obj.getString("slot"),
                adUnitId = obj.getString("adUnitId"),
                configId = getOptionalValue("configId", obj),
                formatIds = null
            )
            // Each array element is read with getString, so the list holds one string per element
            // in the same order.
            if (obj.has("adSizes")) {
                config = config.copy(adSizes = obj.getJSONArray("adSizes").let { arr ->
                    (0 until arr.length()).map { i ->
                        arr.getString(i)
                    }
                })
            }
            if (obj.has("formatIds")) {
                config = config.copy(formatIds = obj.getJSONArray("formatIds").let { arr ->
                    (0 until arr.length()).map { i ->
                        arr.getString(i)
                    }
                })
            }
            if (obj.has("isMultiFormat")) {
                config = config.copy(isMultiFormat = obj.getBoolean("isMultiFormat"))
            }
            if (obj.has("targetingMap")) {
                config = config.copy(targetingMap = parseTargetingMap(obj.getJSONObject("targetingMap")))
            }
            config
        }
    }.orEmpty()
}
