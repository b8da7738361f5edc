// Stand-in for Google Play services fused location (com.google.android.gms.location.LocationCallback): receives the positions of a request.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
