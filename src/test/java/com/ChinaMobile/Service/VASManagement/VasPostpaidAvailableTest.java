/*
 * Exercises the postpaid available-services page opened from table 3 of the 3100 page: the
 * listing, a row's option menu and info link, a plain subscribe, and what the sample backend's
 * -211, -212 and -219 answers lead to. openAvailable logs in and waits for rows; subscribe ticks a
 * named row, presses the right footer and confirms. The tests then read the requests sent to the
 * apply path through Backend. In the sample data Roaming Day Pass draws the -211 date prompt, Game
 * Zone the append page and Cloud Storage the replace page. VasFollowUpTest reuses openAvailable
 * and subscribe.
 */
package com.ChinaMobile.Service.VASManagement;

import android.app.Dialog;
import android.content.Intent;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Postpaid available VAS (3120): list, option and info link, subscribe, and the server's -211 / -212 / -219. */
@RunWith(RobolectricTestRunner.class)
public class VasPostpaidAvailableTest {
    /**
     * Request counts passed to waitRequest are per test: 1 is the first apply, 2 the resend after
     * a prompt or from a follow-up page.
     */
    static final String APPLY = "/postpaid/vas/apply";
    static final int TICK = R.id.service_vas_management_details_click_box;

    @Before
    public void setUp() {
        TestApp.backend();
        // Clears cached member choices so the own account is acted for.
        VasSessionCache.getInstance().reset();
    }

    /** Logged in as the postpaid sample, 3100 → table 3, list loaded. */
    static VASManagementPostpaidAvailableDetailsActivity openAvailable() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        VASManagementPostpaidAvailableDetailsActivity screen =
                VasScreens.details("3100", 3, VASManagementPostpaidAvailableDetailsActivity.class);
        VasScreens.waitForRows(screen);
        return screen;
    }

    /** Ticks the service, presses subscribe and confirms. */
    static void subscribe(VASManagementPostpaidAvailableDetailsActivity screen, String name) {
        VasScreens.tick(screen, name, TICK);
        VasScreens.rightFooter(screen);
        VasScreens.ok(VasScreens.alert("subscribe confirmation"));
    }

    static void assertSuccess(Dialog done) {
        // The alert text doubles as the failure message.
        assertTrue(VasScreens.alertText(done), VasScreens.alertText(done).contains("has been received"));
    }

    @Test
    public void listsTheServicesNotHeldByCategory() {
        VASManagementPostpaidAvailableDetailsActivity screen = openAvailable();
        String shown = VasScreens.shown(screen);
        // Information and Entertainment are category headings; News Alert is left out because the
        // account already holds it.
        assertTrue(shown, shown.contains("Information") && shown.contains("IDD Saver") && shown.contains("Entertainment")
                && shown.contains("Cloud Storage") && !shown.contains("News Alert"));
        // The details cache is filled when the list loads, so later pages can look up a service by
        // id such as GAMEPLUS.
        assertNotNull("kept for the follow-up pages", VasDetailsCache.getInstance().findByVasId("GAMEPLUS"));
        // With nothing ticked, the subscribe footer stays off.
        assertFalse(screen.findViewById(R.id.footer_btn_right_rel).isEnabled());
    }

    @Test
    public void anOptionIsChosenFromTheMenuAndTheInfoLinkOpensInTheBrowser() {
        VASManagementPostpaidAvailableDetailsActivity screen = openAvailable();
        VasScreens.row(screen, "IDD Saver").findViewById(R.id.service_vas_management_details_option_btn).performClick();
        Dialog menu = VasScreens.alert("option menu");
        android.widget.ListView items = ((android.app.AlertDialog) menu).getListView();
        // The menu offers two options; index 1 picks the second.
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(items.getChildAt(1), 1, 1);
        // Lets the menu close and the row redraw before its texts are read.
        TestApp.idle(10);
        // The second option's label now shows on the row.
        assertTrue(VasScreens.shown(screen), TestApp.texts(VasScreens.row(screen, "IDD Saver")).contains("Worldwide"));

        // Drains started intents, so the next nextStarted returns the one the link click starts.
        while (TestApp.nextStarted() != null) { }
        VasScreens.row(screen, "IDD Saver").findViewById(R.id.service_vas_management_details_text_rel).performClick();
        Intent browser = TestApp.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The row's info link opens as an ACTION_VIEW intent with the service's link as its data.
        assertEquals("https://www.carrier.example/vas/idd", browser.getDataString());
        // Neither choosing an option nor opening the link sends an apply.
        assertTrue(Backend.requests(APPLY).isEmpty());
    }

    @Test
    public void subscribesTheTickedServiceAndReloads() {
        VASManagementPostpaidAvailableDetailsActivity screen = openAvailable();
        subscribe(screen, "IDD Saver");
        Backend.Request sent = VasScreens.waitRequest(APPLY, 1);
        assertEquals("IDD", sent.str("vasID"));
        // param carries the row's option value, and action carries one A per service, as the
        // two-service test's "A,A" shows.
        assertEquals("CN", sent.str("param"));
        assertEquals("A", sent.str("action"));
        // With no date from the server, today's date is sent, so this compares against
        // LocalDate.now() at run time.
        assertEquals(LocalDate.now().toString(), sent.str("serviceEffDate"));
        Dialog done = VasScreens.alert("success");
        assertSuccess(done);
        VasScreens.ok(done);
        // OK on the success alert reloads the list, which is the second view request.
        VasScreens.waitRequest("/postpaid/vas/view/available", 2);
        TestApp.waitUntil("reloaded list", () -> !VasScreens.shown(screen).contains("IDD Saver"));
        // Exactly one apply shows that OK only reloads.
        assertEquals("OK on success does not subscribe again", 1, Backend.requests(APPLY).size());
    }

    @Test
    public void aLaterDateSuggestedByTheServerIsSentAgainOnConfirm() {
        VASManagementPostpaidAvailableDetailsActivity screen = openAvailable();
        subscribe(screen, "Roaming Day Pass");
        Dialog suggest = VasScreens.alert("-211 prompt");
        // The -211 prompt names the later date the server suggests; confirming resends with that
        // date.
        assertTrue(VasScreens.alertText(suggest).contains("2027-01-01"));
        VasScreens.ok(suggest);
        Backend.Request again = VasScreens.waitRequest(APPLY, 2);
        assertEquals("ROAM", again.str("vasID"));
        assertEquals("2027-01-01", again.str("serviceEffDate"));
        assertSuccess(VasScreens.alert("success"));
    }

    /** Subscribing to Game Zone, which needs another service, opens the append page. */
    private static VASManagementPostpaidAvailableAppendDetailsActivity openGameZoneAppendPage() {
        // Each call logs in again through openAvailable, so tests do not share a session.
        subscribe(openAvailable(), "Game Zone");
        VasScreens.waitRequest(APPLY, 1);
        VASManagementPostpaidAvailableAppendDetailsActivity append =
                TestApp.follow(VASManagementPostpaidAvailableAppendDetailsActivity.class);
        VasScreens.waitForRows(append);
        return append;
    }

    @Test
    public void aServiceThatNeedsAnotherOpensTheAppendPageWhichSubscribesBoth() {
        VASManagementPostpaidAvailableAppendDetailsActivity append = openGameZoneAppendPage();
        assertTrue(VasScreens.shown(append).contains("Game Zone Plus"));
        VasScreens.tick(append, "Game Zone Plus", TICK);
        Dialog addConfirm = VasScreens.alert("add confirmation");
        // Ticking the extra service first asks to confirm the dependency.
        assertTrue(VasScreens.alertText(addConfirm).contains("Game Zone Plus needs Game Zone."));
        VasScreens.ok(addConfirm);
        VasScreens.rightFooter(append);
        VasScreens.ok(VasScreens.alert("reconfirm"));
        Backend.Request both = VasScreens.waitRequest(APPLY, 2);
        // Both ids go in one request, the service first picked leading, with one action each.
        assertEquals("GAME,GAMEPLUS", both.str("vasID"));
        assertEquals("A,A", both.str("action"));
        Dialog done = VasScreens.alert("success");
        assertSuccess(done);
        VasScreens.ok(done);
        TestApp.follow(VASManagementPostpaidAvailableDetailsActivity.class);
        assertTrue(append.isFinishing());
    }

    @Test
    public void theAppendPageSendsEachIdOnceAfterTheReconfirmWasCancelled() {
        VASManagementPostpaidAvailableAppendDetailsActivity append = openGameZoneAppendPage();
        VasScreens.tick(append, "Game Zone Plus", TICK);
        VasScreens.ok(VasScreens.alert("add confirmation"));
        VasScreens.rightFooter(append);
        // Cancelling the reconfirm and confirming on a second press must still send each id once,
        // the same as a single pass.
        VasScreens.press(VasScreens.alert("reconfirm"), android.content.DialogInterface.BUTTON_NEGATIVE);
        VasScreens.rightFooter(append);
        VasScreens.ok(VasScreens.alert("reconfirm again"));
        Backend.Request both = VasScreens.waitRequest(APPLY, 2);
        assertEquals("GAME,GAMEPLUS", both.str("vasID"));
        assertEquals("A,A", both.str("action"));
    }

    @Test
    public void aServiceStartingOnSetDatesOpensTheReplacePageWhichSendsThePickedDate() {
        VASManagementPostpaidAvailableDetailsActivity screen = openAvailable();
        subscribe(screen, "Cloud Storage");
        VasScreens.waitRequest(APPLY, 1);
        VASManagementPostpaidAvailableReplaceDetailsActivity replace =
                TestApp.follow(VASManagementPostpaidAvailableReplaceDetailsActivity.class);
        VasScreens.waitForRows(replace);
        String shown = VasScreens.shown(replace);
        // The replace page lists two date headings, each with Cloud Storage below it.
        assertTrue(shown, shown.contains("2027-01-01") && shown.contains("2027-02-01") && shown.contains("Cloud Storage"));
        // Ticking the row under the earlier heading makes that date the one sent.
        VasScreens.rowBelow(replace, "2027-01-01", "Cloud Storage").findViewById(TICK).performClick();
        VasScreens.rightFooter(replace);
        VasScreens.ok(VasScreens.alert("reconfirm"));
        Backend.Request sent = VasScreens.waitRequest(APPLY, 2);
        assertEquals("CLOUD", sent.str("vasID"));
        assertEquals("2027-01-01", sent.str("serviceEffDate"));
        Dialog done = VasScreens.alert("success");
        assertSuccess(done);
        VasScreens.ok(done);
        TestApp.follow(VASManagementPostpaidAvailableDetailsActivity.class);
        // After OK on success the replace page finishes and the list page is started again.
        assertTrue(replace.isFinishing());
    }
}
