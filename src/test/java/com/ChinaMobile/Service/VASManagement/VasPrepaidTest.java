/*
 * Exercises the prepaid VAS pages opened from tables 1, 2 and 3 of the 4100 page: current, pending
 * and available. open logs in as the prepaid sample and waits for rows. Each test ticks rows,
 * presses the right footer, and checks the request on the prepaid path and the alert or reload
 * that follows. Unlike the postpaid tests, setUp does not reset VasSessionCache.
 */
package com.ChinaMobile.Service.VASManagement;

import android.app.Activity;
import android.app.Dialog;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Prepaid VAS (4110 / 4120 / 4130): the lists (texts keyed en/sc/tc), cancel and subscribe. */
@RunWith(RobolectricTestRunner.class)
public class VasPrepaidTest {
    static final int TICK = R.id.service_vas_management_details_click_box;

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * table is the row clicked on the 4100 page, and type the activity it is expected to start.
     */
    static <T extends Activity> T open(int table, Class<T> type) {
        TestApp.login(TestApp.PREPAID, TestApp.PREPAID_PASSWORD);
        T screen = VasScreens.details("4100", table, type);
        VasScreens.waitForRows(screen);
        return screen;
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void currentListsTheServicesAndCancelsTheTickedOne() {
        VASManagementPrepaidCurrentDetailsActivity screen = open(1, VASManagementPrepaidCurrentDetailsActivity.class);
        String shown = VasScreens.shown(screen);
        assertTrue(shown, shown.contains("News Alert (Prepaid)") && shown.contains("Voice Mail") && shown.contains("2027-01-31"));
        VasScreens.tick(screen, "News Alert (Prepaid)", TICK);
        VasScreens.rightFooter(screen);
        VasScreens.ok(VasScreens.alert("cancel confirmation"));
        // Prepaid requests carry the ids in "vas", not "vasID".
        assertEquals("PNEWS", VasScreens.waitRequest("/prepaid/vas/cancel", 1).str("vas"));
        Dialog done = VasScreens.alert("success");
        assertTrue(VasScreens.alertText(done).contains(str(R.string.service_vas_management_details_alert_msg_success)));
        VasScreens.ok(done);
        VasScreens.waitRequest("/prepaid/vas/view/current", 2);
        TestApp.waitUntil("reloaded list", () -> !VasScreens.shown(screen).contains("News Alert (Prepaid)"));
    }

    @Test
    public void availableListsTheServicesAndSubscribesWithAResultPerService() {
        VASManagementPrepaidAvailableDetailsActivity screen = open(3, VASManagementPrepaidAvailableDetailsActivity.class);
        String shown = VasScreens.shown(screen);
        // Day Data Pass is pending, so it is not offered here.
        assertTrue(shown, shown.contains("Entertainment") && shown.contains("Music (Prepaid)") && shown.contains("$3/day")
                && !shown.contains("Day Data Pass"));
        VasScreens.tick(screen, "Music (Prepaid)", TICK);
        VasScreens.tick(screen, "Games (Prepaid)", TICK);
        VasScreens.rightFooter(screen);
        VasScreens.ok(VasScreens.alert("subscribe confirmation"));
        // Both ticked ids go in one comma-joined request.
        assertEquals("PMUSIC,PGAME", VasScreens.waitRequest("/prepaid/vas/apply", 1).str("vas"));
        // The summary lists each service on its own line with a success or fail line below it,
        // then a remarks line; in the sample, Music succeeds and Games fails.
        String summary = VasScreens.alertText(VasScreens.alert("summary"));
        String ok = "Music (Prepaid)\n" + str(R.string.service_vas_management_details_alert_msg_items_success);
        String failed = "Games (Prepaid)\n" + str(R.string.service_vas_management_details_alert_msg_items_fail);
        assertTrue(summary, summary.contains(ok) && summary.contains(failed)
                && summary.contains(str(R.string.service_vas_management_details_alert_msg_items_remarks)));
    }

    @Test
    public void pendingListsTheServicesAndCancelsTheTickedOne() {
        VASManagementPrepaidPendingDetailsActivity screen = open(2, VASManagementPrepaidPendingDetailsActivity.class);
        assertTrue(VasScreens.shown(screen).contains("Day Data Pass"));
        VasScreens.tick(screen, "Day Data Pass", TICK);
        VasScreens.rightFooter(screen);
        // Withdrawing a pending prepaid service needs no confirmation: the footer press alone
        // sends the request.
        assertEquals("PDATA", VasScreens.waitRequest("/prepaid/vas/cancel", 1).str("vas"));
        VasScreens.waitRequest("/prepaid/vas/view/pending", 2);
        TestApp.waitUntil("reloaded list", () -> !VasScreens.shown(screen).contains("Day Data Pass"));
        // With its only service gone, the pending page shows the no-record view.
        TestApp.waitUntil("no record", () -> screen.findViewById(R.id.service_vas_management_details_remarks_no_record)
                .getVisibility() == android.view.View.VISIBLE);
    }
}
