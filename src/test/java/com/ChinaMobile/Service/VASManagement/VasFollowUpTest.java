/*
 * Follows the chain of pages that the append and replace pages open when their resent request is
 * answered -212 or -219 again. Each test reaches an append or replace page through the helpers of
 * VasPostpaidCurrentTest or VasPostpaidAvailableTest. It then has answerNext override the backend
 * path with a canned answer before resend ticks a row and confirms. TestApp.follow picks up the
 * page started next. The assertions check that the old page is finishing and which services or
 * date heading the new page shows.
 */
package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertTrue;

/** Where the append and replace pages lead when the resent request is answered -212 or -219 again. */
@RunWith(RobolectricTestRunner.class)
public class VasFollowUpTest {
    /**
     * Id of the tick box inside a service row; resend looks it up inside the row it picked.
     */
    static final int TICK = R.id.service_vas_management_details_click_box;

    @Before
    public void setUp() {
        TestApp.backend();
        VasSessionCache.getInstance().reset();
    }

    /** The server's -212 (another service must come along) or -219 (pick a date) answer naming one service. */
    static void answerNext(String path, int code, String vasId, String name) {
        // The JSON is built by concatenation, so vasId and name must not contain quotes. One
        // detail entry with empty link and no params is enough for a row to show its name and fee.
        String details = "{\"vasID\":\"" + vasId + "\",\"vasNameEN\":\"" + name + "\",\"urlEN\":\"\",\"accessFeeEN\":\"$5/month\","
                + "\"addConfirmMsgEN\":\"\",\"params\":[]}";
        // A -212 category carries a name for its heading; a -219 category carries dateName, which
        // the replace page shows as a date heading and the tests later look for.
        String cat = code == -212 ? "\"catNameEN\":\"Also this\"" : "\"dateName\":\"2027-03-01\"";
        String json = "{\"result\":{\"returnCode\":" + code + ",\"returnDescEN\":\"\"},\"cats\":[{" + cat
                + ",\"catVasCodes\":[{\"vasID\":\"" + vasId + "\"}],\"catVasDetails\":[" + details + "]}],"
                + "\"dialog\":{\"promptEN\":\"Prompt\",\"messageEN\":\"Message\",\"actionCode\":\"A\"}}";
        // Every later request on this path gets status 200 and this body, whatever the request r
        // holds.
        Backend.override(path, r -> Backend.Reply.json(200, JsonParser.parseString(json).getAsJsonObject()));
    }

    /** Ticks the row (the first row below the heading when one is given), presses the right footer and confirms. */
    static void resend(android.app.Activity page, String heading, String name) {
        VasScreens.waitForRows(page);
        (heading == null ? VasScreens.row(page, name) : VasScreens.rowBelow(page, heading, name)).findViewById(TICK).performClick();
        VasScreens.rightFooter(page);
        // The right footer raises a reconfirm dialog; nothing is sent until it is confirmed.
        VasScreens.ok(VasScreens.alert("reconfirm"));
    }

    @Test
    public void currentAppendReloadsItselfOn212AndOpensTheReplacePageOn219() {
        VASManagementPostpaidCurrentDetailsActivity screen = VasPostpaidCurrentTest.openCurrent();
        // The sample backend answers a cancel of Video Pass with -212, which opens the first
        // append page.
        VasPostpaidCurrentTest.cancel(screen, "Video Pass");
        VASManagementPostpaidCurrentAppendDetailsActivity append =
                TestApp.follow(VASManagementPostpaidCurrentAppendDetailsActivity.class);
        // Installed only after the first append page is open, so just the resend gets this answer.
        answerNext("/cs2/api/big/account/postpaid/vas/cancel/current", -212, "NEWS", "News Alert");
        resend(append, null, "Video HD Add-on");
        VASManagementPostpaidCurrentAppendDetailsActivity again =
                TestApp.follow(VASManagementPostpaidCurrentAppendDetailsActivity.class);
        // The -212 answer does not refresh the page in place: a new append activity starts and the
        // old one finishes.
        assertTrue(append.isFinishing());
        assertTrue(VasScreens.shown(again).contains("News Alert"));
        // Same path, now answered -219, so the second append page hands on to the current replace
        // page.
        answerNext("/cs2/api/big/account/postpaid/vas/cancel/current", -219, "NEWS", "News Alert");
        resend(again, null, "News Alert");
        VASManagementPostpaidCurrentReplaceDetailsActivity replace =
                TestApp.follow(VASManagementPostpaidCurrentReplaceDetailsActivity.class);
        VasScreens.waitForRows(replace);
        // The replace page's heading is the dateName from answerNext.
        assertTrue(VasScreens.shown(replace).contains("2027-03-01"));
    }

    @Test
    public void availableAppendRestartsOn212AndOpensTheReplacePageOn219() {
        VASManagementPostpaidAvailableDetailsActivity screen = VasPostpaidAvailableTest.openAvailable();
        VasPostpaidAvailableTest.subscribe(screen, "Game Zone");
        VASManagementPostpaidAvailableAppendDetailsActivity append =
                TestApp.follow(VASManagementPostpaidAvailableAppendDetailsActivity.class);
        // Game Zone's own append page came from the sample backend; only the resend from it gets
        // this answer.
        answerNext("/cs2/api/big/account/postpaid/vas/apply", -212, "IDD", "IDD Saver");
        VasScreens.waitForRows(append);
        // The available append page raises an add confirmation as soon as a row is ticked, so
        // resend cannot be used for this step.
        VasScreens.tick(append, "Game Zone Plus", TICK);
        VasScreens.ok(VasScreens.alert("add confirmation"));
        VasScreens.rightFooter(append);
        VasScreens.ok(VasScreens.alert("reconfirm"));
        VASManagementPostpaidAvailableAppendDetailsActivity again =
                TestApp.follow(VASManagementPostpaidAvailableAppendDetailsActivity.class);
        // As on the current side, a second -212 restarts the append page instead of refreshing it.
        assertTrue(append.isFinishing());
        answerNext("/cs2/api/big/account/postpaid/vas/apply", -219, "IDD", "IDD Saver");
        resend(again, null, "IDD Saver");
        VASManagementPostpaidAvailableReplaceDetailsActivity replace =
                TestApp.follow(VASManagementPostpaidAvailableReplaceDetailsActivity.class);
        VasScreens.waitForRows(replace);
        assertTrue(VasScreens.shown(replace).contains("2027-03-01"));
    }

    @Test
    public void availableReplaceOpensTheAppendPageOn212AndRestartsOn219() {
        VASManagementPostpaidAvailableDetailsActivity screen = VasPostpaidAvailableTest.openAvailable();
        VasPostpaidAvailableTest.subscribe(screen, "Cloud Storage");
        VASManagementPostpaidAvailableReplaceDetailsActivity replace =
                TestApp.follow(VASManagementPostpaidAvailableReplaceDetailsActivity.class);
        answerNext("/cs2/api/big/account/postpaid/vas/apply", -219, "CLOUD", "Cloud Storage");
        // The first replace page comes from the sample backend; its answer is the overridden -219,
        // so the restarted page shows the date heading from answerNext, which the next resend
        // picks.
        resend(replace, "2027-02-01", "Cloud Storage");
        VASManagementPostpaidAvailableReplaceDetailsActivity again =
                TestApp.follow(VASManagementPostpaidAvailableReplaceDetailsActivity.class);
        assertTrue(replace.isFinishing());
        // A -212 from a replace page leads to the append page rather than another replace page.
        answerNext("/cs2/api/big/account/postpaid/vas/apply", -212, "IDD", "IDD Saver");
        resend(again, "2027-03-01", "Cloud Storage");
        VASManagementPostpaidAvailableAppendDetailsActivity append =
                TestApp.follow(VASManagementPostpaidAvailableAppendDetailsActivity.class);
        VasScreens.waitForRows(append);
        assertTrue(VasScreens.shown(append).contains("IDD Saver"));
    }

    @Test
    public void availableReplaceRestartsOn219WhenItsLastServiceHasNoOption() {
        VASManagementPostpaidAvailableDetailsActivity screen = VasPostpaidAvailableTest.openAvailable();
        // The category names two ids but gives no details, so the page must find the names
        // elsewhere. The list page filled VasDetailsCache on load, and the final check expects
        // Cloud Storage to show.
        String json = "{\"result\":{\"returnCode\":-219},\"cats\":[{\"dateName\":\"2027-03-01\","
                + "\"catVasCodes\":[{\"vasID\":\"IDD\"},{\"vasID\":\"CLOUD\"}],\"catVasDetails\":[]}],\"dialog\":{\"promptEN\":\"Prompt\"}}";
        Backend.override("/cs2/api/big/account/postpaid/vas/apply",
                r -> Backend.Reply.json(200, JsonParser.parseString(json).getAsJsonObject()));
        // Installed before subscribe, so even the first answer is this -219 and the first replace
        // page lists both ids.
        VasPostpaidAvailableTest.subscribe(screen, "Cloud Storage");
        VASManagementPostpaidAvailableReplaceDetailsActivity replace =
                TestApp.follow(VASManagementPostpaidAvailableReplaceDetailsActivity.class);
        // Ticking IDD Saver and resending gets the same -219 back, which restarts the replace
        // page.
        resend(replace, "2027-03-01", "IDD Saver");
        VASManagementPostpaidAvailableReplaceDetailsActivity again =
                TestApp.follow(VASManagementPostpaidAvailableReplaceDetailsActivity.class);
        VasScreens.waitForRows(again);
        // The restarted page still lists the other service the answer names.
        assertTrue(VasScreens.shown(again).contains("Cloud Storage"));
    }

    @Test
    public void theReplacePageNamesAServiceTheAnswerLeavesOutFromTheCurrentList() {
        VASManagementPostpaidCurrentDetailsActivity screen = VasPostpaidCurrentTest.openCurrent();
        // The answer names only DATA1G and gives no details. The final check expects the replace
        // page to take the name from the current list it came from.
        String json = "{\"result\":{\"returnCode\":-219},\"cats\":[{\"dateName\":\"2027-03-01\","
                + "\"catVasCodes\":[{\"vasID\":\"DATA1G\"}],\"catVasDetails\":[]}],\"dialog\":{\"promptEN\":\"Prompt\"}}";
        Backend.override("/cs2/api/big/account/postpaid/vas/cancel/current",
                r -> Backend.Reply.json(200, JsonParser.parseString(json).getAsJsonObject()));
        VasPostpaidCurrentTest.cancel(screen, "Data Pack 1GB");
        VASManagementPostpaidCurrentReplaceDetailsActivity replace =
                TestApp.follow(VASManagementPostpaidCurrentReplaceDetailsActivity.class);
        VasScreens.waitForRows(replace);
        String shown = VasScreens.shown(replace);
        assertTrue(shown, shown.contains("2027-03-01") && shown.contains("Data Pack 1GB"));
    }
}
