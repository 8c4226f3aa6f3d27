/* Stand-in for Google Play services' maps API (not served for support-library apps); only the members this app calls. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource this icon was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
