// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
// A load answers at once with an ad; showing it reports the show and the impression and earns the
// default reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public final class RewardedAd {
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId) { responseInfo = new ResponseInfo(adUnitId); }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd(adUnitId));
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        }
        listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
    }
}
