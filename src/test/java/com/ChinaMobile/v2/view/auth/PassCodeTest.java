package com.ChinaMobile.v2.view.auth;

import static org.junit.Assert.*;

import android.content.Intent;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.Alerts;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.temp.TempAppCompatActivity;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.Backend;

/** The openverify:// SMS passcode gate, logout, and the 401 → logout alert → root path. */
@RunWith(RobolectricTestRunner.class)
public class PassCodeTest {
    private TempAppCompatActivity host;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        host = Robolectric.buildActivity(TempAppCompatActivity.class,
                (Intent) PageControlManager.createPage(PageInfo.P_TEMP_TempAppCompatActivity)).setup().get();
        // Calls nextStarted until it gives null, so later nextStarted and follow calls see only
        // activities the test itself starts.
        while (TestApp.nextStarted() != null) { }
    }

    @Test
    public void wrongThenRightPasscodeOpensTarget() {
        PresentViewUtility.handleUrlScheme(host, null, "openverify://openpage://19996");
        // A wrong passcode must give the server's alert and start no activity.
        TestApp.enterPasscode(host, "000000");
        assertEquals("Incorrect passcode.", Alerts.message());
        assertNull(TestApp.nextStarted());
        // The failed attempt did not open the target, so the scheme is handled again. With the
        // right passcode the target TempAppCompatActivity is started.
        PresentViewUtility.handleUrlScheme(host, null, "openverify://openpage://19996");
        TestApp.enterPasscode(host, TestApp.POSTPAID_PASSCODE);
        TestApp.follow(TempAppCompatActivity.class);
        assertEquals(TestApp.POSTPAID_PASSCODE, Backend.lastRequest("/auth/passcode/verify").str("passcode"));
    }

    @Test
    public void logoutClearsSessionAndRevokesToken() {
        // The token is read before logout because the session no longer holds it afterwards.
        String token = LoginSession.INSTANCE.getAccessToken();
        host.showLogoutSuccessDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_logout_success), Alerts.message());
        assertFalse(LoginSession.INSTANCE.isLoggedIn());
        assertEquals(token, Backend.lastRequest("/auth/logout").accessToken());
        // The logout request carries the old token, and Store no longer maps that token to any
        // account.
        assertNull(backend.Store.accountForToken(token));
    }

    @Test
    public void smsReachesOnlyThePassCodeReceiver() {
        java.util.List<android.content.pm.ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent("android.provider.Telephony.SMS_RECEIVED"), 0);
        // Exactly one receiver resolves for SMS_RECEIVED, and it is PassCodeReceiver.
        assertEquals(1, receivers.size());
        assertEquals(com.ChinaMobile.v2.view.auth.passcode.PassCodeReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }

    @Test
    public void unauthorizedLogsOutAndReturnsToRoot() {
        // The token is revoked directly in Store, so the request made by the passcode flow is
        // refused. The app then logs out and shows an alert, which Alerts.await returns.
        backend.Store.revokeToken(LoginSession.INSTANCE.getAccessToken());
        PresentViewUtility.handleUrlScheme(host, null, "openverify://openpage://19996");
        android.app.AlertDialog alert = Alerts.await();
        assertFalse(LoginSession.INSTANCE.isLoggedIn());
        assertNotNull(Backend.lastRequest("/auth/logout"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_logout_authentication),
                Shadows.shadowOf(alert).getMessage().toString());
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Each poll takes one started Intent, skipping any others, until RootAppCompatActivity
        // appears after the alert's positive button.
        TestApp.waitUntil("root", () -> {
            Intent i = TestApp.nextStarted();
            return i != null && i.getComponent().getClassName().equals(RootAppCompatActivity.class.getName());
        });
    }
}
