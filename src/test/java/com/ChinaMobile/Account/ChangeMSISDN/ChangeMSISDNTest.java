/*
 * Robolectric tests that drive the change-number flow from the postpaid account-info page. Most
 * tests start from `candidates()`, which logs in, opens page 1400, clicks its change-number row
 * and waits until the fifth candidate is on screen. The tests cover four cases. The first is the
 * list, the remark and the renew cycle of confirm then reload, up to the point where renewing
 * stops reaching the backend. The second is a confirm screen whose backend session is missing and
 * then present. The others are an empty pool and leaving the screen before the reply arrives.
 * Backend request logs and Store JSON areas are read or edited directly to set up and check each
 * case.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import static com.ChinaMobile.Account.AccountPages.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.LinearLayout;

import com.ChinaMobile.Account.AccountInfoUpdate.AccountInfoPostpaidFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

/** Change number: candidates (1460), renew up to the limit, and the confirmed change (1461). */
@RunWith(RobolectricTestRunner.class)
public class ChangeMSISDNTest {

    @Before
    public void setUp() {
        // JUnit runs this before each test, and every test below relies on the backend it sets up
        // for its requests and Store areas.
        TestApp.backend();
    }

    /** Page 1400's change-number row, as the user reaches it. */
    private static ChangeMSISDNActivity candidates() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        // The second row of the info page's first table is the change-number entry; clicking it
        // yields the intent that `start()` launches.
        AccountInfoPostpaidFragment info = fragment(open("1400"), AccountInfoPostpaidFragment.class);
        ChangeMSISDNActivity screen = start(ChangeMSISDNActivity.class,
                click(info.getView().findViewById(R.id.acc_account_info_update_table1_r2)));
        // The list arrives asynchronously, so the wait ends only once the fifth candidate is
        // shown, and callers get the complete first list.
        TestApp.waitUntil("candidates", () -> TestApp.texts(screen.findViewById(R.id.change_msisdn_list_ll)).contains("67001005"));
        return screen;
    }

    /**
     * Joins the texts under the list layout: the first test expects each number followed by a
     * newline, and the empty-pool test expects an empty string.
     */
    private static String numbers(ChangeMSISDNActivity screen) {
        return TestApp.texts(screen.findViewById(R.id.change_msisdn_list_ll));
    }

    @Test
    public void candidatesAndRemarkThenRenewUntilTheLimit() {
        ChangeMSISDNActivity screen = candidates();
        assertEquals("67001001\n67001002\n67001003\n67001004\n67001005\n", numbers(screen));
        assertEquals("Choose your new number.", text(screen, R.id.change_msisdn_remark));
        // The title shows the logged-in postpaid number.
        assertEquals(TestApp.POSTPAID, text(screen, R.id.change_msisdn_title_value));

        // Renew first asks for confirmation; accepting it requests a fresh list, recognised here
        // by 67001010 appearing.
        screen.findViewById(R.id.change_msisdn_btn_renew).performClick();
        ok(screen.getString(R.string.change_msisdn_btn_renew_alert));
        TestApp.waitUntil("renewed list", () -> numbers(screen).contains("67001010"));
        // The renew request sends the five numbers of the previous list, comma-separated, as
        // `msisdnList`.
        assertEquals("67001001,67001002,67001003,67001004,67001005", Backend.lastRequest("/changemsisdn/view").str("msisdnList"));
        screen.findViewById(R.id.change_msisdn_btn_renew).performClick();
        ok(screen.getString(R.string.change_msisdn_btn_renew_alert));
        // Three list requests in total, the initial one plus two renewals; the wait also needs
        // 67001001 to be back on screen.
        TestApp.waitUntil("third list", () -> Backend.requests("/changemsisdn/view").size() == 3 && numbers(screen).contains("67001001"));
        screen.findViewById(R.id.change_msisdn_btn_renew).performClick();
        // On the third press the limit message appears in place of the confirm dialog.
        ok("You have renewed the list too many times.");
        TestApp.idle(500);
        // After idling, the count is still three, so the refused renew sent no request.
        assertEquals(3, Backend.requests("/changemsisdn/view").size());
    }

    @Test
    public void confirmedChangeLogsOutAndReturnsToRoot() {
        ChangeMSISDNActivity screen = candidates();
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.change_msisdn_list_ll);
        // Index 2 of the five rows selects 67001003.
        rows.getChildAt(2).findViewById(R.id.change_msisdn_list_item_click_box).performClick();
        Intent next = click(screen.findViewById(R.id.next_btn));
        assertEquals("67001003", next.getStringExtra("selectedMSISDN"));
        ChangeMSISDNConfirmActivity confirm = start(ChangeMSISDNConfirmActivity.class, next);
        assertEquals("67001003", text(confirm, R.id.change_msisdn_details_title_value));
        assertEquals("The new number takes effect after you log in again.", text(confirm, R.id.change_msisdn_remark));

        // The session entry stored under the intent's `sessionId` is removed but kept. The first
        // confirmation then fails with the expired-session message and the user stays logged in.
        com.google.gson.JsonObject sessions = Store.area("account_a").getAsJsonObject("changeMsisdnSessions");
        com.google.gson.JsonElement session = sessions.remove(next.getStringExtra("sessionId"));
        confirm.findViewById(R.id.next_btn).performClick();
        ok(confirm.getString(R.string.change_msisdn_confirm));
        ok("Your session has expired.");
        assertTrue(LoginSession.INSTANCE.isLoggedIn());

        // Putting the same entry back lets the second confirmation succeed.
        sessions.add(next.getStringExtra("sessionId"), session);
        confirm.findViewById(R.id.next_btn).performClick();
        ok(confirm.getString(R.string.change_msisdn_confirm));
        alert("Your number has been changed. Please log in again.");
        // The logout has already happened while the success alert is still showing.
        assertFalse(LoginSession.INSTANCE.isLoggedIn());
        Intent root = click(alert("Your number has been changed.").getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(RootAppCompatActivity.class.getName(), root.getComponent().getClassName());
        // ChangeMSISDNFinishActivity is reached by nothing: the alert-to-root flow replaces it.
        assertNull(TestApp.nextStarted());
        // The store records the new number under the old postpaid number.
        assertEquals("67001003", Store.area("account_a").getAsJsonObject("changedMsisdn").get(TestApp.POSTPAID).getAsString());
    }

    @Test
    public void anEmptyCandidateListShowsEmptyRows() {
        // The pool is emptied before login, so the candidate reply holds no numbers.
        Store.area("account_a").getAsJsonObject("changeMsisdn").add("pool", new com.google.gson.JsonArray());
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        AccountInfoPostpaidFragment info = fragment(open("1400"), AccountInfoPostpaidFragment.class);
        ChangeMSISDNActivity screen = start(ChangeMSISDNActivity.class,
                click(info.getView().findViewById(R.id.acc_account_info_update_table1_r2)));
        // There is no number to wait for, so the remark text marks that the reply has been
        // handled.
        TestApp.waitUntil("remark", () -> text(screen, R.id.change_msisdn_remark).equals("Choose your new number."));
        // Five rows are still built, and the next check shows they are all blank.
        assertEquals(5, ((LinearLayout) screen.findViewById(R.id.change_msisdn_list_ll)).getChildCount());
        assertEquals("", numbers(screen));
    }

    @Test
    public void leavingBeforeTheCandidatesArriveDoesNotCrash() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        AccountInfoPostpaidFragment info = fragment(open("1400"), AccountInfoPostpaidFragment.class);
        // The controller is built directly, unlike `start()`, so the test can drive the lifecycle
        // down itself.
        org.robolectric.android.controller.ActivityController<ChangeMSISDNActivity> screen = org.robolectric.Robolectric
                .buildActivity(ChangeMSISDNActivity.class, click(info.getView().findViewById(R.id.acc_account_info_update_table1_r2))).setup();
        // The screen is left and destroyed right after setup, before the candidate reply is
        // handled.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // This confirms that the request went out even though the screen is gone.
        TestApp.waitUntil("candidates request", () -> Backend.lastRequest("/changemsisdn/view") != null);
        // Roughly one second is allowed for the reply to arrive; the test passes if nothing throws
        // while it is handled after destruction.
        long end = System.currentTimeMillis() + 1000;
        TestApp.waitUntil("the reply", () -> System.currentTimeMillis() > end);
    }
}
