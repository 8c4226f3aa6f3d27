/*
 * Tests the trade history page 3630, its detail screen, and the screen that renews or cancels a
 * pending sell order, all for the logged-in postpaid sample. setUp opens the page and waits until
 * its list shows the $6 entry, so every test starts from a loaded list held in history. Tests
 * change the trade account data, or override the records endpoint, before the page reads it. They
 * then check the list, the requests sent and what the backend kept.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** 3630 trade history, 3632 history details, 3631 renew or cancel pending orders. */
@RunWith(RobolectricTestRunner.class)
public class TradeHistoryTest {
    /**
     * The history page host opened in setUp and shared by the test methods.
     */
    private BaseBlankFragmentActivity history;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        history = TradeScreens.openPage("3630");
        // The list is filled by a request that completes later, so setUp waits for the $6 entry
        // before any test runs.
        TestApp.waitUntil("history", () -> TestApp.texts(history.findViewById(R.id.listview_trade_history)).contains("$6"));
    }

    @Test
    public void listsPendingOrdersAndUnbilledHistory() {
        android.widget.ListView list = history.findViewById(R.id.listview_trade_history);
        String shown = TestApp.texts(list);
        assertTrue(shown, shown.contains("$6") && shown.contains("2026-12-14 10:00"));
        // The list builds views only for rows on screen, so it is scrolled to the last row before
        // the $15.0 entry further down is searched.
        list.setSelection(list.getAdapter().getCount() - 1);
        TestApp.idle(100);
        assertTrue(TestApp.texts(list).contains("$15.0"));
        // The history comes from a GET to /trade/records.
        assertEquals("GET", Backend.lastRequest("/trade/records").method);
    }

    @Test
    public void anAccountThatNeverBoughtStillListsItsSales() {
        // The override replies with only active and history_sell and no history_buy, checking that
        // sales are still listed without any purchases.
        com.google.gson.JsonObject records = new com.google.gson.JsonObject();
        records.add("active", TradeScreens.tradeAccount().get("active"));
        records.add("history_sell", TradeScreens.tradeAccount().get("history_sell"));
        Backend.override("/cs2/api/big/account/trade/records", r -> Backend.Reply.ok(records));
        // A second page is opened after the override, because the page from setUp loaded before
        // it.
        BaseBlankFragmentActivity page = TradeScreens.openPage("3630");
        android.widget.ListView list = page.findViewById(R.id.listview_trade_history);
        TestApp.waitUntil("history", () -> TestApp.texts(list).contains("$6"));
        list.setSelection(list.getAdapter().getCount() - 1);
        TestApp.idle(100);
        assertTrue(TestApp.texts(list).contains("$15.0"));
    }

    @Test
    public void ordersFetchedOnReturnReachTheListOnlyWhenTheMainThreadRuns() throws InterruptedException {
        android.widget.ListView list = history.findViewById(R.id.listview_trade_history);
        int shown = list.getAdapter().getCount();
        // A deep copy of the first active order with a new recordId is appended, so the next fetch
        // returns two orders that are separate objects.
        com.google.gson.JsonObject order = TradeScreens.tradeAccount().getAsJsonArray("active").get(0).getAsJsonObject().deepCopy();
        order.addProperty("recordId", "1002");
        TradeScreens.tradeAccount().getAsJsonArray("active").add(order);
        // Stopping and starting through Instrumentation mimics leaving the screen and coming back,
        // which starts a new fetch.
        android.app.Instrumentation back = new android.app.Instrumentation();
        back.callActivityOnStop(history);
        back.callActivityOnStart(history);

        // The fetch starts 200 ms after the return.
        TestApp.runTasksOffTheMainLooperThenLayOut(200, list);
        // Once the off-main work has run and the list is laid out, the row count is still
        // unchanged, because the new order waits for the main thread.
        assertEquals(shown, list.getAdapter().getCount());

        // When the main looper runs, the list gains exactly one row.
        TestApp.waitUntil("second order", () -> list.getAdapter().getCount() == shown + 1);
    }

    @Test
    public void historySummaryOpensTheRecords() {
        android.widget.ListView list = history.findViewById(R.id.listview_trade_history);
        list.setSelection(list.getAdapter().getCount() - 1);
        TestApp.idle(100);
        // find scans the list's child views for a TradeDetailCell whose text contains $15.0;
        // get(0) throws if there is none.
        TradeScreens.find(list, TradeDetailCell.class, "$15.0").get(0).performClick();
        TradeDataHistoryDetailActivity detail = TestApp.follow(TradeDataHistoryDetailActivity.class);
        TestApp.idle(100);
        String shown = TestApp.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2026-12-03 09:30") && shown.contains("2026-12-05 18:10"));
    }

    /**
     * Opens the modify screen from the list header's edit button and ticks the first cell checkbox
     * found; findFirst().get() throws if no cell has one.
     */
    private TradeDataModifyActivity modify() {
        history.findViewById(R.id.button_trade_history_list_header_edit).performClick();
        TradeDataModifyActivity modify = TestApp.follow(TradeDataModifyActivity.class);
        TestApp.idle(100);
        TradeScreens.find(modify.findViewById(R.id.listview_trade_modify), View.class, null).stream()
                .filter(v -> v.getId() == R.id.imageview_trade_modify_cell_checkbox).findFirst().get().performClick();
        return modify;
    }

    @Test
    public void renewThePriceOfAPendingOrder() {
        TradeDataModifyActivity modify = modify();
        ((EditText) modify.findViewById(R.id.editText_sell_price)).setText("40");
        // A price of 40 is refused by an alert naming the allowed range; the price is then set to
        // 12 and the same button is pressed again.
        modify.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.ok(TradeScreens.alert("The price must be between $5 and $30 per GB."));
        ((EditText) modify.findViewById(R.id.editText_sell_price)).setText("12");
        modify.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.alert(modify.getString(R.string.service_trade_data_sell_success));
        Backend.Request post = Backend.lastRequest("/trade/post");
        // The post carries the ticked order's change in mods with EDIT as the action, and the
        // backend then stores 12 as the first active order's price.
        assertEquals("1,12,1001 EDIT", post.str("mods") + " " + post.str("action"));
        assertEquals(12, TradeScreens.tradeAccount().getAsJsonArray("active").get(0).getAsJsonObject().get("price").getAsInt());
    }

    @Test
    public void cancelAPendingOrder() {
        TradeDataModifyActivity modify = modify();
        // Cancel transaction makes the same footer button post CANCEL. The backend then drops the
        // order, and the screen finishes after OK.
        modify.findViewById(R.id.textview_trade_data_modify_cancel_transaction).performClick();
        modify.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.ok(TradeScreens.alert(modify.getString(R.string.service_trade_data_sell_success)));
        assertEquals("CANCEL", Backend.lastRequest("/trade/post").str("action"));
        assertEquals(0, TradeScreens.tradeAccount().getAsJsonArray("active").size());
        assertTrue(modify.isFinishing());
    }
}
