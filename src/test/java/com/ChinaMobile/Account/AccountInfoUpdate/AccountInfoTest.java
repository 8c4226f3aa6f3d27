/*
 * Robolectric tests for the account info menus and the editors they open. Each test starts from
 * the backend set up in setUp, logs in a test account, opens a menu page by its ID and takes its
 * fragment. It then taps controls and checks the class and "pageID" of each started Intent, or
 * starts the editor with that Intent, drives it and checks the request recorded by Backend and the
 * data kept in Store. Page helpers such as open, click, start and ok come from the static
 * AccountPages import.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import static com.ChinaMobile.Account.AccountPages.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ChinaMobile.Account.AssociateAccount.AssociateAccountOverviewActivity;
import com.ChinaMobile.Account.ChangeMSISDN.ChangeMSISDNActivity;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.LoginSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;
import backend.Store;

/** Account info update: the postpaid (1400) and prepaid (2400) menus and their editors. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    /**
     * Runs before each test, so every test starts with the backend TestApp.backend provides.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Logs in the postpaid account, opens menu 1400 and waits until the first value of table 2
     * shows 98765432, so callers read the page only after the account info has arrived.
     */
    private AccountInfoPostpaidFragment postpaidInfo() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        BaseBlankFragmentActivity host = open("1400");
        AccountInfoPostpaidFragment page = fragment(host, AccountInfoPostpaidFragment.class);
        TestApp.waitUntil("info", () -> text(host, R.id.acc_account_info_update_table2_value_r1).equals("98765432"));
        return page;
    }

    @Test
    public void postpaidInfoShowsContactAndLanguagesAndOpensEachEditor() {
        AccountInfoPostpaidFragment page = postpaidInfo();
        View root = page.getView();
        // The stored address comes out as one line per part, joined by line breaks.
        assertEquals("Flat A, 12/F\n88 Nathan Road\nTsim Sha Tsui\nKowloon",
                text(page.getActivity(), R.id.acc_account_info_update_table2_value_r2));
        assertEquals(page.getString(R.string.acc_account_info_update_value_t3_eng), text(page.getActivity(), R.id.acc_account_info_update_table3_value_r1));
        assertEquals(page.getString(R.string.acc_account_info_update_value_t3_chi), text(page.getActivity(), R.id.acc_account_info_update_table3_value_r2));
        // With the store as set up, both optional rows are visible;
        // rowsHiddenWhenTheServerDoesNotAllowThem checks the opposite.
        assertEquals(View.VISIBLE, root.findViewById(R.id.acc_account_info_update_table1_r2).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.acc_account_info_update_table4_r2).getVisibility());
        // The page loaded its data from the postpaid info endpoint.
        assertNotNull(Backend.lastRequest("/cs2/api/big/account/info/postpaid"));

        // Each row: the control to tap, the activity its Intent must start, and the string
        // resource whose text must be the Intent's "pageID".
        Object[][] controls = {
                {R.id.acc_account_info_update_table1_r1, EditPasswordActivity.class, R.string.menu_id_1410},
                {R.id.acc_account_info_update_table1_r2, ChangeMSISDNActivity.class, R.string.menu_id_1460},
                {R.id.acc_account_info_update_btn_edit1, EditContactInfoPostpaidActivity.class, R.string.menu_id_1420},
                {R.id.acc_account_info_update_btn_edit2, EditInvoiceLanguagePostpaidActivity.class, R.string.menu_id_1430},
                {R.id.acc_account_info_update_table4_r1, EditBillServicePostpaidActivity.class, R.string.menu_id_1440},
                {R.id.acc_account_info_update_table4_r2, AssociateAccountOverviewActivity.class, R.string.menu_id_1450},
        };
        for (Object[] c : controls) {
            // click hands back the Intent the tap started; the casts undo the Object array.
            Intent intent = click(root.findViewById((Integer) c[0]));
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            assertEquals(page.getString((Integer) c[2]), intent.getStringExtra("pageID"));
        }
    }

    @Test
    public void rowsHiddenWhenTheServerDoesNotAllowThem() {
        // The flags are changed in the store before postpaidInfo opens the page, so the page's
        // first request already reads them.
        com.google.gson.JsonObject info = Store.area("account_b").getAsJsonObject("postpaid").getAsJsonObject(TestApp.POSTPAID);
        info.addProperty("isAllowSetRelatedAcc", false);
        info.addProperty("isAllowChangeMsisdn", false);
        AccountInfoPostpaidFragment page = postpaidInfo();
        assertEquals(View.GONE, page.getView().findViewById(R.id.acc_account_info_update_table1_r2).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.acc_account_info_update_table4_r2).getVisibility());
    }

    @Test
    public void prepaidMenuOpensPasswordAndEmailEditors() {
        // The prepaid menu is opened without waiting for data; only the two rows' Intents are
        // checked.
        TestApp.login(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        BaseBlankFragmentActivity host = open("2400");
        AccountInfoUpdateFragment page = fragment(host, AccountInfoUpdateFragment.class);
        Intent password = click(page.getView().findViewById(R.id.acc_account_info_update_table1));
        assertEquals(EditPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(page.getString(R.string.menu_id_2410), password.getStringExtra("pageID"));
        Intent email = click(page.getView().findViewById(R.id.acc_account_info_update_table2));
        assertEquals(EditContactEmailPrepaidActivity.class.getName(), email.getComponent().getClassName());
        assertEquals(page.getString(R.string.menu_id_2420), email.getStringExtra("pageID"));
    }

    /**
     * Fills original, new and confirm password in that order, then taps the footer's right button
     * to submit.
     */
    private static void type(EditPasswordActivity screen, String original, String neu, String confirm) {
        ((EditText) screen.findViewById(R.id.acc_edit_password_table1_edittext)).setText(original);
        ((EditText) screen.findViewById(R.id.acc_edit_password_table2_edittext)).setText(neu);
        ((EditText) screen.findViewById(R.id.acc_edit_password_table3_edittext)).setText(confirm);
        // Earlier alerts are cleared so the alert checked next comes from this submission only.
        clearAlerts();
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
    }

    @Test
    public void changePasswordChecksTheFieldsThenChangesIt() {
        AccountInfoPostpaidFragment page = postpaidInfo();
        // The editor is started with the Intent the password row produced.
        EditPasswordActivity screen = start(EditPasswordActivity.class, click(page.getView().findViewById(R.id.acc_account_info_update_table1_r1)));
        String p = "acc_account_info_update_edit_password_alert_msg_";
        // Each case: original, new and confirm values, then the suffix of the expected alert's
        // string resource name; each breaks one check, e.g. "abc" is too short as a new password.
        String[][] cases = {
                {"", "Secret9", "Secret9", "no_original_password"},
                {"Passw0rd", "", "Secret9", "no_new_password"},
                {"Passw0rd", "Secret9", "", "no_confirm_new_password"},
                {"Passw0rd", "Passw0rd", "Passw0rd", "new_pw_equal_old"},
                {"Passw0rd", "abc", "abc", "new_pw_no_6_digit"},
                {"Passw0rd", "Secret9", "Sec", "confirm_pw_no_6_digit"},
                {"Passw0rd", "Secret9", "Secret8", "confirm_pw_not_repeat"},
        };
        for (String[] c : cases) {
            type(screen, c[0], c[1], c[2]);
            // The resource is found by name at run time, e.g. p + "new_pw_equal_old", and its text
            // is the alert expected.
            ok(screen.getString(screen.getResources().getIdentifier(p + c[3], "string", screen.getPackageName())));
        }
        // No invalid case reached the password change request.
        assertNull(Backend.lastRequest("/password/change"));

        // A wrong original password passes the field checks above; its refusal is a plain message
        // text, not a string resource.
        type(screen, "Wrong123", "Secret9", "Secret9");
        ok("The original password is incorrect.");
        // Valid fields: the request carries the new password, the store keeps it and the editor
        // closes.
        type(screen, "Passw0rd", "Secret9", "Secret9");
        ok(screen.getString(R.string.acc_account_info_update_edit_password_alert_msg_update_success));
        assertEquals("Secret9", Backend.lastRequest("/password/change").str("newPassword"));
        assertEquals("Secret9", Store.account(TestApp.POSTPAID).get("password").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contactAddressFormLoadsWithTokenAndReportsItsOutcome() {
        AccountInfoPostpaidFragment page = postpaidInfo();
        EditContactInfoPostpaidActivity screen = start(EditContactInfoPostpaidActivity.class,
                click(page.getView().findViewById(R.id.acc_account_info_update_btn_edit1)));
        WebView web = (WebView) screen.findViewById(R.id.webview);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // The form is loaded with the session's access token, phone=1 and lang=en, then device
        // info; the URL doubles as the failure message.
        assertTrue(url, url.startsWith("https://mobileapp.example/cs2/pub/contactUpdate/address_form_new.php?accessToken="
                + LoginSession.INSTANCE.getAccessToken() + "&phone=1&lang=en&deviceinfo="));
        // Each outcome page name with the result code the editor must set when that page finishes
        // loading.
        String[][] outcomes = {{"updateSuccess", "200"}, {"updateFail", "500"}, {"updateCancel", "400"}};
        for (String[] o : outcomes) {
            // The WebViewClient is called directly, as if the form had gone on to that page.
            Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "https://mobileapp.example/cs2/pub/contactUpdate/" + o[0] + ".php");
            assertEquals(Integer.parseInt(o[1]), Shadows.shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void invoiceLanguageChangeIsSavedAndShownOnReturn() {
        AccountInfoPostpaidFragment page = postpaidInfo();
        Intent intent = click(page.getView().findViewById(R.id.acc_account_info_update_btn_edit2));
        // The Intent hands over the current languages from the store: e for bills, c for SMS.
        assertEquals("e", intent.getStringExtra("billLang"));
        assertEquals("c", intent.getStringExtra("smsLang"));
        EditInvoiceLanguagePostpaidActivity screen = start(EditInvoiceLanguagePostpaidActivity.class, intent);
        // These two taps swap both languages, as the request checks below show: bill becomes c,
        // SMS becomes e.
        screen.findViewById(R.id.acc_edit_invoice_language_table1_r1).performClick();
        screen.findViewById(R.id.acc_edit_invoice_language_table2_r2).performClick();
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
        ok(screen.getString(R.string.acc_account_info_update_edit_invoice_language_alert_msg_update_success));
        Backend.Request sent = Backend.lastRequest("/language/change");
        assertEquals("c", sent.str("billLang"));
        assertEquals("e", sent.str("smsLang"));
        // The change is also saved in the store's address data for the account.
        com.google.gson.JsonObject address = Store.area("account_b").getAsJsonObject("postpaid")
                .getAsJsonObject(TestApp.POSTPAID).getAsJsonObject("address");
        assertEquals("c", address.get("billLang").getAsString());
        assertEquals("e", address.get("smsLang").getAsString());
    }
}
