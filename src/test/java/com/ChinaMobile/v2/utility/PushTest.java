/*
 * Tests the push path against the test backend. A message delivered to MyGcmListenerService with
 * code c must cause a /push/digest.php request carrying that code, then one notification whose
 * text and tap intent come from the digest. For P001 that means the bill text and page 1300,
 * flagged with isPush. A second message with another code must add a second notification, each
 * with its own url. A token refresh must start RegistrationIntentService, which posts the stored
 * token to the push profile endpoint.
 */
package com.ChinaMobile.v2.utility;

import static org.junit.Assert.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ChinaMobile.TestApp;
import com.google.gson.JsonObject;
import com.ChinaMobile.v2.utility.pushnotification.MyGcmListenerService;
import com.ChinaMobile.v2.utility.pushnotification.MyInstanceIDListenerService;
import com.ChinaMobile.v2.utility.pushnotification.RegistrationIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.Backend;
import backend.Store;

/** A push message → digest → notification; a token refresh → push profile registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void messageFetchesDigestAndNotifies() {
        // from, c and t are the message's data extras; c chooses which digest entry is used.
        Intent message = new Intent().putExtra("from", "sender").putExtra("c", "P001").putExtra("t", "Bill");
        // startCommand delivers the intent to the service as an incoming message.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification appears only after the digest reply, so the count is polled.
        TestApp.waitUntil("notification", () -> Shadows.shadowOf(nm).getAllNotifications().size() == 1);
        assertEquals("P001", Backend.lastRequest("/push/digest.php").str("c"));
        Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Your bill is ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent exposes the intent behind the PendingIntent, which carries the url the
        // notification opens when tapped.
        Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("openpage://1300", open.getStringExtra("url"));
        assertTrue(open.getBooleanExtra("isPush", false));
    }

    @Test
    public void eachNotificationOpensItsOwnUrl() {
        // Adds a P002 entry to the stubbed digest store, in the same message_en/url_en shape,
        // before any message arrives.
        JsonObject roaming = new JsonObject();
        roaming.addProperty("message_en", "Roaming tips");
        roaming.addProperty("url_en", "openpage://5200");
        Store.obj("push_digest").add("P002", roaming);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(MyGcmListenerService.class, new Intent().putExtra("from", "sender").putExtra("c", "P001")).create().startCommand(0, 1);
        TestApp.waitUntil("first", () -> Shadows.shadowOf(nm).getAllNotifications().size() == 1);
        // Lets the first message's work settle before the second one is delivered.
        TestApp.idle(5);
        Robolectric.buildService(MyGcmListenerService.class, new Intent().putExtra("from", "sender").putExtra("c", "P002")).create().startCommand(0, 2);
        TestApp.waitUntil("second", () -> Shadows.shadowOf(nm).getAllNotifications().size() == 2);
        // The urls are compared as a set because notification order is not asserted. Two equal
        // urls would shrink the set to one and fail against the two expected.
        java.util.Set<String> urls = new java.util.HashSet<>();
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            urls.add(Shadows.shadowOf(n.contentIntent).getSavedIntent().getStringExtra("url"));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("openpage://1300", "openpage://5200")), urls);
    }

    @Test
    public void tokenRefreshRegistersProfile() {
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        // onTokenRefresh must start the registration service. That intent is taken from the
        // application's queue and run by hand, because Robolectric does not run started services
        // on its own.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        TestApp.waitUntil("profile", () -> Backend.lastRequest("/core/push/profile") != null);
        TestApp.waitUntil("token saved", () -> !RegistrationIntentService.loadToken().isEmpty());
        // The token sent to the backend must equal the one saved locally.
        assertEquals(RegistrationIntentService.loadToken(), Backend.lastRequest("/core/push/profile").str("device_token"));
    }
}
