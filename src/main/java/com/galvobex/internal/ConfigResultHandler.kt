/*
 * Handles the result of loading the remote config and continues SDK startup from it. With no data
 * it records a failed state and reports a status. Otherwise it first copies flags, global
 * targeting, Prebid and Amazon settings into wrapper.config and indexes every ad config by slot
 * into wrapper.adManager. Only after that does it decide which bidders to start, because those
 * checks read the updated configuration. If Prebid is to run, SdkInitializer is wired to follow
 * Prebid setup; if not, GmaInitializer starts at once. Either way onResult gets the final status.
 */
package com.galvobex.internal

import android.content.Context
import com.galvobex.enums.TudeFlag
import com.galvobex.enums.TudeInitializationStatus

class ConfigResultHandler(
        private val wrapper: AditudeWrapperImpl,
        private val context: Context,
        private val testDeviceId: String?,
        private val onResult: (TudeInitializationStatus) -> Unit
    ) : (ConfigResponse?, List<TudeFlag>?, SdkError?) -> Unit {

        override fun invoke(
            data: ConfigResponse?,
            flags: List<TudeFlag>?,
            error: SdkError?
        ) {
            // A null data always takes the error path, even when error is also null. The early
            // return leaves the configuration untouched.
            if (data == null) {
                handleConfigError(error);
                return;
            }

            val configuration = wrapper.config;
            // Null flags become an empty list, so the contains checks below never meet null.
            configuration.flags = flags ?: emptyList();
            configuration.extras = data.globalTargetingMap;

            // Apply the remote Prebid settings
            val prebidConfig = configuration.prebidConfig;
            val remotePrebid = data.prebid;
            if (remotePrebid == null) {
                TudeLoggerProvider.getLogger().debug("Orbita PrebidConfig", "Remote config not found");
            } else {
                // The stored request id is always copied as the account id; the other Prebid
                // fields keep their current values when the remote value is null.
                prebidConfig.accountId = remotePrebid.storedRequestId;
                remotePrebid.host?.let { prebidConfig.serverUrl = it };
                remotePrebid.prebidBidding?.let { prebidConfig.enabled = it };
                remotePrebid.creativeFactoryTimeout?.let { prebidConfig.creativeFactoryTimeout = it };
                remotePrebid.creativeFactoryTimeoutPreRenderContent?.let { prebidConfig.creativeFactoryTimeoutPreRenderContent = it };
            }

            // Apply the remote Amazon settings
            val amazonConfig = configuration.amazonConfig;
            val remoteAmazon = data.amazon;
            if (remoteAmazon == null) {
                TudeLoggerProvider.getLogger().debug("AmazonConfig", "No Amazon config found");
            } else {
                remoteAmazon.amazonBidding?.let { amazonConfig.enabled = it };
                remoteAmazon.appID?.let { amazonConfig.appId = it };
                remoteAmazon.debug?.let { amazonConfig.loggingEnabled = it };
                remoteAmazon.useGeoLocation?.let { amazonConfig.shareGeoLocation = it };
            }

            // Index the ad configs by slot
            val adManager = wrapper.adManager;
            val display = data.displayAds;
            val video = data.videoAds;
            // associateBy keeps the last config for a repeated slot; two banners both with slot
            // "top" leave only the second in the map.
            adManager.bannerConfigs = display.bannerAds.associateBy { it.slot };
            adManager.interstitialConfigs = display.interstitial.associateBy { it.slot };
            adManager.multiFormatConfigs = display.nativeAds.associateBy { it.slot };
            adManager.nativeConfigs = display.googleNativeAds.associateBy { it.slot };
            adManager.fallbackInterstitialConfigs = video.interstitial.associateBy { it.slot };
            adManager.rewardedVideoConfigs = video.rewardedVideo.associateBy { it.slot };
            adManager.inStreamVideoConfigs = video.instream.associateBy { it.slot };

            // This runs after amazonConfig took the remote values, so the Amazon bidder starts
            // with them.
            if (configuration.isAmazonConfigured()) {
                wrapper.initAmazonBidder(context, configuration.amazonConfig);
            } else {
                wrapper.logger.logDebug("Orbita Wrapper", "Running without Amazon bidding");
            }

            val currentFlags = configuration.flags;
            // Prebid runs only when it is enabled and neither NO_ADS nor NO_PREBID is set. For
            // example, enabled = true with flags [NO_PREBID] falls to the else branch.
            if (configuration.prebidConfig.enabled
                && !currentFlags.contains(TudeFlag.NO_ADS)
                && !currentFlags.contains(TudeFlag.NO_PREBID)) {
                val currentPrebidConfig = configuration.prebidConfig;
                // Ad Manager starts once Prebid is ready.
                val onPrebidReady = SdkInitializer(wrapper, context, testDeviceId, onResult);
                // A Prebid bidder is created only once. On a later call with one already set, this
                // branch starts no initializer.
                if (wrapper.prebidBidder == null) {
                    configuration.prebidConfig = currentPrebidConfig;
                    wrapper.prebidBidder = PrebidInitializer(context, currentPrebidConfig, onPrebidReady);
                }
            } else {
                wrapper.logger.logDebug("Orbita Wrapper", "Running without Prebid bidding");
                // Without Prebid, Ad Manager initialization starts directly and reports through
                // DispatchCallback.
                GmaInitializer(context, testDeviceId, DispatchCallback(wrapper, onResult, 0));
            }
        }

        private fun handleConfigError(error: SdkError?) {
            val errorDesc = AditudeWrapperImpl.describeError(error);

            val initializationError = AditudeError.InitializationError(RuntimeException("Config loading failed: $errorDesc"));
            // Cases are checked in order: a NetworkError gives NETWORK_ERROR, a null error gives
            // NO_CONFIG, and any other error gives ERROR.
            val status = when {
                error is NetworkError -> TudeInitializationStatus.NETWORK_ERROR;
                error == null -> TudeInitializationStatus.NO_CONFIG;
                else -> TudeInitializationStatus.ERROR;
            }

            // The Failed state is set before the error handler and onResult are called.
            wrapper.setState(InitState.Failed(initializationError));
            wrapper.errorHandler.invoke(initializationError)
            onResult.invoke(status);
        }
    }
