/*
 * Lists the postpaid pending orders from table 2 of the 3100 page and withdraws the ticked one.
 * The single test checks the listed services and a date heading and that the footer is off with
 * nothing ticked. It then ticks Cloud Storage and follows the withdrawal through the
 * pending-cancel request, the success alert and the reload.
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

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Postpaid pending orders (3130): the orders by batch, and withdrawing the ticked ones. */
@RunWith(RobolectricTestRunner.class)
public class VasPostpaidPendingTest {

    @Before
    public void setUp() {
        TestApp.backend();
        VasSessionCache.getInstance().reset();
    }

    @Test
    public void listsTheOrdersAndCancelsTheTickedBatch() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        VASManagementPostpaidPendingDetailsActivity screen =
                VasScreens.details("3100", 2, VASManagementPostpaidPendingDetailsActivity.class);
        VasScreens.waitForRows(screen);
        String shown = VasScreens.shown(screen);
        assertTrue(shown, shown.contains("IDD Saver") && shown.contains("News Alert") && shown.contains("Cloud Storage")
                && shown.contains("2027-02-01"));
        assertFalse("nothing ticked", screen.findViewById(R.id.footer_btn_right_rel).isEnabled());

        VasScreens.tick(screen, "Cloud Storage", R.id.service_vas_management_details_click_box);
        VasScreens.rightFooter(screen);
        VasScreens.ok(VasScreens.alert("cancel confirmation"));
        // The request names the ticked row's order in "orders", not a service id.
        assertEquals("ORD1002", VasScreens.waitRequest("/postpaid/vas/cancel/pending", 1).str("orders"));
        Dialog done = VasScreens.alert("success");
        assertTrue(VasScreens.alertText(done).contains(
                RuntimeEnvironment.getApplication().getString(R.string.service_vas_management_details_alert_msg_success)));
        VasScreens.ok(done);
        // The second view request is the reload triggered by OK.
        VasScreens.waitRequest("/postpaid/vas/view/pending", 2);
        TestApp.waitUntil("reloaded list", () -> !VasScreens.shown(screen).contains("Cloud Storage"));
        // Only the withdrawn order goes; the order with IDD Saver stays.
        assertTrue(VasScreens.shown(screen).contains("IDD Saver"));
    }
}
