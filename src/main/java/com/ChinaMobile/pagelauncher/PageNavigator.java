/*
 * Maps numeric page IDs, passed around as strings, to the screens that show them. createFragment
 * builds the fragment for an ID, or returns null when the ID has none. presentActivity picks one
 * of this package's launcher runnables for an ID and posts it to the given activity's UI thread to
 * start that screen. getLocalizedString turns a resource name into text, and BlankFragmentRunnable
 * uses it for its titles. One shared navigator is reached through getInstance.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ChinaMobile.Account.MyAccount.PostpaidAccountFragment;
import com.ChinaMobile.Account.MyAccount.PrepaidAccountFragment;
import com.ChinaMobile.Account.UsageEnquiry.UsageEnquiryFragment;
import com.ChinaMobile.Account.bill.BillDetailFragment;
import com.ChinaMobile.Account.AccountInfoUpdate.AccountInfoPostpaidFragment;
import com.ChinaMobile.Account.AccountInfoUpdate.AccountInfoUpdateFragment;
import com.ChinaMobile.Account.CallDetailsRecord.CallDetailsRecordFragment;
import com.ChinaMobile.Account.Payment.BillQrCodeFragment;
import com.ChinaMobile.Account.prepaidguide.UserGuideFragment;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Service.Reservation.ReservationListFragment;
import com.ChinaMobile.Service.TradeMarket2cm.TradeHistoryFragment;
import com.ChinaMobile.Service.TradeMarket2cm.TradeMarketPage;
import com.ChinaMobile.Service.VASManagement.VASManagementFragment;
import com.ChinaMobile.Service.VASManagement.VasManagementFamilyPlanFragment;
import com.ChinaMobile.Service.PromoMsgSetting.PromoMsgSettingFragment;
import com.ChinaMobile.Service.UpdateUsageLimit.UpdateUsageLimitDetailFragment;
import com.ChinaMobile.Service.UpdateUsageLimit.UpdateUsageLimitFamilyPlanFragment;
import com.ChinaMobile.Service.ChangeServicePlan.ChangeServicePlanFragment;
import com.ChinaMobile.Applications.apps.AppManagerFragment;
import com.ChinaMobile.Applications.RoamingManager.RoamingManagerFragment;
import com.ChinaMobile.Applications.RoamingManager.RoamingTariffAndCoverage.TariffCoverageFragment;
import com.ChinaMobile.Applications.RoamingManager.contacttype.InstantContactFragment;
import com.ChinaMobile.Applications.RoamingManager.RoamingTips.RoamingWeatherFragment;
import com.ChinaMobile.Applications.RoamingManager.RoamingTips.DestinationInfoFragment;
import com.ChinaMobile.Applications.RoamingManager.RoamingTips.RoamingTipsFragment;
import com.ChinaMobile.Other.news.WhatsNewFragment;
import com.ChinaMobile.Other.ShopLocations.ShopLocationsFragment;
import com.ChinaMobile.Other.ShopLocations.ShopLocationsDetailFragment;
import com.ChinaMobile.Other.PrepaidCardInfo.PrepaidCardInfoFragment;
import com.ChinaMobile.Other.PrepaidCardInfo.RefillGuideFragment;
import com.ChinaMobile.Other.wifihotspot.OtherFeaturePage;
import com.ChinaMobile.Other.shortcodes.ShortCodesFragment;
import com.ChinaMobile.Other.shortcodes.SubListFragment;
import com.ChinaMobile.Other.ContactUs.ContactUsFragment;
import com.ChinaMobile.Other.LiveChat.LiveChatFragment;
import com.ChinaMobile.Other.Setting.OtherSettingFragment;
import com.ChinaMobile.Other.userguide.GuideSubListFragment;
import com.ChinaMobile.v2.utility.log.LogStubs;

public class PageNavigator {
    /**
     * Holds the shared navigator. It stays null until the first getInstance call creates it.
     */
    public static PageNavigator instance = null;

    /**
     * Creates the navigator on the first call and returns that same object on every later call.
     */
    public static PageNavigator getInstance() {
        if (instance == null)
            instance = new PageNavigator();

        return instance;
    }

    // Looks up a string resource by its resource name
    final String getLocalizedString(String resourceName) {
        String pkgName = MyApplication.getAppContext().getPackageName();
        // getIdentifier returns 0 when no string resource has that name, and getString(0) then
        // throws Resources.NotFoundException. Callers must therefore pass names that exist, such
        // as "menu_str_1100".
        int resId = MyApplication
                .getAppContext()
                .getResources()
                .getIdentifier(resourceName, "string",
                        pkgName);

        String localized_string = MyApplication.getAppContext().getString(
                resId);

        return localized_string;
    }

    public Fragment createFragment(String pageID) {
        int targetPageID;
        // A null or empty ID returns null before parsing. Any other non-numeric text throws
        // NumberFormatException from parseInt, which this method does not catch.
        if (pageID != null && !pageID.equals(""))
            targetPageID = Integer.parseInt(pageID);
        else
            return null;

        // This stays null for a numeric ID with no case below, so callers get null both for empty
        // input and for unknown pages such as 9999.
        ParentAwareFragment fragment = null;

        // Each factory gets the original string ID, so a fragment shared by several IDs can tell
        // which one was asked for.
        switch (targetPageID) {

            case 1100:
                fragment = PostpaidAccountFragment.newInstance(pageID);
                break;
            case 1200:
                fragment = UsageEnquiryFragment.newInstance(pageID);
                break;
            case 1300:
                fragment = BillDetailFragment.newInstance(pageID);
                break;

            case 1400:
                fragment = AccountInfoPostpaidFragment.newInstance(pageID);
                break;

            case 1500:
                fragment = CallDetailsRecordFragment.newInstance(pageID);
                break;
            case 1620:
                fragment = BillQrCodeFragment.newInstance(pageID);
                break;
            case 2100:
                fragment = PrepaidAccountFragment.newInstance(pageID);
                break;

            case 2300:
                fragment = UserGuideFragment.newInstance(pageID);
                break;
            case 2400:
                fragment = AccountInfoUpdateFragment.newInstance(pageID);
                break;
            // 3100 and 4100 build the same fragment and are told apart only by the ID it receives.
            // 3400 and 4200 below work the same way.
            case 3100:
            case 4100:
                fragment = VASManagementFragment.newInstance(pageID);
                break;
            case 3101:
                fragment = VasManagementFamilyPlanFragment.newInstance(pageID);
                break;
            case 3400:
            case 4200:
                fragment = PromoMsgSettingFragment.newInstance(pageID);
                break;
            case 3500:
                fragment = UpdateUsageLimitDetailFragment.newInstance(pageID);
                break;

            case 3502:
                fragment = UpdateUsageLimitFamilyPlanFragment.newInstance(pageID);
                break;
            case 3600:
                fragment = TradeMarketPage.newInstance(pageID);
                break;
            case 3630:
                fragment = TradeHistoryFragment.newInstance(pageID);
                break;
            case 3700:
                fragment = ChangeServicePlanFragment.newInstance(pageID);
                break;
            case 3800:
                fragment = ReservationListFragment.newInstance(pageID);
                break;

            case 5100:
                fragment = AppManagerFragment.newInstance(pageID);
                break;

            case 5200:
                fragment = RoamingManagerFragment.newInstance(pageID);
                break;
            // These three IDs share the tariff and coverage fragment, and the next group of four
            // shares the instant contact fragment.
            case 5211:
            case 5212:
            case 5222:
                fragment = TariffCoverageFragment.newInstance(pageID);
                break;
            case 5231:
            case 5232:
            case 5240:
            case 5250:
            fragment = InstantContactFragment.newInstance(pageID);
                break;
            case 5262:
                fragment = RoamingWeatherFragment.newInstance(pageID);
                break;

            case 5263:
                fragment = DestinationInfoFragment.newInstance(pageID);
                break;
            case 5270:
                fragment = RoamingTipsFragment.newInstance(pageID);
                break;

            case 7100:
                fragment = WhatsNewFragment.newInstance(pageID);
                break;
            case 7200:
                fragment = ShopLocationsFragment.newInstance(pageID);
                break;
            case 7210:
                fragment = ShopLocationsDetailFragment.newInstance(pageID);
                break;
            case 7300:
                // This name is fully qualified because a different UserGuideFragment, imported
                // above, serves ID 2300. 7420 below uses a third class with that name.
                fragment = com.ChinaMobile.Other.userguide.UserGuideFragment.newInstance(pageID);
                break;
            case 7310:
                fragment = GuideSubListFragment.newInstance(pageID);
                break;
            case 7400:
                fragment = PrepaidCardInfoFragment.newInstance(pageID);
                break;
            case 7420:
                fragment = com.ChinaMobile.Other.PrepaidCardInfo.UserGuideFragment.newInstance(pageID);
                break;
            case 7430:
                fragment = RefillGuideFragment.newInstance(pageID);
                break;

            case 7600:
                fragment = OtherFeaturePage.newInstance(pageID);
                break;
            case 7700:
                fragment = ShortCodesFragment.newInstance(pageID);
                break;
            case 7710:
                fragment = SubListFragment.newInstance(pageID);
                break;
            case 7800:
                fragment = ContactUsFragment.newInstance(pageID);
                break;
            case 7900:
                fragment = LiveChatFragment.newInstance(pageID);
                break;

            case 8100:
                fragment = OtherSettingFragment.newInstance(pageID);
                break;


            default:
                break;
        }

        return fragment;
    }

    /**
     * Starts the screen for a page ID by posting a launcher runnable to the activity's UI thread,
     * and reports whether it recognized the ID. It returns false for a null ID or activity, for
     * text that is not a number, and for any number with no case. A true result means a runnable
     * was handed to runOnUiThread, not that the screen has opened.
     */
    public boolean presentActivity(String pageID, Activity activity) {

        int targetPageID;
        boolean performRunnable = false;

        LogStubs.logError("presentActivity pageID", pageID);

        if (pageID != null && activity != null) {
            try {
                // A NumberFormatException here is caught below, so an ID such as "abc" prints a
                // stack trace and returns false.
                targetPageID = Integer.parseInt(pageID);

                switch (targetPageID) {
                    // 200 opens prepaid card account creation, which is started for a result with
                    // request code 1.
                    case 200:
                        // runOnUiThread runs the runnable at once when called on the UI thread and
                        // otherwise queues it. performRunnable is set only after it returns, so a
                        // runnable that throws while running inline leaves it false and lands in
                        // the catch.
                        activity.runOnUiThread(new PrepaidCardAccountCreateRunnable(this,
                                activity));
                        performRunnable = true;
                        break;



                    // 40 opens the reservation web page inside the app's web view screen, with an
                    // empty title.
                    case 40:
                        activity.runOnUiThread(new ReserveWebRunnable(this, activity));
                        performRunnable = true;
                        break;

                    case 100:
                        activity.runOnUiThread(new ForgetPasswordRunnable(this, activity));
                        performRunnable = true;
                        break;

                    // These IDs open inside the blank fragment screen, which receives the raw ID.
                    // Every ID listed here has a case in createFragment. createFragment also
                    // handles 1620, 7210, 7310, 7420, 7430 and 7710, for which this method returns
                    // false.
                    case 1100:
                    case 1200:
                    case 1300:
                    case 1400:
                    case 1500:
                    case 2100:
                    case 2300:
                    case 2400:
                    case 3100:
                    case 3101:
                    case 3400:
                    case 3500:
                    case 3502:
                    case 3600:
                    case 3630:
                    case 3700:
                    case 3800:
                    case 4100:
                    case 4200:
                    case 5100:
                    case 5200:
                    case 5211:
                    case 5212:
                    case 5222:
                    case 5231:
                    case 5232:
                    case 5240:
                    case 5250:
                    case 5262:
                    case 5263:
                    case 5270:
                    case 7100:
                    case 7200:
                    case 7300:
                    case 7400:
                    case 7600:
                    case 7700:
                    case 7800:
                    case 7900:
                    case 8100:
                        activity.runOnUiThread(new BlankFragmentRunnable(this, pageID, activity));
                        performRunnable = true;
                        break;

                    // 1600 and 1601 go to separate payment screens, each with a fixed title and
                    // page ID from its own resources.
                    case 1600:
                        activity.runOnUiThread(new BillPaymentRunnable(this, activity));
                        performRunnable = true;
                        break;

                    case 1601:
                        activity.runOnUiThread(new AssociateBillPaymentRunnable(this, activity));
                        performRunnable = true;
                        break;

                    // 2200 and 7500 open the same refill screen, with the 7500 title and the
                    // requested ID.
                    case 2200:
                    case 7500:
                        activity.runOnUiThread(new PrepaidCardRefillRunnable(this, activity, pageID));
                        performRunnable = true;
                        break;

                    // 3503 and 3520 open screens that are started for a result with request code
                    // 1, unlike the payment and refill screens above.
                    case 3503:
                        activity.runOnUiThread(new UsageLimitDetailsRunnable(this, activity));
                        performRunnable = true;
                        break;

                    case 3520:
                        activity.runOnUiThread(new RatePlanDetailsRunnable(this, activity));
                        performRunnable = true;
                        break;

                    case 3540:
                        activity.runOnUiThread(new UpgradeOfferLauncher(this, activity));
                        performRunnable = true;
                        break;

                    case 3550:
                        activity.runOnUiThread(new ChangePlanLauncher(this, activity));
                        performRunnable = true;
                        break;

                    case 3900:
                        activity.runOnUiThread(new SimReplacementRunnable(this, activity));
                        performRunnable = true;
                        break;

                    // Each of these eight IDs has its own case in CommonWebRunnable's switch,
                    // which picks the title and web address. An ID added here without a case there
                    // would open the web screen with an empty title and no base address.
                    case 5221:
                    case 5223:
                    case 5224:
                    case 5225:
                    case 5261:
                    case 5264:
                    case 5265:
                    case 5266:
                        LogStubs.logError("pageID", "" + targetPageID);

                        activity.runOnUiThread(new CommonWebRunnable(this,
                                pageID, activity));
                        performRunnable = true;
                        break;

                    case 6010:
                        activity.runOnUiThread(new ShopOpener(this, activity));
                        performRunnable = true;
                        break;

                    // 6030 leaves the app's own screens and hands a fixed web address to whatever
                    // app handles ACTION_VIEW for it.
                    case 6030:
                        activity.runOnUiThread(new ShopWebRunnable(this, activity));
                        performRunnable = true;
                        break;

                    // 7901 opens the live chat web view directly, while 7900 above goes through
                    // the blank fragment screen.
                    case 7901:
                        activity.runOnUiThread(new LiveChatRunnable(this, activity));
                        performRunnable = true;
                        break;

                    case 8500:
                        activity.runOnUiThread(new TutorialRunnable(this, activity));
                        performRunnable = true;
                        break;

                    // Unknown numeric IDs, such as 9999, leave performRunnable false, and nothing
                    // is posted.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (performRunnable == true);

    }
}
