/*
 * Robolectric test of the two-screen e-mail reminder. A logged-in user registers an address on the
 * first screen, which posts it and, after the confirmation alert, starts the detail screen for a
 * result. The detail screen is built from that captured intent. It refuses a wrong code, accepts
 * the right one and finishes with result code 100. Handing that result back to the first screen
 * makes it finish too.
 */
package com.ChinaMobile.Main.EmailReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/**
 * The old e-mail reminder (other version; nothing in this version starts it, the v2 reminder is
 * used): register an address, then verify the mailed code; both screens close.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailReminderTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Waits for a showing dialog newer than before, skipping progress dialogs shown during a
     * request, and returns its message. Passing null accepts the first such dialog.
     */
    private static String alertAfter(AlertDialog before) {
        TestApp.waitUntil("alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void registerThenVerifyEmail() {
        // The reminder posts to the backend, so a postpaid login comes first.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailReminderActivity.class);
        intent.putExtra("targetHeaderTitle", "E-mail reminder");
        intent.putExtra("pageID", "20200");
        // The first screen reads its prompt from promptEN in responseStr, as the assertion below
        // checks.
        intent.putExtra("responseStr", "{\"result\":{\"returnCode\":0},\"promptEN\":\"Register your e-mail address\",\"remarkEN\":\"Bills are sent to it\"}");
        ActivityController<EmailReminderActivity> controller = Robolectric.buildActivity(EmailReminderActivity.class, intent).setup();
        EmailReminderActivity reminder = controller.get();
        TestApp.idle(100);
        assertEquals("Register your e-mail address", ((TextView) reminder.findViewById(R.id.email_reminder_textview_prompt_status1)).getText().toString());

        ((EditText) reminder.findViewById(R.id.email_reminder_edittext_status1)).setText("tai.man@mail.example");
        reminder.findViewById(R.id.footer_btn_right_rel).performClick();
        assertTrue(alertAfter(null).contains("sent to tai.man@mail.example"));
        // The posted emailAddress field must be the typed address.
        assertEquals("tai.man@mail.example", Backend.lastRequest("/email/change").str("emailAddress"));
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the sent alert starts the details screen for a result.
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);

        // Robolectric records started activities without launching them, so the captured intent is
        // used to build the details screen here.
        Intent next = Shadows.shadowOf(reminder).getNextStartedActivityForResult().intent;
        EmailReminderDetailsActivity details = Robolectric.buildActivity(EmailReminderDetailsActivity.class, next).setup().get();
        TestApp.idle(100);
        assertEquals("Enter the verification code sent to tai.man@mail.example.",
                ((TextView) details.findViewById(R.id.email_reminder_textview_prompt_status2)).getText().toString());
        ((EditText) details.findViewById(R.id.email_reminder_edittext_status2)).setText("111111");
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        // 111111 is refused. The refused alert is kept so the next wait looks past it.
        assertEquals("Incorrect verification code.", alertAfter(sent));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) details.findViewById(R.id.email_reminder_edittext_status2)).setText("246810");
        details.findViewById(R.id.footer_btn_right_rel).performClick();
        assertEquals("Your e-mail address has been verified.", alertAfter(refused));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertTrue(details.isFinishing());
        // The verified screen finishes with result code 100, and feeding that code back below is
        // what closes the first screen.
        assertEquals(100, Shadows.shadowOf(details).getResultCode());

        // The verified result closes the reminder too.
        Shadows.shadowOf(reminder).receiveResult(next, 100, null);
        assertTrue(reminder.isFinishing());
    }
}
