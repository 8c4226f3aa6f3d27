/*
 * Robolectric tests for the tier-plan upgrade. Page 3520 shows the offered plan from a view
 * request, and accepting the agreement alert posts a plan change and turns the same screen into
 * the 3530 success page. Pages 3540 and 3550 open in a web activity whose URL carries the session,
 * and the 3550 page can close its activity through a script interface. The helpers plan and page
 * route to a page id and wait until the screen shows its data or has loaded a URL.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.ChinaMobile.R;
import com.ChinaMobile.Service.TradeMarket2cm.TradeScreens;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;

/** 3520 tier plan upgrade, 3530 success, 3540/3550 offer and change-plan web pages. */
@RunWith(RobolectricTestRunner.class)
public class RatePlanUpgradeTest {
    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
    }

    private static UpgradeRatePlanDetailsActivity plan() {
        TradeScreens.route("3520");
        UpgradeRatePlanDetailsActivity plan = TestApp.follow(UpgradeRatePlanDetailsActivity.class);
        TestApp.waitUntil("plan", () -> TestApp.texts(plan.getWindow().getDecorView()).contains("4G Tier 68"));
        return plan;
    }

    @Test
    public void viewsTheUpgradePlan() {
        UpgradeRatePlanDetailsActivity plan = plan();
        String shown = TestApp.texts(plan.getWindow().getDecorView());
        assertTrue(shown, shown.contains("$68") && shown.contains("2GB bonus") && shown.contains("2027-12-31"));
        assertEquals("POST", Backend.lastRequest("/tierplan/rateplan/view").method);
    }

    @Test
    public void acceptTheAgreementAndUpgrade() {
        UpgradeRatePlanDetailsActivity plan = plan();
        plan.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.ok(TradeScreens.alert("I agree to a 12-month contract."));
        // The success step reuses the upgrade activity: no new screen is followed, its header
        // switches to the 3530 title instead.
        TestApp.waitUntil("3530", () -> TradeScreens.text(plan, R.id.header_text_main).equals(plan.getString(R.string.menu_str_3530)));
        Backend.Request change = Backend.lastRequest("/tierplan/rateplan/change");
        // The change request sends the plan code and the same bind date the view shows.
        assertEquals("TP68 2027-12-31", change.str("to_tmcode") + " " + change.str("bind_date"));
        assertTrue(TestApp.texts(plan.getWindow().getDecorView()).contains("Your rate plan will change on the next bill date."));
    }

    private static WebView page(String id) {
        TradeScreens.route(id);
        UpgradeRatePlanDetailsWebActivity web = TestApp.follow(UpgradeRatePlanDetailsWebActivity.class);
        WebView view = web.findViewById(R.id.other_common_webview);
        TestApp.waitUntil("page", () -> Shadows.shadowOf(view).getLastLoadedUrl() != null);
        return view;
    }

    @Test
    public void offerPageOpensWithTheSession() {
        String url = Shadows.shadowOf(page("3540")).getLastLoadedUrl();
        // The session reaches the web page as query parameters: access token, language and device
        // info, with platform=android last.
        assertTrue(url, url.contains("/cs2/pub/upgraderateplan/offer.php?accessToken=") && url.contains("&lang=")
                && url.contains("&deviceinfo=") && url.endsWith("&platform=android"));
    }

    @Test
    public void changePlanPageClosesWhenItsScriptAsks() throws Exception {
        WebView view = page("3550");
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().contains("/cs2/pub/changerateplan/select.php?accessToken="));
        // The interface object's type isn't visible here, so forceCloseWindow is found and called
        // by reflection, as the page's script would call it.
        Object locator = Shadows.shadowOf(view).getJavascriptInterface("Locator");
        locator.getClass().getMethod("forceCloseWindow").invoke(locator);
        // Gives the close a moment to take effect before the hosting activity is checked.
        TestApp.idle(100);
        // The WebView's context is the activity hosting it, so its finishing state shows whether
        // the window closed.
        assertTrue(((android.app.Activity) view.getContext()).isFinishing());
    }
}
