// Stand-in for the reward of a watched rewarded video (play-services-ads is not served): handed to
// onRewarded once a shown video has played through. The callers read nothing from it.
package com.google.android.gms.ads.reward;

/**
 * Holds no type or amount; the SDK's RewardItem is an interface offering both.
 */
public final class RewardItem {

    RewardItem() {}
}
