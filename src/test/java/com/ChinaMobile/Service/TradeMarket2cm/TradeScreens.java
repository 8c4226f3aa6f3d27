package com.ChinaMobile.Service.TradeMarket2cm;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps of this area's tests: the running app, the router, the app's alert dialogs. */
public final class TradeScreens {
    private TradeScreens() {
    }

    /** The root screen the menus run in. */
    public static RootAppCompatActivity root() {
        return Robolectric.buildActivity(RootAppCompatActivity.class).setup().get();
    }

    /** A menu item's openpage://id through the router from the root screen (for pages that are activities). */
    public static void route(String id) {
        PresentViewUtility.handleUrlScheme(root(), null, "openpage://" + id);
    }

    /** A menu item's openpage://id through the router from the root screen; the page opened in its blank host. */
    public static BaseBlankFragmentActivity openPage(String id) {
        RootAppCompatActivity root = root();
        PresentViewUtility.handleUrlScheme(root, null, "openpage://" + id);
        return TestApp.follow(BaseBlankFragmentActivity.class);
    }

    /** The trade account's data in the stand-in (a test may change it before the app reads it). */
    public static com.google.gson.JsonObject tradeAccount() {
        return backend.Store.area("trade").getAsJsonObject("accounts").getAsJsonObject(TestApp.POSTPAID);
    }

    /** Logs the postpaid sample in (intro alert already seen) and opens the loaded 3600 board. */
    public static BaseBlankFragmentActivity market() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        TradeMarketPage.saveShowIntroAlert(false);
        BaseBlankFragmentActivity page = openPage("3600");
        TestApp.waitUntil("board", () -> page.findViewById(com.ChinaMobile.R.id.button_buy_dim).getVisibility() == android.view.View.GONE);
        return page;
    }

    /** Buy on a board whose terms were already accepted: the 3610 screen with its remark loaded. */
    public static TradeDataBuyActivity buyScreen() {
        tradeAccount().addProperty("agreed", true);
        market().findViewById(com.ChinaMobile.R.id.button_buy).performClick();
        TradeDataBuyActivity buy = TestApp.follow(TradeDataBuyActivity.class);
        TestApp.waitUntil("purchase remark", () -> text(buy, com.ChinaMobile.R.id.trade_data_buy_details_remarks_tv_1).length() > 0);
        return buy;
    }

    /** 2 GB picked and submitted on 3610: the 3611 offer. */
    public static TradeDataBuySuggestActivity offer() {
        TradeDataBuyActivity buy = buyScreen();
        buy.findViewById(com.ChinaMobile.R.id.trade_data_buy_rel_1_btn_up).performClick();
        buy.findViewById(com.ChinaMobile.R.id.footer_btn_right_rel).performClick();
        return TestApp.follow(TradeDataBuySuggestActivity.class);
    }

    /** Sell on a board whose terms were already accepted: the 3620 screen with its info loaded. */
    public static TradeDataSellActivity sellScreen() {
        tradeAccount().addProperty("agreed", true);
        market().findViewById(com.ChinaMobile.R.id.button_sell).performClick();
        TradeDataSellActivity sell = TestApp.follow(TradeDataSellActivity.class);
        TestApp.waitUntil("sell info", () -> text(sell, com.ChinaMobile.R.id.textview_remark1).length() > 0);
        return sell;
    }

    /** 2 GB at the given unit price on 3620, then Next. */
    public static void pick(TradeDataSellActivity sell, String price) {
        sell.findViewById(com.ChinaMobile.R.id.linearLayout_data_volume_2).performClick();
        ((android.widget.EditText) sell.findViewById(com.ChinaMobile.R.id.editText_sell_price)).setText(price);
        sell.findViewById(com.ChinaMobile.R.id.footer_btn_right_rel).performClick();
        TestApp.idle(50);
    }

    /** The views under root (visible or not) of the given class whose texts contain the text. */
    public static <T extends android.view.View> java.util.List<T> find(android.view.View root, Class<T> type, String text) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (type.isInstance(root) && (text == null || TestApp.texts(root).contains(text))) {
            out.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(find(g.getChildAt(i), type, text));
            }
        }
        return out;
    }

    /** Waits for a shown alert of the app's whose message contains the text. */
    public static AlertDialog alert(String text) {
        try {
            TestApp.waitUntil("alert \"" + text + "\"", () -> {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && message(d).contains(text);
            });
        } catch (AssertionError e) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            throw new AssertionError(e.getMessage() + "; latest alert: " + (d == null ? null : d.isShowing() + " " + message(d)));
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog d) {
        TextView v = d.findViewById(android.R.id.message);
        return v == null ? "" : String.valueOf(v.getText());
    }

    public static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        TestApp.idle(100);
    }

    public static void ok(AlertDialog d) {
        press(d, DialogInterface.BUTTON_POSITIVE);
    }

    public static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }
}
