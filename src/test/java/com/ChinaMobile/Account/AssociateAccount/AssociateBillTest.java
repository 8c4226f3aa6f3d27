/*
 * Tests the associated-bills summary and the associated bill payment page. summary() reaches the
 * summary from My Bill's row and waits for an enabled footer, which means the bills have loaded.
 * payment() first loads the payment switches from the Store's init settings into SettingsState,
 * then opens page 1601 and waits for two account rows. The tests tick rows and type amounts, then
 * check the totals, the alerts and the extras of the intent sent to the gateway. They also check
 * the alipay order request, the passcode gate for other accounts, the offer banner, the threading
 * of the bill load and a blank balance.
 */
package com.ChinaMobile.Account.AssociateAccount;

import static com.ChinaMobile.Account.AccountPages.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ChinaMobile.Account.Payment.BillPaymentActivity;
import com.ChinaMobile.Account.Payment.BillPaymentDetailsFinishActivity;
import com.ChinaMobile.Account.Payment.BillPaymentDetailsPaymentActivity;
import com.ChinaMobile.Account.bill.BillDetailFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsWebActivity;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;
import backend.Store;

/** Associated bills: the summary (1340) and paying them (1601). */
@RunWith(RobolectricTestRunner.class)
public class AssociateBillTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** My Bill (1300)'s associated-bills row, as the user reaches the summary. */
    private static AssociateBillSummaryActivity summary() {
        // Login has to happen before the page opens, because the bill page and the related-bills
        // request use the session.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        BillDetailFragment bill = fragment(open("1300"), BillDetailFragment.class);
        AssociateBillSummaryActivity screen = start(AssociateBillSummaryActivity.class,
                click(bill.getView().findViewById(R.id.acc_mybill_table1_r6)));
        TestApp.waitUntil("bills", () -> screen.findViewById(R.id.footer).isEnabled());
        return screen;
    }

    @Test
    public void summaryShowsEachBillAndTheTotalAndOpensPayment() {
        AssociateBillSummaryActivity screen = summary();
        // The balance sums the accounts: the blank-balance test shows $168.50 once the second
        // balance is emptied, so here the second account adds $42.05 (168.50 + 42.05 = 210.55).
        assertEquals(screen.getString(R.string.acc_associate_bill_summary_account_balance) + " $210.55",
                text(screen, R.id.account_balance_textview));
        ListView list = (ListView) screen.findViewById(R.id.bill_listview);
        assertEquals(2, list.getAdapter().getCount());
        String row = TestApp.texts(list.getAdapter().getView(0, null, list));
        // The first row shows the first number with its amount, its due date and its account
        // number text.
        assertTrue(row, row.contains("62345678") && row.contains("$168.50") && row.contains("20 Jan 2027") && row.contains("8801002"));

        // The footer opens page 1601 and closes the summary.
        Intent pay = click(screen.findViewById(R.id.footer));
        assertEquals(AssociateBillPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(screen.getString(R.string.menu_id_1601), pay.getStringExtra("pageID"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fetchedBillsReachTheListOnlyWhenTheMainThreadRuns() throws InterruptedException {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        BillDetailFragment bill = fragment(open("1300"), BillDetailFragment.class);
        AssociateBillSummaryActivity screen = start(AssociateBillSummaryActivity.class,
                click(bill.getView().findViewById(R.id.acc_mybill_table1_r6)));
        ListView list = (ListView) screen.findViewById(R.id.bill_listview);

        // The bills are requested 200 ms after the screen starts.
        TestApp.runTasksOffTheMainLooperThenLayOut(200, list);
        // Running only the background work, without the main looper, leaves the list empty. The
        // fetched bills are handed to the main thread before the adapter changes.
        assertEquals(0, list.getAdapter().getCount());

        // Once the main thread gets to run, both bills reach the adapter.
        TestApp.waitUntil("bills", () -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void otherAccountsNeedThePasscode() {
        AssociateBillSummaryActivity screen = summary();
        // A wrong passcode still sends a verify request, but starts nothing and leaves the summary
        // open.
        screen.findViewById(R.id.to_view_balance_of_other_accounts_btn).performClick();
        TestApp.enterPasscode(screen, "000000");
        TestApp.waitUntil("refused", () -> Backend.lastRequest("/passcode/verify") != null);
        TestApp.idle(500);
        assertNull(TestApp.nextStarted());
        assertFalse(screen.isFinishing());

        // Dropping the refusal alert lets the second attempt's passcode entry work on a fresh
        // screen state.
        clearAlerts();
        screen.findViewById(R.id.to_view_balance_of_other_accounts_btn).performClick();
        TestApp.enterPasscode(screen, TestApp.POSTPAID_PASSCODE);
        // The right passcode opens the overview as page 1450 and closes the summary.
        AssociateAccountOverviewActivity overview = TestApp.follow(AssociateAccountOverviewActivity.class);
        assertEquals(screen.getString(R.string.menu_id_1450), overview.getIntent().getStringExtra("pageID"));
        assertTrue(screen.isFinishing());
    }

    /** Page 1601 through the router, with the payment switches the app's init reply sets. */
    private static AssociateBillPaymentActivity payment() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        // These settings decide which gateway rows the page shows; the alipay row (r3) is expected
        // to be visible below.
        SettingsState.INSTANCE.setSettingsJson(Store.obj("init").get("gf").toString());
        AssociateBillPaymentActivity screen = open("1601", AssociateBillPaymentActivity.class);
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.acc_associate_bill_payment_table_linearlayout);
        TestApp.waitUntil("accounts", () -> rows.getChildCount() == 2);
        return screen;
    }

    private static View row(AssociateBillPaymentActivity screen, int i) {
        // Rows are the children of the table layout, in the same order as the accounts.
        return ((LinearLayout) screen.findViewById(R.id.acc_associate_bill_payment_table_linearlayout)).getChildAt(i);
    }

    private static void amount(View row, String value) {
        EditText field = (EditText) row.findViewById(R.id.amount_editview);
        // The field takes focus before its text changes, as it would when a user types, and the
        // total asserts show the page recalculating from these edits.
        field.requestFocus();
        field.setText(value);
    }

    @Test
    public void paymentLoadsAccountsThenPaysTheTickedAmountsThroughTheChosenGateway() {
        AssociateBillPaymentActivity screen = payment();
        assertEquals("Mobile number", text(screen, R.id.acc_associate_bill_payment_table_sub_header_textview));
        // Only the first account counts at first, so the total is its $168.50.
        assertEquals("$168.50", text(screen, R.id.acc_associate_bill_payment_total_textview));
        WebView remark = (WebView) screen.findViewById(R.id.acc_payment_bill_payment_remarks_webview);
        WebView prompt = (WebView) screen.findViewById(R.id.acc_associate_bill_payment_table_header_webview);
        assertEquals("https://app.carrier.example/csapp/export/en/billpayment-view-remark", Shadows.shadowOf(remark).getLastLoadedUrl());
        assertEquals("https://app.carrier.example/csapp/export/en/billpayment-view-prompt", Shadows.shadowOf(prompt).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r3).getVisibility());

        row(screen, 1).findViewById(R.id.checkbox_imageview).performClick();
        amount(row(screen, 1), "20.5");
        // Ticking the second row with 20.5 adds to the total: 168.50 + 20.50 = 189.00.
        assertEquals("$189.00", text(screen, R.id.acc_associate_bill_payment_total_textview));
        amount(row(screen, 0), "20000");
        clearAlerts();
        screen.findViewById(R.id.acc_payment_bill_payment_btn).performClick();
        // The over-limit alert ends with the amount that was typed.
        ok(screen.getString(R.string.acc_associate_bill_payment_greater_than_max_amount) + "20000");
        amount(row(screen, 0), "0");
        row(screen, 1).findViewById(R.id.checkbox_imageview).performClick();
        // With a zero amount and the second row unticked, pressing pay starts nothing and the
        // screen stays open.
        screen.findViewById(R.id.acc_payment_bill_payment_btn).performClick();
        assertFalse(screen.isFinishing());

        amount(row(screen, 0), "100");
        row(screen, 1).findViewById(R.id.checkbox_imageview).performClick();
        // Choosing r2 sets the epaylink channel for the payment below.
        screen.findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r2).performClick();
        Intent gateway = click(screen.findViewById(R.id.acc_payment_bill_payment_btn));
        assertEquals(BillPaymentDetailsPaymentActivity.class.getName(), gateway.getComponent().getClassName());
        // The total is 100 + 20.5 = 120.50; customer ids and amounts are joined with commas in row
        // order.
        assertEquals("120.50", gateway.getStringExtra("paymentAmount"));
        assertEquals("C1002,C1003", gateway.getStringExtra("relatedCustomerId"));
        assertEquals("100,20.5", gateway.getStringExtra("relatedPaymentAmount"));
        assertEquals("epaylink", gateway.getStringExtra("channel"));
        assertEquals(screen.getString(R.string.menu_id_1610), gateway.getStringExtra("pageID"));
    }

    @Test
    public void alipayCreatesTheOrderThenShowsTheFinishPage() {
        AssociateBillPaymentActivity screen = payment();
        // Choosing r3 selects alipay, which creates the order on the backend before the finish
        // page is shown.
        screen.findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r3).performClick();
        screen.findViewById(R.id.acc_payment_bill_payment_btn).performClick();
        BillPaymentDetailsFinishActivity finish = TestApp.follow(BillPaymentDetailsFinishActivity.class);
        Backend.Request sent = Backend.lastRequest("/related/bill/payment/create");
        assertEquals("C1002", sent.str("payForCustomerId"));
        assertEquals("168.50", sent.str("paymentAmount"));
        assertEquals("alipay", sent.str("channel"));
        assertEquals("Y", sent.str("isLoggedIn"));
        Intent shown = finish.getIntent();
        assertEquals("168.50", shown.getStringExtra("refillAmount"));
        // The finish page gets the full first-account amount and finishType -2.
        assertEquals(-2, shown.getIntExtra("finishType", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void singleNumberPaymentAndOfferBanner() {
        // Setting isShowCROffer to Y in the login data is what makes the offer banner appear once
        // the page loads.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isShowCROffer", "Y");
        AssociateBillPaymentActivity screen = payment();
        View banner = screen.findViewById(R.id.change_plan_button);
        TestApp.waitUntil("offer banner", () -> banner.getVisibility() == View.VISIBLE);
        Intent offer = click(banner);
        assertEquals(UpgradeRatePlanDetailsWebActivity.class.getName(), offer.getComponent().getClassName());
        // The offer URL carries the session's access token and the English language code.
        assertTrue(offer.getStringExtra("targetURL").startsWith("https://app.operator.example/cs2/pub/upgraderateplan/offer.php?accessToken="
                + LoginSession.INSTANCE.getAccessToken() + "&lang=en&deviceinfo="));

        // The single-number button opens page 1600 and closes this page.
        Intent single = click(screen.findViewById(R.id.acc_associate_bill_payment_single_msisdn_payment_btn));
        assertEquals(BillPaymentActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(screen.getString(R.string.menu_id_1600), single.getStringExtra("pageID"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void summaryShowsABillWithAnEmptyBalance() {
        // The second account's balance is blanked: the total then counts only the first account,
        // and that row shows no dollar amount.
        Store.area("account_a").getAsJsonObject("related").getAsJsonObject(TestApp.POSTPAID).getAsJsonArray("accounts")
                .get(1).getAsJsonObject().addProperty("accountbalance", "");
        AssociateBillSummaryActivity screen = summary();
        assertEquals(screen.getString(R.string.acc_associate_bill_summary_account_balance) + " $168.50",
                text(screen, R.id.account_balance_textview));
        ListView list = (ListView) screen.findViewById(R.id.bill_listview);
        String row = TestApp.texts(list.getAdapter().getView(1, null, list));
        assertTrue(row, row.contains("63456789") && !row.contains("$"));
    }
}
