/*
 * Configures the Prebid Mobile SDK from a PrebidConfig and starts it, all inside the constructor.
 * The init block sets the account ID, a fixed timeout, geolocation sharing, the optional creative
 * factory timeouts and store URL, and custom headers that describe the host app. It then registers
 * itself as the event delegate, checks compatibility with the Google Mobile Ads version and calls
 * initializeSdk last, passing a PrebidInitListener built from this instance and the callback.
 * onBidResponse logs whatever bid request and response data it is given.
 */
package com.galvobex.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.gms.ads.MobileAds
import org.json.JSONObject
import org.prebid.mobile.PrebidEventDelegate
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.TargetingParams

internal class PrebidInitializer(
    context: Context,
    config: PrebidConfig,
    callback: () -> Unit
): PrebidEventDelegate {
    internal val logger: SdkLogger = TudeLoggerProvider.getLogger()

    companion object {
        const val initialAttempt: Int = 0
    }

    init {
        val applicationContext = context.applicationContext


        logger.logInfo("Aditude Prebid", "Starting Prebid")

        val prebidAccountId = config.accountId
        logger.logDebug("Aditude Prebid", "Setting server account ID config.account: $prebidAccountId")
        PrebidMobile.setPrebidServerAccountId(prebidAccountId)


        // Fixed at 3000 ms for every config.
        val timeout = 3000
        logger.logDebug("Aditude Prebid","Setting timeout config.timeout: $timeout")
        PrebidMobile.setTimeoutMillis(timeout)

        PrebidMobile.setShareGeoLocation(config.shareGeoLocation)
        logger.logDebug("Aditude Prebid","Share geolocation: ${PrebidMobile.isShareGeoLocation()}")

        val creativeFactoryTimeout = config.creativeFactoryTimeout
        // When null, this setting is left untouched; the pre-render timeout and store URL below
        // follow the same rule.
        if (creativeFactoryTimeout != null) {
            logger.logDebug("Aditude Prebid","Setting creative factory timeout config.creativeFactoryTimeout: $creativeFactoryTimeout")
            PrebidMobile.setCreativeFactoryTimeout(creativeFactoryTimeout)
        }

        val preRenderTimeout = config.creativeFactoryTimeoutPreRenderContent
        if (preRenderTimeout != null) {
            logger.logDebug("Aditude Prebid","Setting creative factory timeout pre render content config.creativeFactoryTimeoutPreRenderContent: $preRenderTimeout")
            PrebidMobile.setCreativeFactoryTimeoutPreRenderContent(preRenderTimeout)
        }

        config.storeUrl?.let { storeUrl ->
            logger.logDebug("Aditude Prebid", "Setting storeUrl: $storeUrl")
            TargetingParams.setStoreUrl(storeUrl)
        }

        // Used when the package lookup fails; on success it becomes the name with the code in
        // parentheses, e.g. "2.1.0 (57)".
        var appVersionString = "Unknown"

        try {
            val packageName = applicationContext.packageName
            val packageInfo = applicationContext.packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName ?: "Unknown"
            // longVersionCode exists only from API 28 (P), so older devices read the deprecated
            // int versionCode.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()
            }
            appVersionString = "$versionName ($versionCode)"
        } catch (nnfe: PackageManager.NameNotFoundException) {
            logger.logWarn("Aditude Prebid", "Could not retrieve publisher app version: ${nnfe.message}")
        } catch (e: Exception) {
            logger.logWarn("Aditude Prebid", "Error retrieving publisher app version: ${e.message}")
        }

        @Suppress("DEPRECATION")
        val appName = applicationContext.applicationInfo.loadLabel(applicationContext.packageManager).toString()

        // These values are computed once, at construction; the app name comes from the application
        // label.
        PrebidMobile.setCustomHeaders(
            mapOf(
                "X-Aditude-Version" to "2.5.0",
                "X-Publisher-App-Version" to appVersionString,
                "X-Publisher-App-Name" to appName
            )
        )

        PrebidMobile.setEventDelegate(this@PrebidInitializer)

        val googleAdsSdkVersion = MobileAds.getVersion().toString()
        logger.logDebug("Aditude Prebid", "Checking for prebid compatibility with Google Mobile Ads version $googleAdsSdkVersion")
        PrebidMobile.checkGoogleMobileAdsCompatibility(googleAdsSdkVersion)

        // Called last so that every setting above is in place before the SDK starts; it gets the
        // context as passed in, while the lookups above use its application context.
        PrebidMobile.initializeSdk(context, config.serverUrl, PrebidInitListener(this@PrebidInitializer, callback))

    }

    /**
     * Either argument may be null, and each non-null one is logged separately at info level.
     */
    override fun onBidResponse(request: JSONObject?, response: JSONObject?) {
        if (request != null) {
            logger.logInfo("Aditude Prebid", "Prebid request data: $request")
        }
        if (response != null) {
            logger.logInfo("Aditude Prebid", "Prebid response data: $response")
        }

    }
}
