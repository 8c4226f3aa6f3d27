/*
 * Drives the deposit payment screen under Robolectric and checks what it posts into its web view
 * and where it goes next. Each test first gets a real submit reply through HttpUtil, then starts
 * the screen with that reply. A custom web view shadow records the posted URL and form body in
 * static fields, and setUp clears them before every test. No page ever loads, so the tests call
 * the installed WebViewClient's onPageFinished themselves. resultOpened then expects the success
 * screen to be started and the payment screen to finish.
 */
package com.ChinaMobile.Main.iReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.helpers.HttpUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Deposit payment (unreached old screen): started as the confirm step would, with the stand-in's submit reply.
 * The gateway never answers by itself; only this test's own calls bring the web view to a result page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IReserveDetailsPaymentTest.PostRecordingWebView.class)
public class IReserveDetailsPaymentTest {
    /** Robolectric's web view drops postUrl; this one keeps the last form posted. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Static because the test never holds the shadow instance; this field and the next keep
         * the last post made by any web view in the process.
         */
        static String postedUrl;
        static String postedForm;

        /**
         * Replaces WebView.postUrl for every web view under this config; the body bytes are
         * decoded as UTF-8 so the test can search the text for URL-encoded key=value pairs.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedForm = new String(postData, StandardCharsets.UTF_8);
        }
    }

    @Before
    public void setUp() {
        TestApp.backend();
        // Cleared before each test, so the null check in refusedOrIncompleteReplyPostsNothing
        // proves that no post happened in that test.
        PostRecordingWebView.postedUrl = null;
        PostRecordingWebView.postedForm = null;
    }

    /** The submit reply for a reservation of the product, as the confirm step posts it. */
    static String submit(String product) {
        // The same ten fields the confirm step sends; only product_id varies, and "NONE" is used
        // to get a refusal from the server.
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        String[][] fields = {{"lastname", "Chan"}, {"firstname", "Mei"}, {"hkid", "A1234563"}, {"gender", "F"},
                {"email", "mei.chan@example.com"}, {"phone", "61234567"}, {"outletid", "C01"},
                {"outletaddr", "Central, 1 Queen's Road"}, {"product_id", product}, {"lang", "en"}};
        for (String[] field : fields) {
            form.add(new BasicNameValuePair(field[0], field[1]));
        }
        // The raw reply text is returned unchanged; open parses it as a JSON object, so a non-JSON
        // reply makes open throw.
        return HttpUtil.postRequest("https://app.carrier.example/cs2/api/preorder/ip6/submit", form);
    }

    private static IReserveDetailsPaymentActivity open(String reply) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IReserveDetailsPaymentActivity.class);
        intent.putExtra("targetHeaderTitle", "Payment");
        intent.putExtra("pageID", "33");
        intent.putExtra("responseStr", reply);
        // optInt gives 0 when the reply has no "deposit", so a reply without it starts the screen
        // with a zero deposit.
        intent.putExtra("deposit", new JSONObject(reply).optInt("deposit"));
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", false);
        // setup() runs create, start and resume, so any form post is already recorded when open
        // returns.
        return Robolectric.buildActivity(IReserveDetailsPaymentActivity.class, intent).setup().get();
    }

    private static void reach(IReserveDetailsPaymentActivity payment, String url) {
        // Stands in for a finished page load by calling the client's onPageFinished with the
        // chosen URL; this is the only way the screen learns of a page.
        Shadows.shadowOf(payment.webView).getWebViewClient().onPageFinished(payment.webView, url);
    }

    private static Intent resultOpened(IReserveDetailsPaymentActivity payment, String url) {
        reach(payment, url);
        // Checks two things: that the next started activity is the success screen, and that the
        // payment screen finishes itself.
        Intent result = TestApp.nextStarted();
        assertEquals(IReserveDetailsSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(payment.isFinishing());
        return result;
    }

    @Test
    public void depositFormIsPostedToTheGatewayAndOnlyItsSuccessPageShowsTheReservation() throws Exception {
        String reply = submit("L-BL-256");
        IReserveDetailsPaymentActivity payment = open(reply);

        // The post happens during setup, built from the submit reply, before any page is reached.
        assertEquals("https://portal.example/cs2/api/preorder/ip6/gateway", PostRecordingWebView.postedUrl);
        String form = PostRecordingWebView.postedForm;
        for (String pair : new String[] {"orderRef=R1001", "amount=500", "currCode=344", "lang=E", "merchantId=RESERVE", "payType=N",
                "successUrl=https%3A%2F%2Fportal.example%2Fcs2%2Fpub%2Fpreorder%2Fpayment_success.php",
                "failUrl=https%3A%2F%2Fportal.example%2Fcs2%2Fpub%2Fpreorder%2Fpayment_fail.php",
                "cancelUrl=https%3A%2F%2Fportal.example%2Fcs2%2Fpub%2Fpreorder%2Fpayment_cancel.php"}) {
            // Wrapping the form in '&' on both sides makes a pair match only as a whole field, so
            // "amount=500" would not match "amount=5000".
            assertTrue(form, ("&" + form + "&").contains("&" + pair + "&"));
        }
        // The header shows "Deposit" even though the intent asked for "Payment".
        assertEquals("Deposit", ((TextView) payment.findViewById(R.id.header_text_main)).getText().toString());

        // The gateway's own page is no result: the deposit stays unpaid and the screen stays.
        reach(payment, PostRecordingWebView.postedUrl);
        assertNull(TestApp.nextStarted());
        assertFalse(payment.isFinishing());

        // The screen's own successUrl is used with a query string appended, so a success page with
        // parameters still counts as success.
        Intent result = resultOpened(payment, payment.successUrl + "?Ref=R1001");
        // A default of 99 makes a missing finishType fail the test; 0 marks a paid deposit.
        assertEquals(0, result.getIntExtra("finishType", 99));
        assertEquals(reply, result.getStringExtra("responseStr"));
        // The success screen is built from the exact intent it was given, to check that it shows
        // the order reference from the reply.
        IReserveDetailsSuccessActivity success = Robolectric.buildActivity(IReserveDetailsSuccessActivity.class, result).setup().get();
        String shown = TestApp.texts(success.getWindow().getDecorView());
        assertTrue(shown, shown.contains("R1001") && shown.contains("Your reservation is made."));
    }

    @Test
    public void failAndCancelPagesOpenTheResultAsNotPaid() throws Exception {
        String reply = submit("L-BL-256");
        IReserveDetailsPaymentActivity failed = open(reply);
        // The fail page gives finishType -1 and the cancel page, even with a query string, gives
        // -2; a fresh screen is used for each.
        assertEquals(-1, resultOpened(failed, failed.failUrl).getIntExtra("finishType", 99));
        IReserveDetailsPaymentActivity cancelled = open(reply);
        assertEquals(-2, resultOpened(cancelled, cancelled.cancelUrl + "?Ref=R1001").getIntExtra("finishType", 99));
    }

    @Test
    public void backAsksBeforeLeavingThePayment() throws Exception {
        IReserveDetailsPaymentActivity payment = open(submit("L-BL-256"));
        payment.findViewById(R.id.header_btn_back).performClick();
        // The dialog is shown asynchronously, so the looper is advanced before
        // BaseActivity.currentDialog is read.
        TestApp.idle(100);
        AlertDialog quit = BaseActivity.currentDialog;
        assertTrue(quit.isShowing());
        assertEquals(payment.getString(R.string.common_payment_alert_msg_exit),
                ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        assertEquals(payment.getString(R.string.confirm), quit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(payment.isFinishing());

        // Confirming the exit closes the payment screen without starting a result screen.
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertTrue(payment.isFinishing());
        assertNull(TestApp.nextStarted());
    }

    @Test
    public void refusedOrIncompleteReplyPostsNothing() throws Exception {
        // A reservation without a device is refused by the server: its text is shown.
        IReserveDetailsPaymentActivity refused = open(submit("NONE"));
        // The refusal dialog appears only after the looper runs.
        TestApp.idle(100);
        assertTrue(BaseActivity.currentDialog.isShowing());
        assertEquals("Please choose a device.",
                ((TextView) BaseActivity.currentDialog.findViewById(android.R.id.message)).getText().toString());
        // A reply without the payment block, and a server error, show the error report.
        open("{\"result\":{\"returnCode\":0},\"deposit\":500}");
        TestApp.idle(100);
        // The second screen's dialog replaces the first in BaseActivity.currentDialog; the refused
        // screen is used here only to resolve the string resource.
        assertEquals(refused.getString(R.string.alert_error_report),
                ((TextView) BaseActivity.currentDialog.findViewById(android.R.id.message)).getText().toString());
        // Neither screen posted a form, since setUp cleared the capture at the start of this test.
        assertNull(PostRecordingWebView.postedUrl);
    }
}
