package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the VAS pages show when a request fails: time-out, server error, refusal. */
@RunWith(RobolectricTestRunner.class)
public class VasErrorsTest {

    @Before
    public void setUp() {
        TestApp.backend();
        VasSessionCache.getInstance().reset();
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The alert shows the text; the user then closes it. */
    static void assertAlert(String text) {
        android.app.Dialog alert = VasScreens.alert(text);
        assertTrue(VasScreens.alertText(alert), VasScreens.alertText(alert).contains(text));
        VasScreens.press(alert, android.content.DialogInterface.BUTTON_NEGATIVE);
        alert.dismiss();
    }

    @Test
    public void timeOutAndServerErrorsShowTheirAlerts() {
        Backend.override("/cs2/api/big/account/postpaid/vas/view/available",
                r -> Backend.Reply.error(504, 504, "Gateway time-out", "网关超时", "閘道逾時"));
        VasScreens.details("3100", 3, VASManagementPostpaidAvailableDetailsActivity.class);
        assertAlert(str(R.string.alert_msg_time_out));

        Backend.override("/cs2/api/big/account/postpaid/vas/view/pending",
                r -> Backend.Reply.error(500, 500, "Server error", "服务器错误", "伺服器錯誤"));
        VasScreens.details("3100", 2, VASManagementPostpaidPendingDetailsActivity.class);
        assertAlert(str(R.string.alert_error_report));
    }

    /**
     * HttpStatus=401 logs out with the authentication alert. (The JDK's HttpURLConnection cannot hand an
     * old-client POST's 401 to the app in streaming mode as Android's does, so the page's handler gets the
     * status the old client returns for it.)
     */
    @Test
    public void sessionExpiredLogsOutWithTheAuthenticationAlert() {
        VASManagementPostpaidCurrentDetailsActivity current =
                VasScreens.details("3100", 1, VASManagementPostpaidCurrentDetailsActivity.class);
        assertTrue(current.handleHttpStatus("HttpStatus=401"));
        assertAlert(str(R.string.alert_logout_authentication));
        assertFalse(com.ChinaMobile.v2.config.LoginSession.INSTANCE.isLoggedIn());
    }

    @Test
    public void aRefusalShowsTheServersText() {
        Backend.override("/cs2/api/big/account/postpaid/vas/view/current",
                r -> backend.Backend.Reply.json(200, com.google.gson.JsonParser.parseString(
                        "{\"result\":{\"returnCode\":-1,\"returnDescEN\":\"Service records are being updated.\"}}").getAsJsonObject()));
        VasScreens.details("3100", 1, VASManagementPostpaidCurrentDetailsActivity.class);
        assertAlert("Service records are being updated.");
    }
}
