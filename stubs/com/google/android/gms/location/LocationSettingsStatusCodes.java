// Stand-in for Google Play services location settings (com.google.android.gms.location.LocationSettingsStatusCodes).
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    /** The settings do not allow the request; the user can change them. */
    public static final int RESOLUTION_REQUIRED = 6;

    private LocationSettingsStatusCodes() {
    }
}
