/*
 * Implements the SDK's public wrapper around an initialization state machine held in an
 * AtomicReference. initialize moves the state from NotStarted to InProgress with compareAndSet and
 * hands the config load, together with the caller's onCompletion, to configManager through a
 * ConfigResultHandler. completeInitialization then sets Completed and runs the commands that
 * queueOrExecuteCommand queued in the meantime. A move to Failed drops those commands instead.
 * Every ad method returns null, or does nothing, unless the state is Completed and
 * config.areAdsAllowed() is true. Past that check it looks up the slot or delegates to adManager.
 */
package com.galvobex.internal

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.amazon.device.ads.AdRegistration
import com.galvobex.AditudeWrapper
import com.galvobex.adConfigs.BannerAdConfig
import com.galvobex.adConfigs.InStreamVideoAdConfig
import com.galvobex.adConfigs.InterstitialAdConfig
import com.galvobex.adConfigs.RewardedVideoAdConfig
import com.galvobex.adTypes.BannerAd
import com.galvobex.adTypes.InStreamVideoAd
import com.galvobex.adTypes.InterstitialAd
import com.galvobex.adTypes.NativeAd
import com.galvobex.adTypes.RewardedVideoAd
import com.galvobex.enums.TudeFlag
import com.galvobex.enums.TudeInitializationStatus
import com.galvobex.view.BannerAdView
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import org.prebid.mobile.PrebidMobile

/**
 * The internal constructor limits creation to this module. Queued and direct commands are passed
 * AditudeWrapper.getInstance(), not this instance.
 */
class AditudeWrapperImpl internal constructor(
    internal val config: TudeConfig,
    private val configManager: ConfigManager,
    internal val adManager: AdManager
) : AditudeWrapper, Marker {

    companion object {
        /**
         * Written only by initialize, which stores the application context rather than the context
         * it was given. Volatile makes that write visible to readers on other threads. It is null
         * until the first initialize call.
         */
        @Volatile
        var appContext: Context? = null
            private set

        /**
         * The when has no else branch, so every subtype of SdkError needs a branch here. A
         * null error gets a generic message instead of failing.
         */
        fun describeError(error: SdkError?): String {
            // For example, a NetworkError with statusCode 503 gives "Network error: HTTP 503 - "
            // followed by its response.
            return when (error) {
                is NetworkError -> "Network error: HTTP ${error.statusCode} - ${error.response}"
                is ParsingError -> "Parsing error: ${error.exception.message}"
                is InvalidUrl -> "Invalid URL: ${error.url}"
                is UnknownError -> "Unknown error: ${error.exception.message}"
                is EmptyResponseError -> "No data in response (empty response body)"
                null -> "Unknown error (no error details provided)"
            }
        }
    }

    /**
     * The logger is fetched once, when the instance is constructed, and reused by every method
     * here.
     */
    internal val logger = TudeLoggerProvider.getLogger()

    /**
     * Stays null until it is assigned outside this class. isPrebidEnabled returns false while it
     * is null, and a retry after a failed initialization resets it to null.
     */
    internal var prebidBidder: PrebidInitializer? = null
    /**
     * Created on the first initAmazonBidder call and cleared when initialize retries after a
     * failure, so the next initAmazonBidder call builds a new one.
     */
    internal var amazonBidder: AmazonBidder? = null
    
    // Thread-safe state management
    internal val state = AtomicReference<InitState>(InitState.NotStarted)
    /**
     * A non-blocking FIFO queue that holds commands issued before initialization completes.
     * completeInitialization drains it in insertion order, and any move into Failed clears it.
     */
    private val pendingCommands = ConcurrentLinkedQueue<(AditudeWrapper) -> Unit>()
    
    // Handler notified of initialization errors
    internal var errorHandler: ((Exception) -> Unit) = { _ -> }

    /**
     * Has an effect only while amazonBidder is null. A later call with a different
     * marketplaceConfig changes neither config.amazonConfig nor the AdRegistration settings.
     */
    internal fun initAmazonBidder(context: Context, marketplaceConfig: AmazonConfig) {
        if (amazonBidder == null) {
            config.amazonConfig = marketplaceConfig
            // The apply block never uses the new AmazonBidder as a receiver. Every setting it
            // makes is a static AdRegistration call, and amazonBidder is assigned only after the
            // block returns.
            amazonBidder = AmazonBidder().apply {
                logger.logDebug(
                    "Aditude Amazon Bidder",
                    "Creating new Amazon bidder"
                )
                logger.logDebug(
                    "Aditude Amazon Bidder",
                    "Getting instance for appId: ${marketplaceConfig.appId}"
                )

                // Registration is skipped when appId is empty, but the geolocation and
                // logging settings below are still applied.
                if (marketplaceConfig.appId != "") {
                    // The instance returned here is not kept. The call is made only for the
                    // registration it performs with the app ID and context.
                    AdRegistration.getInstance(marketplaceConfig.appId, context)
                }
                logger.logDebug("Aditude Amazon Bidder", "Setting useGeoLocation to ${marketplaceConfig.shareGeoLocation}")
                AdRegistration.useGeoLocation(marketplaceConfig.shareGeoLocation)
                logger.logDebug("Aditude Amazon Bidder", "Setting debug logs to ${marketplaceConfig.loggingEnabled}")
                AdRegistration.enableLogging(marketplaceConfig.loggingEnabled)
            }
            logger.debug("Aditude Wrapper", "Initialized Amazon")
        }
    }

    /**
     * Set the initialization state with logging for debugging
     */
    internal fun setState(newState: InitState) {
        // getAndSet swaps the state and returns the one it replaced in a single atomic step, so
        // the log and the failure cleanup describe exactly the state that was overwritten.
        val oldState = state.getAndSet(newState)
        
        // Setting the same state again does nothing. For example, initialize calls
        // setState(InProgress) after its compareAndSet has already stored InProgress, so that call
        // neither logs nor clears anything.
        if (oldState != newState) {
            logger.logDebug("Aditude Wrapper", "State transition: $oldState -> $newState")
            if (newState is InitState.Failed) {
                // Clear pending commands on failure since they won't be executed
                logger.logWarn("Aditude Wrapper", "Clearing ${pendingCommands.size} pending commands due to initialization failure")
                // Commands are dropped, not kept for a retry, so a command queued before a failure
                // never runs, even if a later initialize succeeds.
                pendingCommands.clear()
            }
        }
    }

    /**
     * Initialize the SDK with proper state management and immediate state checks
     */
    internal fun initialize(
        context: Context,
        testDeviceId: String?,
        onCompletion: (TudeInitializationStatus) -> Unit
    ) {
        // Store application context
        appContext = context.applicationContext

        // Immediate state check - fast path for already completed or in-progress
        val currentState = state.get()
        
        // Each caller is answered synchronously from a snapshot of the state. A caller that gets
        // INITIALIZING is not called back when the running initialization finishes. Only the
        // onCompletion of the call that started loading goes into ConfigResultHandler.
        when (currentState) {
            is InitState.Completed -> {
                logger.logDebug("Aditude Wrapper", "SDK already initialized successfully")
                onCompletion(TudeInitializationStatus.INITIALIZED)
                return
            }
            is InitState.InProgress -> {
                logger.logDebug("Aditude Wrapper", "Initialization already in progress")
                onCompletion(TudeInitializationStatus.INITIALIZING)
                return
            }
            is InitState.Failed -> {
                logger.logInfo("Aditude Wrapper", "Previous initialization failed, attempting retry. Previous error: ${currentState.error.message}")
                // Clear previous state and allow re-initialization
                prebidBidder = null
                // Both bidders are cleared before the state goes back to NotStarted, so a retry
                // that wins the compareAndSet starts with neither bidder in place.
                amazonBidder = null
                // Retry from the beginning if the state changed concurrently
                if (!state.compareAndSet(currentState, InitState.NotStarted)) {
                    initialize(context, testDeviceId, onCompletion)
                    return
                }
            }
            // NotStarted falls through to the compareAndSet below, which decides which of several
            // concurrent callers actually starts loading.
            InitState.NotStarted -> {
                // Continue with initialization
            }
        }

        // Attempt to atomically transition to InProgress
        if (!state.compareAndSet(InitState.NotStarted, InitState.InProgress)) {
            // State changed, retry from beginning
            logger.logDebug("Aditude Wrapper", "Initialization state changed, retrying")
            // The retry loops until the caller sees a settled state. For example, if two threads
            // both read NotStarted, one wins the compareAndSet and loads. The other recurses,
            // reads InProgress, and gets INITIALIZING.
            initialize(context, testDeviceId, onCompletion)
            return
        }

        try {
            logger.logDebug("Aditude Wrapper", "Starting SDK initialization")
            // The state is already InProgress here, so this call only repeats the value and, by
            // the rule in setState, logs nothing.
            setState(InitState.InProgress)
            
            // The device type is refreshed before config.deviceType is read for launchLoad, so the
            // load request carries the current device type.
            config.updateDeviceType(context)
            
            // Throws UninitializedPropertyAccessException if the app ID or public API key was not set.
            val appId = config.appId
            val apiKey = config.publicApiKey
            
            // On this path initialize returns without waiting. onCompletion is not called here but
            // is handed, together with this instance, to ConfigResultHandler.
            configManager.launchLoad(appId, apiKey, config.deviceType, ConfigResultHandler(this, context, testDeviceId, onCompletion))
        } catch (e: UninitializedPropertyAccessException) {
            // Each property is read again on its own to find out which one is missing. For
            // example, if both are unset, the message is "Public API key not set. App ID not set.
            // ".
            val error = run {
                val sb = StringBuilder()
                if (runCatching { config.publicApiKey }.isFailure) {
                    sb.append("Public API key not set. ")
                }
                if (runCatching { config.appId }.isFailure) {
                    sb.append("App ID not set. ")
                }
                sb.toString()
            }
            
            val aditudeError = AditudeError.InvalidConfiguration(error)
            // The branches are checked in order, so a message naming both problems maps to
            // PUBLIC_API_KEY_NOT_SET. ERROR is used only when both probes succeed and the message
            // is empty.
            val status = when {
                error.contains("Public API key", ignoreCase = true) -> TudeInitializationStatus.PUBLIC_API_KEY_NOT_SET
                error.contains("App ID", ignoreCase = true) -> TudeInitializationStatus.APP_ID_NOT_SET
                else -> TudeInitializationStatus.ERROR
            }
            
            // The Failed state is set before the callbacks run. Queued commands are therefore
            // already cleared, and a retry started from errorHandler or onCompletion sees Failed.
            setState(InitState.Failed(aditudeError))
            errorHandler(aditudeError)
            onCompletion(status)
        } catch (e: Exception) {
            // Any other exception raised by updateDeviceType or launchLoad is wrapped as an
            // InitializationError and reported with the generic ERROR status, in the same order as
            // the branch above.
            val aditudeError = AditudeError.InitializationError(e)
            setState(InitState.Failed(aditudeError))
            errorHandler(aditudeError)
            onCompletion(TudeInitializationStatus.ERROR)
        }
    }

    /**
     * Handle successful configuration loading.
     */
    fun completeInitialization(onInitResult: () -> Unit) {
        // Mark as completed first
        setState(InitState.Completed)
        
        // Process any pending commands
        var processedCommands = 0
        // Completed is set before draining, so new calls to queueOrExecuteCommand run directly
        // instead of joining the queue. The loop runs until the queue is empty, which also picks
        // up a command offered by a caller that read the old state; one offered after the loop
        // ends is run by queueOrExecuteCommand itself.
        while (pendingCommands.isNotEmpty()) {
            // The null check is needed because queueOrExecuteCommand can remove a queued command
            // between the isNotEmpty check and this poll, leaving the queue empty.
            val command = pendingCommands.poll()
            if (command != null) {
                // Commands run on the thread that calls completeInitialization. A command that
                // throws is logged and skipped, and the commands after it still run.
                try {
                    command(AditudeWrapper.getInstance())
                    // Only commands that return normally are counted, so the logged total excludes
                    // any that threw.
                    processedCommands++
                } catch (e: Exception) {
                    logger.logError("Aditude Wrapper", "Error executing pending command: $e")
                }
            }
        }

        if (processedCommands > 0) {
            logger.logDebug("Aditude Wrapper", "Executed $processedCommands pending commands")
        }
        
        logger.info("Aditude Wrapper", "SDK initialization completed successfully")
        // onInitResult runs only after every queued command has been taken from the queue and run.
        onInitResult()
    }

    /**
     * Execute a command immediately if initialized, otherwise queue it
     */
    internal fun queueOrExecuteCommand(command: (AditudeWrapper) -> Unit) {
        // The state is read once. Each branch acts on this snapshot, and the queued branch checks
        // the state again afterwards.
        val currentState = state.get()
        
        when (currentState) {
            is InitState.Completed -> {
                // Execute immediately if already initialized
                try {
                    // Exceptions from the command are logged and not thrown back to the caller.
                    // The same applies to commands run later from the queue.
                    command(AditudeWrapper.getInstance())
                } catch (e: Exception) {
                    logger.logError("Aditude Wrapper", "Error executing command: $e")
                }
            }
            is InitState.Failed -> {
                // After a failure the command is neither run nor queued, so the caller's action is
                // dropped and only this log line records it.
                logger.logError("Aditude Wrapper", "Cannot execute command - SDK initialization failed: ${currentState.error.message}")
            }
            InitState.InProgress, InitState.NotStarted -> {
                // Queue for later execution after initialization completes or gets started
                pendingCommands.offer(command)
                logger.logDebug("Aditude Wrapper", "Command queued - SDK not yet initialized")
                // A completion that drained the queue after the state was read leaves the command
                // queued, so it is taken back and run now.
                if (state.get() is InitState.Completed && pendingCommands.remove(command)) {
                    // remove returns false if the drain has already taken the command, so a
                    // command never runs twice. When remove succeeds, the recursive call sees
                    // Completed and runs it directly.
                    queueOrExecuteCommand(command)
                }
            }
        }
    }

    /**
     * Whether Prebid is enabled by the configuration and control flags and its SDK is initialized
     */
    internal fun isPrebidEnabled(): Boolean {
        // Every condition must hold. The config must enable Prebid, neither NO_ADS nor NO_PREBID
        // may be set, personalized ads must be allowed, a bidder must exist, and the Prebid SDK must
        // report itself initialized.
        if (config.prebidConfig.enabled) {
            // The flags are read once into a local, so both NO_ADS and NO_PREBID are tested
            // against the same set.
            val flags = config.flags
            if (!flags.contains(TudeFlag.NO_ADS) && !flags.contains(TudeFlag.NO_PREBID) && config.personalizedAdsEnabled
                && (prebidBidder != null && PrebidMobile.isSdkInitialized())) {
                return true
            }
        }
        return false
    }

    override fun getInStreamVideoAd(adSlot: String): InStreamVideoAd? {
        // Each ad method matches on every InitState without an else branch. Adding an InitState
        // subtype therefore needs a branch in each of these checks.
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }

        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot create instream video ad - SDK not initialized")
            return null
        }

        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot create instream video ad - ads are disabled by control flags")
            return null
        }

        // An unknown slot returns null without a log line, unlike the two checks above.
        val inStreamConfig: InStreamVideoAdConfig = adManager.inStreamVideoConfigs[adSlot]
            ?: return null
        adManager.logger.logDebug("Aditude Ad Manager", "Creating instream video ad for slot: $adSlot")
        // The ad gets its own copy of the slot config, so changes made to that object through the
        // ad leave the stored entry in inStreamVideoConfigs as it was.
        return InStreamVideoAd(inStreamConfig.copy())
    }

    /**
     * Follows the same checks as getInStreamVideoAd. It reads rewardedVideoConfigs and likewise
     * gives the ad a copy of the config.
     */
    override fun getRewardedVideoAd(adSlot: String): RewardedVideoAd? {
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }

        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot create rewarded video ad - SDK not initialized")
            return null
        }

        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot create rewarded video ad - ads are disabled by control flags")
            return null
        }

        val rewardedConfig: RewardedVideoAdConfig = adManager.rewardedVideoConfigs[adSlot]
            ?: return null
        adManager.logger.logDebug("Aditude Ad Manager", "Creating rewarded video ad for slot: $adSlot")
        return RewardedVideoAd(rewardedConfig.copy())
    }

    override fun getInlineAdaptiveBannerAd(context: Context, adSlot: String, width: Int, maxHeight: Int?): BannerAd? {
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }

        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot create inline adaptive banner ad - SDK not initialized")
            return null
        }

        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot create inline adaptive banner ad - ads are disabled by control flags")
            return null
        }

        // Slot lookup, width and the handling of a null maxHeight are all left to
        // adManager.createInlineAdaptiveBannerAd.
        return adManager.createInlineAdaptiveBannerAd(context, adSlot, width, maxHeight)
    }

    override fun getAnchoredAdaptiveBannerAd(context: Context, adSlot: String, width: Int): BannerAd? {
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }

        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot create anchored adaptive banner ad - SDK not initialized")
            return null
        }

        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot create anchored adaptive banner ad - ads are disabled by control flags")
            return null
        }

        // width overrides the stored width only on this ad's copy. The stored slot config keeps
        // its own value.
        val bannerConfig: BannerAdConfig = adManager.getBannerAdConfig(adSlot)?.copy(width = width)
            ?: return null
        adManager.logger.logDebug("Aditude Ad Manager", "Creating anchored adaptive banner ad for slot: $adSlot")
        return BannerAd(context, bannerConfig)
    }

    /**
     * For example, with settings {a=1} and targeting {a=2, b=3}, the default call gives {a=1, b=3}
     * and overwriteExisting=true gives {a=2, b=3}. No initialization state is checked.
     */
    internal fun appendGlobalTargeting(targeting: Map<String, Any>, overwriteExisting: Boolean = false) {
        if(overwriteExisting){
            config.settings.putAll(targeting)
        }else{
            for ((key, value) in targeting) {
                config.settings.putIfAbsent(key, value)
            }
        }

    }

    /**
     * A missing app ID makes completion run synchronously with the exception. Otherwise the
     * refresh runs in configManager.managerScope, and completion is handed to FlagUpdateHandler.
     */
    internal fun refreshFlags(context: Context, completion: (Exception?) -> Unit = {}) {
        val appId = try {
            config.appId
        } catch (e: UninitializedPropertyAccessException) {
            logger.info("Aditude Wrapper", "Control flags were not updated. Reason: AppId was not set.")
            completion(e)
            return
        }

        // The handler receives completion, so it is responsible for reporting the outcome once the
        // coroutine finishes.
        val flagUpdateHandler = FlagUpdateHandler(this, context, completion)

        // The refresh does not check the initialization state and does not wait. It runs in
        // configManager.managerScope, and refreshFlags returns at once.
        configManager.managerScope.launch {
            RefreshFlagsCoroutine(configManager, appId, flagUpdateHandler).run()
        }
    }

    ////////Functions forwarded to AdManager

    @Throws(IOException::class)
    override fun getBannerAdView(activity: Activity, adSlot: String): BannerAdView? {
        // An IOException is not caught here and propagates from adManager.getBannerAdView. The
        // @Throws annotation declares it for Java callers.
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }
        
        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot get banner ad view - SDK not initialized")
            return null
        }
        
        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot get banner ad view - ads are disabled by control flags")
            return null
        }
        
        return adManager.getBannerAdView(activity, adSlot)
    }

    @Throws(IOException::class)
    override fun getBannerAdView(dialog: Dialog, adSlot: String): BannerAdView? {
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }

        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot get banner ad view - SDK not initialized")
            return null
        }

        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot get banner ad view - ads are disabled by control flags")
            return null
        }
        // Dialogs go through adManager.getDialogBannerAdView rather than the Activity version.
        return adManager.getDialogBannerAdView(dialog, adSlot)
    }

    override fun getBannerAd(context: Context, adSlot: String): BannerAd? {
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }
        
        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot create banner ad - SDK not initialized")
            return null
        }
        
        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot create banner ad - ads are disabled by control flags")
            return null
        }
        
        // Unlike getAnchoredAdaptiveBannerAd, this method passes the config object returned by
        // getBannerAdConfig to BannerAd without copying it.
        val bannerConfig: BannerAdConfig = adManager.getBannerAdConfig(adSlot) ?: return null
        adManager.logger.logDebug("Aditude Ad Manager", "Creating banner ad for slot: $adSlot")
        return BannerAd(context, bannerConfig)
    }

    override fun getInterstitialAd(adSlot: String): InterstitialAd? {
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }
        
        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot create interstitial ad - SDK not initialized")
            return null
        }
        
        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot create interstitial ad - ads are disabled by control flags")
            return null
        }
        
        // The primary interstitial map is checked first, then the fallback map. A slot that is in
        // neither gives null.
        val interstitialConfig: InterstitialAdConfig = adManager.interstitialConfigs[adSlot]
            ?: adManager.fallbackInterstitialConfigs[adSlot]
            ?: return null
        adManager.logger.logDebug("Aditude Ad Manager", "Creating interstitial ad for slot: $adSlot")
        return InterstitialAd(interstitialConfig.copy())
    }

    override fun getGoogleNativeAd(adSlot: String): NativeAd? {
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }
        
        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot create Google native ad - SDK not initialized")
            return null
        }

        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot create Google native ad - ads are disabled by control flags")
            return null
        }
        
        // Slot lookup and any null result are left entirely to adManager.createNativeAd.
        return adManager.createNativeAd(adSlot)
    }

    override fun getMultiFormatAd(adSlot: String): NativeAd? {
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }
        
        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot create multi-format ad - SDK not initialized")
            return null
        }

        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot create multi-format ad - ads are disabled by control flags")
            return null
        }
        
        // A config found in multiFormatConfigs is preferred. Otherwise creation is left to
        // createNativeAd, which may also return null.
        return adManager.multiFormatConfigs[adSlot]?.let {
            adManager.logger.logDebug("Aditude Ad Manager", "Creating native ad for slot: $adSlot")
            // The multi-format config is copied, as the other slot configs are, before it is
            // wrapped in a NativeAd.
            NativeAd(it.copy())
        } ?: adManager.createNativeAd(adSlot)
    }

    @Throws(IOException::class)
    override fun renderBannerAds(activity: Activity) {
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }
        
        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot render banner ads - SDK not initialized")
            return
        }
        
        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot render banner ads - ads are disabled by control flags")
            return
        }
        
        adManager.logger.logDebug("Aditude Ad Manager", "Rendering banner ads in activity ${activity.localClassName}")
        // Every configured banner slot is loaded. A slot whose view comes back null is skipped,
        // but an IOException stops the loop and leaves the remaining slots unloaded.
        for (bannerConfig in adManager.bannerConfigs.values) {
            adManager.getBannerAdView(activity, bannerConfig.slot)?.load()
        }
    }

    @Throws(IOException::class)
    override fun renderBannerAds(dialog: Dialog) {
        val isInitialized = when (state.get()) {
            is InitState.Completed -> true
            InitState.InProgress, InitState.NotStarted -> false
            is InitState.Failed -> false
        }

        if (!isInitialized) {
            logger.warn("Aditude Wrapper", "Cannot render banner ads - SDK not initialized")
            return
        }

        if (!config.areAdsAllowed()) {
            logger.info("Aditude Wrapper", "Cannot render banner ads - ads are disabled by control flags")
            return
        }

        adManager.logger.debug("Aditude Ad Manager", "Rendering banner ads in dialog view hierarchy")
        for (bannerConfig in adManager.bannerConfigs.values) {
            // The dialog counterpart walks the same bannerConfigs and uses getDialogBannerAdView
            // for each slot.
            adManager.getDialogBannerAdView(dialog, bannerConfig.slot)?.load()
        }
    }

}
