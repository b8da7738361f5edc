// Stand-in for Google AdMob (com.google.android.gms.ads.AdRequest): a request for an ad; no ad is ever served for it.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
