/*
 * Smoke test of the rewarded ad path under Robolectric. It builds an AdManager on the test
 * application, then calls the static init and show methods, and it passes as long as none of these
 * throws.
 */
package com.rentario.timestamp;

import com.rentario.timestamp.ads.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens ask for banners and interstitials as they open; this runs the rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void rewardedAdLoadsAndShowsNothing() {
        new AdManager(RuntimeEnvironment.getApplication());
        AdManager.initRewardedAd();
        AdManager.showRewardedAd();
    }
}
