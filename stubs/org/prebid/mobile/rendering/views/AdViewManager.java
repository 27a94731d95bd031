// Stand-in for Prebid Mobile's rendering ad view manager (not on Maven Central): it shows its ad when
// the interstitial delegate asks; it renders nothing.
package org.prebid.mobile.rendering.views;

public class AdViewManager {
    public interface AdViewManagerInterstitialDelegate {
        void showInterstitial();
    }

    private boolean shown;

    public void show() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }
}
