// Stand-in for the mobile ads SDK entry point (play-services-ads is not served): records the app id
// it is started with and hands out the rewarded video ad of this folder. No ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static String applicationId;

    private MobileAds() {}

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }

    /**
     * Gives a new ad on each call, unlike the SDK's single shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
