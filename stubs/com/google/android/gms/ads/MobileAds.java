// Stand-in for Google AdMob (com.google.android.gms.ads.MobileAds): initialises at once and serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static boolean appMuted;

    private MobileAds() {
    }

    /** There is no ad network to set up: the listener is told, on the main thread, that initialisation is done. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /**
     * Only stored; with no ads, muting changes nothing.
     */
    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
