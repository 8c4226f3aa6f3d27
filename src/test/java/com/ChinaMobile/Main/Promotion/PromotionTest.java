/*
 * Drives the promotion screen under Robolectric with a logged-in postpaid user and a canned
 * promotion reply passed in the "responseStr" extra, then checks the claim flow against the test
 * Backend. The screen fills its button and remark from the reply's English fields. A click on the
 * submit button sends a claim, which hides the view section and shows the submit section with the
 * coupon value. A second click raises an alert carrying the server's refusal. Each check waits on
 * view text or dialogs, because the screen updates after the requests return.
 */
package com.ChinaMobile.Main.Promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/**
 * The old promotion screen. Nothing in this version starts it (its starter, the old tab screen's
 * PromotionManager, is gone), so the test starts it with the extras that starter passed.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Before
    public void setUp() {
        // Runs before each test, so the requests made below are the ones Backend.lastRequest
        // reads.
        TestApp.backend();
    }

    /**
     * Reads a view's current text by id; the cast means the id must name a TextView, or a
     * ClassCastException is thrown.
     */
    private static String text(PromotionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showPromotionThenClaimCouponOnce() {
        // Logs in before the screen is built, so the claim is made within a logged-in session.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class);
        intent.putExtra("pageID", "9000");
        // The reply carries returnCode 0 and English title, remark and button texts; the asserts
        // below expect the button and remark to show exactly these.
        intent.putExtra("responseStr", "{\"result\":{\"returnCode\":0},\"titleEN\":\"Season's gift\",\"remarkEN\":\"Open the box for your gift\",\"btnEN\":\"Open\"}");
        PromotionActivity screen = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        // Polls until the button shows the reply's btnEN text, so the screen has applied the reply
        // before anything is asserted.
        TestApp.waitUntil("promotion", () -> text(screen, R.id.promotion_btn_submit).equals("Open"));
        assertEquals("Open the box for your gift", text(screen, R.id.promotion_view_text));

        screen.findViewById(R.id.promotion_btn_submit).performClick();
        // A non-empty coupon value marks the claim reply as handled; the section visibilities are
        // checked only after it.
        TestApp.waitUntil("coupon", () -> !text(screen, R.id.promotion_submit_text_value).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.promotion_submit_rel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.promotion_view_rel).getVisibility());
        assertEquals("$50", text(screen, R.id.promotion_submit_text_value).trim());
        assertEquals("Shopping coupon", text(screen, R.id.promotion_submit_text_value_des));
        // The claim request must carry platform "android".
        assertEquals("android", Backend.lastRequest("/cm/promotion/submit").str("platform"));

        // A second claim is refused with the server's message.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog captured just before this is excluded in the wait below, so only an alert
        // raised by this second click can match.
        screen.findViewById(R.id.promotion_btn_submit).performClick();
        // ProgressDialog extends AlertDialog, so the loading spinner would otherwise count as the
        // new alert; the wait needs a different, showing, non-progress dialog.
        TestApp.waitUntil("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Only part of the server's message is matched, through the shadow's getMessage.
        assertTrue(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("already claimed"));
    }
}
