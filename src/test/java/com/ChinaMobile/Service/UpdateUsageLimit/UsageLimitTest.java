/*
 * Robolectric tests for the tier usage limit. Page 3500 reads the current limit from a tierlimit
 * request and shows it with a remark and an upgrade button, and its fragment's context menu offers
 * the levels that can be set. An editor screen steps the level with an up button, shows the fee
 * and posts a tierlimit change. The overview helper logs in as postpaid and waits for the limit
 * row to fill, while fragment reaches the page's content fragment for the menu calls. A prepaid
 * user gets no limit request at all.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ContextMenu;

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

/** 3500 usage limit overview and its editor. */
@RunWith(RobolectricTestRunner.class)
public class UsageLimitTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    private static BaseBlankFragmentActivity overview() {
        // Login happens here rather than in setUp because aUserNotOnATierPlanGetsNoLimit logs in
        // as prepaid instead.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        BaseBlankFragmentActivity page = TradeScreens.openPage("3500");
        // The second table's title is empty until the limit reply is shown, so a non-empty title
        // means the page has loaded.
        TestApp.waitUntil("limit", () -> TradeScreens.text(page, R.id.service_update_usage_limit_table2_title_r1).length() > 0);
        return page;
    }

    private static UpdateUsageLimitDetailFragment fragment(BaseBlankFragmentActivity page) {
        return (UpdateUsageLimitDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    @Test
    public void viewsTheTierLimit() {
        BaseBlankFragmentActivity page = overview();
        // The trailing space in each prefix keeps, for example, 10 from also matching 100.
        assertTrue(TradeScreens.text(page, R.id.service_update_usage_limit_table1_value_r1).startsWith("3.2 "));
        assertTrue(TradeScreens.text(page, R.id.service_update_usage_limit_table2_title_r1).startsWith("10 "));
        assertEquals("The limit stops data use at the level you set.", TradeScreens.text(page, R.id.service_update_usage_limit_remarks_tv_1));
        assertTrue(page.findViewById(R.id.service_update_usage_limit_upgrade_rel).isShown());
        assertEquals("POST", Backend.lastRequest("/account/tierlimit").method);
    }

    @Test
    public void aUserNotOnATierPlanGetsNoLimit() {
        TestApp.login(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        BaseBlankFragmentActivity page = TradeScreens.openPage("3500");
        // Nothing on screen changes for a prepaid user, so the test waits for the fragment to
        // resume and then idles to give any request time to go out before checking that none did.
        TestApp.waitUntil("page", () -> fragment(page) != null && fragment(page).isResumed());
        TestApp.idle(500);
        assertNull(Backend.lastRequest("/account/tierlimit"));
        assertEquals("", TradeScreens.text(page, R.id.service_update_usage_limit_table2_title_r1));
    }

    @Test
    public void changeTheLevelThroughTheMenuThenRefresh() {
        BaseBlankFragmentActivity page = overview();
        UpdateUsageLimitDetailFragment limit = fragment(page);
        // the fragment's own context menu: the levels offered, one item each (nothing registers a view for it)
        ContextMenu menu = new com.android.internal.view.menu.ContextMenuBuilder(page);
        limit.onCreateContextMenu(menu, null, null);
        // Item id 2 is the 15 GB level; its title joins the number and the GB string with a space.
        assertEquals("15 " + page.getString(R.string.GB), String.valueOf(menu.findItem(2).getTitle()));
        limit.onContextItemSelected(menu.findItem(2));
        // Changing the level asks for confirmation before sending, then reports success.
        TradeScreens.ok(TradeScreens.alert(page.getString(R.string.service_update_usage_limit_alert_msg_confirm)));
        TradeScreens.ok(TradeScreens.alert(page.getString(R.string.service_update_usage_limit_alert_msg_update_success)));
        assertEquals("15", Backend.lastRequest("/account/tierlimit/change").str("suspensionLevel"));
        // After the change the page loads the limit again, and the title moves from 10 to 15.
        TestApp.waitUntil("refreshed", () -> TradeScreens.text(page, R.id.service_update_usage_limit_table2_title_r1).startsWith("15 "));
    }

    @Test
    public void returningToThePageOffersEachLevelOnce() {
        BaseBlankFragmentActivity page = overview();
        UpdateUsageLimitDetailFragment limit = fragment(page);
        ContextMenu before = new com.android.internal.view.menu.ContextMenuBuilder(page);
        limit.onCreateContextMenu(before, null, null);
        android.app.Instrumentation back = new android.app.Instrumentation();
        // Stopping and restarting the activity runs the page's start-up again; if that added the
        // levels to the menu a second time, the later menu would be longer.
        back.callActivityOnStop(page);
        back.callActivityOnStart(page);
        TestApp.idle(100);
        ContextMenu after = new com.android.internal.view.menu.ContextMenuBuilder(page);
        limit.onCreateContextMenu(after, null, null);
        assertEquals(before.size(), after.size());
    }

    @Test
    public void tableRowOpensTierDetailsAndUpgradeOpens3520() {
        BaseBlankFragmentActivity page = overview();
        page.findViewById(R.id.service_update_usage_limit_table1).performClick();
        Intent details = TestApp.nextStarted();
        assertEquals(UsageEnquiryTierDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Page 1220 is the tier-details page, the same one the sell form's tier row opens.
        assertEquals("1220", details.getStringExtra("pageID"));
        page.findViewById(R.id.service_update_usage_limit_upgrade_btn).performClick();
        TestApp.follow(UpgradeRatePlanDetailsActivity.class);
    }

    private static UpdateUsgaeLimitDetailsActivity editor() {
        BaseBlankFragmentActivity page = overview();
        // The button on the limit row opens the editor screen.
        page.findViewById(R.id.service_update_usage_limit_table2_r1_btn).performClick();
        return TestApp.follow(UpdateUsgaeLimitDetailsActivity.class);
    }

    @Test
    public void editorPicksALevelShowsItsFeeAndSubmits() {
        UpdateUsgaeLimitDetailsActivity editor = editor();
        // One press from the current 10 GB gives 11 GB, which is not an offered level, so
        // submitting is disabled.
        editor.findViewById(R.id.service_update_usage_limit_rel_1_btn_up).performClick();
        TestApp.idle(50);
        assertFalse("11 GB is not offered", editor.findViewById(R.id.footer_btn_right_rel).isEnabled());
        // Four more presses reach 15 GB, an offered level: submitting is enabled and the fee shown
        // contains 138.
        for (int i = 0; i < 4; i++) {
            editor.findViewById(R.id.service_update_usage_limit_rel_1_btn_up).performClick();
        }
        TestApp.idle(50);
        assertTrue(editor.findViewById(R.id.footer_btn_right_rel).isEnabled());
        assertTrue(TradeScreens.text(editor, R.id.service_update_usage_limit_details_cost_text2).contains("138"));
        editor.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.ok(TradeScreens.alert(editor.getString(R.string.service_update_usage_limit_alert_msg_update_success)));
        assertEquals("15", Backend.lastRequest("/account/tierlimit/change").str("suspensionLevel"));
        // A successful change closes the editor after its success alert.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editorShowsTheServerRefusal() {
        UpdateUsgaeLimitDetailsActivity editor = editor();
        // Five presses reach 15 GB, the same offered level as above, so the refusal comes from the
        // server and not from the screen's own check.
        for (int i = 0; i < 5; i++) {
            editor.findViewById(R.id.service_update_usage_limit_rel_1_btn_up).performClick();
        }
        // The change endpoint is replaced with an error reply carrying the refusal text, which the
        // editor must show while it stays open.
        Backend.override("/cs2/api/big/account/tierlimit/change", r -> Backend.Reply.error(200, 41, "This usage limit is not offered.", "", ""));
        editor.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.alert("This usage limit is not offered.");
        assertFalse(editor.isFinishing());
    }
}
