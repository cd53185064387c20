// Stand-in for the ad service's reward (see README); no reward is ever given here.
package com.google.android.gms.ads.reward;

/**
 * It lacks the SDK's getType and getAmount.
 */
public interface RewardItem {
}
