/*
 * Robolectric tests for the settings page, opened as page 8100 inside a blank fragment host. They
 * pick context-menu options by group and item id, click rows, and check preferences, LoginSession
 * state, backend requests and the activities the host started for a result. openPage sets the host
 * field that the later helpers read, so it has to run first, either directly or through
 * enterPasscode. Security settings sit behind a passcode: a postpaid login and a passcode entry
 * come first, and then the test builds the started security activity itself and waits until its
 * content has loaded.
 */
package com.ChinaMobile.Other.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.Main.Tutorial.TutorialActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.ContactUs.ContactUsDetailsActivity;
import com.ChinaMobile.Other.OtherPages;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * The activity that hosts the settings fragment; helpers and assertions read the dialogs and
     * started activities from it.
     */
    private BaseBlankFragmentActivity host;

    @Before
    public void setUp() {
        TestApp.backend();
        LoginSession.INSTANCE.clearSession();
    }

    @After
    public void tearDown() {
        // The language test changes the app-wide language; restoring index 0 stops that from
        // carrying over into later tests.
        LanguageManager.applyLanguage(0);
    }

    private OtherSettingFragment openPage() {
        host = OtherPages.open("8100");
        return OtherPages.fragment(host, OtherSettingFragment.class);
    }

    /**
     * Simulates a context-menu pick: group selects the setting and item the option (in the
     * auto-save and first-alert tests 0 is off and 1 is on), then idles so any dialog or update
     * can appear.
     */
    private static void choose(OtherSettingFragment page, int group, int item) {
        RoboMenuItem menuItem = new RoboMenuItem(item);
        menuItem.setGroupId(group);
        page.onContextItemSelected(menuItem);
        TestApp.idle(100);
    }

    private static String dialogText() {
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Logs in as postpaid before opening the page, clicks the passcode row and enters the code;
     * after the verify request is seen it idles 500 ms so the response is handled before callers
     * look for started activities.
     */
    private void enterPasscode(String passcode) {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        OtherSettingFragment page = openPage();
        page.getView().findViewById(R.id.other_setting_table0_r1_rel).performClick();
        TestApp.enterPasscode(host, passcode);
        TestApp.waitUntil("passcode check", () -> Backend.lastRequest("/passcode/verify") != null);
        TestApp.idle(500);
    }

    private SettingSecurityDetailsActivity openSecurity(String passcode) {
        enterPasscode(passcode);
        // Security details is started for a result only after a passcode that passes; the test
        // builds that activity from the intent.
        Intent intent = OtherPages.startedForResult(host, SettingSecurityDetailsActivity.class);
        SettingSecurityDetailsActivity security = Robolectric.buildActivity(SettingSecurityDetailsActivity.class, intent).setup().get();
        TextView remark = security.findViewById(R.id.other_setting_edit_security_table0_remark);
        // The remark stays empty until the security config arrives, so non-empty text marks a
        // finished load.
        TestApp.waitUntil("security settings", () -> remark.getText().length() > 0);
        return security;
    }

    @Test
    public void securitySettingsAfterThePasscodeLoadAndToggle() {
        SettingSecurityDetailsActivity security = openSecurity(TestApp.POSTPAID_PASSCODE);
        TextView dual = security.findViewById(R.id.other_setting_edit_security_table0_value_r1);
        TextView reminder = security.findViewById(R.id.other_setting_edit_security_table1_value_r1);
        // The backend's initial state is dual verification off and reminder on.
        assertEquals(security.getString(R.string.off), dual.getText().toString());
        assertEquals(security.getString(R.string.on), reminder.getText().toString());
        assertEquals("Ask for an SMS passcode at every login.",
                ((TextView) security.findViewById(R.id.other_setting_edit_security_table0_remark)).getText().toString());

        // Group 0 item 1 turns dual verification on; the update sends both flags, so the reminder
        // must still go out as Y.
        RoboMenuItem on = new RoboMenuItem(1);
        on.setGroupId(0);
        security.onContextItemSelected(on);
        TestApp.waitUntil("update", () -> Backend.lastRequest("/auth/config/update") != null);
        assertEquals("Y", Backend.lastRequest("/auth/config/update").str("should_dual_verify"));
        assertEquals("Y", Backend.lastRequest("/auth/config/update").str("should_send_reminder"));
        TestApp.waitUntil("row updated", () -> dual.getText().toString().equals(security.getString(R.string.on)));

        // A new activity built from the same intent must also show on, which proves the update was
        // stored and not only written into the old row.
        SettingSecurityDetailsActivity again = Robolectric.buildActivity(SettingSecurityDetailsActivity.class,
                security.getIntent()).setup().get();
        TextView dualAgain = again.findViewById(R.id.other_setting_edit_security_table0_value_r1);
        TestApp.waitUntil("stored setting", () -> dualAgain.getText().toString().equals(security.getString(R.string.on)));
    }

    @Test
    public void aWrongPasscodeKeepsSecuritySettingsClosed() {
        // 000000 fails the check; every activity the host started for a result is drained and none
        // may be security details.
        enterPasscode("000000");
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = Shadows.shadowOf(host).getNextStartedActivityForResult()) != null) {
            assertFalse(started.intent.getComponent().getClassName().equals(SettingSecurityDetailsActivity.class.getName()));
        }
    }

    @Test
    public void autoSaveOnThenOffAfterConfirm() {
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        OtherSettingFragment page = openPage();
        // Turning auto-save on stores the logged-in account; turning it off asks for confirmation
        // first, and only after confirm are the flag and the account cleared.
        choose(page, 2, 1);
        assertTrue(LoginSession.getAutoSave());
        assertEquals(TestApp.POSTPAID, LoginSession.loadAccount());
        choose(page, 2, 0);
        assertEquals(host.getString(R.string.other_setting_alert_msg_cancel_remember_password), dialogText());
        OtherPages.confirm();
        assertFalse(LoginSession.getAutoSave());
        assertEquals("", LoginSession.loadAccount());
    }

    @Test
    public void firstAlertOffAndOnIsSavedWithTheAppVersion() {
        OtherSettingFragment page = openPage();
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        choose(page, 3, 0);
        // The default is the opposite of the expected value in each check, so each assertion
        // passes only if the value was actually written.
        assertFalse(prefs.getBoolean("isFirstAlertShowed", true));
        choose(page, 3, 1);
        assertTrue(prefs.getBoolean("isFirstAlertShowed", false));
        // Turning the alert on also stores the app version, which the test expects as 1.0.
        assertEquals("1.0", prefs.getString("AppVersion", null));
        assertEquals(host.getString(R.string.on),
                ((TextView) page.getView().findViewById(R.id.other_setting_table1_value_r2)).getText().toString());
    }

    @Test
    public void languageChangeAppliesAndRestartsAtTheRoot() {
        OtherSettingFragment page = openPage();
        // Group 4 item 2 picks language 2; it applies only after the confirm dialog, then the host
        // finishes and the root activity is started.
        choose(page, 4, 2);
        assertEquals(host.getString(R.string.alert_msg_lang_change), dialogText());
        OtherPages.confirm();
        assertEquals(2, LanguageManager.getCurrentLanguage());
        assertTrue(host.isFinishing());
        TestApp.follow(com.ChinaMobile.v2.view.root.RootAppCompatActivity.class);
    }

    @Test
    public void tutorialHelpAndFeedbackRowsOpenTheirScreens() {
        OtherSettingFragment page = openPage();
        // The tutorial row marks the launch with isFromSetting, help opens the terms page in the
        // common web view, and feedback opens contact-us page 7810.
        page.getView().findViewById(R.id.other_setting_table1_r4_rel).performClick();
        assertTrue(OtherPages.startedForResult(host, TutorialActivity.class).getBooleanExtra("isFromSetting", false));
        page.getView().findViewById(R.id.other_setting_table2_r0_rel).performClick();
        assertEquals("https://portal.example/static/terms_en.html",
                OtherPages.startedForResult(host, CommonWebViewActivity.class).getStringExtra("targetURL"));
        page.getView().findViewById(R.id.other_setting_table2_r1_rel).performClick();
        assertEquals("7810", OtherPages.startedForResult(host, ContactUsDetailsActivity.class).getStringExtra("pageID"));
    }

    @Test
    public void versionCheckOffersTheStore() {
        OtherSettingFragment page = openPage();
        page.getView().findViewById(R.id.other_setting_table2_r2_rel).performClick();
        // The version check sends clientversion 1.0 and the backend reports a newer version, which
        // raises the update alert.
        TestApp.waitUntil("update alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && dialogText().equals("Version 9.9.0 is available. Update now?"));
        assertEquals("1.0", Backend.lastRequest("/cm/version").queryParams.get("clientversion"));
        OtherPages.confirm();
        Intent market = Shadows.shadowOf(host).getNextStartedActivity();
        // Other activities may have been started before the market intent, so the loop skips to
        // the first ACTION_VIEW; if none turns up, market stays null and the next line throws.
        while (market != null && !Intent.ACTION_VIEW.equals(market.getAction())) {
            market = Shadows.shadowOf(host).getNextStartedActivity();
        }
        assertEquals("market://details?id=com.ChinaMobile", market.getDataString());
    }
}
