package com.galvobex

import androidx.navigation.DispatchFunction
import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.annotation.RestrictTo
import com.galvobex.adTypes.BannerAd
import com.galvobex.adTypes.InStreamVideoAd
import com.galvobex.adTypes.InterstitialAd
import com.galvobex.adTypes.NativeAd
import com.galvobex.adTypes.RewardedVideoAd
import com.galvobex.eid.ExternalUserId
import com.galvobex.eid.ExternalUserId.Companion.toPrebidExternalUserId
import com.galvobex.enums.TudeFlag
import com.galvobex.enums.TudeInitializationStatus
import com.galvobex.internal.AdManager
import com.galvobex.internal.AdManagerApi
import com.galvobex.internal.AdManagerApiImpl
import com.galvobex.internal.AditudeWrapperImpl
import com.galvobex.internal.ConfigManager
import com.galvobex.internal.InitState
import com.galvobex.internal.LogHelper
import com.galvobex.internal.TudeConfig
import com.galvobex.internal.TudeLoggerProvider
import com.galvobex.logging.LogLevel
import com.galvobex.logging.Logger
import com.galvobex.view.BannerAdView
import java.io.IOException
import org.json.JSONObject
import org.prebid.mobile.TargetingParams

/**
 * The central component that orchestrates the Tude SDK.
 *
 * This interface is the entry point for interacting with the SDK.
 * It handles initialization, configuration, and the lifecycle of ads.
 */
interface AditudeWrapper {

    companion object {
        @Volatile
        private var cachedInstance: AditudeWrapperImpl? = null
        private val lock = Any()

        /**
         * The cast always succeeds because getInstance only ever stores an AditudeWrapperImpl.
         * Every static call here goes through it, so the first one creates the instance.
         */
        internal val instanceInternal: AditudeWrapperImpl
            get() = getInstance() as AditudeWrapperImpl

        /**
         * Returns the publisher provided ID, or null if none was set.
         */
        @JvmStatic
        fun getPublisherProvidedId(): String? {
            // This getter and its setter share the config's publisherProvidedId field.
            return instanceInternal.config.publisherProvidedId
        }

        /**
         * Sets the publisher provided ID.
         */
        @JvmStatic
        fun setPublisherProvidedId(inputPublisherProvidedId: String) {
            instanceInternal.config.publisherProvidedId = inputPublisherProvidedId
        }

        /**
         * Returns whether personalized ads are shown.
         */
        @JvmStatic
        fun isShowingPersonalizedAds(): Boolean {
            return instanceInternal.config.personalizedAdsEnabled
        }

        /**
         * Indicates your app should not use ad creatives (e.g. images and videos) to deliver interest-based advertising to groups of users who have similar characteristics.
         *
         * When true, personalized ads are turned off.
         */
        @JvmStatic
        fun setNonPersonalizedAdsFlag(value: Boolean) {
            // The flag is stored inverted in config.personalizedAdsEnabled. Passing true sets it to false,
            // so isShowingPersonalizedAds then returns false.
            instanceInternal.config.personalizedAdsEnabled = value.not()
        }

        /**
         * Should be called to check if the SDK was initialized.
         *
         * @return true if the SDK is already initialized.
         */
        @JvmStatic
        fun isInitialized(): Boolean {
            // Only the Completed state counts. Any other state, including one that has started but
            // not finished, returns false.
            return instanceInternal.state.get() is InitState.Completed
        }

        /**
         * Initializes the SDK.
         *
         * Call this method in your app's [android.app.Application.onCreate],
         * or your activity's [android.app.Activity.onCreate].
         *
         * @param testDeviceId optional test device ID
         * @param onCompletion report to the publisher once initialization completed
         */
        @JvmStatic
        fun initialize(
            context: Context,
            testDeviceId: String? = null,
            onCompletion: (status: TudeInitializationStatus) -> Unit = DispatchFunction(25) as (TudeInitializationStatus) -> Unit
        ) {
            instanceInternal.initialize(
                context = context,
                testDeviceId = testDeviceId,
                onCompletion = onCompletion,
            )
        }

        /**
         * Refreshes the SDK flags settings from the server.
         *
         * @param context The application context.
         * @param completion A callback to report any errors that occurred during the refresh.
         */
        @JvmStatic
        fun refreshFlags(context: Context, completion: (Exception) -> Unit = DispatchFunction(24) as (Exception) -> Unit) {
            // Only a failed refresh reaches completion.
            instanceInternal.refreshFlags(context) { it?.let(completion) }
        }

        /**
         * Returns the current activated SDK flags list.
         * It's preferred to call this method AFTER sdk is initialized
         */
        @JvmStatic
        fun getFlags(): List<TudeFlag> {
            return instanceInternal.config.flags
        }

        /**
         * Sets app store URL or bundle id.
         */
        @JvmStatic
        fun setStoreUrl(storeUrl: String) {
            // The store URL is stored on the Prebid config, not on the top-level config.
            instanceInternal.config.prebidConfig.storeUrl = storeUrl
        }

        /**
         * Sets the app ID.
         */
        @JvmStatic
        fun setAppId(inputAppId: String) {
            instanceInternal.config.appId = inputAppId
        }

        /**
         * Sets the public API key.
         */
        @JvmStatic
        fun setPublicApiKey(publicApiKey: String) {
            instanceInternal.config.publicApiKey = publicApiKey
        }

        /**
         * Sets whether a shared ID will be sent with requests.
         */
        @JvmStatic
        fun setSendSharedId(sendSharedId: Boolean) {
            // Reading instanceInternal makes sure the shared instance exists before Prebid
            // targeting is changed. The value itself is discarded.
            instanceInternal
            TargetingParams.setSendSharedId(sendSharedId)
        }

        /**
         * Sets the global ORTB config passed to Prebid.
         */
        @JvmStatic
        fun setGlobalORTBConfig(ortbConfig: String) {
            // As above, this forces creation of the shared instance before the global ORTB config
            // goes to TargetingParams.
            instanceInternal
            TargetingParams.setGlobalOrtbConfig(ortbConfig)
        }


        /**
         * Returns the global targeting key-values as a [JSONObject].
         */
        @JvmStatic
        fun getGlobalTargeting(): JSONObject {
            val config = instanceInternal.config
            // These are Kotlin maps joined with plus. If a key exists in both, the value from
            // extras wins.
            val settings = config.settings + config.extras
            // A new JSONObject is built on every call, so changes to the returned object do not
            // reach the config maps.
            // wrap turns a List value into a JSONArray, the form parseTargetingMap reads back.
            return JSONObject().apply {
                settings.forEach { (key, value) -> put(key, JSONObject.wrap(value)) }
            }
        }

        @JvmStatic
        fun setGlobalTargeting(targeting: Map<String, Any>) {
            // The existing settings are fully replaced. An empty map clears every setting, and
            // extras are left untouched.
            instanceInternal.config.apply {
                settings.clear()
                settings.putAll(targeting)
            }
        }
        /**
         * Append String key publisher provided key-values to be used on every ad request.
         * if [overwriteValues] is disabled, you must use [setGlobalTargeting] to override all existing values
         *
         * @param targeting List of key-value pairs representing the targeting parameters.
         * @param overwriteValues If true, allows updating existing keys with new values.
         */
        @JvmStatic
        fun appendGlobalTargeting(targeting: Map<String, Any>, overwriteValues: Boolean = false) {
            // Whether an existing key is overwritten depends on overwriteValues, which defaults to
            // false.
            instanceInternal.appendGlobalTargeting(targeting, overwriteValues)
        }

        /**
         * Enables or disables location sharing within the SDK's configuration.
         *
         * @param bool `true` to enable location sharing, `false` to disable it.
         */
        @JvmStatic
        fun setShareGeoLocation(bool: Boolean) {
            // The Prebid config and the Amazon config are always set to the same value, so both
            // paths share or withhold location together.
            instanceInternal.config.apply {
                prebidConfig.shareGeoLocation = bool
                amazonConfig.shareGeoLocation = bool
            }
        }

        /**
         * Sets the external user IDs passed to Prebid.
         *
         * @param externalUserIds user ids to be passed to bidders via the SDK
         */
        @JvmStatic
        fun setExternalUserIds(externalUserIds: List<ExternalUserId>?) {
            // This forces the shared instance into existence before the IDs are passed on.
            instanceInternal
            // A null list stays null through the safe call, so TargetingParams receives null
            // rather than an empty list.
            val ids = externalUserIds?.map { it.toPrebidExternalUserId() }
            TargetingParams.setExternalUserIds(ids)
        }

        /**
         * Resets the current SDK stream shared id
         */
        @JvmStatic
        fun resetSharedId() {
            // This forces creation of the shared instance before the shared ID is reset.
            instanceInternal
            TargetingParams.resetSharedId()
        }

        /**
         * Returns the log level of the current [Logger].
         */
        @JvmStatic
        fun getLogLevel(): LogLevel {
            // This reads the level of whichever logger is currently installed. After setLogger, it
            // reports the new logger's own level.
            return instanceInternal.logger.delegate.logLevel
        }

        /**
         * Sets the sdk log output to your custom [Logger] implementation.
         */
        @JvmStatic
        fun setLogger(newLogger: Logger) {
            // This replaces the delegate. A level set earlier with setLogLevel stayed with the old
            // logger and does not carry over.
            instanceInternal.logger.delegate = newLogger
        }

        /**
         * Sets the log level of the current [Logger].
         */
        @JvmStatic
        fun setLogLevel(level: LogLevel) {
            // This only changes the currently installed logger.
            instanceInternal.logger.delegate.logLevel = level
        }

        /**
         * Callback invoked when an error occurs during SDK initialization.
         */
        @JvmStatic
        var onInitializationError: (Exception) -> Unit
            get() {
                // This reads from and writes to the shared instance, so the handler is kept for
                // the whole process.
                return instanceInternal.errorHandler
            }
            set(value) {
                instanceInternal.errorHandler = value
            }

        /**
         * Destroys the configured banner ads found in the given activity.
         *
         * Call this method in your activity's [android.app.Activity.onDestroy].
         */
        @Throws(IOException::class)
        @JvmStatic
        fun destroy(activity: Activity) {
            val adManager = instanceInternal.adManager
            val logger = adManager.logger
            // The message is recorded through LogHelper and also sent to the current logger at
            // debug level.
            val message = "Destroying banner ads in activity " + activity.localClassName
            LogHelper.checkNotNullMessage(logger, "Aditude Ad Manager", message)
            logger.delegate.debug("Aditude Ad Manager", message)
            // Every configured banner slot is looked up. Slots with no view in this activity
            // return null and are skipped.
            for (config in adManager.bannerConfigs.values) {
                adManager.getBannerAdView(activity, config.slot)?.destroy()
            }
        }

        /**
         * Just as in [destroy], for the given dialog.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun destroy(dialog: Dialog) {
            val adManager = instanceInternal.adManager
            val logger = adManager.logger
            LogHelper.checkNotNullMessage(logger, "Aditude Ad Manager", "Destroying banner ads in dialog view hierarchy")
            logger.delegate.debug("Aditude Ad Manager", "Destroying banner ads in dialog view hierarchy")
            // As for an activity, but the lookup searches the dialog's view hierarchy.
            for (config in adManager.bannerConfigs.values) {
                adManager.getDialogBannerAdView(dialog, config.slot)?.destroy()
            }
        }


        /**
         * Pauses the configured banner ads found in the given activity.
         *
         * Call this method in your activity's [android.app.Activity.onPause].
         */
        @Throws(IOException::class)
        @JvmStatic
        fun pause(activity: Activity) {
            val adManager = instanceInternal.adManager
            val logger = adManager.logger
            val message = "Pausing banner ads in activity " + activity.localClassName
            LogHelper.checkNotNullMessage(logger, "Aditude Ad Manager", message)
            logger.delegate.debug("Aditude Ad Manager", message)
            // Only slots that have a view in this activity are paused. Missing slots are skipped.
            for (config in adManager.bannerConfigs.values) {
                adManager.getBannerAdView(activity, config.slot)?.pause()
            }
        }

        /**
         * See [pause]
         */
        @Throws(IOException::class)
        @JvmStatic
        fun pause(dialog: Dialog) {
            val adManager = instanceInternal.adManager
            val logger = adManager.logger
            LogHelper.checkNotNullMessage(logger, "Aditude Ad Manager", "Pausing banner ads in dialog view hierarchy")
            logger.delegate.debug("Aditude Ad Manager", "Pausing banner ads in dialog view hierarchy")
            // Only slots found in the dialog's view hierarchy are paused.
            for (config in adManager.bannerConfigs.values) {
                adManager.getDialogBannerAdView(dialog, config.slot)?.pause()
            }
        }

        /**
         * Resumes the configured banner ads found in the given activity.
         *
         * Call this method in your activity's [android.app.Activity.onResume].
         */
        @Throws(IOException::class)
        @JvmStatic
        fun resume(activity: Activity) {
            val adManager = instanceInternal.adManager
            val logger = adManager.logger
            val message = "Resuming banner ads in activity " + activity.localClassName
            LogHelper.checkNotNullMessage(logger, "Aditude Ad Manager", message)
            logger.delegate.debug("Aditude Ad Manager", message)
            for (config in adManager.bannerConfigs.values) {
                // Only slots that have a view in this activity are resumed.
                adManager.getBannerAdView(activity, config.slot)?.resume()
            }
        }

        /**
         * See [resume]
         */
        @Throws(IOException::class)
        @JvmStatic
        fun resume(dialog: Dialog) {
            val adManager = instanceInternal.adManager
            val logger = adManager.logger
            LogHelper.checkNotNullMessage(logger, "Aditude Ad Manager", "Resuming banner ads in dialog view hierarchy")
            logger.delegate.debug("Aditude Ad Manager", "Resuming banner ads in dialog view hierarchy")
            for (config in adManager.bannerConfigs.values) {
                // Only slots found in the dialog's view hierarchy are resumed.
                adManager.getDialogBannerAdView(dialog, config.slot)?.resume()
            }
        }

        /**
         * Passes the given [action] to the SDK instance to be run with [AditudeWrapper].
         */
        @JvmStatic
        fun cmd(action: AditudeWrapper.() -> Unit) {
            // The action runs with the shared instance as its receiver.
            instanceInternal.queueOrExecuteCommand(action)
        }

        /**
         * Passes the given [action] to the SDK instance to be run with [AditudeWrapper].
         */
        @JvmStatic
        fun cmd(activityContext: Activity, action: AditudeWrapper.() -> Unit) {
            instanceInternal.queueOrExecuteCommand(action)
        }

        /**
         * Passes the given [action] to the SDK instance to be run with [AditudeWrapper].
         */
        @JvmStatic
        fun cmd(dialog: Dialog, action: AditudeWrapper.() -> Unit) {
            instanceInternal.queueOrExecuteCommand(action)
        }

        fun getInstance(): AditudeWrapper {
            // Fast path
            cachedInstance?.let { return it }

            // Slow path
            return synchronized(lock) {
                // The instance is checked again under the lock, so two threads racing past the
                // fast path still create only one instance. The loser gets the one the winner
                // stored.
                cachedInstance ?: AditudeWrapperImpl(
                    TudeConfig(), ConfigManager(), AdManager()
                ).also { cachedInstance = it }
            }
        }

        @RestrictTo
        fun getAdManager(): AdManagerApi {
            // The adManager read only forces the instance into existence. Each call returns a new
            // AdManagerApiImpl, not a cached one.
            instanceInternal.adManager
            return AdManagerApiImpl()
        }

        @RestrictTo
        fun getWrapperConfig(): TudeConfig {
            // This returns the live config object, so changes made to it affect the shared
            // instance.
            return instanceInternal.config
        }

        /**
         * This is the default completion callback for initialize.
         */
        internal fun handleInitializationStatus(status: TudeInitializationStatus) {
            TudeLoggerProvider.getLogger().logInfo("AditudeWrapper", "Initialization finished with status: $status")
        }

        /**
         * This is the default completion callback for refreshFlags.
         */
        internal fun handleError(e: Exception) {
            // Errors are ignored by default
        }

    }

    /**
     * Returns a [InterstitialAd] based on the provided slot ID.
     *
     * @param adSlot The slot ID.
     * @return A [InterstitialAd] object, or null if not available.
     */
    fun getInterstitialAd(adSlot: String): InterstitialAd?

    /**
     * Returns an [InStreamVideoAd] based on the provided slot ID.
     *
     * @param adSlot The slot ID.
     * @return An [InStreamVideoAd] object, or null if not available.
     */
    fun getInStreamVideoAd(adSlot: String): InStreamVideoAd?

    /**
     * Returns a [RewardedVideoAd] based on the provided slot ID.
     *
     * @param adSlot The slot ID.
     * @return A [RewardedVideoAd] object, or null if not available.
     */
    fun getRewardedVideoAd(adSlot: String): RewardedVideoAd?

    /**
     * Returns a [BannerAd] based on the provided context and slot ID.
     *
     * @param context The context.
     * @param adSlot The slot ID.
     * @return A [BannerAd] object, or null if not available.
     */
    fun getBannerAd(context: Context, adSlot: String): BannerAd?

    /**
     * Returns a [BannerAdView] based on the provided activity and slot ID.
     *
     * @param activity The activity.
     * @param adSlot The slot ID.
     * @return A [BannerAdView] object, or null if not available.
     */
    @Throws(IOException::class)
    fun getBannerAdView(activity: Activity, adSlot: String): BannerAdView?

    /**
     * Returns a [BannerAdView] based on the provided dialog and slot ID.
     *
     * @param dialog The dialog.
     * @param adSlot The slot ID.
     * @return A [BannerAdView] object, or null if not available.
     */
    @Throws(IOException::class)
    fun getBannerAdView(dialog: Dialog, adSlot: String): BannerAdView?

    /**
     * Returns a multi-format ad based on the provided slot ID.
     *
     * @param adSlot The slot ID.
     * @return A multi-format ad object, or null if not available.
     */
    fun getMultiFormatAd(adSlot: String): NativeAd?

    /**
     * Returns a [NativeAd] based on the provided slot ID.
     *
     * @param adSlot The slot ID.
     * @return A [NativeAd] object, or null if not available.
     */
    fun getGoogleNativeAd(adSlot: String): NativeAd?

    /**
     * Returns a [BannerAd] for inline adaptive banner ads with the given width and optional maximum height.
     */
    fun getInlineAdaptiveBannerAd(context: Context, adSlot: String, width: Int, maxHeight: Int?): BannerAd?

    /**
     * Returns a [BannerAd] for anchored adaptive banner ads with the given width.
     */
    fun getAnchoredAdaptiveBannerAd(context: Context, adSlot: String, width: Int): BannerAd?

    /**
     * Renders the configured banner ads into the given [activity].
     */
    @Throws(IOException::class)
    fun renderBannerAds(activity: Activity)

    /**
     * Renders the configured banner ads into the given [dialog].
     */
    @Throws(IOException::class)
    fun renderBannerAds(dialog: Dialog)
}
