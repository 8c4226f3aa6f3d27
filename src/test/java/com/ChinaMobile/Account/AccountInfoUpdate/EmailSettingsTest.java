/*
 * Tests the postpaid e-bill alert screen and the prepaid contact e-mail screen under Robolectric,
 * with the AccountPages helpers. Each test logs in, opens a page id through the router and waits
 * for its fragment. It clicks a row to capture the intent the app started, builds that activity
 * and waits for the stored address to load into the field. It then submits an empty address, a
 * malformed address and a good one, answering each alert in turn. Finally it checks the backend
 * Store and that the screen finished; no test depends on another's state.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import static com.ChinaMobile.Account.AccountPages.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

/** The e-bill alert (1440, postpaid) and the prepaid contact e-mail (2420): load, empty and malformed address, change. */
@RunWith(RobolectricTestRunner.class)
public class EmailSettingsTest {
    /**
     * Both screens show this same malformed-address text, and ok() matches by containment, so the
     * alert only has to include it.
     */
    private static final String INVALID = "Please enter a valid e-mail address.";

    /**
     * Runs before every test, so each one starts against the backend TestApp.backend() prepares;
     * the Store reads below assume that starting data.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Types the address, forgets earlier alerts and presses the right footer button. The caller
     * then names the alert it expects.
     */
    private static void submit(android.app.Activity screen, int field, String email) {
        ((EditText) screen.findViewById(field)).setText(email);
        // The reset must come before the click, so the latest dialog that ok() finds is the one
        // this click raised and not one left from an earlier step.
        clearAlerts();
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
    }

    @Test
    public void billAlertLoadsThenSwitchesOnWithTheTypedAddress() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        BaseBlankFragmentActivity host = open("1400");
        AccountInfoPostpaidFragment page = fragment(host, AccountInfoPostpaidFragment.class);
        // click() drops earlier starts and returns the intent the row started; start() fails
        // unless that intent names this activity, then creates it.
        EditBillServicePostpaidActivity screen = start(EditBillServicePostpaidActivity.class,
                click(page.getView().findViewById(R.id.acc_account_info_update_table4_r1)));
        int field = R.id.acc_edit_bill_service_table2_edittext;
        // Waiting for the loaded address shows the load has finished, so the status read next is
        // the loaded value and not the initial null.
        TestApp.waitUntil("alert status", () -> text(screen, field).equals("taiman.chan@mail.example"));
        assertEquals("OFF", screen.status);

        // This press comes before any submit, and the assertions below show the stored status ends
        // as ON after the good address is sent.
        screen.findViewById(R.id.acc_edit_bill_service_table1_value_r1_btn_right).performClick();
        // An empty address is refused on the screen, with no request sent to /emailalert/change.
        submit(screen, field, "");
        ok(screen.getString(R.string.acc_account_info_update_edit_bill_service_alert_msg_no_email));
        assertNull(Backend.lastRequest("/emailalert/change"));
        submit(screen, field, "chan@mail");
        ok(INVALID);
        submit(screen, field, "tm.chan@mail.example");
        ok(screen.getString(R.string.acc_account_info_update_edit_bill_service_alert_msg_update_success));
        // Reads the saved alert record for this number from the backend Store to confirm what the
        // change request wrote.
        com.google.gson.JsonObject kept = Store.area("account_a").getAsJsonObject("emailAlert").getAsJsonObject(TestApp.POSTPAID);
        assertEquals("ON", kept.get("emailStatus").getAsString());
        assertEquals("tm.chan@mail.example", kept.get("emailAddress").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void prepaidEmailLoadsThenChangesAfterRejectingBadAddresses() {
        TestApp.login(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        BaseBlankFragmentActivity host = open("2400");
        AccountInfoUpdateFragment page = fragment(host, AccountInfoUpdateFragment.class);
        EditContactEmailPrepaidActivity screen = start(EditContactEmailPrepaidActivity.class,
                click(page.getView().findViewById(R.id.acc_account_info_update_table2)));
        int field = R.id.acc_edit_contact_email_table1_edittext;
        // The field holds the stored contact address once loading ends, so the submits below
        // replace a loaded value.
        TestApp.waitUntil("email", () -> text(screen, field).equals("siuming@example.com"));

        submit(screen, field, "");
        ok(screen.getString(R.string.acc_account_info_update_edit_contact_email_alert_msg_no_email));
        // As on the bill-alert screen, an empty address raises its own alert and sends no
        // /email/change request.
        assertNull(Backend.lastRequest("/email/change"));
        submit(screen, field, "siuming.example.com");
        ok(INVALID);
        submit(screen, field, "ming@mail.example");
        ok(screen.getString(R.string.acc_account_info_update_edit_contact_email_alert_msg_update_success));
        // The prepaid address is kept under prepaid, then the number, then user.mail in the Store.
        assertEquals("ming@mail.example", Store.area("account_b").getAsJsonObject("prepaid")
                .getAsJsonObject(TestApp.PREPAID).getAsJsonObject("user").get("mail").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void billAlertSubmitBeforeTheStatusLoadsDoesNotCrash() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        AccountInfoPostpaidFragment page = fragment(open("1400"), AccountInfoPostpaidFragment.class);
        EditBillServicePostpaidActivity screen = start(EditBillServicePostpaidActivity.class,
                click(page.getView().findViewById(R.id.acc_account_info_update_table4_r1)));
        // Submitting while status is still null must not throw; after a second of idling the
        // stored status is still OFF, so nothing was changed.
        assertNull(screen.status);
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
        TestApp.idle(1000);
        assertEquals("OFF", Store.area("account_a").getAsJsonObject("emailAlert").getAsJsonObject(TestApp.POSTPAID)
                .get("emailStatus").getAsString());
    }
}
