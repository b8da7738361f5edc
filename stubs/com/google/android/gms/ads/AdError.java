// Stand-in for Google AdMob (com.google.android.gms.ads.AdError): why a full-screen ad could not show.
package com.google.android.gms.ads;

/**
 * Holds no code or message, unlike AdMob's AdError.
 */
public class AdError {
}
