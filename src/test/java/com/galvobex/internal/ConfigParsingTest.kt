/*
 * Checks that ConfigResponseMapper turns ad configuration JSON into typed display, video, prebid
 * and amazon settings. The first test walks every ad section of the mobile configuration file kept
 * for this app. The second feeds small inline documents to check the defaults for absent sections,
 * and which missing fields abort the whole parse with a JSONException.
 */
package com.galvobex.internal

import com.galvobex.APP
import com.galvobex.enums.BannerType
import com.galvobex.enums.DeviceType
import com.google.android.gms.ads.AdSize
import java.io.File
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigParsingTest {
    @Test fun parsesEachAdType() {
        // The path is built with APP, so the test reads the configuration file kept under the data
        // folder for this app.
        val config = ConfigResponseMapper.map(File("stubs/data/aditude/prebid/cache/null/$APP/mobile/current.json").readText())
        assertEquals(DeviceType.MOBILE, config.type)
        val display = config.displayAds
        assertEquals(listOf("anchored_banner", "inline_banner", "top_banner"), display.bannerAds.map { it.slot })
        // Banners come out in the order anchored, inline, fixed, each carrying the slot name of
        // its entry; top_banner is the fixed one at index 2.
        assertEquals(listOf(BannerType.ANCHORED, BannerType.INLINE, BannerType.FIXED), display.bannerAds.map { it.type })
        val top = display.bannerAds[2]
        assertEquals(listOf(320, 50, 30), listOf(top.width, top.height, top.refreshTimeSeconds))
        assertEquals(listOf(AdSize(300, 250)), top.validAdSizes)
        // Targeting values keep their JSON shape: a string stays a string and an array becomes a
        // list.
        assertEquals(mapOf("pos" to "top", "tags" to listOf("news", "local")), top.targetingMap)
        assertEquals("standin-aps-top", top.amazonId)
        assertEquals(listOf("12345"), display.googleNativeAds.single().formatIds)
        val multi = display.nativeAds.single()
        assertEquals(listOf("BANNER", "MEDIUM_RECTANGLE"), multi.adSizes)
        assertEquals(true, multi.isMultiFormat)
        assertEquals(false, display.interstitial.single().video)
        val video = config.videoAds
        assertEquals(true, video.interstitial.single().video)
        assertEquals(mapOf("kind" to "video"), video.interstitial.single().targetingMap)
        assertEquals("standin-rewarded", video.rewardedVideo.single().configId)
        assertEquals(listOf(640, 480), video.instream.single().let { listOf(it.width, it.height) })
        assertEquals("standin-stored-request", config.prebid!!.storedRequestId)
        assertEquals(true, config.prebid!!.prebidBidding)
        // A prebid block without a host gives null here rather than a default.
        assertNull(config.prebid!!.host)
        assertEquals("standin-aps-app", config.amazon!!.appID)
        assertEquals(mapOf("site" to "dailynews"), config.globalTargetingMap)
    }

    @Test fun missingFields() {
        val empty = ConfigResponseMapper.map("{}")
        // An empty object yields empty lists in both sections, a null prebid block and an empty
        // global targeting map.
        assertEquals(0, empty.displayAds.bannerAds.size + empty.videoAds.rewardedVideo.size)
        assertNull(empty.prebid)
        assertEquals(emptyMap<String, Any>(), empty.globalTargetingMap)

        // An adaptive banner needs no size and keeps the defaults of what it leaves out.
        val inline = ConfigResponseMapper.map(
            """{"data":{"ads":{"display":{"inlineAdaptiveBanner":[{"key":"k","adUnitId":"u","targetingMap":{"a":"1","n":2}}]}}}}"""
        ).displayAds.bannerAds.single()
        // The slot is read from the key field here, width falls back to 0, and refresh time and
        // configId stay null.
        assertEquals(listOf<Any?>("k", 0, null, null), listOf(inline.slot, inline.width, inline.refreshTimeSeconds, inline.configId))
        // The numeric entry n is dropped while the string entry a is kept.
        assertEquals(mapOf("a" to "1"), inline.targetingMap)

        // A fixed banner, an interstitial or a rewarded ad without its size fails the whole parse.
        for (section in listOf("display\":{\"banner", "display\":{\"interstitial", "video\":{\"rewardedAd")) {
            // Each document gives a width but no height, so the required size is incomplete and
            // the JSONException escapes map for all three sections.
            assertThrows(JSONException::class.java) {
                ConfigResponseMapper.map("""{"data":{"ads":{"$section":[{"slot":"s","adUnitId":"u","width":1}]}}}}""")
            }
        }
    }
}
