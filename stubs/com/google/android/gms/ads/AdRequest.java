// Stand-in for an ad request (play-services-ads is not served): carries nothing; the ads of this
// folder load at once.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {}

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
