/*
 * Tests the associated-accounts overview and the add screen that is reached from its footer.
 * overview() logs in, opens page 1400, clicks its associated-accounts row and waits for the
 * expected number of rows and an enabled footer. The tests then remove a number, check the account
 * limit and add numbers. Each result is checked against the views, the request log and the Store's
 * related account list. stored() returns that live list, so a test can edit it before opening the
 * overview.
 */
package com.ChinaMobile.Account.AssociateAccount;

import static com.ChinaMobile.Account.AccountPages.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ChinaMobile.Account.AccountInfoUpdate.AccountInfoPostpaidFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

/** Associated accounts: the overview (1450) with remove and add, and the add screen (1451). */
@RunWith(RobolectricTestRunner.class)
public class AssociateAccountTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * The returned array is the Store's own list, so calling remove() on it changes what the next
     * overview load returns.
     */
    private static JsonArray stored() {
        return Store.area("account_a").getAsJsonObject("related").getAsJsonObject(TestApp.POSTPAID).getAsJsonArray("accounts");
    }

    /** Page 1400's associated-accounts row, as the user reaches the overview. */
    private static AssociateAccountOverviewActivity overview(int rows) {
        // The rows argument is the number count the caller expects. Waiting for the footer to be
        // enabled as well makes sure loading is done before a test clicks it.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        AccountInfoPostpaidFragment info = fragment(open("1400"), AccountInfoPostpaidFragment.class);
        AssociateAccountOverviewActivity screen = start(AssociateAccountOverviewActivity.class,
                click(info.getView().findViewById(R.id.acc_account_info_update_table4_r2)));
        LinearLayout list = (LinearLayout) screen.findViewById(R.id.msisdn_linearlayout);
        TestApp.waitUntil("numbers", () -> list.getChildCount() == rows && screen.findViewById(R.id.footer).isEnabled());
        return screen;
    }

    @Test
    public void overviewListsNumbersAndRemovesOne() {
        AssociateAccountOverviewActivity screen = overview(2);
        View root = screen.findViewById(R.id.msisdn_linearlayout);
        assertTrue(TestApp.texts(root), TestApp.texts(root).contains("62345678\n"));
        // The limit text is formatted with 3, the maximum the backend reports unless a test
        // changes maxAccount.
        assertEquals(screen.getString(R.string.acc_associate_account_overview_max_num_account, 3), text(screen, R.id.max_num_associate_account_textview));

        // Each row carries its number as a tag, so the delete button of one number can be found
        // without knowing its position.
        root.findViewWithTag("63456789").findViewById(R.id.delete_btn_textview).performClick();
        // The first ok() answers the confirmation naming the number and the second answers the
        // removal notice; the request then carries that number as monMSISDN.
        ok("63456789");
        ok("63456789 has been removed.");
        assertEquals("63456789", Backend.lastRequest("/related/remove").str("monMSISDN"));
        assertEquals(1, ((LinearLayout) root).getChildCount());
        assertEquals(1, stored().size());
    }

    @Test
    public void addButtonOpensTheAddScreenOnlyBelowTheLimit() {
        // With maxAccount at 2 and two stored accounts, the list is full, so the footer shows the
        // too-many alert and starts nothing.
        Store.area("account_a").getAsJsonObject("related").getAsJsonObject(TestApp.POSTPAID).addProperty("maxAccount", 2);
        AssociateAccountOverviewActivity full = overview(2);
        full.findViewById(R.id.footer).performClick();
        ok(full.getString(R.string.acc_associate_bill_summary_too_many_accounts));
        assertNull(TestApp.nextStarted());

        // Dropping one stored account brings the count to 1, which is below the limit of 2, so a
        // fresh overview lets the footer open page 1451.
        stored().remove(1);
        full.finish();
        AssociateAccountOverviewActivity screen = overview(1);
        Intent add = click(screen.findViewById(R.id.footer));
        assertEquals(AssociateAccountAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(screen.getString(R.string.menu_id_1451), add.getStringExtra("pageID"));
    }

    @Test
    public void addScreenTakesAnEightDigitNumberThatIsNotYourOwn() {
        AssociateAccountOverviewActivity overview = overview(2);
        AssociateAccountAddActivity screen = start(AssociateAccountAddActivity.class, click(overview.findViewById(R.id.footer)));
        EditText field = (EditText) screen.findViewById(R.id.msisdn_edittext);
        View submit = screen.findViewById(R.id.footer);
        // Seven digits keep submit disabled; an eight-digit value enables it.
        field.setText("6555000");
        assertFalse(submit.isEnabled());
        // The user's own number passes the length check but is refused on the screen, and no
        // /related/create request is sent.
        field.setText(TestApp.POSTPAID);
        assertTrue(submit.isEnabled());
        submit.performClick();
        ok(screen.getString(R.string.acc_associate_bill_summary_msisdn_incorrect));
        assertNull(Backend.lastRequest("/related/create"));

        // An already associated number reaches the backend and is refused with its message. A new
        // number is registered, the screen finishes and the stored list grows to three.
        field.setText("62345678");
        submit.performClick();
        ok("This number is already associated.");
        field.setText("65550000");
        submit.performClick();
        answer("65550000 has been registered.", DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals(3, stored().size());
    }
}
