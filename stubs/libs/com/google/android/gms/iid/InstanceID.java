/* Stand-in for Google Play services' InstanceID (not served for support-library apps); only the members this app calls. */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Hands out push tokens. A token is made once for each sender and scope and kept in the app's
 * preferences, so the same token comes back until the app data is cleared.
 */
public class InstanceID {

    private static final String PREFS = "com.google.android.gms.iid.stand-in";

    private static InstanceID instance;

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    /**
     * @param authorizedEntity the sender id
     * @param scope            e.g. GoogleCloudMessaging.INSTANCE_ID_SCOPE
     * @param extras           unused
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = authorizedEntity + "|" + scope;
        synchronized (prefs) {
            String token = prefs.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}
