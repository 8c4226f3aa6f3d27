/*
 * Robolectric tests for page 3700, reached through the openpage URL router as a logged-in postpaid
 * user. openPlans is the shared entry: it logs in, routes, follows the started host and waits
 * until the current plan name is shown. One test checks the plan list, a plan's web page, and the
 * offer banner shown when the account flag is set. The other walks the change form, where the
 * submit button tracks a ticked plan and the contact number, and a number the server refuses leads
 * to a second submit.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsWebActivity;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.Store;

/** Page 3700: current and available plans, plan pages, CR offer, plan change request. */
@RunWith(RobolectricTestRunner.class)
public class ChangeServicePlanTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    private static BaseBlankFragmentActivity openPlans() {
        // Login comes first because the session's access token later appears in the offer URL.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity serves as the launcher, so the route runs as it would from any screen;
        // the host is whatever activity the route starts.
        PresentViewUtility.handleUrlScheme(from, null, "openpage://3700");
        BaseBlankFragmentActivity host = TestApp.follow(BaseBlankFragmentActivity.class);
        // Waits for the value cell both to exist and to show the current plan, since the view can
        // be present before the reply fills it.
        TestApp.waitUntil("plans", () -> host.findViewById(R.id.service_change_service_plan_table1_value_r1) != null
                && "4G Basic 10GB".equals(((TextView) host.findViewById(R.id.service_change_service_plan_table1_value_r1)).getText().toString()));
        TestApp.idle(200);
        return host;
    }

    /** Waits for an alert showing the text. */
    static void alertShows(String text) {
        // Searches the whole dialog view tree for the text, so it works whichever view holds the
        // message; the latest dialog must also still be showing.
        TestApp.waitUntil("alert " + text, () -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().isShowing()
                && TestApp.texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
    }

    @Test
    public void plansWithPlanPageAndOfferBanner() {
        // The flag is set before openPlans, so the login reply carries it and the page shows the
        // offer banner.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isShowCROffer", "Y");
        BaseBlankFragmentActivity host = openPlans();
        ListView list = (ListView) host.findViewById(R.id.service_change_service_plan_main_list);
        assertEquals(2, list.getAdapter().getCount());
        // performItemClick at position 1 with a freshly built row view acts as a tap on the second
        // plan, whose page URL is checked next.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        CommonWebViewActivity page = TestApp.follow(CommonWebViewActivity.class);
        assertEquals("https://portal.example/cs2/pub/rateplan/p5gu.php?lang=en", page.getIntent().getStringExtra("targetURL"));

        ImageView banner = (ImageView) host.findViewById(R.id.change_plan_button);
        // The banner image is fetched from the backend; both the request and a set drawable are
        // awaited before it is tapped.
        TestApp.waitUntil("offer banner", () -> Backend.lastRequest("/CROffer-banner-en.png") != null && banner.getDrawable() != null);
        banner.performClick();
        Intent offer = TestApp.nextStarted();
        assertEquals(UpgradeRatePlanDetailsWebActivity.class.getName(), offer.getComponent().getClassName());
        String url = offer.getStringExtra("targetURL");
        // The URL embeds the live session token and device info, so only its fixed start and end
        // are compared.
        assertTrue(url, url.startsWith("https://portal.example/cs2/pub/upgraderateplan/offer.php?accessToken="
                + LoginSession.INSTANCE.getAccessToken() + "&lang=en&deviceinfo=") && url.endsWith("&platform=android"));
    }

    @Test
    public void requestPlanChangeWithContactNumber() {
        BaseBlankFragmentActivity host = openPlans();
        host.findViewById(R.id.service_change_service_plan_change_btn).performClick();
        ChangeServicePlanDetailsActivity details = TestApp.follow(ChangeServicePlanDetailsActivity.class);
        TestApp.idle(300);
        EditText contact = (EditText) details.findViewById(R.id.service_change_service_plan_details_t2_r2_edittext);
        // The contact field is prefilled with the logged-in number.
        assertEquals(TestApp.POSTPAID, contact.getText().toString());
        View footer = details.findViewById(R.id.footer_btn_right_rel);
        assertFalse("no plan ticked", footer.isEnabled());

        ListView list = (ListView) details.findViewById(R.id.service_change_service_plan_details_details_main_list);
        View row = list.getAdapter().getView(1, null, list);
        // Tapping the row text opens the plan page, while ticking is a separate box on the same
        // row.
        row.findViewById(R.id.service_change_service_plan_main_list_item_text).performClick();
        assertEquals("https://portal.example/cs2/pub/rateplan/p5gu.php?lang=en",
                TestApp.follow(CommonWebViewActivity.class).getIntent().getStringExtra("targetURL"));
        row.findViewById(R.id.service_change_service_plan_main_list_item_click_box).performClick();
        assertTrue(footer.isEnabled());
        contact.setText("9123");
        // The on-screen rule rejects 9123 but accepts 9123-456, so an enabled button does not mean
        // the server will accept the number.
        assertFalse("contact number too short", footer.isEnabled());
        contact.setText("9123-456");
        assertTrue(footer.isEnabled());

        footer.performClick();
        // 9123-456 passes the button check, but the server refuses it with this alert; its request
        // still counts toward the two awaited below.
        alertShows("Please enter a valid contact number.");
        ShadowAlertDialog.getLatestDialog().dismiss();
        contact.setText("91234567");
        footer.performClick();
        // Two requests: the refused one and this accepted one.
        TestApp.waitUntil("submit", () -> Backend.requests("/rateplan/submit").size() == 2);
        alertShows("Your request is received.");
        Backend.Request sent = Backend.lastRequest("/rateplan/submit");
        assertEquals("91234567", sent.str("contact_no"));
        assertEquals("P5GU", sent.str("rateplan"));
        // The store holds the request, which shows the backend kept it.
        assertNotNull(Store.area("service_other").getAsJsonObject("rateplan").getAsJsonArray("requests").get(0));
    }
}
