/*
 * Robolectric tests for postpaid bill payment, reached through the openpage URL scheme. `form()`
 * opens page 1600 logged in or out and runs the page-finished callback of both web views. `fill()`
 * and `verify()` type a number and amount, pick a channel row and submit, and `confirm()` retypes
 * the number on the checking screen and submits it. From the checking screen, the r3 row leads
 * straight to the finish screen. Rows r2 and r4 lead to the gateway screen, where a page-finished
 * call on its success or fail URL opens the finish screen. Backend request logs show what each
 * step sent and that refused input sent nothing.
 */
package com.ChinaMobile.Account.Payment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ChinaMobile.Account.AccountPages;
import com.ChinaMobile.Account.AssociateAccount.AssociateBillPaymentActivity;
import com.ChinaMobile.Account.bill.BillDetailFragment;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.auth.login.LoginActivity;
import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;

import static org.junit.Assert.*;

/** Bill payment: form (1600), confirm (1602), Alipay or gateway (1601/1610), result (1611). */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {
    @Before
    public void setUp() {
        // JUnit runs this before each test so every test has the backend its requests are recorded
        // by.
        TestApp.backend();
    }

    /** Opens 1600 through the router (logged in as the postpaid sample when asked) and waits for the form. */
    private static BillPaymentActivity form(boolean login) {
        if (login) {
            TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        } else {
            // The guest branch logs out explicitly rather than assume that no session is present.
            com.ChinaMobile.v2.config.LoginSession.INSTANCE.logout();
        }
        // A bare activity serves as the caller for the URL router, which starts the 1600 screen
        // that `follow` then picks up.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://1600");
        BillPaymentActivity form = TestApp.follow(BillPaymentActivity.class);
        // The form counts as loaded once the view request has been sent and the lower web view has
        // a URL.
        TestApp.waitUntil("payment form", () -> Backend.lastRequest("/payment/postpaid/view") != null
                && Shadows.shadowOf(form.lowerWebView).getLastLoadedUrl() != null);
        TestApp.idle(300);
        // Robolectric's WebView loads no pages, so each client's `onPageFinished` is called by
        // hand with the URL it last loaded; the first test then finds the content layout visible.
        for (WebView web : new WebView[]{form.upperWebView, form.lowerWebView}) {
            Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        }
        return form;
    }

    /** Fills the form, picks the channel and submits; returns the confirm screen. */
    private static BillPaymentCheckingActivity verify(BillPaymentActivity form, String msisdn, String amount, int channelRow) {
        fill(form, msisdn, amount, channelRow);
        // The checking screen is the next started activity after `fill()` submits a number the
        // verify request accepts.
        return TestApp.follow(BillPaymentCheckingActivity.class);
    }

    private static void fill(BillPaymentActivity form, String msisdn, String amount, int channelRow) {
        ((EditText) form.findViewById(R.id.acc_payment_bill_payment_msisdn_edittext)).setText(msisdn);
        ((EditText) form.findViewById(R.id.acc_payment_bill_payment_amount_edittext)).setText(amount);
        // The tests below map `channelRow` ids to channels: r2 sends `epaylink`, r3 sends
        // `alipay`, and r4 goes to the `unionpay` gateway URL.
        form.findViewById(channelRow).performClick();
        form.findViewById(R.id.footer).performClick();
    }

    private static BillPaymentCheckingActivity confirm(BillPaymentCheckingActivity checking) {
        ((EditText) checking.findViewById(R.id.acc_payment_bill_payment_msisdn_edittext)).setText(TestApp.POSTPAID);
        // The confirm footer is enabled only once the retyped number matches, which is checked
        // before it is clicked.
        assertTrue(checking.findViewById(R.id.footer).isEnabled());
        checking.findViewById(R.id.footer).performClick();
        return checking;
    }

    @Test
    public void formLoadsTheBalanceAndItsPromptAndRemarkPages() {
        BillPaymentActivity form = form(true);
        // Both web views load the English export pages for the prompt and the remark.
        assertEquals("https://app.carrier.example/csapp/export/en/billpayment-view-prompt", Shadows.shadowOf(form.upperWebView).getLastLoadedUrl());
        assertEquals("https://app.carrier.example/csapp/export/en/billpayment-view-remark", Shadows.shadowOf(form.lowerWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, form.contentLayout.getVisibility());
        // Logged in, the amount is prefilled as 298.00 from the balance and the number with the
        // logged-in number.
        assertEquals("298.00", form.amountEditText.getText().toString());
        assertEquals(TestApp.POSTPAID, form.msisdnEditText.getText().toString());
    }

    @Test
    public void verifiedNumberGoesToTheConfirmScreenWhichNeedsTheNumberRetyped() {
        BillPaymentActivity form = form(false);
        BillPaymentCheckingActivity checking = verify(form, TestApp.POSTPAID, "150.5", R.id.fragment_other_prepaid_card_refill_table3_rel_r2);
        assertEquals(TestApp.POSTPAID, Backend.lastRequest("/payment/postpaid/verify").str("msisdn"));
        // `customerId` comes from the verify reply; the amount keeps the typed form "150.5"
        // without reformatting.
        assertEquals("C61234567", checking.customerId);
        assertEquals("150.5", checking.paymentAmount);
        assertEquals("https://app.carrier.example/csapp/export/en/billpayment-verify-remark", Shadows.shadowOf((WebView) checking.findViewById(R.id.lower_webview)).getLastLoadedUrl());
        EditText retype = (EditText) checking.findViewById(R.id.acc_payment_bill_payment_msisdn_edittext);
        // A mismatching retype disables the footer and shows the not-identical notice; retyping
        // the same number enables it again.
        retype.setText("61234568");
        assertFalse(checking.findViewById(R.id.footer).isEnabled());
        assertEquals(View.VISIBLE, checking.findViewById(R.id.not_identical_msisdn_textview).getVisibility());
        retype.setText(TestApp.POSTPAID);
        assertTrue(checking.findViewById(R.id.footer).isEnabled());
    }

    @Test
    public void numberThatIsNoPostpaidAccountIsRefusedAndTooBigAnAmountNotSent() {
        BillPaymentActivity form = form(false);
        form.msisdnEditText.setText("91234567");
        form.amountEditText.setText("100");
        form.findViewById(R.id.footer).performClick();
        // 91234567 reaches the verify request and is refused as not postpaid.
        AccountPages.alert("is not a postpaid account");
        form.amountEditText.setText("20000.01");
        form.msisdnEditText.setText(TestApp.POSTPAID);
        form.findViewById(R.id.footer).performClick();
        // 20000.01 is refused with the over-maximum alert before any request, so the verify count
        // stays at one.
        AccountPages.alert(AccountPages.string(R.string.acc_associate_bill_payment_greater_than_max_amount));
        TestApp.idle(500);
        assertEquals(1, Backend.requests("/payment/postpaid/verify").size());
    }

    @Test
    public void enquireMyBillOpensMyBill1300OrLoginFirst() {
        BillPaymentActivity guest = form(false);
        // A guest pressing enquiry is sent to the login screen.
        assertEquals(LoginActivity.class.getName(), AccountPages.click(guest.findViewById(R.id.acc_payment_bill_enquiry_btn)).getComponent().getClassName());

        BillPaymentActivity form = form(true);
        form.findViewById(R.id.acc_payment_bill_enquiry_btn).performClick();
        // Logged in, enquiry finishes the form and opens a host activity holding the bill detail
        // fragment.
        assertTrue(form.isFinishing());
        AccountPages.fragment(TestApp.follow(BaseBlankFragmentActivity.class), BillDetailFragment.class);
    }

    @Test
    public void alipayThatTheServiceAnswersUnpaidEndsCancelled() {
        // Row r3 goes from the checking screen straight to the finish screen.
        // `PayTask.answerNextPaid()` is not called first, so the result shows the cancel title.
        BillPaymentCheckingActivity checking = confirm(verify(form(true), TestApp.POSTPAID, "298", R.id.fragment_other_prepaid_card_refill_table3_rel_r3));
        BillPaymentDetailsFinishActivity result = TestApp.follow(BillPaymentDetailsFinishActivity.class);
        Backend.Request create = Backend.lastRequest("/payment/postpaid/create");
        assertEquals("alipay", create.str("channel"));
        assertEquals("298", create.str("amount"));
        assertEquals("C61234567", create.str("customerId"));
        String shown = TestApp.texts(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains(AccountPages.string(R.string.common_payment_finish_cancel_title)));
        // The checking screen finishes once the payment result screen has been started.
        assertTrue(checking.isFinishing());
    }

    @Test
    public void alipayPaidShowsTheReceiptAndClearsTheAmountOnTheForm() {
        BillPaymentActivity form = form(true);
        // This is set before filling the form so it is in effect when the payment runs.
        PayTask.answerNextPaid();
        fill(form, TestApp.POSTPAID, "298", R.id.fragment_other_prepaid_card_refill_table3_rel_r3);
        // The checking screen is started from the recorded intent, not through `verify()`, so
        // `toChecking` is kept for sending the result back to the form.
        Intent toChecking = AccountPages.started(BillPaymentCheckingActivity.class);
        confirm(AccountPages.start(BillPaymentCheckingActivity.class, toChecking));
        BillPaymentDetailsFinishActivity result = TestApp.follow(BillPaymentDetailsFinishActivity.class);
        String shown = TestApp.texts(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("$298") && shown.contains(TestApp.POSTPAID) && shown.contains("CK000001"));
        result.onBackPressed();
        // Backing out of the receipt sets `RESULT_OK`.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(result).getResultCode());
        // Delivering that result to the form for the checking intent clears the amount field.
        Shadows.shadowOf(form).receiveResult(toChecking, Activity.RESULT_OK, null);
        assertEquals("", form.amountEditText.getText().toString());
    }

    /** Other channels go to the gateway screen, which creates the order and posts it to the gateway. */
    private static BillPaymentDetailsPaymentActivity gateway(int channelRow) {
        // Gateway channels finish the checking screen and start the gateway screen.
        BillPaymentCheckingActivity checking = confirm(verify(form(true), TestApp.POSTPAID, "100", channelRow));
        assertTrue(checking.isFinishing());
        BillPaymentDetailsPaymentActivity gateway = TestApp.follow(BillPaymentDetailsPaymentActivity.class);
        // The order is created on the gateway screen, and a non-empty `successUrl` shows its reply
        // has arrived.
        TestApp.waitUntil("order", () -> gateway.successUrl != null && !gateway.successUrl.isEmpty());
        return gateway;
    }

    @Test
    public void otherChannelsCreateTheOrderOnTheGatewayScreenAndAnUnpaidReturnShowsFailure() {
        BillPaymentDetailsPaymentActivity gateway = gateway(R.id.fragment_other_prepaid_card_refill_table3_rel_r2);
        Backend.Request create = Backend.lastRequest("/payment/postpaid/create");
        assertEquals("epaylink", create.str("channel"));
        // `isLoggedIn` is Y because `form(true)` logged in.
        assertEquals("Y", create.str("isLoggedIn"));
        assertEquals("OR000001", gateway.orderRef);
        WebView web = gateway.webView;
        // A page finish on the gateway's own form page starts nothing.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.paydollar.com/iba/eng/payment/payForm.jsp");
        assertNull(TestApp.nextStarted());
        // A page finish on `failUrl` with the order ref appended opens the finish screen with the
        // fail title.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, gateway.failUrl + "?Ref=OR000001");
        BillPaymentDetailsFinishActivity result = TestApp.follow(BillPaymentDetailsFinishActivity.class);
        assertTrue(TestApp.texts(result.getWindow().getDecorView()).contains(AccountPages.string(R.string.common_payment_finish_fail_title)));
    }

    @Test
    public void unionPayPostsTheGatewayParametersAndItsSuccessUrlShowsTheReceipt() {
        BillPaymentDetailsPaymentActivity gateway = gateway(R.id.fragment_other_prepaid_card_refill_table3_rel_r4);
        assertEquals("https://app.carrier.example/csapp/payment/unionpay/gateway", gateway.paymentGatewayUrl);
        // The post data carries the order reference as `orderId` and the amount 100 as `txnAmt`.
        assertTrue(gateway.postData, gateway.postData.contains("orderId=OR000001") && gateway.postData.contains("txnAmt=100"));
        WebView web = gateway.webView;
        // A page finish on the success URL opens the receipt showing $100.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, gateway.successUrl);
        BillPaymentDetailsFinishActivity result = TestApp.follow(BillPaymentDetailsFinishActivity.class);
        assertTrue(TestApp.texts(result.getWindow().getDecorView()).contains("$100"));
    }

    @Test
    public void relatedAccountsOrder1610IsCreatedForTheTickedAccounts() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        PresentViewUtility.handleUrlScheme(Robolectric.buildActivity(Activity.class).setup().get(), null, "openpage://1601");
        AssociateBillPaymentActivity related = TestApp.follow(AssociateBillPaymentActivity.class);
        LinearLayout rows = (LinearLayout) related.findViewById(R.id.acc_associate_bill_payment_table_linearlayout);
        // The related-accounts screen opened for 1601 fills its rows asynchronously; two are
        // expected.
        TestApp.waitUntil("accounts", () -> rows.getChildCount() == 2);
        EditText amount = (EditText) rows.getChildAt(0).findViewById(R.id.amount_editview);
        amount.requestFocus();
        // Only the first account gets an amount.
        amount.setText("100");
        // Row r2 picks `epaylink`, then the pay button is pressed.
        related.findViewById(R.id.fragment_other_prepaid_card_refill_table3_rel_r2).performClick();
        related.findViewById(R.id.acc_payment_bill_payment_btn).performClick();
        BillPaymentDetailsPaymentActivity gateway = TestApp.follow(BillPaymentDetailsPaymentActivity.class);
        TestApp.waitUntil("order", () -> gateway.successUrl != null && !gateway.successUrl.isEmpty());
        Backend.Request create = Backend.lastRequest("/related/bill/payment/create");
        // The total is formatted as 100.00, while `paymentAmount` keeps the typed 100, and the
        // gateway screen receives the formatted total.
        assertEquals("100.00", create.str("total_amount"));
        assertEquals("100", create.str("paymentAmount"));
        // A non-empty `payForCustomerId` shows the ticked account was included in the order.
        assertFalse(create.str("payForCustomerId").isEmpty());
        assertEquals("epaylink", create.str("channel"));
        assertEquals("100.00", gateway.amount);
    }
}
