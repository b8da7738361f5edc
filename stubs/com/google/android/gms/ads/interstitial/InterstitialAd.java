// Stand-in for Google AdMob (com.google.android.gms.ads.interstitial.InterstitialAd): every load reports failure, so no interstitial exists.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** Interstitial loads asked for since start (or since a test reset it). */
    public static int loadRequests;

    /** Counts the request; the callback then hears, on the main thread, that no ad loaded. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        loadRequests++;
        // Always AdMob's no-fill code 3; onAdLoaded is never called.
        LoadAdError error = new LoadAdError(3, "No fill: no ad network in this build (AdMob stand-in)");
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(error));
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
