/* Stand-in for Google Play services' GCM client (not served for support-library apps); only the members this app calls. */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    /** Scope of the InstanceID tokens GCM sends to. */
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
