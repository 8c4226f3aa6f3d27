/*
 * Covers the market board page 3600, opened through the router into the blank fragment host. Tests
 * check its price table, last update time and buy button, the intro alert, the enquiry and
 * tutorial controls, the links to 3700 and 3630, the router turning away prepaid and suspended
 * numbers, and a server error. Tests that need other account data set it in Store before logging
 * in, so the page reads it when it opens. Fragment changes are found by asking the host which
 * fragment sits in content_fragment.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.ChangeServicePlan.ChangeServicePlanFragment;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

/** 3600: the market board, its dialogs and links, and the router's gate in front of it. */
@RunWith(RobolectricTestRunner.class)
public class TradeMarketPageTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Returns the fragment now in the host's content_fragment container, or null when none is
     * attached.
     */
    private static Fragment top(BaseBlankFragmentActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    @Test
    public void loadsBoardPriceTableAndRoles() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        BaseBlankFragmentActivity page = TradeScreens.openPage("3600");
        TestApp.waitUntil("board", () -> TestApp.texts(page.findViewById(R.id.linearLayout_price_table)).contains("$6"));
        // the market's offers and the user's own pending order, counted per price
        assertTrue(TestApp.texts(page.findViewById(R.id.linearLayout_price_table)).contains("$3\n12\n"));
        // The label text is passed as the assertion message so a failure shows what was there.
        assertTrue(TradeScreens.text(page, R.id.textView_lastUpdate), TradeScreens.text(page, R.id.textView_lastUpdate).endsWith("2026-12-15 09:00"));
        // button_buy_dim is hidden once the board has loaded; TradeScreens.market waits on the
        // same change.
        assertEquals(android.view.View.GONE, page.findViewById(R.id.button_buy_dim).getVisibility());
        assertEquals("POST", Backend.lastRequest("/trade/onsale").method);
    }

    @Test
    public void introAlertOnFirstVisitThenTutorialAndEnquiry() {
        // The account is marked as not on the rate plan before login, so the page reads that state
        // when it opens.
        Store.area("trade").getAsJsonObject("accounts").getAsJsonObject(TestApp.POSTPAID).addProperty("is2cmRateplan", false);
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        BaseBlankFragmentActivity page = TradeScreens.openPage("3600");
        String intro = page.getString(R.string.service_trade_data_2cm_alert_msg_intro);
        TradeScreens.ok(TradeScreens.alert(intro));
        // Dismissing the intro records that it was seen, so shouldShowIntroAlert returns false;
        // the tutorial image brings the same alert back on demand.
        assertFalse(TradeMarketPage.shouldShowIntroAlert());
        page.findViewById(R.id.service_trade_data_btn_enquiry).performClick();
        TradeScreens.ok(TradeScreens.alert("Enquiries: call 1000."));
        assertTrue(TradeScreens.text(page, R.id.textView_trade_remark).contains("4G tier plans"));
        page.findViewById(R.id.imageView_tutorial).performClick();
        TradeScreens.alert(intro);
    }

    @Test
    public void changeOpens3700AndHistoryOpens3630() {
        Store.area("trade").getAsJsonObject("accounts").getAsJsonObject(TestApp.POSTPAID).addProperty("is2cmRateplan", false);
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        BaseBlankFragmentActivity page = TradeScreens.openPage("3600");
        TestApp.waitUntil("board", () -> Backend.lastRequest("/trade/onsale") != null && page.findViewById(R.id.service_trade_data_btn_change).isShown());
        page.findViewById(R.id.service_trade_data_btn_change).performClick();
        // The test first waits for 3700 to take the top slot, then for its change button to
        // appear, before popping back.
        TestApp.waitUntil("3700", () -> top(page) instanceof ChangeServicePlanFragment);
        TestApp.waitUntil("3700 plans", () -> top(page).getView().findViewById(R.id.service_change_service_plan_change_btn).getVisibility() == android.view.View.VISIBLE);
        TestApp.idle(300);
        // popBackStackImmediate returns to the board, whose history cell then opens 3630 in the
        // same host.
        page.getSupportFragmentManager().popBackStackImmediate();
        TestApp.idle(100);
        page.findViewById(R.id.relativeLayout_history_cell).performClick();
        TestApp.waitUntil("3630", () -> top(page) instanceof TradeHistoryFragment);
    }

    @Test
    public void routerGateRefusesUsersWithoutTradingAndSuspendedUsers() {
        TestApp.login(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        RootAppCompatActivity root = TradeScreens.root();
        PresentViewUtility.handleUrlScheme(root, null, "openpage://3600");
        // A prepaid login is refused at the router with the tier plan alert.
        TradeScreens.ok(TradeScreens.alert(root.getString(R.string.alert_msg_for_tierPlan)));

        // Setting isSuspensed to Y on the stored login makes the next postpaid session a suspended
        // one, so the router shows the suspended alert.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isSuspensed", "Y");
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        RootAppCompatActivity root2 = TradeScreens.root();
        PresentViewUtility.handleUrlScheme(root2, null, "openpage://3600");
        TradeScreens.alert(root2.getString(R.string.alert_msg_for_suspended));
        // After the idle, no /trade/onsale request was sent, so neither refused login got as far
        // as loading the board.
        TestApp.idle(300);
        assertNull(Backend.lastRequest("/trade/onsale"));
    }

    @Test
    public void serverErrorOnBoardShowsItsText() {
        // The board's reply is replaced by Reply.error carrying the text Market closed, which the
        // page must show.
        Backend.override("/cs2/api/big/account/trade/onsale", r -> backend.Backend.Reply.error(200, 7, "Market closed.", "", ""));
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        // The intro alert is marked as seen first, so the only alert to wait for is the error.
        TradeMarketPage.saveShowIntroAlert(false);
        TradeScreens.openPage("3600");
        TradeScreens.alert("Market closed.");
    }
}
