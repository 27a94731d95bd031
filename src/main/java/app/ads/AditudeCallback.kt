/*
 * Routes one callback argument by the mode fixed at construction, so one class can serve as
 * several different callbacks. Modes 0 and 1 forward a reward to RewardedVideoAd. Mode 2 records
 * an initialization status on AditudePrebidProvider and logs it. Any other mode turns a regex
 * match into a string.
 */
package app.ads

import android.util.Log
import com.galvobex.adEvents.RewardItem
import com.galvobex.adTypes.RewardedVideoAd
import com.galvobex.enums.TudeInitializationStatus
import com.evrerel.adsinf.ads.providers.AditudePrebidProvider

/**
 * Modes 0 and 1 pass a RewardItem to RewardedVideoAd.handleRewardItem, and mode 2 handles a
 * TudeInitializationStatus. Other modes take a MatchResult that needs at least one capture group.
 * A wrong argument type throws ClassCastException.
 */
internal class AditudeCallback(private val mode: Int) : Function1<Any, Any> {
    override fun invoke(argument: Any): Any {
        // The result type depends on the mode. Modes 0 and 1 return whatever handleRewardItem
        // returns, and mode 2 returns Unit. Other modes return a String: a match whose group 1 is
        // "41" gives "41 &#x".
        return when (mode) {
            0 -> RewardedVideoAd.handleRewardItem(argument as RewardItem)
            1 -> RewardedVideoAd.handleRewardItem(argument as RewardItem)
            2 -> {
                val status = argument as TudeInitializationStatus
                // The status is stored before the logging branch, so every status is recorded,
                // including ones that only reach the else branch.
                AditudePrebidProvider.initializationStatus = status
                when (status) {
                    TudeInitializationStatus.INITIALIZED -> {
                        Log.d("Aditude", "Aditude successfully initialized")
                    }
                    TudeInitializationStatus.NO_CONFIG ->
                        Log.e("Aditude", "No configuration available. Check public API key and app ID.")
                    TudeInitializationStatus.PUBLIC_API_KEY_NOT_SET ->
                        Log.e("Aditude", "Public API key not set.")
                    TudeInitializationStatus.APP_ID_NOT_SET ->
                        Log.e("Aditude", "App ID not set.")
                    TudeInitializationStatus.INITIALIZING ->
                        Log.d("Aditude", "Initialization is in progress.")
                    TudeInitializationStatus.NETWORK_ERROR ->
                        Log.e("Aditude", "Network error occurred during initialization.")
                    TudeInitializationStatus.ERROR ->
                        Log.e("Aditude", "Unknown error occurred during initialization.")
                    else ->
                        Log.e("Aditude", "Aditude initialization status: $status")
                }
                // The inner when evaluates to Log's Int, so Unit is returned explicitly to keep
                // that Int from becoming mode 2's result.
                Unit
            }
            else -> (argument as MatchResult).groupValues[1] + " &#x"
        }
    }
}
