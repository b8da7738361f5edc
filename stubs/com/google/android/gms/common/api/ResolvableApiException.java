// Stand-in for Google Play services (com.google.android.gms.common.api.ResolvableApiException): a failure the user can fix through the screen its PendingIntent opens.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * No startResolutionForResult, unlike Play services.
 */
public class ResolvableApiException extends ApiException {
    private final PendingIntent resolution;

    public ResolvableApiException(int statusCode, String message, PendingIntent resolution) {
        super(statusCode, message);
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
