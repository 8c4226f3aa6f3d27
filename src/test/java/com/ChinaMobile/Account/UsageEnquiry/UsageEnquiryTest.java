/*
 * Robolectric tests for usage enquiry with the postpaid sample. `usage()` opens page 1200 and
 * reads the second row of the list before returning, so tests start once that row is readable. The
 * tests check the list of periods and page through one period's details. They open tier-limit
 * details for a normal account, a sub account and a family main account, each set up by editing
 * Store login fields first. They also check that prepaid users are refused and that the
 * entitlement page loads its HTML. `focused()` is used for the tier screens, whose load starts on
 * window focus.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ChinaMobile.Account.AccountPages;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.*;

/** Usage enquiry (1200), a period's usage (1210), tier-limit details (1220/1221), entitlement (1230). */
@RunWith(RobolectricTestRunner.class)
public class UsageEnquiryTest {
    @Before
    public void setUp() {
        // JUnit runs this before each test, giving every test the backend that its requests are
        // recorded by.
        TestApp.backend();
    }

    private static UsageEnquiryFragment usage() {
        UsageEnquiryFragment page = AccountPages.open(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD, "1200", UsageEnquiryFragment.class);
        AccountPages.row(page.listView, 1);
        return page;
    }

    /** Creates the screen of a started intent and gives it window focus, which starts its load. */
    private static <T extends android.app.Activity> T focused(Class<T> type, Intent intent) {
        // `setup()` alone gives no focus, so the focus change is sent as a separate step before
        // the activity is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    @Test
    public void usagePeriodsAreListed() {
        UsageEnquiryFragment page = usage();
        // Row 0 carries the current-month label and row 1 a dated period.
        assertTrue(AccountPages.row(page.listView, 0).contains(AccountPages.string(R.string.acc_usage_enquiry_title_month_0)));
        assertTrue(AccountPages.row(page.listView, 1).contains("2026-11-01"));
        // The summary request asks for tier limits with `getTierLimit` set to Y.
        assertEquals("Y", Backend.lastRequest("/account/usagesummary").str("getTierLimit"));
    }

    @Test
    public void prepaidUsersAreRefusedUsageEnquiry() {
        com.ChinaMobile.Account.MyAccount.PrepaidAccountFragment page = AccountPages.open(TestApp.PREPAID, TestApp.PREPAID_PASSWORD, "2100",
                com.ChinaMobile.Account.MyAccount.PrepaidAccountFragment.class);
        // The router refuses 1200 for a prepaid login with the postpaid-only alert and starts
        // nothing.
        PresentViewUtility.handleUrlScheme(page.getActivity(), null, "openpage://1200");
        AccountPages.alert(AccountPages.string(R.string.alert_msg_only_postpaid));
        assertNull(TestApp.nextStarted());
    }

    @Test
    public void periodDetailsPageThroughPeriodsAndShowAllRows() {
        UsageEnquiryFragment page = usage();
        // Clicking the first period records a start intent, which the test then launches itself.
        page.listView.performItemClick(page.listView.getChildAt(0), 0, 0);
        UsageEnquiryDetailsActivity details = AccountPages.start(UsageEnquiryDetailsActivity.class,
                AccountPages.started(UsageEnquiryDetailsActivity.class));
        View root = details.getWindow().getDecorView();
        // Page 0 of the details shows 120.
        assertTrue(TestApp.texts(root), TestApp.texts(root).contains("120"));
        // The right footer button moves to page 1, which shows 340.
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        assertEquals(1, details.currentPage);
        assertTrue(TestApp.texts(root), TestApp.texts(root).contains("340"));
        // "More" reveals the remaining rows and hides itself.
        details.findViewById(R.id.acc_usage_enquiry_details_btn_more).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.acc_usage_enquiry_details_btn_more).getVisibility());
        // The left footer button returns to page 0.
        details.findViewById(R.id.footer_btn_left_rel).performClick();
        assertEquals(0, details.currentPage);

        // Row r3 of table2 leads to the tier details screen.
        Intent tier = AccountPages.click(details.findViewById(R.id.acc_usage_enquiry_details_table2_r3));
        assertEquals(UsageEnquiryTierDetailsActivity.class.getName(), tier.getComponent().getClassName());
    }

    @Test
    public void tierDetailsShowUsageAgainstTheLimitAndEditOpens3500() {
        UsageEnquiryFragment page = usage();
        Intent intent = AccountPages.click(page.getView().findViewById(R.id.acc_usage_enquiry_table2));
        UsageEnquiryTierDetailsActivity tier = focused(UsageEnquiryTierDetailsActivity.class, intent);
        TestApp.waitUntil("tier limit request", () -> Backend.lastRequest("/cs2/api/big/account/tierlimit") != null);
        TestApp.waitUntil("plan", () -> tier.currentPlanText.getText().toString().contains("4G Tier 38"));
        // Usage is shown as the bare number 3.2.
        assertEquals("3.2", tier.usageValueText.getText().toString());
        assertEquals(View.VISIBLE, tier.findViewById(R.id.acc_usage_enquiry_tier_details_table1_btn_edit).getVisibility());
        tier.findViewById(R.id.acc_usage_enquiry_tier_details_table1_btn_edit).performClick();
        // Edit starts a blank fragment host whose `pageID` is 3500.
        Intent limit = AccountPages.started(BaseBlankFragmentActivity.class);
        assertEquals("3500", limit.getStringExtra("pageID"));
    }

    @Test
    public void subAccountsCannotEditTheirLimit() {
        // `mainSubType` set to SUB on the stored postpaid user makes this a sub account.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").getAsJsonObject("user").getAsJsonObject("postpaid").addProperty("mainSubType", "SUB");
        UsageEnquiryFragment page = usage();
        UsageEnquiryTierDetailsActivity tier = focused(UsageEnquiryTierDetailsActivity.class,
                AccountPages.click(page.getView().findViewById(R.id.acc_usage_enquiry_table2)));
        // The button is checked right after focus, without waiting for the tier request.
        assertEquals(View.GONE, tier.findViewById(R.id.acc_usage_enquiry_tier_details_table1_btn_edit).getVisibility());
    }

    @Test
    public void familyMainAccountGetsFamilyLimitDetailsAndEditOpens3503() {
        // With both family flags set, table2 opens the family-plan variant.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isFamilyAcc", "Y");
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isFamilyAccMain", "Y");
        UsageEnquiryFragment page = usage();
        Intent intent = AccountPages.click(page.getView().findViewById(R.id.acc_usage_enquiry_table2));
        UsageEnquiryTierDetailsFamilyPlanActivity family = focused(UsageEnquiryTierDetailsFamilyPlanActivity.class, intent);
        TestApp.waitUntil("family request", () -> Backend.lastRequest("/familyplan/usagelimit/view") != null);
        TestApp.waitUntil("plan", () -> family.currentPlanText.getText().toString().contains("4G Family 168"));
        // The family request carries an access token.
        assertNotNull(Backend.lastRequest("/familyplan/usagelimit/view").accessToken());
        family.findViewById(R.id.acc_usage_enquiry_tier_details_table1_btn_edit).performClick();
        Intent limit = TestApp.nextStarted();
        assertNotNull(limit);
        // Edit starts the family usage-limit details activity, checked by its class name as given.
        assertEquals("com.ChinaMobile.Service.UpdateUsageLimit.UpdateUsgaeLimitDetailsFamilyPlanActivity", limit.getComponent().getClassName());
    }

    @Test
    public void entitlementPageLoadsThePeriodsHtml() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        // The intent is built by hand with a header title, a page id and period 1 as extras.
        Intent intent = new Intent(Robolectric.buildActivity(android.app.Activity.class).get(), UsageEntitlementActivity.class);
        intent.putExtra("targetHeaderTitle", AccountPages.string(R.string.menu_str_1230));
        intent.putExtra("pageID", AccountPages.string(R.string.menu_id_1230));
        intent.putExtra("period", "1");
        UsageEntitlementActivity page = Robolectric.buildActivity(UsageEntitlementActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.other_common_webview);
        // The HTML arrives through `loadData`, so the wait watches the last loaded data rather
        // than a URL.
        TestApp.waitUntil("html", () -> Shadows.shadowOf(web).getLastLoadData() != null);
        assertTrue(Shadows.shadowOf(web).getLastLoadData().data.contains("Entitlement 1"));
        // The entitlement request sends the logged-in number as `msisdn`.
        assertEquals(TestApp.POSTPAID, Backend.lastRequest("/usage_entitlement").str("msisdn"));
    }
}
