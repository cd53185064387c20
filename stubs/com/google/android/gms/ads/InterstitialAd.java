// Stand-in for the ad service's interstitial (see README): a load never completes, so it is never
// loaded and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is dropped, whereas the SDK's InterstitialAd would call it back.
     */
    public void setAdListener(AdListener adListener) {
    }

    /** No ad is served. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** There is nothing to show. */
    public void show() {
    }
}
