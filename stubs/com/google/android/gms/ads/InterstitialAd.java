// Stand-in for the ad service's interstitial (see README): a load never completes, so it is never
// loaded and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(AdListener adListener) {
    }

    /** Load: no ad is served. */
    public void a(AdRequest request) {
    }

    /** Is loaded. */
    public boolean a() {
        return false;
    }

    /** Show: there is nothing to show. */
    public void b() {
    }
}
