/*
 * Exercises the postpaid current-services page opened from table 1 of the 3100 page: listing,
 * cancelling ticked rows, and the sample backend's -211 date prompt, -212 append page and -219
 * replace page that follow a cancel. openCurrent logs in and waits for rows. cancel ticks each
 * named row, presses the right footer and checks the confirmation text against the app's own
 * string before confirming. Tests count requests on the cancel path: the first is the original
 * cancel, the second the resend. Music Plus draws the date prompt, Video Pass the append page and
 * Data Pack 1GB the replace page.
 */
package com.ChinaMobile.Service.VASManagement;

import android.app.Dialog;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Postpaid current VAS (3110): list, cancel, and the server's -211 / -212 / -219 answers to a cancel. */
@RunWith(RobolectricTestRunner.class)
public class VasPostpaidCurrentTest {
    static final String CANCEL = "/postpaid/vas/cancel/current";
    static final int TICK = R.id.service_vas_management_details_click_box;

    @Before
    public void setUp() {
        TestApp.backend();
        VasSessionCache.getInstance().reset();
    }

    /**
     * Reads the app's string resource, so checks follow the text the app itself shows.
     */
    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Logged in as the postpaid sample, 3100 → table 1, list loaded. */
    static VASManagementPostpaidCurrentDetailsActivity openCurrent() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        VASManagementPostpaidCurrentDetailsActivity screen =
                VasScreens.details("3100", 1, VASManagementPostpaidCurrentDetailsActivity.class);
        VasScreens.waitForRows(screen);
        return screen;
    }

    /** Ticks the rows, presses cancel and confirms. */
    static void cancel(VASManagementPostpaidCurrentDetailsActivity screen, String... names) {
        for (String name : names) {
            VasScreens.tick(screen, name, TICK);
        }
        VasScreens.rightFooter(screen);
        Dialog confirm = VasScreens.alert("cancel confirmation");
        // The confirmation must contain the app's cancel message, so a wrong dialog fails here
        // before OK is pressed.
        assertTrue(VasScreens.alertText(confirm).contains(str(R.string.service_vas_management_details_alert_msg_cancel)));
        VasScreens.ok(confirm);
    }

    @Test
    public void listsTheCurrentServicesWithNothingTickedTheCancelIsOff() {
        // a member left in the cache is not acted for by an account that is no family plan's main account
        VasSessionCache.getInstance().setExtra("C61230001");
        VasSessionCache.getInstance().setValue("61230001");
        VASManagementPostpaidCurrentDetailsActivity screen = openCurrent();
        String shown = VasScreens.shown(screen);
        assertTrue(shown, shown.contains("News Alert") && shown.contains("Call Waiting") && shown.contains("Data Pack 1GB"));
        // The check is on the list request itself: with no family flags from login, no asMsisdn is
        // sent.
        assertNull(Backend.lastRequest("/postpaid/vas/view/current").str("asMsisdn"));
        assertFalse(screen.findViewById(R.id.footer_btn_right_rel).isEnabled());
        // Call Waiting is listed, but its tick box is disabled.
        assertFalse("Call Waiting cannot be cancelled",
                VasScreens.row(screen, "Call Waiting").findViewById(TICK).isEnabled());
    }

    @Test
    public void cancelsTheTickedServiceAndReloads() {
        VASManagementPostpaidCurrentDetailsActivity screen = openCurrent();
        cancel(screen, "News Alert");
        Backend.Request sent = VasScreens.waitRequest(CANCEL, 1);
        assertEquals("NEWS", sent.str("vasID"));
        // With no date from the server, today's date is sent.
        assertEquals(LocalDate.now().toString(), sent.str("serviceEffDate"));
        Dialog done = VasScreens.alert("success");
        assertTrue(VasScreens.alertText(done), VasScreens.alertText(done).contains("has been received"));
        VasScreens.ok(done);
        // The second view request is the reload triggered by OK on the success alert.
        VasScreens.waitRequest("/postpaid/vas/view/current", 2);
        TestApp.waitUntil("reloaded list", () -> !VasScreens.shown(screen).contains("News Alert"));
    }

    @Test
    public void aLaterDateSuggestedByTheServerIsSentAgainOnConfirm() {
        VASManagementPostpaidCurrentDetailsActivity screen = openCurrent();
        cancel(screen, "Music Plus");
        Dialog suggest = VasScreens.alert("-211 prompt");
        // The prompt shows the server's later date; confirming resends the same service with it.
        assertTrue(VasScreens.alertText(suggest).contains("2027-01-01"));
        VasScreens.ok(suggest);
        Backend.Request again = VasScreens.waitRequest(CANCEL, 2);
        assertEquals("MUSIC", again.str("vasID"));
        assertEquals("2027-01-01", again.str("serviceEffDate"));
        assertTrue(VasScreens.alertText(VasScreens.alert("success")).contains("has been received"));
    }

    /** Cancelling Video Pass, which another service needs, opens the append page. */
    private static VASManagementPostpaidCurrentAppendDetailsActivity openVideoPassAppendPage() {
        cancel(openCurrent(), "Video Pass");
        // Waits for the first cancel so follow picks up the append page it opens.
        VasScreens.waitRequest(CANCEL, 1);
        return TestApp.follow(VASManagementPostpaidCurrentAppendDetailsActivity.class);
    }

    @Test
    public void anotherServiceToCancelOpensTheAppendPageWhichSendsBoth() {
        VASManagementPostpaidCurrentAppendDetailsActivity append = openVideoPassAppendPage();
        // The heading naming Video Pass sits outside the list rows, so the window's texts are
        // added to the row texts.
        String shown = VasScreens.shown(append) + TestApp.texts(append.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Video HD Add-on") && shown.contains("To change Video Pass:"));
        assertFalse("shows the list, not 'no record'",
                append.findViewById(R.id.service_vas_management_details_remarks_no_record).getVisibility() == android.view.View.VISIBLE);
        VasScreens.tick(append, "Video HD Add-on", TICK);
        VasScreens.rightFooter(append);
        VasScreens.ok(VasScreens.alert("reconfirm"));
        Backend.Request both = VasScreens.waitRequest(CANCEL, 2);
        // Both ids go in one request, the service first cancelled leading.
        assertEquals("VIDEO,VIDEOHD", both.str("vasID"));
        Dialog done = VasScreens.alert("success");
        assertTrue(VasScreens.alertText(done), VasScreens.alertText(done).contains("has been received"));
        VasScreens.ok(done);
        TestApp.follow(VASManagementPostpaidCurrentDetailsActivity.class);
        assertTrue(append.isFinishing());
    }

    @Test
    public void theAppendPageSendsEachIdOnceAfterTheReconfirmWasCancelled() {
        VASManagementPostpaidCurrentAppendDetailsActivity append = openVideoPassAppendPage();
        VasScreens.tick(append, "Video HD Add-on", TICK);
        VasScreens.rightFooter(append);
        // Cancelling the reconfirm and pressing the footer again must not repeat either id in the
        // request.
        VasScreens.press(VasScreens.alert("reconfirm"), android.content.DialogInterface.BUTTON_NEGATIVE);
        VasScreens.rightFooter(append);
        VasScreens.ok(VasScreens.alert("reconfirm again"));
        assertEquals("VIDEO,VIDEOHD", VasScreens.waitRequest(CANCEL, 2).str("vasID"));
    }

    @Test
    public void aDateToChooseOpensTheReplacePageWhichSendsThePickedDate() {
        VASManagementPostpaidCurrentDetailsActivity screen = openCurrent();
        cancel(screen, "Data Pack 1GB");
        VasScreens.waitRequest(CANCEL, 1);
        VASManagementPostpaidCurrentReplaceDetailsActivity replace =
                TestApp.follow(VASManagementPostpaidCurrentReplaceDetailsActivity.class);
        VasScreens.waitForRows(replace);
        String shown = VasScreens.shown(replace);
        assertTrue(shown, shown.contains("2027-01-01") && shown.contains("2027-02-01") && shown.contains("Data Pack 1GB"));
        // Ticking the row under the later heading makes that date the one sent.
        VasScreens.rowBelow(replace, "2027-02-01", "Data Pack 1GB").findViewById(TICK).performClick();
        VasScreens.rightFooter(replace);
        VasScreens.ok(VasScreens.alert("reconfirm"));
        Backend.Request sent = VasScreens.waitRequest(CANCEL, 2);
        assertEquals("DATA1G", sent.str("vasID"));
        assertEquals("2027-02-01", sent.str("serviceEffDate"));
        Dialog done = VasScreens.alert("success");
        assertTrue(VasScreens.alertText(done), VasScreens.alertText(done).contains("has been received"));
        VasScreens.ok(done);
        TestApp.follow(VASManagementPostpaidCurrentDetailsActivity.class);
        // After OK on success the replace page finishes and the current list page is started
        // again.
        assertTrue(replace.isFinishing());
    }
}
