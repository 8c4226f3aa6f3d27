package com.ChinaMobile.Account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test support for the Account pages: open a page id through the router, follow intents, read lists and answer alerts. */
public final class AccountPages {
    private AccountPages() {
    }

    /** Opens openpage://id from a running screen and returns the started host screen. */
    public static BaseBlankFragmentActivity open(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://" + id);
        return TestApp.follow(BaseBlankFragmentActivity.class);
    }

    /** Opens openpage://id from a running screen and returns the started screen of that type. */
    public static <T extends Activity> T open(String id, Class<T> type) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://" + id);
        return TestApp.follow(type);
    }

    /** The fragment of that type shown in the host (waits for it). */
    public static <T extends Fragment> T fragment(BaseBlankFragmentActivity host, Class<T> type) {
        TestApp.waitUntil(type.getSimpleName(), () -> type.isInstance(
                host.getSupportFragmentManager().findFragmentById(R.id.content_fragment)));
        return type.cast(host.getSupportFragmentManager().findFragmentById(R.id.content_fragment));
    }

    /** Clicks the view and returns the intent of the activity it started. */
    public static Intent click(View view) {
        while (TestApp.nextStarted() != null) {
            // drop earlier starts
        }
        view.performClick();
        final Intent[] started = new Intent[1];
        TestApp.waitUntil("an activity start", () -> (started[0] = TestApp.nextStarted()) != null);
        return started[0];
    }

    /** Creates the activity of an intent the app started. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for a showing alert whose message contains the text, and returns it. */
    public static AlertDialog alert(String text) {
        TestApp.waitUntil("alert '" + text + "'", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && String.valueOf(Shadows.shadowOf(d).getMessage()).contains(text);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the alert, then presses its button (BUTTON_POSITIVE / BUTTON_NEGATIVE). */
    public static void answer(String text, int button) {
        alert(text).getButton(button).performClick();
        TestApp.idle(300);
    }

    public static void ok(String text) {
        answer(text, DialogInterface.BUTTON_POSITIVE);
    }

    /** Forgets the shown alerts, so the next alert() waits for a new one. */
    public static void clearAlerts() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
        ShadowAlertDialog.reset();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in and opens openpage://id from a running screen; returns the page's fragment in its host. */
    public static <T extends Fragment> T open(String msisdn, String password, String id, Class<T> type) {
        TestApp.login(msisdn, password);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://" + id);
        BaseBlankFragmentActivity host = TestApp.follow(BaseBlankFragmentActivity.class);
        return fragment(host, type);
    }

    /** Waits for the app to start an activity of that class and returns the intent. */
    public static Intent started(Class<? extends Activity> type) {
        final Intent[] found = new Intent[1];
        TestApp.waitUntil("start of " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = TestApp.nextStarted()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The texts of a list's row, as its adapter draws it (waits until the list has the row). */
    public static String row(android.widget.AdapterView<?> list, int position) {
        TestApp.waitUntil("row " + position, () -> rows(list) != null && rows(list).getCount() > position);
        return TestApp.texts(rows(list).getView(position, null, list));
    }

    /** The list's own adapter (without its header and footer views). */
    private static android.widget.Adapter rows(android.widget.AdapterView<?> list) {
        android.widget.Adapter adapter = list.getAdapter();
        return adapter instanceof android.widget.WrapperListAdapter ? ((android.widget.WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Visible texts of the view, waiting until they contain the text. */
    public static String waitForText(View view, String text) {
        TestApp.waitUntil("text '" + text + "'", () -> TestApp.texts(view).contains(text));
        return TestApp.texts(view);
    }
}
