/*
 * Walks prepaid account creation from the login screen through the test Backend. Step one sends
 * the number and e-mail. Step two sends the SMS code and the password, and the terms screen must
 * report its page loaded before Confirm is enabled. The final create logs the account in and opens
 * the root screen. A second test checks refusals: an empty e-mail stopped before any verify
 * request, an invalid address answered by an alert, and a wrong SMS code that starts no next
 * screen. Alerts are found as the latest ShadowAlertDialog that differs from the one seen before
 * the action.
 */
package com.ChinaMobile.Main.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.view.auth.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;

/** Prepaid account creation (page 200, from the login screen): number + e-mail, SMS code + password, terms, account made and logged in. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidAccountCreateTest {
    /**
     * The number typed in step one; it is expected back both in the verify request and as the
     * logged-in account at the end.
     */
    private static final String SIM = "59876543";
    /**
     * The SMS code typed in the successful run; the other test types 000000 instead and gets a
     * refusal.
     */
    private static final String SIM_CODE = "135790";

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Reaches the screen as a user does: builds the login page from PageControlManager's intent,
     * clicks the prepaid-register link and takes the activity that click starts.
     */
    private static PrepaidCardAccountCreateActivity open() {
        Intent intent = (Intent) PageControlManager.createPage(PageInfo.P_FUNC_LoginActivity);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.login_prepaid_register).performClick();
        return TestApp.follow(PrepaidCardAccountCreateActivity.class);
    }

    private static void type(PrepaidCardAccountCreateActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Polls until the latest dialog is non-null, differs from the given one, is showing and is not
     * a ProgressDialog. Passing null accepts any such dialog, which each test's first alert relies
     * on.
     */
    private static AlertDialog alertAfter(AlertDialog before) {
        TestApp.waitUntil("alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return Shadows.shadowOf(dialog).getMessage().toString();
    }

    /** Step 1 with the given e-mail; gives the alert it ends in. */
    private static AlertDialog verifyNumber(PrepaidCardAccountCreateActivity screen, String email, AlertDialog before) {
        // Fills step one's number and e-mail fields; the footer's right button then submits them.
        type(screen, R.id.prepaid_card_register_table1_edittext_status1, SIM);
        type(screen, R.id.prepaid_card_register_table2_edittext_status1, email);
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
        return alertAfter(before);
    }

    @Test
    public void createAccountThroughTermsThenLoggedInAtRoot() {
        PrepaidCardAccountCreateActivity screen = open();
        // Null is passed because no alert has been shown yet in this test.
        AlertDialog submitted = verifyNumber(screen, "siu.ming@mail.example", null);
        assertEquals(screen.getString(R.string.prepaid_card_register_status1_alert_msg_submitted), message(submitted));
        Backend.Request verify = Backend.lastRequest("/create/prepaid/verifyMsisdnEmail");
        assertEquals(SIM, verify.str("msisdn"));
        assertEquals("siu.ming@mail.example", verify.str("email"));
        // The verify request also carries the default language, "en".
        assertEquals("en", verify.str("def_lang"));

        // Confirming the submitted alert moves the screen to step two; idling lets that run before
        // step two's visibility is checked.
        submitted.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.prepaid_card_register_rel_status2).getVisibility());
        type(screen, R.id.prepaid_card_register_table1_edittext_status2, SIM_CODE);
        type(screen, R.id.prepaid_card_register_table2_edittext_status2, "Secret77");
        // Password and confirmation match, so only the SMS code decides whether step two passes.
        type(screen, R.id.prepaid_card_register_table3_edittext_status2, "Secret77");
        screen.findViewById(R.id.footer_btn_right_rel).performClick();

        // A valid step two starts the terms activity, and the verify request is checked after it.
        PrepaidCardAccountCreateTnCActivity terms = TestApp.follow(PrepaidCardAccountCreateTnCActivity.class);
        assertEquals("Secret77", Backend.lastRequest("/create/prepaid/verifyPasscode").str("password"));
        WebView web = (WebView) terms.findViewById(R.id.other_common_webview);
        // Waits until the WebView has recorded a URL to load.
        TestApp.waitUntil("terms page", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://app.example/cs2/static/1cm_terms_en.html", Shadows.shadowOf(web).getLastLoadedUrl());
        // Confirm is enabled once the page has loaded.
        assertTrue(!terms.findViewById(R.id.footer_btn_right_rel).isEnabled());
        // Robolectric's WebView never finishes loading a page, so the client's onPageFinished is
        // called by hand; this is what turns Confirm on.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        TestApp.idle(100);
        assertTrue(terms.findViewById(R.id.footer_btn_right_rel).isEnabled());

        terms.findViewById(R.id.footer_btn_right_rel).performClick();
        // The create reply finishes the terms screen; waiting on isFinishing ensures the request
        // and login have happened before the checks.
        TestApp.waitUntil("root page", () -> terms.isFinishing());
        Backend.Request create = Backend.lastRequest("/create/prepaid");
        assertEquals("siu.ming@mail.example", create.str("email"));
        // The create request carries push_status "active" and lang "en" along with the e-mail.
        assertEquals("active", create.str("push_status"));
        assertEquals("en", create.str("lang"));
        // The login session singleton is read directly: it must be logged in as the step-one
        // number.
        assertTrue(LoginSession.INSTANCE.isLoggedIn());
        assertEquals(SIM, LoginSession.INSTANCE.getAccount());
        // The activity started after the create is taken as the root screen.
        TestApp.follow(com.ChinaMobile.v2.view.root.RootAppCompatActivity.class);
    }

    @Test
    public void wrongEmailAndWrongCodeAreRefused() {
        PrepaidCardAccountCreateActivity screen = open();
        // Empty e-mail: refused before sending.
        type(screen, R.id.prepaid_card_register_table1_edittext_status1, SIM);
        // Only the number is filled, so the click raises the no-e-mail alert.
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
        AlertDialog noEmail = alertAfter(null);
        assertEquals(screen.getString(R.string.prepaid_card_register_status1_alert_msg_prepaid_no_email), message(noEmail));
        assertNull(Backend.lastRequest("/verifyMsisdnEmail"));

        // The no-e-mail alert is passed as before, so only the alert raised for the invalid
        // address matches.
        AlertDialog wrongEmail = verifyNumber(screen, "not-an-address", noEmail);
        assertEquals("Please enter a valid e-mail address.", message(wrongEmail));
        // After the invalid address the screen stays on step one.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.prepaid_card_register_rel_status1).getVisibility());

        // The valid e-mail's alert is confirmed, which opens step two.
        verifyNumber(screen, "siu.ming@mail.example", wrongEmail).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        type(screen, R.id.prepaid_card_register_table1_edittext_status2, "000000");
        type(screen, R.id.prepaid_card_register_table2_edittext_status2, "Secret77");
        type(screen, R.id.prepaid_card_register_table3_edittext_status2, "Secret77");
        // Captured so that the check below only accepts the alert raised for the wrong code.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
        assertEquals("Incorrect SMS verification code.", message(alertAfter(before)));
        // No started activity means the wrong code left the user on step two.
        assertNull(TestApp.nextStarted());
    }
}
