// Stand-in for Google Mobile Ads (not served by Maven Central): only the members the ad SDK calls.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    /** The reward given when the ad names none. */
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override public String getType() { return ""; }

        @Override public int getAmount() { return 0; }
    };

    String getType();

    int getAmount();
}
