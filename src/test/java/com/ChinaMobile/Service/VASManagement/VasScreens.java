package com.ChinaMobile.Service.VASManagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Test support of this area: opening the VAS pages through the router, the list rows and the app's alerts. */
final class VasScreens {
    private VasScreens() {
    }

    /** A running screen from which the router opens pages. */
    static RootAppCompatActivity root() {
        return Robolectric.buildActivity(RootAppCompatActivity.class).setup().get();
    }

    /** openpage://<id> through the router from a running screen; the page's host activity. */
    static BaseBlankFragmentActivity open(String page) {
        PresentViewUtility.handleUrlScheme(root(), null, "openpage://" + page);
        BaseBlankFragmentActivity host = TestApp.follow(BaseBlankFragmentActivity.class);
        TestApp.waitUntil("page " + page, () -> fragment(host) != null);
        return host;
    }

    static Fragment fragment(BaseBlankFragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    /** Opens 3100/4100 and taps table 1, 2 or 3; the details screen it starts. */
    static <T extends Activity> T details(String page, int table, Class<T> type) {
        BaseBlankFragmentActivity host = open(page);
        int id = table == 1 ? R.id.service_vas_management_table1
                : table == 2 ? R.id.service_vas_management_table2 : R.id.service_vas_management_table3;
        fragment(host).getView().findViewById(id).performClick();
        return TestApp.follow(type);
    }

    /** Waits for the screen's load request to come back and the list to show rows. */
    static void waitForRows(Activity screen) {
        TestApp.waitUntil("rows", () -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() > 0
                && list(screen).getChildCount() > 0);
    }

    static android.widget.AbsListView list(Activity screen) {
        return (android.widget.AbsListView) screen.findViewById(R.id.service_vas_management_details_main_list);
    }

    /** Every text the list shows, with all its rows laid out and groups expanded. */
    static String shown(Activity screen) {
        layOut(screen);
        return TestApp.texts(list(screen));
    }

    private static android.widget.AbsListView layOut(Activity screen) {
        android.widget.AbsListView list = list(screen);
        if (list instanceof ExpandableListView) {
            ExpandableListView e = (ExpandableListView) list;
            for (int g = 0; g < e.getExpandableListAdapter().getGroupCount(); g++) {
                e.expandGroup(g);
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row view (group or child of an expandable list) showing this text. */
    static View row(Activity screen, String text) {
        android.widget.AbsListView list = layOut(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (TestApp.texts(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no row with " + text + " in:\n" + TestApp.texts(list));
    }

    /** The first row showing the text below the row showing the heading (a child of that group). */
    static View rowBelow(Activity screen, String heading, String text) {
        android.widget.AbsListView list = layOut(screen);
        boolean below = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            String texts = TestApp.texts(list.getChildAt(i));
            if (below && texts.contains(text)) {
                return list.getChildAt(i);
            }
            below |= texts.contains(heading);
        }
        throw new AssertionError("no row with " + text + " below " + heading + " in:\n" + TestApp.texts(list));
    }

    /** Taps the tick box of the row showing this text. */
    static void tick(Activity screen, String text, int tickId) {
        row(screen, text).findViewById(tickId).performClick();
        TestApp.idle(10);
    }

    static void rightFooter(Activity screen) {
        screen.findViewById(R.id.footer_btn_right_rel).performClick();
        TestApp.idle(10);
    }

    /** The latest alert the app shows (waits for it). */
    static Dialog alert(String what) {
        TestApp.waitUntil(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != pressed
                && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && (ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                || ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog));
        return ShadowDialog.getLatestDialog();
    }

    static String alertText(Dialog dialog) {
        return TestApp.texts(dialog.getWindow().getDecorView());
    }

    /** Presses a button of the alert (BUTTON_POSITIVE / NEGATIVE). */
    private static Dialog pressed;

    static void press(Dialog dialog, int which) {
        pressed = dialog;
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        TestApp.idle(10);
    }

    static void ok(Dialog dialog) {
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** Waits for a request to the path to have come in (count times in all). */
    static Backend.Request waitRequest(String path, int count) {
        TestApp.waitUntil(path, () -> Backend.requests(path).size() >= count);
        return Backend.requests(path).get(count - 1);
    }
}
