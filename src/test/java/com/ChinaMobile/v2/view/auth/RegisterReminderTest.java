package com.ChinaMobile.v2.view.auth;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.Alerts;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.temp.TempAppCompatActivity;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.auth.login.LoginActivity;
import com.ChinaMobile.v2.view.auth.register.AccCreateTnCActivity;
import com.ChinaMobile.v2.view.func.emailreminder.EmailReminderFillActivity;
import com.ChinaMobile.v2.view.func.emailreminder.EmailReminderVerifyActivity;
import com.ChinaMobile.v2.view.root.reminder.ReminderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.Backend;

/** Postpaid app-account creation (login returnCode 2), the reminder list and the e-mail reminder. */
@RunWith(RobolectricTestRunner.class)
public class RegisterReminderTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void newPostpaidAcceptsTermsThenSeesReminders() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                (Intent) PageControlManager.createPage(PageInfo.P_FUNC_LoginActivity)).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("62345678");
        ((EditText) login.findViewById(R.id.login_password)).setText("Newpost1");
        // This number and password do not finish the login screen. Instead they lead to the terms
        // page that follow expects.
        login.findViewById(R.id.login_btn).performClick();
        AccCreateTnCActivity tnc = TestApp.follow(AccCreateTnCActivity.class);
        WebView web = tnc.findViewById(R.id.webview);
        // The terms page is loaded from its English URL.
        assertEquals("https://app.example/static/terms_en.html", Shadows.shadowOf(web).getLastLoadedUrl());
        // ShadowWebView records loadUrl without fetching the page and never calls the client. The
        // test therefore calls onPageFinished itself, with the last loaded URL, before clicking
        // the footer button.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        // Accepting sends /account/create/postpaid with the typed number, opens ReminderActivity
        // and leaves the session logged in.
        tnc.findViewById(R.id.footer_btn_right_rel).performClick();
        ReminderActivity reminder = TestApp.follow(ReminderActivity.class);
        assertEquals("62345678", Backend.lastRequest("/account/create/postpaid").str("msisdn"));
        assertTrue(LoginSession.INSTANCE.isLoggedIn());
        RecyclerView list = reminder.findViewById(R.id.rv_reminder);
        // The two reminders arrive after the activity opens, so the count is polled.
        TestApp.waitUntil("reminders", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void remindersFetchedOnReturnReachTheListOnlyWhenTheMainThreadRuns() throws InterruptedException {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        TempAppCompatActivity host = Robolectric.buildActivity(TempAppCompatActivity.class,
                (Intent) PageControlManager.createPage(PageInfo.P_TEMP_TempAppCompatActivity)).setup().get();
        PresentViewUtility.handleUrlScheme(host, null, "openpage://" + PageInfo.P_FUNC_ReminderActivity.getPageId());
        ReminderActivity reminder = TestApp.follow(ReminderActivity.class);
        RecyclerView list = reminder.findViewById(R.id.rv_reminder);
        TestApp.waitUntil("reminders", () -> list.getAdapter().getItemCount() == 2);
        // Appends to the auth area's reminders array in Store, so the next fetch returns three
        // items instead of two.
        com.google.gson.JsonArray reminders = backend.Store.area("auth").getAsJsonArray("reminders");
        // The copy is deep, so setting text_en changes only the new element and not the second
        // reminder.
        com.google.gson.JsonObject added = reminders.get(1).getAsJsonObject().deepCopy();
        added.addProperty("text_en", "Top up before your plan ends");
        reminders.add(added);
        // onStop followed by onStart imitates returning to the screen without recreating the
        // activity, which makes it fetch again.
        android.app.Instrumentation back = new android.app.Instrumentation();
        back.callActivityOnStop(reminder);
        back.callActivityOnStart(reminder);

        // The fetch starts 10 ms after the return.
        TestApp.runTasksOffTheMainLooperThenLayOut(10, list);
        // Background tasks and a layout have run, but the main looper has not. The adapter must
        // therefore still hold two items, showing the new data is not applied off the main thread.
        assertEquals(2, list.getAdapter().getItemCount());

        // waitUntil lets the main thread run, and then the third reminder reaches the list.
        TestApp.waitUntil("three reminders", () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void emailReminderRegisterVerifyAndSkip() {
        // The e-mail reminder pages need a logged-in session.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        EmailReminderFillActivity fill = openFill();
        // The right footer button with an empty address gives the no-email alert and sends nothing
        // on.
        fill.findViewById(R.id.footer_btn_right_rel).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_reminder_alert_msg_no_email), Alerts.message());
        ((EditText) fill.findViewById(R.id.email_reminder_edittext)).setText("chan@mail.example");
        fill.findViewById(R.id.footer_btn_right_rel).performClick();
        // A valid address produces a confirmation dialog, and its positive button opens the verify
        // page.
        android.app.AlertDialog sent = Alerts.await();
        sent.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        EmailReminderVerifyActivity verify = TestApp.follow(EmailReminderVerifyActivity.class);
        // TestApp.texts gathers the texts of the view tree, which must include the verify
        // instruction.
        assertTrue(TestApp.texts(verify.getWindow().getDecorView()).contains("Enter the 6-digit code from the e-mail."));
        ((EditText) verify.findViewById(R.id.email_reminder_edittext)).setText("000000");
        verify.findViewById(R.id.footer_btn_right_rel).performClick();
        // The wrong code is refused with the server's message. The next code is accepted and shows
        // a success dialog.
        assertEquals("Incorrect verification code.", Alerts.message());
        ((EditText) verify.findViewById(R.id.email_reminder_edittext)).setText("246810");
        verify.findViewById(R.id.footer_btn_right_rel).performClick();
        android.app.AlertDialog done = Alerts.await();
        assertEquals("Your e-mail address has been registered.", Shadows.shadowOf(done).getMessage().toString());
        done.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the activity time to finish after the dialog is dismissed.
        TestApp.idle(100);
        assertTrue(verify.isFinishing());
        // The verify page finishes with result code 4 set on it.
        assertEquals(4, Shadows.shadowOf(verify).getResultCode());
        // The verify request carries the address typed on the fill page, so the address is passed
        // from one page to the next.
        assertEquals("chan@mail.example", Backend.lastRequest("/account/email/verify").str("email_addr"));

        // A fresh fill page's left footer button sends /account/email/skip asynchronously, hence
        // the poll.
        openFill().findViewById(R.id.footer_btn_left_rel).performClick();
        TestApp.waitUntil("skip", () -> Backend.lastRequest("/account/email/skip") != null);
    }

    private static EmailReminderFillActivity openFill() {
        // Builds a new host each time and opens the fill page by its page id.
        TempAppCompatActivity host = Robolectric.buildActivity(TempAppCompatActivity.class,
                (Intent) PageControlManager.createPage(PageInfo.P_TEMP_TempAppCompatActivity)).setup().get();
        PresentViewUtility.handleUrlScheme(host, null, "openpage://" + PageInfo.P_FUNC_EmailReminderFillActivity.getPageId());
        return TestApp.follow(EmailReminderFillActivity.class);
    }
}
