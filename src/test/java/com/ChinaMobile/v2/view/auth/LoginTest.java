/*
 * Drives LoginActivity under Robolectric by typing into the username and password fields and
 * clicking the login button. It then checks two things: the alert text the screen shows, and the
 * requests that Backend recorded for /auth/login, /app/log/exception and /log/pageview. The helper
 * open() builds the activity from the Intent that PageControlManager creates for the login page.
 * The helper alert() performs one login attempt and returns Alerts.message().
 * LoginSession.INSTANCE is a shared singleton that the tests read after login and logout.
 */
package com.ChinaMobile.v2.view.auth;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.Alerts;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.view.auth.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.Backend;

/** LoginActivity against the stand-in: success, the input / credential / network checks, the exception log. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        // Runs before every test, so each test starts from TestApp.backend()'s setup.
        TestApp.backend();
    }

    @Test
    public void loginSendsCredentialsAndFillsSession() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        // The password field of the last /auth/login request must equal the typed password, so the
        // app sends it unchanged.
        assertEquals(TestApp.POSTPAID_PASSWORD, Backend.lastRequest("/auth/login").str("password"));
        assertTrue(LoginSession.INSTANCE.isPostpaid());
        assertNotNull(LoginSession.INSTANCE.getAccessToken());
    }

    @Test
    public void inputChecksAndWrongPassword() {
        LoginActivity login = open();
        // Three inputs are rejected on the device, each with its own string resource: an empty
        // number, a seven-digit number and an empty password.
        assertEquals(alert(login, "", "x"), RuntimeEnvironment.getApplication().getString(R.string.alert_login_no_acc));
        assertEquals(alert(login, "1234567", "x"), RuntimeEnvironment.getApplication().getString(R.string.alert_login_not_acc));
        assertEquals(alert(login, TestApp.POSTPAID, ""), RuntimeEnvironment.getApplication().getString(R.string.alert_login_no_password));
        // None of the three rejected attempts above may have reached the server.
        assertTrue(Backend.requests("/auth/login").isEmpty());
        // A wrong password does reach the server, and the server's message text is shown as it is.
        assertEquals("Incorrect mobile number or password.", alert(login, TestApp.POSTPAID, "wrong"));
        assertFalse(LoginSession.INSTANCE.isLoggedIn());
        // The exception log is sent asynchronously, so the test polls for it instead of asserting
        // at once.
        TestApp.waitUntil("exception log", () -> Backend.lastRequest("/app/log/exception") != null);
        assertTrue(Backend.lastRequest("/app/log/exception").str("http_response").contains("Incorrect mobile number"));
        // A null active network makes the device look offline. This check comes last because the
        // earlier attempts needed a network; now even correct credentials give the no-internet
        // alert.
        Shadows.shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_msg_no_internet), alert(login, TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD));
    }

    @Test
    public void rememberMeSurvivesLogoutAndLinksOpen() {
        LoginActivity login = open();
        // Remember-me is ticked before logging in.
        login.findViewById(R.id.login_password_remember).performClick();
        ((EditText) login.findViewById(R.id.login_username)).setText(TestApp.POSTPAID);
        ((EditText) login.findViewById(R.id.login_password)).setText(TestApp.POSTPAID_PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // A successful login finishes the activity, which waitUntil polls for.
        TestApp.waitUntil("login", login::isFinishing);
        LoginSession.INSTANCE.logout();
        // Because remember-me was ticked, the password is still kept after logout.
        assertEquals(TestApp.POSTPAID_PASSWORD, LoginSession.INSTANCE.getPassword());
        // A new LoginActivity must show the remembered number and password already filled in.
        LoginActivity again = open();
        assertEquals(TestApp.POSTPAID, ((EditText) again.findViewById(R.id.login_username)).getText().toString());
        assertEquals(TestApp.POSTPAID_PASSWORD, ((EditText) again.findViewById(R.id.login_password)).getText().toString());
        again.findViewById(R.id.login_password_forget).performClick();
        again.findViewById(R.id.login_prepaid_register).performClick();
        TestApp.waitUntil("page logs", () -> Backend.requests("/log/pageview").size() == 2);
        // The page ids are compared as a set, so the order in which the two page views arrive does
        // not matter.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("100", "200")), Backend.requests("/log/pageview").stream()
                .map(r -> r.str("page_id")).collect(java.util.stream.Collectors.toSet()));
    }

    private static LoginActivity open() {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test uses them.
        return Robolectric.buildActivity(LoginActivity.class,
                (Intent) PageControlManager.createPage(PageInfo.P_FUNC_LoginActivity)).setup().get();
    }

    /**
     * Replaces both fields, clicks login and returns whatever alert message the click produced.
     */
    private static String alert(LoginActivity login, String msisdn, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(msisdn);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return Alerts.message();
    }
}
