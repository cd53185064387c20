// Stand-in for the ad service's rewarded video ad (see README): a load never completes, so it is
// never loaded and show does nothing.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /**
     * The listener is dropped, whereas the SDK would call it back.
     */
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    /** No ad is served. */
    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** There is nothing to show. */
    public void show() {
    }
}
