/*
 * Robolectric tests for the promotional message opt-in pages, 3400 for postpaid and 4200 for
 * prepaid, opened through the URL router. openOption logs in, opens the page, checks which of the
 * three options is current and taps one, returning the details screen once its two categories
 * load. toggleAndSubmit ticks a category, submits and dismisses the saved message. The assertions
 * read the last /opt/change request and the account's entry in the store, which shows what the
 * backend kept.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.Store;

/** Pages 3400 (postpaid) and 4200 (prepaid): promotional message opt-in. */
@RunWith(RobolectricTestRunner.class)
public class PromoMsgSettingTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Reads one account's saved promo state from the store, keyed by phone number.
     */
    private static JsonObject setting(String msisdn) {
        return Store.area("service_other").getAsJsonObject("promo").getAsJsonObject("accounts").getAsJsonObject(msisdn);
    }

    /** Logs in, opens the page through the router and taps the option row; returns the details screen. */
    private static PromoMsgSettingDetailsActivity openOption(String msisdn, String password, String page, int row, int current) {
        TestApp.login(msisdn, password);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://" + page);
        BaseBlankFragmentActivity host = TestApp.follow(BaseBlankFragmentActivity.class);
        // The page fragment is taken as the first fragment of the host.
        PromoMsgSettingFragment fragment = (PromoMsgSettingFragment) host.getSupportFragmentManager().getFragments().get(0);
        // categories is filled from the reply, and three options are expected.
        TestApp.waitUntil("options", () -> fragment.categories != null && fragment.categories.size() == 3);
        // current is the option index the account already has: 1 for the postpaid account and 2
        // for the prepaid one.
        assertEquals("current choice", current, fragment.selectedCategory);
        ListView list = (ListView) host.findViewById(R.id.service_promo_msg_setting_main_list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        PromoMsgSettingDetailsActivity details = TestApp.follow(PromoMsgSettingDetailsActivity.class);
        TestApp.waitUntil("categories", () -> details.items != null && details.items.size() == 2);
        return details;
    }

    /** Ticks the category row (toggles OPT-IN/OPT-OUT), submits and confirms the server's message. */
    private static void toggleAndSubmit(PromoMsgSettingDetailsActivity details, int row) {
        ListView list = (ListView) details.findViewById(R.id.service_promo_msg_setting_main_list);
        // Rows count from 0, so row 1 is the second category, C2 in the assertions.
        list.getAdapter().getView(row, null, list).findViewById(R.id.service_promo_msg_setting_details_click_box).performClick();
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        // Waits for both the request and the success text, so the store is already updated when
        // callers read it.
        TestApp.waitUntil("saved", () -> Backend.lastRequest("/opt/change") != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && TestApp.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Your setting is saved."));
        // The message is dismissed with its positive button before the caller inspects the
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
    }

    @Test
    public void postpaidChoosesSelectedCategories() {
        PromoMsgSettingDetailsActivity details = openOption(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD, "3400", 1, 1);
        // Option row 1 on page 3400 opens details page 3410.
        assertEquals("3410", details.getIntent().getStringExtra("pageID"));
        toggleAndSubmit(details, 1);
        Backend.Request sent = Backend.lastRequest("/opt/change");
        // Row 1 is sent as optInContent 2, one more than its index; row 2 in the next test sends
        // 3.
        assertEquals("2", sent.str("optInContent"));
        assertEquals("C1,C2", sent.str("catId"));
        // C1 stays OPT-IN while the toggled C2 becomes OPT-OUT; ids and statuses are comma-joined
        // in the same order.
        assertEquals("OPT-IN,OPT-OUT", sent.str("catStatus"));
        assertEquals(2, setting(TestApp.POSTPAID).get("optInContent").getAsInt());
        assertEquals("OPT-OUT", setting(TestApp.POSTPAID).getAsJsonObject("status").get("C2").getAsString());
    }

    @Test
    public void postpaidOptionThreeSendsNoCategories() {
        PromoMsgSettingDetailsActivity details = openOption(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD, "3400", 2, 1);
        // The third option is submitted straight away without ticking any category.
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        TestApp.waitUntil("saved", () -> Backend.lastRequest("/opt/change") != null);
        Backend.Request sent = Backend.lastRequest("/opt/change");
        assertEquals("3", sent.str("optInContent"));
        // catId is absent from the request rather than sent empty.
        assertNull(sent.str("catId"));
    }

    @Test
    public void prepaidSendsCategoriesOnly() {
        // The prepaid account's current option is index 2, and row 0 is tapped.
        PromoMsgSettingDetailsActivity details = openOption(TestApp.PREPAID, TestApp.PREPAID_PASSWORD, "4200", 0, 2);
        assertEquals("4210", details.getIntent().getStringExtra("pageID"));
        toggleAndSubmit(details, 1);
        Backend.Request sent = Backend.lastRequest("/opt/change");
        // Prepaid requests carry no optInContent, only the category fields.
        assertNull(sent.str("optInContent"));
        // Here ticking C2 makes it OPT-IN, the reverse of the postpaid case, so its stored status
        // was OPT-OUT before.
        assertEquals("OPT-IN,OPT-IN", sent.str("catStatus"));
        assertEquals("OPT-IN", setting(TestApp.PREPAID).getAsJsonObject("status").get("C2").getAsString());
    }
}
