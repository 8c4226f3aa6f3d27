/* Stand-in for Google Play services' maps API (not served for support-library apps); only the members this app calls. */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String snippet;
    private final BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker from the options given. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
