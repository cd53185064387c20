// Stand-in for the ad service's AdSize (see README): the smart banner, full width.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * It has no dimensions, unlike the SDK's AdSize.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
