// Stand-in for the ad service's rewarded video ad (see README): a load never completes, so it is
// never loaded and show does nothing.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /** Sets the listener. */
    public void a(RewardedVideoAdListener listener) {
    }

    /** Load: no ad is served. */
    public void a(String adUnitId, AdRequest request) {
    }

    /** Is loaded. */
    public boolean a() {
        return false;
    }

    /** Show: there is nothing to show. */
    public void b() {
    }
}
