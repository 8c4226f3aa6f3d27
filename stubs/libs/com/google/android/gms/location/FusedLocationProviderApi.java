/* Stand-in for Google Play services' location API (not served for support-library apps); only the members this app calls. */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the location a test sets with setMockLocation: getLastLocation returns it (null until
 * one is set) and every listener registered with requestLocationUpdates receives it.
 */
public final class FusedLocationProviderApi {
    private final List<LocationListener> listeners = new ArrayList<LocationListener>();
    private Location lastLocation;

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        return lastLocation;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        listeners.remove(listener);
    }

    public void setMockLocation(GoogleApiClient client, Location location) {
        lastLocation = location;
        for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
