// Stand-in for the ad listener (play-services-ads is not served): the callbacks the interstitial ad
// of this folder makes; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
