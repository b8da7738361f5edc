// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Maps SDK): describes a marker to add.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    LatLng getPosition() {
        return position;
    }
}
