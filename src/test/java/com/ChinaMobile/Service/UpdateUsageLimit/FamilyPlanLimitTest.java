/*
 * Robolectric tests for the family-plan usage limits. Page 3502 lists the group totals and each
 * sub-account's limit from a view request, and it links to tier details and to the 3503 editor.
 * The editor sets a group level and a sub-account level and posts them in a modify request. Every
 * test logs in as the postpaid user first, and both overview and editor wait until sub-account
 * 61230001 appears in their list, so no test reads a list before it is filled.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Account.UsageEnquiry.UsageEnquiryTierDetailsActivity;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.TradeMarket2cm.TradeScreens;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** 3502 family plan limits and the 3503 editor. */
@RunWith(RobolectricTestRunner.class)
public class FamilyPlanLimitTest {
    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
    }

    private static BaseBlankFragmentActivity overview() {
        BaseBlankFragmentActivity page = TradeScreens.openPage("3502");
        TestApp.waitUntil("family limits", () -> TestApp.texts(page.findViewById(R.id.service_update_usage_limit_list)).contains("61230001"));
        return page;
    }

    @Test
    public void showsFamilyTotalsAndSubAccountLimits() {
        BaseBlankFragmentActivity page = overview();
        String list = TestApp.texts(page.findViewById(R.id.service_update_usage_limit_list));
        // The list text is the failure message, so a failed check prints what was shown; 5 is
        // looked for anywhere in the list, not tied to a row.
        assertTrue(list, list.contains("61230001") && list.contains("5"));
        assertTrue(TradeScreens.text(page, R.id.service_update_usage_limit_table1_value_r1).startsWith("12.5"));
        assertEquals("POST", Backend.lastRequest("/familyplan/usagelimit/view").method);
    }

    @Test
    public void setButtonOpens3503AndTableRowOpensTierDetails() {
        BaseBlankFragmentActivity page = overview();
        page.findViewById(R.id.service_update_usage_limit_table1).performClick();
        Intent details = TestApp.nextStarted();
        assertEquals(UsageEnquiryTierDetailsActivity.class.getName(), details.getComponent().getClassName());
        page.findViewById(R.id.service_update_usage_limit_set_btn).performClick();
        TestApp.follow(UpdateUsgaeLimitDetailsFamilyPlanActivity.class);
    }

    private static UpdateUsgaeLimitDetailsFamilyPlanActivity editor() {
        // 3503 is reached through the router rather than the 3502 button, so these editor tests
        // cover the routed path.
        TradeScreens.route("3503");
        UpdateUsgaeLimitDetailsFamilyPlanActivity editor = TestApp.follow(UpdateUsgaeLimitDetailsFamilyPlanActivity.class);
        TestApp.waitUntil("sub-accounts", () -> TestApp.texts(editor.findViewById(R.id.service_update_usage_limit_details_remarks_family_plan_sub_list)).contains("61230001"));
        return editor;
    }

    /** The sub-account row's "next" arrow. */
    private static View subNext(UpdateUsgaeLimitDetailsFamilyPlanActivity editor) {
        // The group row and each sub-account row share this arrow id, so the lookup is scoped to
        // the sub-account list; an unscoped findViewById returns the first match in the tree.
        return editor.findViewById(R.id.service_update_usage_limit_details_remarks_family_plan_sub_list)
                .findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value_right);
    }

    @Test
    public void loadsThroughTheRouterWithTheV2Client() {
        UpdateUsgaeLimitDetailsFamilyPlanActivity editor = editor();
        Backend.Request view = Backend.lastRequest("/familyplan/usagelimit/view");
        // Requests from the V2 client carry client_info and an access token; the whole request is
        // printed if the check fails.
        assertTrue(view.toString(), view.str("client_info") != null && view.str("accesstoken") != null);
        assertTrue(TestApp.texts(editor.getWindow().getDecorView()).contains("20"));
    }

    @Test
    public void chooseGroupAndSubAccountLimitsAndSubmit() {
        UpdateUsgaeLimitDetailsFamilyPlanActivity editor = editor();
        // Unscoped, this finds the first arrow with the id, which the test uses as the group-level
        // arrow.
        editor.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value_right).performClick();
        subNext(editor).performClick();
        editor.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.ok(TradeScreens.alert(editor.getString(R.string.service_update_usage_limit_alert_msg_update_success)));
        Backend.Request modify = Backend.lastRequest("/familyplan/usagelimit/modify");
        // One press on each arrow yields group level 30 and sub-account C9001 at 10, sent as
        // suspensionLevel and subAccount.
        assertEquals("30 C9001:10", modify.str("suspensionLevel") + " " + modify.str("subAccount"));
        assertTrue(modify.str("deviceinfo") != null && modify.accessToken() != null);
        // After the success alert the editor loads its data again, so a second view request shows
        // up.
        TestApp.waitUntil("reload", () -> Backend.requests("/familyplan/usagelimit/view").size() == 2);
    }

    @Test
    public void subAccountLimitsAboveTheGroupLimitCannotBeSubmitted() {
        UpdateUsgaeLimitDetailsFamilyPlanActivity editor = editor();
        editor.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value_right).performClick();
        editor.findViewById(R.id.fragment_service_update_usage_limit_family_plan_item_value_right).performClick();
        // Two presses on each arrow leave the sub-account above the group limit, so submitting
        // must be blocked while the left footer button stays on screen.
        subNext(editor).performClick();
        subNext(editor).performClick();
        assertFalse("15 GB for the sub-account is above the 10 GB group limit", editor.findViewById(R.id.footer_btn_right_rel).isEnabled());
        assertTrue(editor.findViewById(R.id.footer_btn_left_rel).isShown());
    }
}

