/*
 * Loads a banner for one ad unit. The banner that the wrapper returns is stored on the provider
 * first. Then the loaded and failed callbacks are attached, and only after that is load called.
 */
package app.ads.banner

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.BannerCallback
import com.galvobex.AditudeWrapper
import com.evrerel.adsinf.ads.providers.AditudePrebidProvider

internal class BannerAdLoader(
    private val provider: AditudePrebidProvider,
    private val activity: Activity,
    private val adUnit: String,
    private val container: ViewGroup,
    private val onFailure: Runnable,
) : Function1<AditudeWrapper, Unit> {
    override fun invoke(wrapper: AditudeWrapper) {
        val bannerAd = wrapper.getBannerAd(activity, adUnit)
        provider.bannerAd = bannerAd
        // If getBannerAd returns null, the provider's banner becomes null and the safe calls below
        // skip setup and loading.
        bannerAd?.onAdLoaded = BannerCallback(8, activity, container)
        provider.bannerAd?.onAdFailedToLoad = BannerCallback(9, activity, onFailure)
        provider.bannerAd?.load()
    }
}
