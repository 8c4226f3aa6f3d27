/*
 * Obtains a GCM registration token from InstanceID and forwards it for server registration only
 * when it differs from the token stored in the "Push" preferences. saveToken and loadToken write
 * and read that stored copy. RegisterResponseListener calls saveToken after a successful reply, so
 * a failed registration keeps the old value and the next run sends the token again.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

public class RegistrationIntentService extends IntentService {

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    public static Boolean saveToken(String token) {
        return MyApplication.getAppContext().getSharedPreferences("Push",
                Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    /**
     * Returns an empty string when no token has been stored, so any non-empty new token differs
     * and triggers registration.
     */
    public static String loadToken() {
        return MyApplication.getAppContext().getSharedPreferences("Push",
                Context.MODE_PRIVATE).getString("token", "");
    }

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // the dev sender id is used only when the server host is the dev host
            String senderId;
            if ("app.service.example".equals("app-dev.service.example")) {
                senderId = "YOUR_DEV_GCM_SENDER_ID";
            } else {
                senderId = "YOUR_GCM_SENDER_ID";
            }
            // getToken blocks on the network; onHandleIntent runs on the IntentService worker
            // thread, off the main thread.
            String token = instanceID.getToken(senderId,
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            Log.i(TAG, "GCM Registration Token: " + token);

            sendRegistrationToServer(token);

        } catch (Exception e) {
            // Failures are only logged; this code schedules no retry.
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    private void sendRegistrationToServer(String token) {
        LogStubs.logError("sendRegistrationToServer", token);
        // Registration is skipped when the token equals the stored one; for example, a stored ""
        // and a new token "abc" lead to registration.
        if (!token.equals(loadToken())) {
            DeviceTokenRegistrar.INSTANCE.register(token);
        }
    }
}
