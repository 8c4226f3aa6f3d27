/*
 * Robolectric tests for the data-sell flow. The sell form loads its remark, the data left and the
 * price bounds from the for-sale request, and it offers only volumes up to the data left. It
 * rejects prices outside the bounds and passes the chosen volume and unit price to the
 * confirmation screen, which posts the order once the terms alert is accepted. Tests change the
 * trade account's forSale value to drive the volume limit and the server refusal, and
 * confirmScreen builds the confirmation screen that the last three tests share.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ChinaMobile.Account.UsageEnquiry.UsageEnquiryTierDetailsActivity;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** 3620 sell form and 3621 sell confirmation. */
@RunWith(RobolectricTestRunner.class)
public class TradeSellTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void sellLoadsInfoAndBounds() {
        TradeDataSellActivity sell = TradeScreens.sellScreen();
        assertEquals("POST", Backend.lastRequest("/trade/forsale").method);
        assertEquals("A handling fee of 10% applies.", TradeScreens.text(sell, R.id.textview_remark1));
        assertEquals("4 GB", TradeScreens.text(sell, R.id.layout_cell_textview_right));
        // Both bounds are dollars per GB, the same range the out-of-range alert quotes later, $5
        // to $30.
        assertEquals(5, sell.priceLowerBound);
        assertEquals(30, sell.priceUpperBound);
    }

    @Test
    public void volumeChoicesStopAtTheDataLeft() {
        // With forSale at 1 there is one unit to sell, so only the first volume choice stays
        // enabled and the second, more than the data left, is disabled.
        TradeScreens.tradeAccount().addProperty("forSale", 1);
        TradeDataSellActivity sell = TradeScreens.sellScreen();
        assertTrue(sell.findViewById(R.id.linearLayout_data_volume_1).isEnabled());
        assertFalse(sell.findViewById(R.id.linearLayout_data_volume_2).isEnabled());
    }

    @Test
    public void pickVolumeAndPriceChecksTheBoundsThenConfirms() {
        TradeDataSellActivity sell = TradeScreens.sellScreen();
        TradeScreens.pick(sell, "4");
        // 4 is below the lower bound of 5, so the form shows the range alert instead of moving on.
        TradeScreens.ok(TradeScreens.alert("The price must be between $5 and $30 per GB."));
        assertFalse(sell.isFinishing());
        // Worked total: the picked volume is 2 (the confirm intent carries sellDataVolume 2), so 2
        // × $10 per GB gives the 20 the total field ends with.
        TradeScreens.pick(sell, "10");
        assertTrue(TradeScreens.text(sell, R.id.textview_total_price).endsWith("20"));
        // A price inside 5..30 lets the form start the confirmation screen, whose intent carries
        // the volume and unit price as int extras.
        TradeDataSellConfirmActivity confirm = TestApp.follow(TradeDataSellConfirmActivity.class);
        assertEquals(2, confirm.getIntent().getIntExtra("sellDataVolume", 0));
        assertEquals(10, confirm.getIntent().getIntExtra("sellUnitPrice", 0));
    }

    @Test
    public void tierLimitRowOpensTierDetails() {
        TradeDataSellActivity sell = TradeScreens.sellScreen();
        sell.findViewById(R.id.relativeLayout_cell_tier_limit).performClick();
        Intent next = TestApp.nextStarted();
        assertEquals(UsageEnquiryTierDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Page 1220 is the tier-details page that the tier-limit row passes on.
        assertEquals("1220", next.getStringExtra("pageID"));
    }

    /**
     * Builds a confirmation screen for 2 GB at $10 (total 20), the starting point of the tests
     * below.
     */
    private static TradeDataSellConfirmActivity confirmScreen() {
        TradeDataSellActivity sell = TradeScreens.sellScreen();
        TradeScreens.pick(sell, "10");
        return TestApp.follow(TradeDataSellConfirmActivity.class);
    }

    @Test
    public void confirmPostsTheSellOrder() {
        TradeDataSellConfirmActivity confirm = confirmScreen();
        assertTrue(TradeScreens.text(confirm, R.id.textView_sell_total_value).contains("20"));
        confirm.findViewById(R.id.footer_btn_right_rel).performClick();
        // The order goes out only after the terms alert is accepted, and the success alert follows
        // it.
        TradeScreens.ok(TradeScreens.alert(confirm.getString(R.string.service_trade_data_tnc_confirm_message)));
        TradeScreens.alert(confirm.getString(R.string.service_trade_data_sell_success));
        Backend.Request post = Backend.lastRequest("/trade/post");
        // mods joins volume and unit price as 2,10, action ADD goes with it, and after the order
        // the account's active list holds three entries.
        assertEquals("2,10 ADD", post.str("mods") + " " + post.str("action"));
        assertEquals(3, TradeScreens.tradeAccount().getAsJsonArray("active").size());
    }

    @Test
    public void successPromptsForTheUsageLimitAndTermsLinkOpensThePage() {
        TradeDataSellConfirmActivity confirm = confirmScreen();
        // The terms link opens its web page before any order is sent, and the confirm screen still
        // handles the footer afterwards.
        confirm.findViewById(R.id.service_trade_sell_tnc).performClick();
        CommonWebViewActivity web = TestApp.follow(CommonWebViewActivity.class);
        assertTrue(web.getIntent().getStringExtra("targetURL").endsWith("/cs2/static/2cm_terms_en.html"));
        confirm.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.ok(TradeScreens.alert(confirm.getString(R.string.service_trade_data_tnc_confirm_message)));
        TradeScreens.ok(TradeScreens.alert(confirm.getString(R.string.service_trade_data_sell_success)));
        // Once the success alert is closed a usage-limit prompt follows, and accepting it opens
        // page 3500 in a blank fragment host.
        TradeScreens.ok(TradeScreens.alert(confirm.getString(R.string.alert_set_usage_limit)));
        BaseBlankFragmentActivity limit = TestApp.follow(BaseBlankFragmentActivity.class);
        assertEquals("3500", limit.getIntent().getStringExtra("pageID"));
    }

    @Test
    public void serverRefusalOfTheOrderShowsItsText() {
        TradeDataSellConfirmActivity confirm = confirmScreen();
        // The confirm screen was built while 2 GB could be sold; lowering forSale to 1 now makes
        // the post refuse the order, so the server's text is shown and the active list stays at
        // one entry.
        TradeScreens.tradeAccount().addProperty("forSale", 1);
        confirm.findViewById(R.id.footer_btn_right_rel).performClick();
        TradeScreens.ok(TradeScreens.alert(confirm.getString(R.string.service_trade_data_tnc_confirm_message)));
        TradeScreens.alert("You do not have this much data to sell.");
        assertEquals(1, TradeScreens.tradeAccount().getAsJsonArray("active").size());
    }
}
