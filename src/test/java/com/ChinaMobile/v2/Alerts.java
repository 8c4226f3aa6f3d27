package com.ChinaMobile.v2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.ChinaMobile.TestApp;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The app's alert dialogs (android.app.AlertDialog, not the loading ProgressDialog). */
public final class Alerts {
    private Alerts() {
    }

    /** Waits for a showing alert with a message and returns it. */
    public static AlertDialog await() {
        AlertDialog[] found = new AlertDialog[1];
        TestApp.waitUntil("alert", () -> (found[0] = showing()) != null);
        return found[0];
    }

    /** The message of the next alert; the alert is then dismissed. */
    public static String message() {
        AlertDialog d = await();
        String m = Shadows.shadowOf(d).getMessage().toString();
        d.dismiss();
        return m;
    }

    public static AlertDialog showing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
                    && Shadows.shadowOf((AlertDialog) d).getMessage() != null) {
                return (AlertDialog) d;
            }
        }
        return null;
    }
}
