// Stand-in for Google Play services location settings (com.google.android.gms.location.LocationSettingsResponse): the answer of a passed settings check.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
