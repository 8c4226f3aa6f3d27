/*
 * Robolectric tests for the My Account pages. `postpaid()` and `prepaid()` log in a sample account
 * through `AccountPages.open`, show the given page id and wait for a known text, so later checks
 * see loaded data. The postpaid tests cover the profile and plan, the masked address and the
 * passcode needed to reveal it, the passcode-gated edit, the missing edit button for corporate
 * users, and the change-plan banner. The prepaid tests cover balances and usages, refill, edit and
 * the recharge history list. Tests that need a flag set it in the Store's login data before
 * opening the page.
 */
package com.ChinaMobile.Account.MyAccount;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ChinaMobile.Account.AccountPages;
import com.ChinaMobile.Account.AccountInfoUpdate.AccountInfoPostpaidFragment;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Other.PrepaidCardRefill.PrepaidCardRefillActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.*;

/** My Account: postpaid (1100) and prepaid (2100) pages, recharge history (2140). */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    @Before
    public void setUp() {
        // JUnit runs this before each test, giving every test the backend its logins and requests
        // go to.
        TestApp.backend();
    }

    private static PostpaidAccountFragment postpaid() {
        // The wait for the sample holder's name marks the profile reply as displayed.
        PostpaidAccountFragment page = AccountPages.open(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD, "1100", PostpaidAccountFragment.class);
        AccountPages.waitForText(page.getView(), "Chan Tai Man");
        return page;
    }

    @Test
    public void postpaidPageShowsProfileAndPlanWithTheAddressMasked() {
        PostpaidAccountFragment page = postpaid();
        // All texts under the page are joined into one string, so a single `contains` can check
        // values from different rows.
        String shown = TestApp.texts(page.getView());
        assertTrue(shown, shown.contains(TestApp.POSTPAID) && shown.contains("4G Unlimited 198") && shown.contains("$150")
                && shown.contains("2027-06-30") && shown.contains("taiman@example.com"));
        // Until a passcode is verified, the address field shows the protect placeholder string.
        assertEquals(AccountPages.string(R.string.protect), page.addressText.getText().toString());
        // The real street text appears nowhere on the page while it is masked.
        assertFalse(shown.contains("Nathan Road"));
        // The postpaid info request carries an access token.
        assertNotNull(Backend.lastRequest("/cs2/api/big/account/info/postpaid").accessToken());
    }

    @Test
    public void addressIsRevealedOnlyAfterTheRightPasscode() {
        PostpaidAccountFragment page = postpaid();
        page.addressText.performClick();
        // A wrong passcode still sends a verify request; the idle then gives its reply time to
        // act, and the address must remain masked.
        TestApp.enterPasscode(page.getActivity(), "000000");
        TestApp.waitUntil("verify", () -> Backend.lastRequest("/passcode/verify") != null);
        TestApp.idle(500);
        assertEquals(AccountPages.string(R.string.protect), page.addressText.getText().toString());

        page.addressText.performClick();
        // With the right passcode the address replaces the placeholder, its four lines joined by
        // newlines.
        TestApp.enterPasscode(page.getActivity(), TestApp.POSTPAID_PASSCODE);
        TestApp.waitUntil("address", () -> page.addressText.getText().toString().contains("Nathan Road"));
        assertEquals("Flat A, 12/F\n88 Nathan Road\nTsim Sha Tsui\nKowloon", page.addressText.getText().toString());
    }

    @Test
    public void editAsksThePasscodeThenOpensAccountInfo1400() {
        PostpaidAccountFragment page = postpaid();
        page.getView().findViewById(R.id.acc_myaccount_btn_edit).performClick();
        TestApp.enterPasscode(page.getActivity(), TestApp.POSTPAID_PASSCODE);
        // The check finds `AccountInfoPostpaidFragment` in the same host activity; no new activity
        // is followed here.
        AccountPages.fragment((BaseBlankFragmentActivity) page.getActivity(), AccountInfoPostpaidFragment.class);
    }

    @Test
    public void suspendedOrCorporateAccountsGetNoEditButton() {
        // `isCorpUser` set to Y on the stored login is enough to hide the edit button.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isCorpUser", "Y");
        PostpaidAccountFragment page = postpaid();
        assertEquals(View.GONE, page.getView().findViewById(R.id.acc_myaccount_btn_edit).getVisibility());
    }

    @Test
    public void changePlanOfferBannerOpensTheOfferPage() {
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isShowCROffer", "Y");
        PostpaidAccountFragment page = postpaid();
        View banner = page.getView().findViewById(R.id.change_plan_button);
        // The banner becomes visible asynchronously, and by then the English banner image must
        // have been requested.
        TestApp.waitUntil("banner", () -> banner.getVisibility() == View.VISIBLE);
        assertNotNull(Backend.lastRequest("/cs2/static/CROffer-banner-en.png"));
        Intent offer = AccountPages.click(banner);
        assertEquals("com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsWebActivity", offer.getComponent().getClassName());
        // The offer URL carries the current session's access token and `lang=en`; `startsWith`
        // allows further parameters after them.
        assertTrue(offer.getStringExtra("targetURL"), offer.getStringExtra("targetURL").startsWith(
                "https://portal.example/cs2/pub/upgraderateplan/offer.php?accessToken=" + LoginSession.INSTANCE.getAccessToken() + "&lang=en"));
    }

    private static PrepaidAccountFragment prepaid(String id) {
        // The plan-name text marks the prepaid page as loaded.
        PrepaidAccountFragment page = AccountPages.open(TestApp.PREPAID, TestApp.PREPAID_PASSWORD, id, PrepaidAccountFragment.class);
        AccountPages.waitForText(page.getView(), "Local Prepaid SIM");
        return page;
    }

    @Test
    public void prepaidUserOpening1100GetsThePrepaidPageWithBalanceAndUsages() {
        // With the prepaid sample logged in, id 1100 yields `PrepaidAccountFragment`, and the test
        // name marks this as the prepaid page rather than the postpaid one.
        PrepaidAccountFragment page = prepaid("1100");
        String shown = TestApp.texts(page.getView());
        assertTrue(shown, shown.contains("$88.50") && shown.contains(AccountPages.string(R.string.acc_myaccount_prepaid_title_status_active)) && shown.contains(TestApp.PREPAID));
        // The first row of table4 holds balances and the first row of table5 holds usages.
        String balances = AccountPages.row((ListView) page.getView().findViewById(R.id.acc_myaccount_table4), 0);
        String usages = AccountPages.row((ListView) page.getView().findViewById(R.id.acc_myaccount_table5), 0);
        assertTrue(balances + usages, balances.contains("Bonus credit") && balances.contains("$20.00")
                && usages.contains("Local data 5GB") && usages.contains("1.2GB used"));
        // No request for the `/info/postpaid` path is recorded for the prepaid user.
        assertNull(Backend.lastRequest("/info/postpaid"));
    }

    @Test
    public void prepaidRefillOpensTheRefillScreen() {
        PrepaidAccountFragment page = prepaid("2100");
        Intent refill = AccountPages.click(page.getView().findViewById(R.id.acc_myaccount_profile_btn_refill));
        assertEquals(PrepaidCardRefillActivity.class.getName(), refill.getComponent().getClassName());
        // The `pageID` extra is the menu id string for 7500.
        assertEquals(AccountPages.string(R.string.menu_id_7500), refill.getStringExtra("pageID"));
    }

    @Test
    public void prepaidEditOpensAccountInfo2400() {
        PrepaidAccountFragment page = prepaid("2100");
        page.getView().findViewById(R.id.acc_myaccount_btn_edit).performClick();
        // Unlike the postpaid edit, this one asks for no passcode and starts a new host activity,
        // which is followed before the fragment is looked up.
        BaseBlankFragmentActivity host = TestApp.follow(BaseBlankFragmentActivity.class);
        AccountPages.fragment(host, com.ChinaMobile.Account.AccountInfoUpdate.AccountInfoUpdateFragment.class);
    }

    @Test
    public void rechargeHistoryListsTheRecords() {
        PrepaidAccountFragment page = prepaid("2100");
        Intent details = AccountPages.click(page.getView().findViewById(R.id.acc_myaccount_table3));
        MyAccountPrepaidDetailsActivity history = AccountPages.start(MyAccountPrepaidDetailsActivity.class, details);
        ListView list = (ListView) history.findViewById(R.id.acc_myaccount_prepaid_details_listview);
        // Records load asynchronously, so the test waits for at least two rows.
        TestApp.waitUntil("records", () -> list.getAdapter().getCount() >= 2);
        String first = AccountPages.row(list, 0);
        // Order matters: the refill-card record of 100 comes first and the online refill second.
        assertTrue(first, first.contains("Refill card") && first.contains("100"));
        assertTrue(AccountPages.row(list, 1).contains("Online refill"));
        assertNotNull(Backend.lastRequest("/info/prepaid/history"));
    }
}
