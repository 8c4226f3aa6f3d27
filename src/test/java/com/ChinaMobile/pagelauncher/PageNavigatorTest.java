/*
 * Opens each page id through the URL router from a host activity and checks which screen it
 * starts, while logged in as the postpaid test account. setUp starts the test backend, registers
 * the contacts provider, logs in and builds the host, then empties the started-intent queue.
 * Fragment page ids must start the blank fragment host with the id and a title from the
 * menu_str_<id> string, and that host must then show the expected fragment class. Activity page
 * ids must start their own activity class. Both tests go through open, which requires exactly one
 * started intent per id.
 */
package com.ChinaMobile.pagelauncher;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

import com.ChinaMobile.Account.AccountInfoUpdate.AccountInfoPostpaidFragment;
import com.ChinaMobile.Account.AccountInfoUpdate.AccountInfoUpdateFragment;
import com.ChinaMobile.Account.AssociateAccount.AssociateBillPaymentActivity;
import com.ChinaMobile.Account.CallDetailsRecord.CallDetailsRecordFragment;
import com.ChinaMobile.Account.MyAccount.PostpaidAccountFragment;
import com.ChinaMobile.Account.MyAccount.PrepaidAccountFragment;
import com.ChinaMobile.Account.Payment.BillPaymentActivity;
import com.ChinaMobile.Account.UsageEnquiry.UsageEnquiryFragment;
import com.ChinaMobile.Account.bill.BillDetailFragment;
import com.ChinaMobile.Applications.RoamingManager.RoamingManagerFragment;
import com.ChinaMobile.Applications.RoamingManager.RoamingTariffAndCoverage.TariffCoverageFragment;
import com.ChinaMobile.Applications.RoamingManager.RoamingTips.DestinationInfoFragment;
import com.ChinaMobile.Applications.RoamingManager.RoamingTips.RoamingTipsFragment;
import com.ChinaMobile.Applications.RoamingManager.RoamingTips.RoamingWeatherFragment;
import com.ChinaMobile.Applications.RoamingManager.contacttype.InstantContactFragment;
import com.ChinaMobile.Applications.RoamingManager.contacttype.PhoneContactsProvider;
import com.ChinaMobile.Applications.apps.AppManagerFragment;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Main.ForgetPassword.ForgetPasswordActivity;
import com.ChinaMobile.Main.Register.PrepaidCardAccountCreateActivity;
import com.ChinaMobile.Main.Tutorial.TutorialActivity;
import com.ChinaMobile.Main.iReserve.IReserveWebViewActivity;
import com.ChinaMobile.Other.ContactUs.ContactUsFragment;
import com.ChinaMobile.Other.LiveChat.LiveChatFragment;
import com.ChinaMobile.Other.LiveChat.LiveChatWebViewActivity;
import com.ChinaMobile.Other.PrepaidCardInfo.PrepaidCardInfoFragment;
import com.ChinaMobile.Other.PrepaidCardRefill.PrepaidCardRefillActivity;
import com.ChinaMobile.Other.Setting.OtherSettingFragment;
import com.ChinaMobile.Other.ShopLocations.ShopLocationsFragment;
import com.ChinaMobile.Other.news.WhatsNewFragment;
import com.ChinaMobile.Other.shortcodes.ShortCodesFragment;
import com.ChinaMobile.Other.wifihotspot.OtherFeaturePage;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.ChangeServicePlan.ChangeServicePlanFragment;
import com.ChinaMobile.Service.PromoMsgSetting.PromoMsgSettingFragment;
import com.ChinaMobile.Service.Reservation.ReservationListFragment;
import com.ChinaMobile.Service.SIMReplacement.SIMReplacementActivity;
import com.ChinaMobile.Service.TradeMarket2cm.TradeHistoryFragment;
import com.ChinaMobile.Service.TradeMarket2cm.TradeMarketPage;
import com.ChinaMobile.Service.UpdateUsageLimit.UpdateUsageLimitDetailFragment;
import com.ChinaMobile.Service.UpdateUsageLimit.UpdateUsageLimitFamilyPlanFragment;
import com.ChinaMobile.Service.UpdateUsageLimit.UpdateUsgaeLimitDetailsFamilyPlanActivity;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsActivity;
import com.ChinaMobile.Service.VASManagement.VASManagementFragment;
import com.ChinaMobile.Service.VASManagement.VasManagementFamilyPlanFragment;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.temp.TempAppCompatActivity;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** openpage://<id> for every id of PageNavigator.presentActivity, logged in as the postpaid sample account. */
@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {
    /**
     * The activity that every open call passes to the router; setUp builds a new one for each
     * test.
     */
    private TempAppCompatActivity host;

    @Before
    public void setUp() {
        // The test backend is started before the login and before any page is built.
        TestApp.backend();
        // Registers PhoneContactsProvider under the contacts authority, so any page that queries
        // contacts, such as the InstantContactFragment rows, reaches this provider.
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        // Postpaid login matters because some ids are postpaid-only; RouterTest shows 1200 raising
        // an alert for a prepaid account instead of opening.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        // The host is built from the intent PageControlManager makes for the temp page, so it
        // starts the way the router would open it.
        host = Robolectric.buildActivity(TempAppCompatActivity.class,
                (Intent) PageControlManager.createPage(PageInfo.P_TEMP_TempAppCompatActivity)).setup().get();
        // Empties the started-intent queue so that open's exactly-one check sees only the intent
        // from the page under test, not intents started while the host was set up.
        while (TestApp.nextStarted() != null) { }
    }

    @Test
    public void fragmentPagesOpenInBlankHost() {
        // Each row pairs a page id with the fragment class the blank host must show. Several ids
        // share a class; for example, 5211, 5212 and 5222 all show TariffCoverageFragment. The two
        // UserGuideFragment rows are different classes from separate packages, which is why they
        // are written with full names.
        Object[][] pages = {
                {1100, PostpaidAccountFragment.class}, {1200, UsageEnquiryFragment.class}, {1300, BillDetailFragment.class},
                {1400, AccountInfoPostpaidFragment.class}, {1500, CallDetailsRecordFragment.class},
                {2100, PrepaidAccountFragment.class}, {2300, com.ChinaMobile.Account.prepaidguide.UserGuideFragment.class},
                {2400, AccountInfoUpdateFragment.class}, {3100, VASManagementFragment.class},
                {3101, VasManagementFamilyPlanFragment.class}, {3400, PromoMsgSettingFragment.class},
                {3500, UpdateUsageLimitDetailFragment.class}, {3502, UpdateUsageLimitFamilyPlanFragment.class},
                {3600, TradeMarketPage.class}, {3630, TradeHistoryFragment.class}, {3700, ChangeServicePlanFragment.class},
                {3800, ReservationListFragment.class}, {4100, VASManagementFragment.class}, {4200, PromoMsgSettingFragment.class},
                {5100, AppManagerFragment.class}, {5200, RoamingManagerFragment.class}, {5211, TariffCoverageFragment.class},
                {5212, TariffCoverageFragment.class}, {5222, TariffCoverageFragment.class}, {5231, InstantContactFragment.class},
                {5232, InstantContactFragment.class}, {5240, InstantContactFragment.class}, {5250, InstantContactFragment.class},
                {5262, RoamingWeatherFragment.class}, {5263, DestinationInfoFragment.class}, {5270, RoamingTipsFragment.class},
                {7100, WhatsNewFragment.class}, {7200, ShopLocationsFragment.class},
                {7300, com.ChinaMobile.Other.userguide.UserGuideFragment.class}, {7400, PrepaidCardInfoFragment.class},
                {7600, OtherFeaturePage.class}, {7700, ShortCodesFragment.class}, {7800, ContactUsFragment.class},
                {7900, LiveChatFragment.class}, {8100, OtherSettingFragment.class}};
        // Keeps the table at exactly 40 ids, so a row that is dropped or added shows up as a
        // failure.
        assertEquals(40, pages.length);
        for (Object[] page : pages) {
            String id = String.valueOf(page[0]);
            // Every fragment page must start BaseBlankFragmentActivity rather than an activity of
            // its own.
            Intent intent = open(id, BaseBlankFragmentActivity.class);
            // The id travels as the pageID extra; for example, row 1300 must send "1300".
            assertEquals(id, intent.getStringExtra("pageID"));
            // The header title is found by resource name, so id 7800 must carry the text of
            // menu_str_7800. getIdentifier returns 0 for a missing name, and getString(0) then
            // throws, failing the test at that id.
            assertEquals(host.getString(host.getResources().getIdentifier("menu_str_" + id, "string", host.getPackageName())),
                    intent.getStringExtra("targetHeaderTitle"));
            // The started intent is replayed into a new blank host, which is driven through setup.
            ActivityController<BaseBlankFragmentActivity> blank = Robolectric.buildActivity(BaseBlankFragmentActivity.class, intent).setup();
            // The fragment can arrive after setup returns, so the check is polled until
            // content_fragment holds the expected class. getClass is compared with ==, so a
            // subclass would not match.
            TestApp.waitUntil("fragment of " + id, () -> {
                Fragment shown = blank.get().getSupportFragmentManager().findFragmentById(R.id.content_fragment);
                return shown != null && shown.getClass() == page[1];
            });
            // Each blank host is torn down before the next row, so hosts do not pile up across the
            // 40 rows.
            blank.pause().stop().destroy();
        }
    }

    @Test
    public void activityPagesOpenTheirScreens() {
        // These ids start their own activity. Both 2200 and 7500 open PrepaidCardRefillActivity,
        // while 1600 and 1601 go to different payment screens.
        Object[][] pages = {
                {40, IReserveWebViewActivity.class}, {100, ForgetPasswordActivity.class},
                {200, PrepaidCardAccountCreateActivity.class}, {1600, BillPaymentActivity.class},
                {1601, AssociateBillPaymentActivity.class}, {2200, PrepaidCardRefillActivity.class},
                {7500, PrepaidCardRefillActivity.class}, {3503, UpdateUsgaeLimitDetailsFamilyPlanActivity.class},
                {3520, UpgradeRatePlanDetailsActivity.class}, {3900, SIMReplacementActivity.class},
                {7901, LiveChatWebViewActivity.class}, {8500, TutorialActivity.class}};
        // For these ids only the started component is checked; the screens themselves are never
        // built.
        for (Object[] page : pages) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) page[1];
            open(String.valueOf(page[0]), screen);
        }
    }

    /** Opens the page as a menu item does and returns the one intent it started, checked to name the screen. */
    private Intent open(String id, Class<? extends Activity> screen) {
        // handleUrlScheme must return true. The id is the failure message in each assert, so a
        // failing row names itself.
        assertTrue(id, PresentViewUtility.handleUrlScheme(host, null, "openpage://" + id));
        Intent started = TestApp.nextStarted();
        assertNotNull(id, started);
        assertEquals(id, screen.getName(), started.getComponent().getClassName());
        // A second queued intent fails the row, so each id must start exactly one screen.
        assertNull(id, TestApp.nextStarted());
        return started;
    }
}
