/* Stand-in for Google Play services' location API (not served for support-library apps); only the members this app calls. */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
