/*
 * Robolectric tests of the forgot-password screen, reached from the login screen's link. Step 1
 * sends the number to /forget/checkAcType, and the answer decides which step-2 field appears: the
 * ID field for postpaid, the SMS-code field for prepaid and VIP numbers. Each test then fills step
 * 2, submits, and checks the alert message and the posted fields. The last test checks the rules
 * that stop a request before it is sent. alertAfter and the saved before dialogs tie each
 * assertion to the alert its own submit produced.
 */
package com.ChinaMobile.Main.ForgetPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.view.auth.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** Forgot password (page 100, from the login screen's link): step 1 account type, step 2 by HKID, VIP or prepaid SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** Opens the screen from the login screen's "forgot password" link, as a user does. */
    private static ForgetPasswordActivity open() {
        // createPage returns the login page's intent as an Object, hence the cast.
        Intent intent = (Intent) PageControlManager.createPage(PageInfo.P_FUNC_LoginActivity);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.login_password_forget).performClick();
        // The link click starts the screen, and follow builds it from that started intent.
        return TestApp.follow(ForgetPasswordActivity.class);
    }

    private static void type(ForgetPasswordActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void submit(ForgetPasswordActivity screen) {
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
    }

    /** Waits for a new alert after the submit and gives its message. */
    private static String alertAfter(AlertDialog before) {
        // The newest dialog must differ from before, be showing and not be a progress dialog.
        // Passing null takes the first such dialog.
        TestApp.waitUntil("alert", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Submits msisdn and waits until step2Field is visible, which shows the account type came
     * back. It then checks that the request carried the number and lang=en.
     */
    private static void step1(ForgetPasswordActivity screen, String msisdn, int step2Field) {
        type(screen, R.id.forget_password_edittext_phone_no, msisdn);
        submit(screen);
        TestApp.waitUntil("step 2", () -> screen.findViewById(step2Field).getVisibility() == View.VISIBLE);
        Backend.Request check = Backend.lastRequest("/forget/checkAcType");
        assertEquals(msisdn, check.str("msisdn"));
        assertEquals("en", check.str("lang"));
    }

    @Test
    public void postpaidResetByHkidAndDateOfBirth() {
        ForgetPasswordActivity screen = open();
        step1(screen, TestApp.POSTPAID, R.id.forget_password_edittext_id);
        assertTrue(TestApp.texts(screen.getWindow().getDecorView()).contains("date of birth"));
        assertEquals(View.GONE, screen.findViewById(R.id.forget_password_edittext_sms).getVisibility());

        // The date comes from the date picker.
        screen.dateSetListener.onDateSet(null, 1980, 0, 31);
        type(screen, R.id.forget_password_edittext_id, "A1234563");
        submit(screen);
        String message = alertAfter(null);
        // The postpaid success message names the number the new password went to.
        assertTrue(message, message.contains("new password has been sent to 61234567 by SMS"));
        Backend.Request reset = Backend.lastRequest("/forget/postpaid");
        assertEquals("A1234563", reset.str("hkid"));
        assertEquals("1980-01-31", reset.str("dob"));
        assertEquals("sms", reset.str("channel"));
        assertEquals("hkid", reset.str("idtype"));

        // Confirming the success alert closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void prepaidResetWithSmsCodeThenLoginWithNewPassword() {
        ForgetPasswordActivity screen = open();
        step1(screen, TestApp.PREPAID, R.id.forget_password_edittext_sms);
        type(screen, R.id.forget_password_edittext_sms, TestApp.PREPAID_PASSCODE);
        type(screen, R.id.forget_password_edittext_new_pw, "NewPass9");
        type(screen, R.id.forget_password_edittext_confirm_new_pw, "NewPass9");
        submit(screen);
        assertTrue(alertAfter(null).contains("password has been reset"));
        Backend.Request reset = Backend.lastRequest("/forget/prepaid");
        assertEquals("NewPass9", reset.str("newPassword"));
        // A prepaid number posts only to the prepaid endpoint, not the VIP one.
        assertNull(Backend.lastRequest("/forget/vip"));

        // Logging in with the new password shows the reset took effect on the backend.
        TestApp.login(TestApp.PREPAID, "NewPass9");
    }

    @Test
    public void vipResetRefusesWrongCodeThenAcceptsRightOne() {
        ForgetPasswordActivity screen = open();
        // This number goes through the VIP path, as the /forget/vip requests below show, and its
        // step 2 also uses the SMS-code field.
        step1(screen, "62345678", R.id.forget_password_edittext_sms);
        type(screen, R.id.forget_password_edittext_sms, "999999");
        type(screen, R.id.forget_password_edittext_new_pw, "Vip99999");
        type(screen, R.id.forget_password_edittext_confirm_new_pw, "Vip99999");
        submit(screen);
        // The wrong code is sent as passcode and refused, and the screen stays open for another
        // try.
        assertEquals("Incorrect SMS verification code.", alertAfter(null));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("999999", Backend.lastRequest("/forget/vip").str("passcode"));
        assertTrue(!screen.isFinishing());

        type(screen, R.id.forget_password_edittext_sms, "112233");
        submit(screen);
        // Waiting past refused makes this check read the new success alert, not the earlier error.
        assertTrue(alertAfter(refused).contains("password has been reset"));
        assertEquals("Vip99999", Backend.lastRequest("/forget/vip").str("password"));
    }

    @Test
    public void inputRulesAndUnknownNumber() {
        ForgetPasswordActivity screen = open();
        // Empty number: an alert, nothing sent.
        submit(screen);
        // No request is made, so a fixed idle is enough for the alert to show.
        TestApp.idle(300);
        assertEquals(screen.getString(R.string.forget_password_alert_msg_no_phone),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(Backend.lastRequest("/forget/checkAcType"));

        // A number the server does not know: its message, and the screen stays at step 1.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        type(screen, R.id.forget_password_edittext_phone_no, "60000000");
        submit(screen);
        assertEquals("The mobile number is not registered.", alertAfter(before));
        // An unknown number keeps the phone field shown, so the screen is still at step 1.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.forget_password_edittext_phone_no).getVisibility());

        // Step 2 (prepaid): passwords that do not match are refused before sending.
        step1(screen, TestApp.PREPAID, R.id.forget_password_edittext_sms);
        type(screen, R.id.forget_password_edittext_sms, TestApp.PREPAID_PASSCODE);
        type(screen, R.id.forget_password_edittext_new_pw, "NewPass9");
        type(screen, R.id.forget_password_edittext_confirm_new_pw, "NewPass8");
        submit(screen);
        TestApp.idle(300);
        // Mismatched new and confirm passwords are refused locally, so no prepaid reset request is
        // sent.
        assertEquals(screen.getString(R.string.forget_password_alert_msg_confirm_pw_not_repeat),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(Backend.lastRequest("/forget/prepaid"));
    }
}
