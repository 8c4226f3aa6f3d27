/*
 * Checks that a family plan's main account can pick a member from the member list and have the VAS
 * pages act for that member, and that the header row goes back to the own account. setUp edits the
 * postpaid sample's login record in the backend store so the login answer marks the account as a
 * family plan main account with one member. Each test drives a click on the member list page and
 * waits for the host to swap in the VAS page. It then reads the family line text and the
 * parameters of the last request the backend received.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Family plan (3101): the main account picks a member and manages that member's services. */
@RunWith(RobolectricTestRunner.class)
public class VasFamilyPlanTest {

    @Before
    public void setUp() {
        TestApp.backend();
        // Clears any member picked by an earlier test, since the second test seeds the cache on
        // purpose.
        VasSessionCache.getInstance().reset();
        // The stored login record is changed before TestApp.login runs, so the flags and member
        // list are in the login answer; changing them after login would have no effect on this
        // session.
        JsonObject login = Store.account(TestApp.POSTPAID).getAsJsonObject("login");
        login.addProperty("isFamilyAcc", "Y");
        login.addProperty("isFamilyAccMain", "Y");
        JsonObject member = new JsonObject();
        member.addProperty("customerId", "C61230001");
        member.addProperty("msisdn", "61230001");
        JsonArray members = new JsonArray();
        members.add(member);
        // Exactly one member, which is why the first test waits for a count of 1 and clicks row 0.
        login.add("subAccounts", members);
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
    }

    /** Waits for the host to show the VAS page (3100) in place of the family plan list. */
    static VASManagementFragment vasPage(BaseBlankFragmentActivity host) {
        // The view check matters because familyLine dereferences getView(), so a fragment without
        // views yet would fail there instead of here.
        TestApp.waitUntil("VAS page", () -> VasScreens.fragment(host) instanceof VASManagementFragment
                && VasScreens.fragment(host).getView() != null);
        return (VASManagementFragment) VasScreens.fragment(host);
    }

    static String familyLine(VASManagementFragment page) {
        TextView line = page.getView().findViewById(R.id.service_vas_management_text_family_plan);
        // Checks visibility first, so a hidden line fails here rather than passing on its text.
        assertEquals(View.VISIBLE, line.getVisibility());
        return line.getText().toString();
    }

    @Test
    public void aPickedMemberIsShownAndActedFor() {
        BaseBlankFragmentActivity host = VasScreens.open("3101");
        ListView members = VasScreens.fragment(host).getView().findViewById(R.id.service_vas_management_table2_list);
        TestApp.waitUntil("members", () -> members.getAdapter().getCount() == 1);
        // performItemClick needs a row view, so the adapter builds row 0 afresh instead of relying
        // on a laid-out child.
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        VASManagementFragment page = vasPage(host);
        // The line ends with " : " plus the msisdn set in setUp; the first argument prints the
        // whole line on failure.
        assertTrue(familyLine(page), familyLine(page).endsWith(" : 61230001"));

        page.getView().findViewById(R.id.service_vas_management_table1).performClick();
        VASManagementPostpaidCurrentDetailsActivity current = TestApp.follow(VASManagementPostpaidCurrentDetailsActivity.class);
        VasScreens.waitForRows(current);
        String shown = VasScreens.shown(current);
        // The member's current list has IDD Saver but not News Alert, which the own account's
        // current list does show, so this tells the two lists apart.
        assertTrue(shown, shown.contains("IDD Saver") && !shown.contains("News Alert"));
        Backend.Request sent = Backend.lastRequest("/postpaid/vas/view/current");
        // Both ids come from the member added in setUp, showing the request was made on the
        // member's behalf.
        assertEquals("61230001", sent.str("asMsisdn"));
        assertEquals("C61230001", sent.str("asCustomerId"));
    }

    @Test
    public void theHeaderRowGoesBackToTheOwnAccount() {
        // Seeds the cache as if a member were already picked: extra holds the customer id and
        // value the msisdn.
        VasSessionCache.getInstance().setExtra("C61230001");
        VasSessionCache.getInstance().setValue("61230001");
        BaseBlankFragmentActivity host = VasScreens.open("3101");
        VasScreens.fragment(host).getView().findViewById(R.id.service_vas_management_table1).performClick();
        VASManagementFragment page = vasPage(host);
        // With the own account chosen, the line is just the title string, with no member appended.
        assertEquals(page.getString(R.string.service_vas_management_title_t1_r1_family_plan), familyLine(page));

        page.getView().findViewById(R.id.service_vas_management_table3).performClick();
        VasScreens.waitForRows(TestApp.follow(VASManagementPostpaidAvailableDetailsActivity.class));
        // A missing asMsisdn on the available list request shows the own account is acted for
        // again.
        assertNull(Backend.lastRequest("/postpaid/vas/view/available").str("asMsisdn"));
    }
}
