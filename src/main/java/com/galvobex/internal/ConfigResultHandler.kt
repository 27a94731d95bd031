package com.galvobex.internal

import android.content.Context
import com.galvobex.enums.TudeFlag
import com.galvobex.enums.TudeInitializationStatus

/**
 * Used as the config-loading callback; it writes the remote values directly into the wrapper's
 * configuration and ad configs.
 */
class ConfigResultHandler(
        private val wrapper: SdkWrapper,
        private val context: Context,
        private val adUnit: String,
        private val onResult: (TudeInitializationStatus) -> Unit
    ) : (ConfigResponse?, List<TudeFlag>?, SdkError?) -> Unit {

        override fun invoke(
            data: ConfigResponse?,
            flags: List<TudeFlag>?,
            error: SdkError?
        ) {
            // A null payload counts as a failure even when error is also null; handleConfigError
            // reports that case as NO_CONFIG.
            if (data == null) {
                handleConfigError(error);
                return;
            }

            val configuration = wrapper.configuration;
            // Missing flags are stored as an empty list, so the contains checks below need no null
            // handling.
            configuration.flags = flags ?: emptyList();
            configuration.globalSettings = data.globalSettings;

            // Apply the remote Prebid settings
            val prebidConfig = configuration.prebidConfig;
            val remotePrebid = data.prebid;
            if (remotePrebid == null) {
                LoggerProvider.instance.logger.debug("Orbita PrebidConfig", "Remote config not found");
            } else {
                // configId is always copied; the other Prebid fields keep their current values
                // when the remote value is null.
                prebidConfig.configId = remotePrebid.configId;
                remotePrebid.accountId?.let { prebidConfig.accountId = it };
                remotePrebid.enabled?.let { prebidConfig.enabled = it };
                remotePrebid.timeoutMs?.let { prebidConfig.timeoutMs = it.toInt() };
                remotePrebid.cacheTimeoutMs?.let { prebidConfig.cacheTimeoutMs = it.toInt() };
            }

            // Apply the remote Amazon settings
            val amazonConfig = configuration.amazonConfig;
            val remoteAmazon = data.amazon;
            if (remoteAmazon == null) {
                LoggerProvider.instance.logger.debug("AmazonConfig", "No Amazon config found");
            } else {
                remoteAmazon.enabled?.let { amazonConfig.enabled = it };
                remoteAmazon.appId?.let { amazonConfig.appId = it };
                remoteAmazon.testMode?.let { amazonConfig.testMode = it };
                remoteAmazon.loggingEnabled?.let { amazonConfig.loggingEnabled = it };
            }

            // Index the ad configs by slot
            val adConfigs = wrapper.adConfigs;
            val display = data.display;
            val video = data.video;
            // Each map is replaced wholesale; for a duplicate slot, associateBy keeps the last
            // entry.
            adConfigs.banners = display.banners.associateBy { it.slot };
            adConfigs.interstitials = display.interstitials.associateBy { it.slot };
            adConfigs.natives = display.natives.associateBy { it.slot };
            adConfigs.nativeBanners = display.nativeBanners.associateBy { it.slot };
            adConfigs.videoInterstitials = video.interstitials.associateBy { it.slot };
            adConfigs.rewarded = video.rewarded.associateBy { it.slot };
            adConfigs.inStream = video.inStream.associateBy { it.slot };

            // Runs after amazonConfig has been updated above, so Amazon setup sees the remote
            // values.
            if (configuration.isAmazonEnabled()) {
                wrapper.initializeAmazon(context, configuration.amazonConfig);
            } else {
                wrapper.logger.logDebug("Orbita Wrapper", "Running without Amazon bidding");
            }

            val currentFlags = configuration.flags;
            // A NO_ADS or NO_PREBID flag skips Prebid even when the remote config enables it.
            if (configuration.prebidConfig.enabled
                && !currentFlags.contains(TudeFlag.NO_ADS)
                && !currentFlags.contains(TudeFlag.NO_PREBID)) {
                val currentPrebidConfig = configuration.prebidConfig;
                val onPrebidReady = { wrapper.onPrebidInitialized(context, adUnit, onResult) };
                // Created only once per wrapper; a later callback leaves the existing initializer
                // and its callback in place.
                if (wrapper.prebidInitializer == null) {
                    configuration.prebidConfig = currentPrebidConfig;
                    wrapper.prebidInitializer = PrebidInitializer(context, currentPrebidConfig, onPrebidReady);
                }
            } else {
                wrapper.logger.logDebug("Orbita Wrapper", "Running without Prebid bidding");
                // Without Prebid, Ad Manager initialization starts directly and reports through
                // onAdManagerInitialized.
                AdManagerInitializer(context, adUnit, { wrapper.onAdManagerInitialized(onResult) });
            }
        }

        private fun handleConfigError(error: SdkError?) {
            val errorDesc = wrapper.describeError(error);

            val initializationError = AditudeError.InitializationError(RuntimeException("Config loading failed: $errorDesc"));
            // NetworkError is checked first; a null error maps to NO_CONFIG and any other error to
            // ERROR.
            val status = when {
                error is NetworkError -> TudeInitializationStatus.NETWORK_ERROR;
                error == null -> TudeInitializationStatus.NO_CONFIG;
                else -> TudeInitializationStatus.ERROR;
            }

            // The state is set to Failed before errorHandler and onResult run, so both see the
            // failed state.
            wrapper.setState(InitState.Failed(initializationError));
            wrapper.errorHandler.invoke(initializationError)
            onResult.invoke(status);
        }
    }
