/*
 * Exercises the data market's buy path under Robolectric: the terms screen reached from the board,
 * the buy screen with its remark, the offer with its countdown, and the receipt. Tests build on
 * TradeScreens helpers, each of which logs in and drives the screens before it. TestApp.follow
 * then takes each started activity in turn. What a screen sent is read back from
 * Backend.lastRequest, and what the backend kept is read from the trade account JsonObject. Tests
 * also change that object before the app reads it, for example agreed and purchaseUpperBound.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.UpdateUsageLimit.UpdateUsageLimitDetailFragment;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;

/** 3601 terms, 3610 buy, 3611 offer with its countdown, 3612 receipt. */
@RunWith(RobolectricTestRunner.class)
public class TradeBuyTest {
    @Before
    public void setUp() {
        // TestApp's backend is set up before each test; TradeScreens.market then logs in on top of
        // it.
        TestApp.backend();
    }

    /** The market's button opens 3601; its page is handed to the WebView, which then reports it finished. */
    private static TradeData2cmTnCActivity terms(int button) {
        // market() logs in and waits for the board, so each call opens a fresh board. button
        // chooses whether accepting the terms leads to buy or to sell.
        TradeScreens.market().findViewById(button).performClick();
        TradeData2cmTnCActivity terms = TestApp.follow(TradeData2cmTnCActivity.class);
        WebView web = terms.findViewById(R.id.other_common_webview);
        // Robolectric's WebView loads nothing, so the test waits for the URL the screen handed
        // over. It then calls the screen's own WebViewClient.onPageFinished, which is the only way
        // its end-of-load handling runs here.
        TestApp.waitUntil("terms page", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        TestApp.idle(50);
        return terms;
    }

    @Test
    public void termsPageLoads() {
        TradeData2cmTnCActivity terms = terms(R.id.button_sell);
        WebView web = terms.findViewById(R.id.other_common_webview);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("/cs2/static/2cm_terms_en.html"));
        assertEquals(terms.getString(R.string.menu_str_3601), TradeScreens.text(terms, R.id.header_text_main));
        // The accept button stays disabled until the tick box is clicked.
        assertFalse("not ticked yet", terms.findViewById(R.id.footer_btn_right_rel).isEnabled());
    }

    @Test
    public void tickAndAcceptOpensBuyOrSell() {
        TradeData2cmTnCActivity terms = terms(R.id.button_buy);
        // The tick box enables accept; the idle lets that update run before accept is clicked.
        terms.findViewById(R.id.fragment_service_trade_data_tnc_click_box).performClick();
        TestApp.idle(50);
        terms.findViewById(R.id.footer_btn_right_rel).performClick();
        TestApp.follow(TradeDataBuyActivity.class);
        // Accepting posts /trade/agreement/accept, and the backend then holds agreed as true.
        assertEquals("POST", Backend.lastRequest("/trade/agreement/accept").method);
        assertTrue(TradeScreens.tradeAccount().get("agreed").getAsBoolean());

        // With agreed true the board skips the terms, as buyScreen relies on. Setting it back to
        // false makes button_sell open the terms screen again.
        TradeScreens.tradeAccount().addProperty("agreed", false);
        TradeData2cmTnCActivity sellTerms = terms(R.id.button_sell);
        sellTerms.findViewById(R.id.fragment_service_trade_data_tnc_click_box).performClick();
        TestApp.idle(50);
        sellTerms.findViewById(R.id.footer_btn_right_rel).performClick();
        TestApp.follow(TradeDataSellActivity.class);
    }

    @Test
    public void buyLoadsThePurchaseRemark() {
        // buyScreen sets agreed to true first, so the board's buy button opens 3610 directly.
        TradeDataBuyActivity buy = TradeScreens.buyScreen();
        assertEquals("Bought data is valid until the end of this bill cycle.", TradeScreens.text(buy, R.id.trade_data_buy_details_remarks_tv_1));
        assertEquals("POST", Backend.lastRequest("/trade/purchase/view").method);
    }

    @Test
    public void submitAnAmountShowsTheOffer() {
        TradeDataBuySuggestActivity offer = TradeScreens.offer();
        // offer() pressed the up button once on 3610, which moves the picked volume to 2, and
        // submit sends that as value.
        assertEquals("2", Backend.lastRequest("/trade/purchase/submit").str("value"));
        String shown = TestApp.texts(offer.getWindow().getDecorView());
        assertTrue(shown, shown.contains("$6.0") && shown.contains("Best price on the market now."));
    }

    @Test
    public void aVolumeNoLongerOfferedIsRefused() {
        TradeDataBuyActivity buy = TradeScreens.buyScreen();
        // Lowering purchaseUpperBound to 1 after the screen loaded puts the volume from one up
        // press, 2, above the bound. Submit is then refused with an alert and no screen starts.
        TradeScreens.tradeAccount().addProperty("purchaseUpperBound", 1);
        buy.findViewById(R.id.trade_data_buy_rel_1_btn_up).performClick();
        buy.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.alert("This volume is not offered.");
        assertNull(TestApp.nextStarted());
    }

    @Test
    public void confirmBeforeTheCountdownEndsShowsTheReceipt() {
        TradeDataBuySuggestActivity offer = TradeScreens.offer();
        offer.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.ok(TradeScreens.alert(offer.getString(R.string.service_trade_data_tnc_confirm_message)));
        TradeDataBuyConfirmActivity receipt = TestApp.follow(TradeDataBuyConfirmActivity.class);
        Backend.Request confirm = Backend.lastRequest("/trade/purchase/confirm");
        // transref, price and value are joined so one assert compares all three; they repeat the
        // offer's 2 GB at 6.0.
        assertEquals("TR1003 6.0 2.0", confirm.str("transref") + " " + confirm.str("price") + " " + confirm.str("value"));
        assertTrue(TestApp.texts(receipt.getWindow().getDecorView()).contains("TR1003"));
        // One confirmed purchase leaves exactly one entry in history_buy.
        assertEquals(1, TradeScreens.tradeAccount().getAsJsonArray("history_buy").size());
    }

    @Test
    public void theCountdownRunningOutDisablesConfirm() {
        TradeDataBuySuggestActivity offer = TradeScreens.offer();
        assertTrue(offer.findViewById(R.id.footer_btn_right_rel).isEnabled());
        // Idling 61000 ms runs the offer's countdown past its end, and confirm is disabled after
        // that.
        TestApp.idle(61000);
        assertFalse(offer.findViewById(R.id.footer_btn_right_rel).isEnabled());
    }

    @Test
    public void backSendsTheCancel() {
        TradeDataBuySuggestActivity offer = TradeScreens.offer();
        offer.findViewById(R.id.header_btn_back).performClick();
        // The cancel is waited for because it is sent after the click returns. It carries the
        // offer's transref, price and value, and the screen finishes.
        TestApp.waitUntil("cancel", () -> Backend.lastRequest("/trade/purchase/cancel") != null);
        Backend.Request cancel = Backend.lastRequest("/trade/purchase/cancel");
        assertEquals("TR1003 6.0 2.0", cancel.str("transref") + " " + cancel.str("price") + " " + cancel.str("value"));
        assertTrue(offer.isFinishing());
        // After the cancel the backend's pending object holds no entries.
        assertEquals(0, TradeScreens.tradeAccount().getAsJsonObject("pending").size());
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        TradeDataBuySuggestActivity offer = TradeScreens.offer();
        // The terms link opens the generic web view screen and passes the same terms page as its
        // targetURL extra.
        offer.findViewById(R.id.service_trade_buy_tnc).performClick();
        CommonWebViewActivity web = TestApp.follow(CommonWebViewActivity.class);
        assertTrue(web.getIntent().getStringExtra("targetURL").endsWith("/cs2/static/2cm_terms_en.html"));
    }

    @Test
    public void receiptOffersToSetTheUsageLimitNow() {
        TradeDataBuySuggestActivity offer = TradeScreens.offer();
        offer.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.ok(TradeScreens.alert(offer.getString(R.string.service_trade_data_tnc_confirm_message)));
        TradeDataBuyConfirmActivity receipt = TestApp.follow(TradeDataBuyConfirmActivity.class);
        // Back on the receipt asks whether to set a usage limit now. OK opens the blank fragment
        // host with pageID 3500, and its fragment is attached later, hence the wait.
        receipt.findViewById(R.id.header_btn_back).performClick();
        TradeScreens.ok(TradeScreens.alert(receipt.getString(R.string.alert_set_usage_limit)));
        BaseBlankFragmentActivity limit = TestApp.follow(BaseBlankFragmentActivity.class);
        assertEquals("3500", limit.getIntent().getStringExtra("pageID"));
        TestApp.waitUntil("3500", () -> limit.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof UpdateUsageLimitDetailFragment);
    }
}
