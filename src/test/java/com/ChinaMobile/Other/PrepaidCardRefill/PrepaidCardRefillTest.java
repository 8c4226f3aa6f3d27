/*
 * Robolectric tests drive the prepaid refill flow: from the entry screen through the online or
 * voucher form, then the details screen that verifies the number and shows terms, then payment and
 * the finish screen. Each step checks the requests the fake backend recorded and the resulting UI.
 * The helpers chain into one path: open the entry page by URL scheme, click through to the online
 * form, fill and submit it, build the details activity from the intent it started, then simulate
 * the terms page load so confirm becomes enabled. Payment outcomes come from passing the gateway's
 * cancel or fail URL to the WebView client's onPageFinished. Tests read the backend's Store to
 * find the newest order reference and balances, and edit it to make the server refuse an order.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.OtherPages;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.Store;

/**
 * Robolectric lets the activities, WebViews and alert dialogs run on the JVM, and their shadows
 * expose what was loaded, shown or started.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepaidCardRefillTest {
    @Before
    public void setUp() {
        TestApp.backend();
        // The payment gateways the start path's init switches on ("gf").
        SettingsState.INSTANCE.setSettingsJson(Store.obj("init").getAsJsonObject("gf").toString());
        // Clearing the recent-number preferences means the prepaidRefillNum1 check and the count
        // of exactly one recent number in the first test reflect only that test's own
        // verification.
        MyApplication.getAppContext().getSharedPreferences("prepaidRefillNum", 0).edit().clear().commit();
    }

    /**
     * Opens the refill entry screen as a deep link would: a bare host activity hands the openpage
     * URL to PresentViewUtility, and the refill activity that results is picked up with
     * TestApp.follow.
     */
    private static PrepaidCardRefillActivity openRefill() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://7500");
        return TestApp.follow(PrepaidCardRefillActivity.class);
    }

    private static PrepaidCardRefillOnlineActivity openOnline() {
        // Each call opens a new entry screen first, which is why the first test can open a second
        // online form later to check the recent numbers.
        openRefill().findViewById(R.id.online_refill_btn).performClick();
        return TestApp.follow(PrepaidCardRefillOnlineActivity.class);
    }

    /**
     * Reads the message of the most recent alert dialog; it fails when no dialog exists yet, so
     * the waits below check getLatestAlertDialog for null before calling it.
     */
    private static String alertText() {
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Enters the number, picks the amount row and gateway row, submits, and waits for the number's verification. */
    private static PrepaidCardRefillDetailsActivity submitOnline(String number, int priceRow, int gatewayRow) {
        PrepaidCardRefillOnlineActivity online = openOnline();
        ((EditText) online.findViewById(R.id.fragment_other_prepaid_card_refill_table1_r1_edittext)).setText(number);
        // priceRow indexes the activity's priceLayouts array; the tests expect row 1 to send
        // amount 100 and row 2 amount 200.
        online.priceLayouts[priceRow].performClick();
        // gatewayRow is a view id, not an index; the table3 rows r1, r2 and r3 lead to the three
        // gateway paths the tests cover.
        online.findViewById(gatewayRow).performClick();
        online.findViewById(R.id.fragment_other_prepaid_card_refill_btn).performClick();
        // The form starts details for a result rather than plainly, so the test takes that intent
        // and builds the details activity itself.
        Intent intent = OtherPages.startedForResult(online, PrepaidCardRefillDetailsActivity.class);
        PrepaidCardRefillDetailsActivity details = Robolectric.buildActivity(PrepaidCardRefillDetailsActivity.class, intent).setup().get();
        // Details verifies the number by itself after setup; waiting for the /refill/verify
        // request keeps later steps from racing it, though it only proves the request was sent,
        // not that it passed.
        TestApp.waitUntil("verification", () -> Backend.lastRequest("/refill/verify") != null);
        return details;
    }

    /** The terms page finishes loading, which (with a verified number) enables confirm. */
    private static void termsShown(PrepaidCardRefillDetailsActivity details) {
        WebView terms = details.findViewById(R.id.other_prepaid_card_refill_details_webview);
        assertEquals("https://app.carrier.example/csapp/export/en/prepaidrefill-terms", Shadows.shadowOf(terms).getLastLoadedUrl());
        // Waiting for submitting before simulating the page load makes the enable check below see
        // a verified number; after a refused verification submitting stays false and this wait
        // would time out.
        TestApp.waitUntil("verified", () -> details.submitting);
        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand
        // with the URL the activity asked to load.
        Shadows.shadowOf(terms).getWebViewClient().onPageFinished(terms, Shadows.shadowOf(terms).getLastLoadedUrl());
        assertTrue(details.findViewById(R.id.footer_btn_right_rel).isEnabled());
    }

    /**
     * Takes the order reference from the newest entry in the store's refill orders, which is the
     * one the latest createOrder added; it throws if the array is empty.
     */
    private static String lastOrderRef() {
        com.google.gson.JsonArray orders = Store.area("other").getAsJsonObject("refill").getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject().get("orderRef").getAsString();
    }

    /**
     * Picks up the finish screen that the payment or details step started.
     */
    private static PrepaidCardRefillFinishActivity finish() {
        return TestApp.follow(PrepaidCardRefillFinishActivity.class);
    }

    @Test
    public void onlineRefillByCardGoesThroughPayDollarAndAGatewayCancelShowsCancelled() {
        PrepaidCardRefillOnlineActivity online = openOnline();
        // On open, the online form loads the refill notes page into its WebView.
        assertEquals("https://app.carrier.example/csapp/export/en/prepaidrefill-notes",
                Shadows.shadowOf((WebView) online.findViewById(R.id.other_prepaid_card_refill_webview)).getLastLoadedUrl());
        // Price row 1 with gateway row r1; the createOrder checks further down expect this
        // gateway's channel and amount 100.
        PrepaidCardRefillDetailsActivity details = submitOnline(TestApp.PREPAID, 1, R.id.fragment_other_prepaid_card_refill_table3_rel_r1);
        assertEquals(TestApp.PREPAID, Backend.lastRequest("/refill/verify").str("msisdn"));
        termsShown(details);
        // The verified number heads the recent numbers the refill screens offer.
        assertEquals(TestApp.PREPAID, MyApplication.getAppContext().getSharedPreferences("prepaidRefillNum", 0).getString("prepaidRefillNum1", ""));
        // A second online form opened after verification should load the stored number; exactly
        // one entry is expected because setUp cleared the store.
        PrepaidCardRefillOnlineActivity again = openOnline();
        TestApp.waitUntil("recent numbers", () -> again.recentNumbers != null && again.recentNumbers.size() == 1);
        android.widget.ListView recent = again.findViewById(R.id.fragment_other_prepaid_card_refill_table1_list);
        // Hiding the list first makes the button click the only thing that can make it visible
        // again.
        recent.setVisibility(View.GONE);
        again.findViewById(R.id.fragment_other_prepaid_card_refill_table1_r1_btn).performClick();
        TestApp.idle(100);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertTrue(OtherPages.rows(recent).contains(TestApp.PREPAID));

        // Confirm closes details and hands over to the payment screen.
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        assertTrue(details.isFinishing());
        PrepaidCardRefillPaymentActivity payment = TestApp.follow(PrepaidCardRefillPaymentActivity.class);
        // The gateway parameters are built only after createOrder answers; waiting until they
        // contain currCode means the form is complete before the order reference is compared.
        TestApp.waitUntil("PayDollar form", () -> payment.paymentGatewayParams != null && payment.paymentGatewayParams.contains("currCode"));
        Backend.Request order = Backend.lastRequest("/refill/createOrder");
        assertEquals("fubon", order.str("channel"));
        assertEquals("100", order.str("amount"));
        // The posted form has to carry the reference of the order the store just recorded, which
        // ties the payment page to that createOrder.
        assertTrue(payment.paymentGatewayParams, payment.paymentGatewayParams.contains("orderRef=" + lastOrderRef())
                && payment.paymentGatewayParams.contains("currCode=344"));

        WebView web = payment.findViewById(R.id.other_common_webview);
        // Finishing a page at the payment's cancelUrl is treated as a gateway cancel; the finish
        // screen then gets finishType -2, shows section rel_2 and the cancel title.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, payment.cancelUrl);
        PrepaidCardRefillFinishActivity result = finish();
        assertEquals(-2, result.getIntent().getIntExtra("finishType", 0));
        assertEquals(View.VISIBLE, result.findViewById(R.id.common_payment_finish_rel_2).getVisibility());
        assertEquals(result.getString(R.string.common_payment_finish_cancel_title),
                ((TextView) result.findViewById(R.id.common_payment_finish_table2_title)).getText().toString());
    }

    @Test
    public void epaylinkPostsTheGatewayFormAndAFailedPaymentShowsFailed() {
        // Price row 0 with gateway row r2; this gateway posts its form to its own URL, held in
        // paymentGatewayUrl.
        PrepaidCardRefillDetailsActivity details = submitOnline(TestApp.PREPAID, 0, R.id.fragment_other_prepaid_card_refill_table3_rel_r2);
        termsShown(details);
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        PrepaidCardRefillPaymentActivity payment = TestApp.follow(PrepaidCardRefillPaymentActivity.class);
        TestApp.waitUntil("gateway form", () -> payment.paymentGatewayParams != null && payment.paymentGatewayParams.contains("orderRef="));
        assertEquals("https://pay.epaylink.example/gateway/pay", payment.paymentGatewayUrl);
        assertTrue(payment.paymentGatewayParams, payment.paymentGatewayParams.contains("orderRef=" + lastOrderRef()));
        WebView web = payment.findViewById(R.id.other_common_webview);
        // Finishing a page at failUrl is treated as a failed payment, and the finish screen shows
        // the fail title.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, payment.failUrl);
        PrepaidCardRefillFinishActivity result = finish();
        assertEquals(result.getString(R.string.common_payment_finish_fail_title),
                ((TextView) result.findViewById(R.id.common_payment_finish_table2_title)).getText().toString());
    }

    @Test
    public void alipayOrderIsHandedToAlipayWhichAnswersCancelled() {
        // Price row 2 with gateway row r3; no WebView payment step is followed, and the finish
        // screen is expected with finishType -2, the same value as a gateway cancel.
        PrepaidCardRefillDetailsActivity details = submitOnline(TestApp.PREPAID, 2, R.id.fragment_other_prepaid_card_refill_table3_rel_r3);
        termsShown(details);
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        // createOrder is sent asynchronously after confirm, so the test waits for it before
        // reading its channel and amount.
        TestApp.waitUntil("order", () -> Backend.lastRequest("/refill/createOrder") != null);
        assertEquals("alipay", Backend.lastRequest("/refill/createOrder").str("channel"));
        assertEquals("200", Backend.lastRequest("/refill/createOrder").str("amount"));
        PrepaidCardRefillFinishActivity result = finish();
        assertEquals(-2, result.getIntent().getIntExtra("finishType", 0));
    }

    @Test
    public void aRefusedAlipayOrderShowsTheServerMessageInsteadOfPaying() {
        PrepaidCardRefillDetailsActivity details = submitOnline(TestApp.PREPAID, 2, R.id.fragment_other_prepaid_card_refill_table3_rel_r3);
        termsShown(details);
        // The number is no longer prepaid by the time the order is created, so the server refuses it.
        Store.area("other").getAsJsonObject("refill").getAsJsonObject("numbers").remove(TestApp.PREPAID);
        // Confirm still sends createOrder; the wait requires both that request and the server's
        // refusal text, so no earlier dialog can satisfy it.
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        TestApp.waitUntil("refusal", () -> Backend.lastRequest("/refill/createOrder") != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && alertText().equals("This is not a prepaid number."));
    }

    @Test
    public void ownRefill2200PrefillsTheLoggedInNumber() {
        // With a prepaid login and the 2200 entry, the online form's number field starts filled
        // with the logged-in number.
        TestApp.login(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://2200");
        TestApp.follow(PrepaidCardRefillActivity.class).findViewById(R.id.online_refill_btn).performClick();
        PrepaidCardRefillOnlineActivity online = TestApp.follow(PrepaidCardRefillOnlineActivity.class);
        assertEquals(TestApp.PREPAID, ((EditText) online.findViewById(R.id.fragment_other_prepaid_card_refill_table1_r1_edittext)).getText().toString());
    }

    @Test
    public void anEmptyOrNonPrepaidNumberIsRefused() {
        PrepaidCardRefillOnlineActivity online = openOnline();
        // Submitting with the number field empty shows the no-phone alert straight away.
        online.findViewById(R.id.fragment_other_prepaid_card_refill_btn).performClick();
        assertEquals(online.getString(R.string.other_prepaid_card_refill_alert_msg_no_phone), alertText());

        // This number draws the server's not-prepaid refusal during verification, so details never
        // reaches the verified state.
        PrepaidCardRefillDetailsActivity details = submitOnline("61234567", 0, R.id.fragment_other_prepaid_card_refill_table3_rel_r1);
        TestApp.waitUntil("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && alertText().equals("This is not a prepaid number."));
        // After a refused verification submitting stays false and confirm stays disabled, so the
        // user cannot continue to payment.
        assertFalse(details.submitting);
        assertFalse(details.findViewById(R.id.footer_btn_right_rel).isEnabled());
    }

    private static PrepaidCardRefillVoucherActivateActivity openVoucher() {
        // Waits for a non-empty captchaCode and for the captcha image request, so fillVoucher's
        // captcha comparisons have a code to match.
        openRefill().findViewById(R.id.activate_refill_voucher_btn).performClick();
        PrepaidCardRefillVoucherActivateActivity voucher = TestApp.follow(PrepaidCardRefillVoucherActivateActivity.class);
        TestApp.waitUntil("captcha", () -> voucher.captchaCode != null && !voucher.captchaCode.isEmpty()
                && Backend.lastRequest("/img/3366cc/120x40.png") != null);
        return voucher;
    }

    /**
     * Fills every voucher field, always with the prepaid test number, submits, then idles so any
     * alert or started activity is in place for the caller.
     */
    private static void fillVoucher(PrepaidCardRefillVoucherActivateActivity voucher, String iccid, String pin, String captcha) {
        ((EditText) voucher.findViewById(R.id.fragment_other_prepaid_card_refill_table1_r1_edittext)).setText(TestApp.PREPAID);
        ((EditText) voucher.findViewById(R.id.fragment_other_prepaid_card_refill_ICCID_edittext)).setText(iccid);
        ((EditText) voucher.findViewById(R.id.fragment_other_prepaid_card_refill_voucher_password_edittext)).setText(pin);
        ((EditText) voucher.findViewById(R.id.fragment_other_prepaid_card_refill_captcha_edittext)).setText(captcha);
        voucher.findViewById(R.id.fragment_other_prepaid_card_refill_btn).performClick();
        TestApp.idle(100);
    }

    @Test
    public void voucherIsVerifiedThenSubmittedAndTheBalanceGoesUp() {
        PrepaidCardRefillVoucherActivateActivity voucher = openVoucher();
        assertEquals("https://app.example/cs2/static/Prepaid_Refill_Voucher_Notes_en.html",
                Shadows.shadowOf((WebView) voucher.findViewById(R.id.other_prepaid_card_refill_webview)).getLastLoadedUrl());
        // The what-is-ICCID link opens the common web view for a result, with the help page in
        // targetURL.
        voucher.findViewById(R.id.fragment_other_prepaid_card_refill_what_is_ICCID_textview).performClick();
        assertEquals("https://app.carrier.example/cs2/static/PrepaidCardRefill/SimCardICCID.html",
                OtherPages.startedForResult(voucher, CommonWebViewActivity.class).getStringExtra("targetURL"));

        // ICCID 12345, a 16-digit PIN and lowercase k7p2 all pass the form; the next test shows
        // that 1234 and an 8-digit PIN fail, and the other tests type K7P2.
        fillVoucher(voucher, "12345", "1234567890123456", "k7p2");
        Intent intent = OtherPages.startedForResult(voucher, PrepaidCardRefillDetailsActivity.class);
        // The channel extra voucher points details at /voucher/verify instead of /refill/verify.
        assertEquals("voucher", intent.getStringExtra("channel"));
        PrepaidCardRefillDetailsActivity details = Robolectric.buildActivity(PrepaidCardRefillDetailsActivity.class, intent).setup().get();
        TestApp.waitUntil("voucher verification", () -> Backend.lastRequest("/voucher/verify") != null);
        assertEquals("12345", Backend.lastRequest("/voucher/verify").str("iccid"));
        termsShown(details);
        // For a voucher, confirm submits directly and leads to the finish screen with no payment
        // step.
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        PrepaidCardRefillFinishActivity result = finish();
        // /voucher/submit carries exactly the PIN typed into the form.
        assertEquals("1234567890123456", Backend.lastRequest("/voucher/submit").str("pin"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.common_payment_finish_rel_1).getVisibility());
        assertEquals(TestApp.PREPAID, ((TextView) result.findViewById(R.id.common_payment_finish_table1_value_r2)).getText().toString());
        assertEquals("007919", ((TextView) result.findViewById(R.id.common_payment_finish_table1_value_r3)).getText().toString());
        // After the voucher is applied, the store's balance for the number reads 120.
        assertEquals(120, Store.area("other").getAsJsonObject("refill").getAsJsonObject("numbers")
                .getAsJsonObject(TestApp.PREPAID).get("balance").getAsInt());
    }

    @Test
    public void voucherFormRefusesAMalformedIccidAShortPinAndAWrongCaptcha() {
        PrepaidCardRefillVoucherActivateActivity voucher = openVoucher();
        // Each submission has exactly one bad field, so the three alerts come in turn: ICCID
        // format, PIN length, captcha.
        fillVoucher(voucher, "1234", "1234567890123456", "K7P2");
        assertEquals(voucher.getString(R.string.other_prepaid_card_refill_alert_msg_incorrect_iccid), alertText());
        fillVoucher(voucher, "12345", "12345678", "K7P2");
        assertEquals(voucher.getString(R.string.other_prepaid_card_refill_voucher_code_count_mismatch), alertText());
        fillVoucher(voucher, "12345", "1234567890123456", "XXXX");
        assertEquals(voucher.getString(R.string.other_prepaid_card_refill_alert_msg_incorrect_captcha), alertText());
        // None of the rejected submissions reaches /voucher/verify.
        assertEquals(null, Backend.lastRequest("/voucher/verify"));
        // After the captcha is changed, the wait expects two /captcha/image requests in all and
        // captchaCode equal to K7P2.
        voucher.findViewById(R.id.fragment_other_prepaid_card_refill_change_captcha_textview).performClick();
        TestApp.waitUntil("new captcha", () -> Backend.requests("/captcha/image").size() == 2 && voucher.captchaCode.equals("K7P2"));
    }

    @Test
    public void aUsedVoucherPinIsRefusedByTheServer() {
        PrepaidCardRefillVoucherActivateActivity voucher = openVoucher();
        // This PIN passes the form checks and verification; the server refuses it only at
        // /voucher/submit, after the terms step.
        fillVoucher(voucher, "12345", "6543210987654321", "K7P2");
        Intent intent = OtherPages.startedForResult(voucher, PrepaidCardRefillDetailsActivity.class);
        PrepaidCardRefillDetailsActivity details = Robolectric.buildActivity(PrepaidCardRefillDetailsActivity.class, intent).setup().get();
        termsShown(details);
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        TestApp.waitUntil("refusal", () -> Backend.lastRequest("/voucher/submit") != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && alertText().equals("The voucher PIN is not valid or has been used."));
    }
}
