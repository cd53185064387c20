// Stand-in for the ad service's MobileAds (see README).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /** The rewarded video ad instance for a context. */
    public static RewardedVideoAd a(Context context) {
        return new RewardedVideoAd();
    }
}
