// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK): a marker on the map, where MarkerOptions put it.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }
}
