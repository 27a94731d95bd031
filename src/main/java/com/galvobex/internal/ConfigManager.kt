/*
 * Loads an app's ad configuration and its feature flags from two servers and hands both to a
 * caller. launchLoad starts a coroutine on managerScope. That coroutine runs fetchConfigs and
 * fetchFlags at the same time, waits for both, merges their results and calls the handler on the
 * main thread. Each fetch returns a pair of result and error. The error mappers given to the
 * clients log through this manager's logger, and fetchConfigs may run once more through
 * retryWithMobile when a tablet config cannot be used.
 */
package com.galvobex.internal

import com.galvobex.enums.DeviceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The clients, scope and logger can all be injected. The default clients read their base URL from
 * the system property named in the companion and fall back to a fixed host when it is unset.
 */
@Suppress("UNCHECKED_CAST")
class ConfigManager(
    // The system properties point the SDK at other servers (the stand-in server in runs and tests).
    private val configClient: RequestExecutor = ApiClient(
        System.getProperty(CONFIG_URL_PROPERTY) ?: "https://cache.configs.example"
    ),
    private val flagsClient: RequestExecutor = ApiClient(
       System.getProperty(FLAGS_URL_PROPERTY) ?: "https://cloud.adsdk.example/api"
    ),
    internal val managerScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    val logger: SdkLogger = TudeLoggerProvider.getLogger()
) : BidEvents {


    companion object {
        const val version = 0
        /**
         * These keys are read with System.getProperty only while the default clients are built, so
         * they must be set before a ConfigManager is constructed.
         */
        const val CONFIG_URL_PROPERTY = "galvobex.configUrl"
        const val FLAGS_URL_PROPERTY = "galvobex.flagsUrl"
        const val PREBID_URL_PROPERTY = "galvobex.prebidUrl"
    }


    /**
     * This keeps shouldRetryMobile true, but the device type is now MOBILE rather than TABLET, so
     * no retry branch in fetchConfigs matches again and there is at most one retry.
     */
    private suspend fun retryWithMobile(
        pubKey: String, appId: String?,
        deviceType: DeviceType
    ): Pair<ConfigResponse?, SdkError?> {
        return fetchConfigs(pubKey, appId, deviceType, true)
    }

    /**
     * Requests the flags for appId and returns a pair holding either the parsed FlagsResponse or
     * the error, logging both outcomes.
     */
    internal suspend fun fetchFlags(appId: String?):Pair<FlagsResponse?, SdkError?> {
        val request = ApiRequest(
            url = "/public/sdk-orch/v1/app/$appId",
        )

        return when (val result = flagsClient.fetch(request, FlagsMapper, FlagsErrorMapper(this))) {
            is ApiResult.Success -> {
                logger.logInfo(
                    "AdSdk ConfigManager",
                    "Fetched flags for appId:$appId; Country: ${result.data.userGeoCountry}; Region: ${result.data.userGeoRegion} Flags: ${result.data.flags}"
                )
                 // Success yields (data, null) and the error branch yields (null, error), so
                 // callers test which side is non-null.
                 result.data to null
            }

            is ApiResult.Error -> {
                logger.logWarn(
                    "AdSdk ConfigManager",
                    "Error fetching flags for appId:$appId. Error: ${result.error}"
                )
                null to result.error
            }
        }
    }

    /**
     * The result pair holds either the config or the error, never both. When shouldRetryMobile is
     * set, a TABLET request that fails with NetworkError, EmptyResponseError or ParsingError is
     * retried once as MOBILE. Other errors are returned without a retry.
     */
    suspend fun fetchConfigs(
        pubKey: String,
        appId: String?,
        deviceType: DeviceType,
        shouldRetryMobile: Boolean
    ): Pair<ConfigResponse?, SdkError?> {

        // The path is built from pubKey, appId and the device type's string, so a MOBILE retry
        // asks for a different file under the same key and app.
        val request = ApiRequest(
            "/prebid/cache/$pubKey/$appId/${deviceType.string}/current.json"
        )
        return when (val result =
            configClient.fetch(request, ConfigResponseMapper, ConfigErrorMapper(this))) {
            is ApiResult.Success -> {
                result.data to null
            }

            is ApiResult.Error -> {
                // Only these three error types can trigger the mobile retry; the branches differ
                // only in log level and message.
                when (result.error) {

                    is NetworkError -> {
                        // Example: a TABLET request with shouldRetryMobile true fails with a
                        // NetworkError. It is logged as a warning, and the returned pair is
                        // whatever the MOBILE request gives, error included.
                        if (deviceType == DeviceType.TABLET && shouldRetryMobile) {
                            logger.logWarn(
                                "AdSdk ConfigManager",
                                "Error fetching configs for device $deviceType setting to mobile and retrying"
                            )
                            retryWithMobile(pubKey, appId, DeviceType.MOBILE)
                        } else {
                            logger.logError(
                                "AdSdk ConfigManager",
                                "Error ${result.error} while fetching configs for pubKey: $pubKey appId: $appId and device $deviceType"
                            )
                            null to result.error
                        }
                    }

                    is EmptyResponseError -> {
                        if (deviceType == DeviceType.TABLET && shouldRetryMobile) {
                            logger.logWarn(
                                "AdSdk ConfigManager",
                                "Config results are empty for device $deviceType, setting to mobile and retrying."
                            )
                            retryWithMobile(pubKey, appId, DeviceType.MOBILE)
                        } else {
                            logger.logDebug(
                                "AdSdk ConfigManager",
                                "Config results are empty for pubKey:$pubKey appId:$appId and device $deviceType."
                            )
                            null to result.error
                        }
                    }

                    is ParsingError -> {
                        if (deviceType == DeviceType.TABLET && shouldRetryMobile) {
                            logger.logWarn(
                                "AdSdk ConfigManager",
                                "Error parsing config results for device $deviceType, setting to mobile and retrying."
                            )
                            retryWithMobile(pubKey, appId, DeviceType.MOBILE)
                        } else {
                            logger.logDebug(
                                "AdSdk ConfigManager",
                                "Error parsing config results for pubKey:$pubKey appId:$appId and device $deviceType."
                            )
                            null to result.error
                        }
                    }

                    else -> null to result.error
                }
            }
        }

    }



    /**
     * Launches a coroutine that loads configs and flags and delivers them to the callback.
     * Returns the Job of that coroutine.
     */
    fun launchLoad(
        appId: String?,
        publicApiKey: String,
        deviceType: DeviceType,
        callback: ConfigResultHandler
    ): Job {
        // The coroutine runs on managerScope, which uses IO by default, so the network calls stay
        // off the caller's thread.
        return managerScope.launch {
            try {
                // Fetch configs and flags in parallel using async
                val configDeffered = async { fetchConfigs(publicApiKey, appId, deviceType, true) }
                val flagsDeffered = async { fetchFlags(appId) }

                // Configs are awaited before flags, but both requests have already started, so the
                // wait is about the slower of the two and not their sum.
                val capturedConfig = configDeffered.await()
                val configRes = capturedConfig.first
                val configError = capturedConfig.second
                val capturedFlags = flagsDeffered.await()

                // The config error takes priority over the flags error
                val err = configError ?: capturedFlags.second
                // Only the flags field of the response is passed on. If the config loads but flags
                // fail, the callback gets (config, null, flagsError).
                val flags = capturedFlags.first?.flags

                // Dispatch callback on main thread
                withContext(Dispatchers.Main) {
                    // The handler is called on Dispatchers.Main, so it can update UI state
                    // directly.
                    callback(configRes, flags, err)
                }
            } catch (e: Exception) {
                // An exception from either fetch ends up here and is delivered as an
                // UnknownError with no config and no flags.
                logger.logError("AdSdk ConfigManager", "Unexpected exception in load operation", e)
                withContext(Dispatchers.Main) {
                    callback(null, null, UnknownError(e))
                }
            }
        }
    }
}
