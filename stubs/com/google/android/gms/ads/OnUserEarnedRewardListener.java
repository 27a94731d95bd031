// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
