/*
 * Loads and shows Google Mobile Ads banner, interstitial and rewarded video ads through static
 * methods that share one context and the current interstitial and rewarded instances. appContext
 * is set only by the constructor, and every method that builds an ad reads it. A banner is put
 * into the caller's layout only after it loads. An interstitial is shown from its own load
 * callback through onInterstitialLoaded and showInterstitial. The rewarded ad is rebuilt and
 * reloaded by initRewardedAd whenever its listener reports a close or a reward, and each show step
 * checks isLoaded() first.
 */
package com.rentario.timestamp.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdManager {

    /**
     * These ids are public and static and are read each time a request is built, so a value set by
     * a caller applies to the next load.
     */
    public static String testDeviceId = "";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    /**
     * Replaced on every loadInterstitial call; showInterstitial acts on whichever instance was
     * created last.
     */
    static InterstitialAd interstitialAd;
    private static RewardedVideoAd rewardedAd;
    static Context appContext;

    public AdManager(Context context) {
        appContext = context;
    }

    /**
     * Each call builds a fresh rewarded instance. The listener calls back into this method from
     * onRewardedVideoAdClosed() and onRewarded(RewardItem), which replaces the instance and loads
     * again.
     */
    public static void initRewardedAd() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(appContext);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                initRewardedAd();
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewarded(RewardItem reward) {
                initRewardedAd();
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

            }
        });
        // The listener is attached before loading, so load and reward callbacks reach it.
        loadRewardedAd();
    }

    public static void showBanner(final RelativeLayout layout) {

        try {

            // Each call creates its own AdView and request, so calling again starts a separate
            // banner load.
            final AdView adView = new AdView(appContext);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(bannerAdUnitId);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(testDeviceId).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // Put the banner into the layout once it has loaded
                    try {
                        // Clearing first keeps one banner in the layout across repeated calls, but
                        // it also removes any other children the layout had.
                        layout.removeAllViews();
                        layout.addView(adView);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showRewardedAd() {
        // This needs initRewardedAd to have run, since rewardedAd is only assigned there; if the
        // ad is not loaded, the call does nothing and is not queued.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }

    /**
     * Each call replaces the shared interstitialAd, and its listener shows the ad once onAdLoaded() fires,
     * so loading also shows.
     */
    public static void loadInterstitial() {

        interstitialAd = new InterstitialAd(appContext);
        interstitialAd.setAdUnitId(interstitialAdUnitId);

        // The request is tagged with two test device ids: the literal one and testDeviceId.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice(testDeviceId).build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                // The callback goes through the package-private hook instead of calling
                // showInterstitial directly.
                AdManager.onInterstitialLoaded();

            }
        });

    }


    static void onInterstitialLoaded() {
        showInterstitial();
    }

    private static void loadRewardedAd() {
        // The ad unit id is passed on each load, so a changed rewardedAdUnitId takes effect at the
        // next reload.
        rewardedAd.loadAd(rewardedAdUnitId, new AdRequest.Builder().build());
        // This runs straight after the load request and is guarded only by rewardedAd.isLoaded().
        showRewardedAd();
    }

    private static void showInterstitial() {
        // If the ad is not ready, nothing is shown and no retry is scheduled.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

}
