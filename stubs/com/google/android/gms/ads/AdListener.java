// Stand-in for the ad service's AdListener (see README): the service serves no ad here, so
// onAdLoaded() is never called by it.
package com.google.android.gms.ads;

/**
 * This class has only this one callback; the SDK's AdListener has more.
 */
public class AdListener {
    public void onAdLoaded() {
    }
}
