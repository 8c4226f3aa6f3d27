package com.ChinaMobile.Other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test support for the Other pages: open a page id through the router, find its fragment, answer dialogs. */
public final class OtherPages {
    private OtherPages() {
    }

    /** Opens openpage://id from a running screen and returns the started host screen. */
    public static BaseBlankFragmentActivity open(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(from, null, "openpage://" + id);
        return TestApp.follow(BaseBlankFragmentActivity.class);
    }

    /** The fragment of that type shown in the host's content_fragment (waits for it). */
    public static <T extends Fragment> T fragment(BaseBlankFragmentActivity host, Class<T> type) {
        TestApp.waitUntil(type.getSimpleName(), () -> type.isInstance(
                host.getSupportFragmentManager().findFragmentById(R.id.content_fragment)));
        return type.cast(host.getSupportFragmentManager().findFragmentById(R.id.content_fragment));
    }

    /** Waits for the app to start an activity of that class for a result, and returns the intent. */
    public static android.content.Intent startedForResult(Activity host, Class<?> type) {
        final android.content.Intent[] found = new android.content.Intent[1];
        TestApp.waitUntil("start of " + type.getSimpleName(), () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            while ((next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next.intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Row i of the list as its adapter draws it (headers count). */
    public static android.view.View row(android.widget.ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of every row of the list. */
    public static String rows(android.widget.ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(TestApp.texts(row(list, i)));
        }
        return out.toString();
    }

    /** Taps row i of the list, as the list does. */
    public static void tap(android.widget.ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        TestApp.idle(300);
    }

    /** The latest platform alert dialog, after the looper ran. */
    public static AlertDialog dialog() {
        TestApp.waitUntil("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses the latest dialog's positive button. */
    public static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
    }
}
