/*
 * Lists every navigable page as a constant holding three fixed values: a numeric page id, a base
 * flag and a string resource id for the title. PageControlManager finds constants by comparing
 * that id, or its decimal text, and copies all three values into a page's arguments under pageID,
 * isBase and resTitle. The fields are final and set only by the constructor, so a constant's
 * values never change at runtime. values() returns the constants in the order they are declared
 * here, which is the order in which the lookups scan.
 */
package com.ChinaMobile.v2.utility.navigation;

import com.ChinaMobile.R;

/**
 * Page Info Enum
 * <p>
 * This enum contains target page info (most for Activity/Fragment).
 */
public enum PageInfo {

    /* [Start] Function */
    P_FUNC_IReserveWebViewActivity(40, false, R.string.menu_str_40),

    /* Account */
    P_FUNC_ForgetPasswordActivity(100, false, R.string.menu_str_100),
    P_FUNC_PrepaidCardAccountCreateActivity(200, false, R.string.menu_str_200),

    P_FUNC_MyAccountPostpaidFragment(1100, false, R.string.menu_str_1100),
    P_FUNC_UsageEnquiryFragment(1200, false, R.string.menu_str_1200),
    P_FUNC_MyBillFragment(1300, false, R.string.menu_str_1300),
    P_FUNC_AccountInfoUpdatePostpaidFragment(1400, false, R.string.menu_str_1400),
    P_FUNC_CallDetailsRecordFragment(1500, false, R.string.menu_str_1500),
    P_FUNC_BillPaymentActivity(1600, false, R.string.menu_str_1600),
    P_FUNC_AssociateBillPaymentActivity(1601, false, R.string.menu_str_1601),
    P_FUNC_BillQRCodeFragment(1620, false, R.string.menu_str_1620),

    P_FUNC_MyAccountPrepaidFragment(2100, false, R.string.menu_str_2100),
    P_FUNC_PrepaidCardRefillActivity2200(2200, false, R.string.menu_str_2200),
    P_FUNC_MyPrepaidCardUserGuideFragment(2300, false, R.string.menu_str_2300),
    P_FUNC_AccountInfoUpdatePrepaidFragment(2400, false, R.string.menu_str_2400),

    /* Services */
    P_FUNC_VASManagementPostpaidFragment(3100, false, R.string.menu_str_3100),
    /**
     * Ids need not be declared in ascending order, as 4100 placed before 3101 shows; lookups
     * compare values, not positions, but every id must be distinct because the scan stops at the
     * first match.
     */
    P_FUNC_VASManagementPrepaidFragment(4100, false, R.string.menu_str_4100),
    P_FUNC_VASManagementFamilyPlanFragment(3101, false, R.string.menu_str_3101),
    P_FUNC_PromoMsgSettingPostpaidFragment(3400, false, R.string.menu_str_3400),
    P_FUNC_UpdateUsageLimitFragment(3500, false, R.string.menu_str_3500),
    P_FUNC_UpdateUsageLimitFamilyPlanFragment(3502, false, R.string.menu_str_3502),
    P_FUNC_UpdateUsgaeLimitDetailsFamilyPlanActivity(3503, false, R.string.menu_str_3503),
    P_FUNC_UpgradeRatePlanDetailsActivity(3520, false, R.string.menu_str_3520),
    P_FUNC_TradeData2cmFragment(3600, false, R.string.menu_str_3600),
    P_FUNC_TradeDataHistoryFragment(3630, false, R.string.menu_str_3630),
    P_FUNC_ChangeServicePlanFragment(3700, false, R.string.menu_str_3700),
    P_FUNC_ReservationFragment(3800, false, R.string.menu_str_3800),
    P_FUNC_SIMReplacementActivity(3900, false, R.string.menu_str_3900),

    /* App */
    P_FUNC_AppManagerFragment(5100, false, R.string.menu_str_5100),

    /* Roaming */
    P_FUNC_RoamingManagerFragment(5200, false, R.string.menu_str_5200),

    P_FUNC_RoamingTariffAndCoverageFragment(5211, false, R.string.menu_str_5211),
    /**
     * Constants that share a base name get the id appended as a suffix to keep enum names unique;
     * the lookups in PageControlManager compare pageId, not the constant name.
     */
    P_FUNC_RoamingTariffAndCoverageFragment5212(5212, false, R.string.menu_str_5212),
    P_FUNC_RoamingTariffAndCoverageFragment5222(5222, false, R.string.menu_str_5222),

    P_FUNC_InstantContactCommonFragment(5231, false, R.string.menu_str_5231),
    P_FUNC_InstantContactCommonFragment5232(5232, false, R.string.menu_str_5232),
    P_FUNC_InstantContactCommonFragment5240(5240, false, R.string.menu_str_5240),
    P_FUNC_InstantContactCommonFragment5241(5241, false, R.string.menu_str_5241),
    P_FUNC_InstantContactCommonFragment5242(5242, false, R.string.menu_str_5242),
    P_FUNC_InstantContactCommonFragment5250(5250, false, R.string.menu_str_5250),

    P_FUNC_WorldWeatherFragment(5262, false, R.string.menu_str_5262),
    P_FUNC_RoamingDestinationInformationFragment(5263, false, R.string.menu_str_5263),
    P_FUNC_RoamingTipsFragment(5270, false, R.string.menu_str_5270),

    /**
     * Each of these eight web-view constants has its own id and title resource, and all have base
     * false; createPage has no case for them, so it returns null for each.
     */
    P_FUNC_Roaming_CommonWebViewActivity5221(5221, false, R.string.menu_str_5221),
    P_FUNC_Roaming_CommonWebViewActivity5223(5223, false, R.string.menu_str_5223),
    P_FUNC_Roaming_CommonWebViewActivity5224(5224, false, R.string.menu_str_5224),
    P_FUNC_Roaming_CommonWebViewActivity5225(5225, false, R.string.menu_str_5225),
    P_FUNC_Roaming_CommonWebViewActivity5261(5261, false, R.string.menu_str_5261),
    P_FUNC_Roaming_CommonWebViewActivity5264(5264, false, R.string.menu_str_5264),
    P_FUNC_Roaming_CommonWebViewActivity5265(5265, false, R.string.menu_str_5265),
    P_FUNC_Roaming_CommonWebViewActivity5266(5266, false, R.string.menu_str_5266),

    /* Shop */
    P_FUNC_OnlineshopActivity(6010, false, R.string.menu_str_6010),
    P_FUNC_OnlineshopActivity6030(6030, false, R.string.menu_str_6030),

    /* What's New */
    P_FUNC_WhatsNewFragment(7100, false, R.string.menu_str_7100),

    /* More */
    P_FUNC_ShopLocationsFragment(7200, false, R.string.menu_str_7200),
    P_FUNC_ShopLocationsDetailsFragment(7210, false, R.string.menu_str_7210),
    P_FUNC_UserGuideFragment(7300, false, R.string.menu_str_7300),
    P_FUNC_UserGuideSubFragment(7310, false, R.string.menu_str_7310),
    P_FUNC_PrepaidCardInfoFragment(7400, false, R.string.menu_str_7400),
    P_FUNC_PrepaidCardInfoUserGuideFragment(7420, false, R.string.menu_str_7420),
    P_FUNC_PrepaidCardInfoRefillGuideFragment(7430, false, R.string.menu_str_7430),
    P_FUNC_PrepaidCardRefillActivity(7500, false, R.string.menu_str_7500),
    P_FUNC_WifiHotspotFragment(7600, false, R.string.menu_str_7600),
    P_FUNC_ServiceShortCodeFragment(7700, false, R.string.menu_str_7700),
    P_FUNC_ServiceShortCodeSubFragment(7710, false, R.string.menu_str_7710),
    P_FUNC_ContactUsFragment(7800, false, R.string.menu_str_7800),
    P_FUNC_LiveChat(7900, false, R.string.menu_str_7900),
    P_FUNC_SettingFragment(8100, false, R.string.menu_str_8100),
    P_FUNC_TutorialActivity(8500, false, R.string.menu_str_8500),

    /* Temp */
    P_TEMP_TempAppCompatSingletonsFragment(19998, true, R.string.empty),
    /**
     * The temp and page-level constants use R.string.empty as their title, so resTitle still
     * carries a real resource id for them rather than zero.
     */
    P_TEMP_TempAppCompatFragment(19997, true, R.string.empty),
    P_TEMP_TempAppCompatActivity(19996, true, R.string.empty),

    /* [Start] PAGE */

    /* Root */
    P_RootAppCompatActivity(0, true, R.string.empty),

    /* Main */
    P_MainAppCompatFragment(10001, true, R.string.empty),

    /* Services */
    P_ServiceAppCompatFragment(10002, true, R.string.empty),

    /* Explore */
    P_ExploreAppCompatFragment(10003, true, R.string.empty),

    /* Shop */
    P_ShopAppCompatFragment(10004, true, R.string.empty),

    /* More */
    P_MoreAppCompatFragment(10005, true, R.string.empty),

    /* Search */
    P_SearchAppCompatFragment(10006, false, R.string.empty),

    /* Refresh */
    P_RefreshActivity(10007, false, R.string.empty),

    /* Common Web */
    P_CommonWebActivity(10008, true, R.string.empty),

    /* Queue */
    P_FUNC_QueueWebActivity(10009, true, R.string.empty),

    /* [End] PAGE */

    /* [Start] NO_CATEGORY */

    /* Login */
    P_FUNC_LoginActivity(20000, true, R.string.login),

    /* Acc Create T&C */
    P_FUNC_AccCreateTnCActivity_Postpaid(20001, false, R.string.tnc_title),

    /* Reminder Activity */
    P_FUNC_ReminderActivity(20100, true, R.string.reminder_title),

    /* Email Reminder Fill Activity */
    P_FUNC_EmailReminderFillActivity(20200, false, R.string.email_reminder_title),

    /* Email Reminder Verify Activity */
    P_FUNC_EmailReminderVerifyActivity(20201, false, R.string.email_reminder_title),

    /* Acc Create T&C */
    P_FUNC_AccCreateTnCActivity_TnC(60000, false, R.string.tnc_title),

    /* [End] NO_CATEGORY */

    /* Base Activities */
    P_BaseStackAppCompatActivity(19999, true, R.string.empty);

    /* General Info */
    private final int pageId; // Page Index
    /**
     * Copied into the page bundle as isBase. It is true for the root, menu, common web, queue,
     * login, reminder, base-stack and temp constants, and false for every other constant,
     * including the search fragment and the refresh activity.
     */
    private final boolean base; // base page flag
    /**
     * An R.string resource id, not the text itself; createPage stores it as the int extra
     * resTitle, so whatever reads that extra gets the id and has to look the text up.
     */
    private final int titleRes; // title

    /**
     * Initial all values
     *
     * @param id - page id
     * @param base - true if the page is a base page
     * @param title - title string resource
     */
    PageInfo(int id, boolean base, int title) {
        // Enum constructors run once per constant when the enum is first used, so these
        // assignments fix the values for the life of the process.
        this.pageId = id;
        this.base = base;
        this.titleRes = title;
    }

    /**
     * Get Page Id
     *
     * @return int
     */
    public int getPageId() {
        // findPageById compares this value directly, while createPage and findPageByIdText use its
        // decimal text; for example, 20100 becomes "20100" for P_FUNC_ReminderActivity.
        return pageId;
    }

    /**
     * Is base page
     *
     * @return boolean
     */
    public boolean isBase() {
        return base;
    }

    /**
     * Returns the int stored as resTitle; for example, both email reminder constants return
     * R.string.email_reminder_title and differ only in their ids, 20200 and 20201.
     */
    public int getTitleRes() {
        return titleRes;
    }
}
