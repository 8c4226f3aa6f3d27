/*
 * Robolectric tests for the gate in front of the VAS page. Opening 3100 as postpaid shows the page
 * with three tables that start the postpaid current, pending and available detail screens. A
 * prepaid user opening 3100 or 4100 gets the page as 4100 with the prepaid detail screens, and
 * suspended or corporate accounts get an alert and no page. Tests set the account's login record
 * in Store before logging in, and they drain started intents so each click's intent can be read on
 * its own.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** openpage://3100 and 4100: the gates in front of the VAS page and its three tables. */
@RunWith(RobolectricTestRunner.class)
public class VasEntryTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Resolves a string resource through the application, for comparing titles and alert text.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void postpaidOpens3100AndItsTablesOpenThePostpaidDetails() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        BaseBlankFragmentActivity host = VasScreens.open("3100");
        VASManagementFragment page = (VASManagementFragment) VasScreens.fragment(host);
        assertEquals("3100", page.getArguments().getString("pageID"));
        // The family plan text stays hidden for this postpaid account.
        assertEquals(android.view.View.GONE, page.getView().findViewById(R.id.service_vas_management_text_family_plan).getVisibility());
        Class<?>[] expected = {VASManagementPostpaidCurrentDetailsActivity.class,
                VASManagementPostpaidPendingDetailsActivity.class, VASManagementPostpaidAvailableDetailsActivity.class};
        // Titles follow the tables' order, so the second table (pending) carries the 3130 title
        // and the third (available) the 3120 one.
        String[] titles = {str(R.string.menu_str_3110), str(R.string.menu_str_3130), str(R.string.menu_str_3120)};
        int[] tables = {R.id.service_vas_management_table1, R.id.service_vas_management_table2, R.id.service_vas_management_table3};
        for (int i = 0; i < 3; i++) {
            // Drains earlier started intents so the next read returns the one from this click.
            while (TestApp.nextStarted() != null) { }
            page.getView().findViewById(tables[i]).performClick();
            Intent started = TestApp.nextStarted();
            assertEquals(expected[i].getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("targetHeaderTitle"));
        }
        // Showing the page and tapping its tables makes no request for the current list; the taps
        // only start the detail screens.
        assertTrue(Backend.requests("/vas/view/current").isEmpty());
    }

    @Test
    public void prepaidIsSentFrom3100To4100AndItsTablesOpenThePrepaidDetails() {
        TestApp.login(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        BaseBlankFragmentActivity host = VasScreens.open("3100");
        VASManagementFragment page = (VASManagementFragment) VasScreens.fragment(host);
        // The fragment receives pageID 4100 although 3100 was asked for.
        assertEquals("4100", page.getArguments().getString("pageID"));
        Class<?>[] expected = {VASManagementPrepaidCurrentDetailsActivity.class,
                VASManagementPrepaidPendingDetailsActivity.class, VASManagementPrepaidAvailableDetailsActivity.class};
        int[] tables = {R.id.service_vas_management_table1, R.id.service_vas_management_table2, R.id.service_vas_management_table3};
        for (int i = 0; i < 3; i++) {
            while (TestApp.nextStarted() != null) { }
            page.getView().findViewById(tables[i]).performClick();
            assertEquals(expected[i].getName(), TestApp.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void prepaidOpens4100() {
        TestApp.login(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        BaseBlankFragmentActivity host = VasScreens.open("4100");
        assertEquals("4100", VasScreens.fragment(host).getArguments().getString("pageID"));
    }

    @Test
    public void suspendedAndCorporateUsersAreTurnedAwayAt3100() {
        // The login record's isSuspensed flag is set before login so that this session is a
        // suspended one.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isSuspensed", "Y");
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        assertTurnedAway(str(R.string.alert_msg_for_suspended));

        // Suspension is cleared first so the second check reaches the corporate-user refusal.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isSuspensed", "N");
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isCorpUser", "Y");
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        assertTurnedAway(str(R.string.alert_msg_not_for_cropUser));
    }

    private static void assertTurnedAway(String message) {
        com.ChinaMobile.v2.view.root.RootAppCompatActivity root = VasScreens.root();
        while (TestApp.nextStarted() != null) { }
        // Opens page 3100 from the root screen the way an in-app link does.
        PresentViewUtility.handleUrlScheme(root, null, "openpage://3100");
        assertTrue(VasScreens.alertText(VasScreens.alert("refusal")).contains(message));
        // Waits so that any screen started after the alert would be queued, then checks that no
        // queued intent is the blank fragment host, meaning the page never opened.
        TestApp.idle(500);
        Intent i;
        while ((i = TestApp.nextStarted()) != null) {
            assertTrue(!i.getComponent().getClassName().equals(BaseBlankFragmentActivity.class.getName()));
        }
    }
}
