/*
 * Tests the call detail record periods page and the records screen behind the passcode. periods()
 * logs in, opens page 1500 and waits for the first period title. Tapping a table cell asks for the
 * passcode. The right passcode starts the details activity with the period, record type and
 * service type of that cell, and a wrong one starts nothing. On the details screen, records load
 * page by page as the list is scrolled to its end, and the fetched rows reach the list only when
 * the main thread runs. Other tests cover the usage summary, the offer banner and periods that
 * arrive while the page's view is detached.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import static com.ChinaMobile.Account.AccountPages.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.CustomView.CustomLoadMoreListView;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsWebActivity;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.LoginSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

/** Call detail records: the periods page (1500) and, behind the passcode, the records (1510–1560). */
@RunWith(RobolectricTestRunner.class)
public class CallDetailsRecordTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * The first title of table 2 is filled only after the periods reply, so waiting for it means
     * all the period tables are ready.
     */
    private static CallDetailsRecordFragment periods() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        CallDetailsRecordFragment page = fragment(open("1500"), CallDetailsRecordFragment.class);
        TestApp.waitUntil("periods", () -> text(page.getActivity(), R.id.acc_call_details_record_table2_title_r1).equals("November 2026"));
        return page;
    }

    @Test
    public void periodsArrivingAfterTheViewIsGoneShowWhenItIsBuiltAgain() throws InterruptedException {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        BaseBlankFragmentActivity host = open("1500");
        CallDetailsRecordFragment page = fragment(host, CallDetailsRecordFragment.class);
        // The user leaves before the periods arrive; the fragment stays attached without its view.
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        // The sleep lets the background fetch finish and idle() runs the main thread, so the reply
        // arrives while the view is gone.
        TestApp.waitUntil("periods request", () -> Backend.lastRequest("/cdr/period") != null);
        Thread.sleep(500);
        TestApp.idle(500);

        // Reattaching rebuilds the view, and the titles show from the periods already fetched; the
        // request count stays at one.
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        TestApp.waitUntil("periods", () -> text(host, R.id.acc_call_details_record_table2_title_r1).equals("November 2026"));
        assertEquals(1, Backend.requests("/cdr/period").size());
    }

    @Test
    public void pastBillPeriodsBecomeTableTitlesAndCellsOpenDetailsAfterThePasscode() {
        CallDetailsRecordFragment page = periods();
        // Earlier periods are used as the titles of tables 3 and 4.
        assertEquals("October 2026", text(page.getActivity(), R.id.acc_call_details_record_table3_title_r1));
        assertEquals("September 2026", text(page.getActivity(), R.id.acc_call_details_record_table4_title_r1));

        // The first tap uses a wrong passcode, which starts nothing; the second tap with the right
        // one opens the SMS record of period -1 as page 1550.
        page.getView().findViewById(R.id.acc_call_details_record_table2_r3_c1).performClick();
        TestApp.enterPasscode(page.getActivity(), "000000");
        TestApp.waitUntil("refused", () -> Backend.lastRequest("/passcode/verify") != null);
        TestApp.idle(500);
        assertNull(TestApp.nextStarted());

        page.getView().findViewById(R.id.acc_call_details_record_table2_r3_c1).performClick();
        TestApp.enterPasscode(page.getActivity(), TestApp.POSTPAID_PASSCODE);
        CallDetailsRecordDetailsActivity details = TestApp.follow(CallDetailsRecordDetailsActivity.class);
        Intent shown = details.getIntent();
        assertEquals("-1", shown.getStringExtra("period"));
        assertEquals("sms", shown.getStringExtra("cdrtype"));
        assertEquals("SMS", shown.getStringExtra("serviceType"));
        assertEquals(page.getString(R.string.menu_id_1550), shown.getStringExtra("pageID"));
    }

    /**
     * Simulates a user scroll, then reports the last row as visible: for 3 rows, onScroll(1, 2, 3)
     * gives 1 + 2 = 3, so the list reaches its end and asks for the next page.
     */
    private static void scrollToEnd(CustomLoadMoreListView list) {
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        int total = list.getAdapter().getCount();
        list.onScroll(list, 1, total - 1, total);
    }

    @Test
    public void recordsLoadByPageUntilTheLastAndShowTheUsageSummary() {
        // With notices enabled, the records screen shows the alert view asserted below.
        MyApplication.setNoticeEnabled(true);
        CallDetailsRecordFragment page = periods();
        page.getView().findViewById(R.id.acc_call_details_record_table1_r1_c1).performClick();
        TestApp.enterPasscode(page.getActivity(), TestApp.POSTPAID_PASSCODE);
        CallDetailsRecordDetailsActivity screen = TestApp.follow(CallDetailsRecordDetailsActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.acc_call_details_record_details_alert_rotate).getVisibility());
        TestApp.waitUntil("first page", () -> screen.records.size() == 3);
        Backend.Request first = Backend.lastRequest("/cdrNew");
        // The first page starts at row 1 for local voice in period 0.
        assertEquals("1", first.str("rowfrom"));
        assertEquals("voice", first.str("cdrtype"));
        assertEquals("LOCAL", first.str("serviceType"));
        assertEquals("0", first.str("period"));
        assertTrue(screen.hideExtraColumns);

        CustomLoadMoreListView list = (CustomLoadMoreListView) screen.findViewById(R.id.acc_call_details_record_details_listview);
        scrollToEnd(list);
        TestApp.waitUntil("second page", () -> screen.records.size() == 4);
        // After three records the next page starts at row 4 and adds one record. A third scroll
        // sends no request, so the paging stopped after the last page.
        assertEquals("4", Backend.lastRequest("/cdrNew").str("rowfrom"));
        scrollToEnd(list);
        TestApp.idle(1000);
        assertEquals(2, Backend.requests("/cdrNew").size());

        String rows = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += TestApp.texts(list.getAdapter().getView(i, null, list));
        }
        // The rows include a number, the "- -" placeholder and a record date.
        assertTrue(rows, rows.contains("91234567") && rows.contains("- -") && rows.contains("2026-12-04"));
        screen.findViewById(R.id.footer_btn).performClick();
        // The footer button shows the usage summary for local voice.
        ok("Local voice: 13 min");
    }

    @Test
    public void aFetchedPageReachesTheListOnlyWhenTheMainThreadRuns() throws InterruptedException {
        MyApplication.setNoticeEnabled(false);
        CallDetailsRecordFragment page = periods();
        page.getView().findViewById(R.id.acc_call_details_record_table1_r1_c1).performClick();
        TestApp.enterPasscode(page.getActivity(), TestApp.POSTPAID_PASSCODE);
        CallDetailsRecordDetailsActivity screen = TestApp.follow(CallDetailsRecordDetailsActivity.class);
        CustomLoadMoreListView list = (CustomLoadMoreListView) screen.findViewById(R.id.acc_call_details_record_details_listview);
        // This is the row count before the first page arrives, and the next checks compare against
        // it.
        int shown = list.getAdapter().getCount();

        // The page's task starts 200 ms after the screen.
        TestApp.runTasksOffTheMainLooperThenLayOut(200, list);
        // Running only the background work leaves the count unchanged, because the fetched page
        // reaches the adapter on the main thread.
        assertEquals(shown, list.getAdapter().getCount());

        TestApp.waitUntil("first page", () -> list.getAdapter().getCount() == shown + 3);
    }

    @Test
    public void offerBannerOpensTheWebOffer() {
        // With the offer flag on, the banner on the periods page opens the web offer with the
        // access token, as page 3540.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isShowCROffer", "Y");
        CallDetailsRecordFragment page = periods();
        View banner = page.getView().findViewById(R.id.change_plan_button);
        TestApp.waitUntil("offer banner", () -> banner.getVisibility() == View.VISIBLE);
        Intent offer = click(banner);
        assertEquals(UpgradeRatePlanDetailsWebActivity.class.getName(), offer.getComponent().getClassName());
        assertTrue(offer.getStringExtra("targetURL").startsWith("https://app.telecom.example/cs2/pub/upgraderateplan/offer.php?accessToken="
                + LoginSession.INSTANCE.getAccessToken() + "&lang=en&deviceinfo="));
        assertEquals(page.getString(R.string.menu_id_3540), offer.getStringExtra("pageID"));
    }
}
