/*
 * Drives the SIM replacement screens end to end under Robolectric against TestApp's backend. Each
 * test logs a sample number in, reaches the landing through the router's openpage scheme, and then
 * clicks through the screens. TestApp.follow takes each started activity in turn. Assertions check
 * what the screens show and what the backend received, through Backend.lastRequest and the account
 * entry in Store's service_other area. The postpaid sample walks the apply and track paths, while
 * the prepaid one is stopped at apply by a server alert.
 */
package com.ChinaMobile.Service.SIMReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.webkit.WebView;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;

import backend.Backend;
import backend.Store;

/** Page 3900: SIM replacement landing, apply, confirm, finish, track, resend, change address. */
@RunWith(RobolectricTestRunner.class)
public class SIMReplacementTest {

    @Before
    public void setUp() {
        // Every test starts from TestApp's backend setup, which the Store and Backend reads below
        // depend on.
        TestApp.backend();
    }

    /**
     * Looks up one number's entry under sim.accounts in the service_other area; tests read it
     * after submit or resend to see what the backend recorded.
     */
    private static JsonObject simAccount(String msisdn) {
        return Store.area("service_other").getAsJsonObject("sim").getAsJsonObject("accounts").getAsJsonObject(msisdn);
    }

    /** Logs in and opens page 3900 through the router; returns the landing once its flags arrived. */
    private static SIMReplacementActivity openLanding(String msisdn, String password) {
        // Login comes before routing so the landing's request runs under this number's session.
        TestApp.login(msisdn, password);
        // A plain activity is built and set up only to give the router a context to start page
        // 3900 from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://3900");
        SIMReplacementActivity landing = TestApp.follow(SIMReplacementActivity.class);
        // Only the postpaid sample is expected to be eligible. For it, the wait needs query
        // enabled and a null or empty form alert; for any other number it needs query disabled and
        // an alert with text. For example, prepaid gives postpaid false, so the wait ends once
        // isQueryEnabled() is false and the alert is non-empty.
        boolean postpaid = msisdn.equals(TestApp.POSTPAID);
        // Waiting on the shared SimReplacementState singleton, not only on the request, means the
        // landing response was applied before a test clicks apply or query.
        TestApp.waitUntil("landing flags", () -> Backend.lastRequest("/sim/landing") != null
                && SimReplacementState.INSTANCE.isQueryEnabled() == postpaid
                && (SimReplacementState.INSTANCE.getFormAlertMessage() == null
                    || SimReplacementState.INSTANCE.getFormAlertMessage().isEmpty()) == postpaid);
        return landing;
    }

    /** Taps a chooser and picks the entry at index from the context menu it offers. */
    private static void choose(SIMReplacementFormActivity form, int buttonId, int index) {
        android.view.View button = form.findViewById(buttonId);
        button.performClick();
        // RoboMenu collects the items the form adds. ContextMenu is an interface, so a dynamic
        // Proxy forwards each call to RoboMenu's method of the same name, and Method.invoke
        // succeeds only for methods RoboMenu actually has.
        RoboMenu menu = new RoboMenu(form);
        ContextMenu contextMenu = (ContextMenu) Proxy.newProxyInstance(ContextMenu.class.getClassLoader(),
                new Class<?>[]{ContextMenu.class}, (p, m, args) -> m.invoke(menu, args));
        // onCreateContextMenu is called by hand with the clicked button as the view, so the form
        // fills the menu for that chooser; menuInfo is passed as null.
        form.onCreateContextMenu(contextMenu, button, null);
        // index is zero-based into the items the form added, so 1 picks the second entry.
        form.onContextItemSelected(menu.getItem(index));
    }

    /**
     * The cast is unchecked, so id must name a TextView on a or the test fails with a
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * As postpaid, picks the second SIM type and reason, confirms, and checks the submit payload,
     * the finish texts, the stored application and the quota.
     */
    @Test
    public void applyConfirmAndFinish() {
        SIMReplacementActivity landing = openLanding(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        landing.findViewById(R.id.apply_app_btn).performClick();
        SIMReplacementFormActivity form = TestApp.follow(SIMReplacementFormActivity.class);
        // Picking index 1 below needs at least two entries in each list, so the wait holds until
        // the form's SIM type and reason lists each hold exactly two.
        TestApp.waitUntil("SIM types", () -> form.simNames != null && form.simNames.size() == 2 && form.reasonNames.size() == 2);
        TestApp.idle(200);
        assertEquals("Flat A, 8/F, 1 Garden Road, Central", text(form, R.id.address_text));
        // The second entries are picked: the shown name eSIM is sent as ESIM on submit, and reason
        // entry 1 is sent as DAMAGED.
        choose(form, R.id.sim_type_btn, 1);
        choose(form, R.id.reason_btn, 1);
        assertEquals("eSIM", text(form, R.id.sim_type_name_text));
        assertTrue(text(form, R.id.notice_text).contains("$150"));

        form.findViewById(R.id.next_btn).performClick();
        SIMReplacementConfirmActivity confirm = TestApp.follow(SIMReplacementConfirmActivity.class);
        assertEquals("eSIM", text(confirm, R.id.sim_type_text));
        confirm.findViewById(R.id.next_btn).performClick();
        SIMReplacementFinishActivity finish = TestApp.follow(SIMReplacementFinishActivity.class);
        // lastRequest returns the latest /sim/submit, so this read must follow the confirm click;
        // str reads one of its fields.
        Backend.Request sent = Backend.lastRequest("/sim/submit");
        assertEquals("ESIM", sent.str("simID"));
        assertEquals("DAMAGED", sent.str("reasonID"));
        assertEquals("Application received", text(finish, R.id.complete_text));
        assertTrue(text(finish, R.id.thanks_text).contains("eSIM"));
        // After one submission the backend has kept the application with its SIM type ID and
        // reports a quota of 1.
        assertEquals("ESIM", simAccount(TestApp.POSTPAID).getAsJsonObject("application").get("simTypeID").getAsString());
        assertEquals(1, simAccount(TestApp.POSTPAID).get("quota").getAsInt());

        // Going back from finish starts the landing screen anew; nextStarted hands over the next
        // started intent.
        finish.findViewById(R.id.header_btn_back).performClick();
        Intent back = TestApp.nextStarted();
        assertEquals(SIMReplacementActivity.class.getName(), back.getComponent().getClassName());
    }

    /**
     * Tracks the postpaid application, opens resend, checks that the address page URL carries the
     * current access token, and then resends.
     */
    @Test
    public void trackChangeAddressAndResend() {
        SIMReplacementActivity landing = openLanding(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        landing.findViewById(R.id.query_app_btn).performClick();
        SIMReplacementQueryActivity query = TestApp.follow(SIMReplacementQueryActivity.class);
        // The wait ends once the status reply fills in the SIM type, so the date and the resend
        // button are checked only after it arrived.
        TestApp.waitUntil("status", () -> "4G Triple-cut SIM".equals(text(query, R.id.sim_type_text)));
        assertEquals("2026-12-01", text(query, R.id.date_text));
        assertEquals(android.view.View.VISIBLE, query.findViewById(R.id.issue_again_btn).getVisibility());

        query.findViewById(R.id.issue_again_btn).performClick();
        SIMReplacementResendActivity resend = TestApp.follow(SIMReplacementResendActivity.class);
        assertEquals("Flat A, 8/F, 1 Garden Road, Central", text(resend, R.id.address_text));

        resend.findViewById(R.id.change_address_btn).performClick();
        SIMReplacementChangeAddressActivity address = TestApp.follow(SIMReplacementChangeAddressActivity.class);
        // getLastLoadedUrl gives the URL the change address screen handed to its WebView.
        String url = Shadows.shadowOf((WebView) address.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the prefix up to deviceinfo= is compared, with the access token read from the live
        // LoginSession.
        assertTrue(url, url.startsWith("https://app.telecom.example/cs2/pub/contactUpdate/address_form_new.php?accessToken="
                + com.ChinaMobile.v2.config.LoginSession.INSTANCE.getAccessToken() + "&phone=0&lang=en&deviceinfo="));

        // The resend screen is still running under the address screen, so its button is clicked
        // directly.
        resend.findViewById(R.id.issue_again_btn).performClick();
        SIMReplacementFinishActivity finish = TestApp.follow(SIMReplacementFinishActivity.class);
        assertEquals("Request received", text(finish, R.id.complete_text));
        // resent counts the resends on the stored application; it is 1 after this single one.
        assertEquals(1, simAccount(TestApp.POSTPAID).getAsJsonObject("application").get("resent").getAsInt());
    }

    /**
     * The prepaid number reaches the landing, but apply opens nothing and the server's message
     * appears in an alert instead.
     */
    @Test
    public void ineligibleNumberGetsTheServerAlert() {
        SIMReplacementActivity landing = openLanding(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        landing.findViewById(R.id.apply_app_btn).performClick();
        TestApp.idle(300);
        // A null nextStarted after the idle shows that no activity was started.
        assertNull(TestApp.nextStarted());
        // texts collects the text of the dialog's whole window, not only its message view.
        String shown = TestApp.texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Prepaid SIM cards cannot be replaced in the app."));
    }
}
