/* Stand-in for Google Play services' base client API (not served for support-library apps); only the members this app calls. */
package com.google.android.gms.common.api;

/** Names one Play services API to add to a GoogleApiClient. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
