// Stand-in for Google AdMob (com.google.android.gms.ads.FullScreenContentCallback): events of a shown full-screen ad (never called: no ad is served).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
