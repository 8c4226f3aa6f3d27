/*
 * Builds and shows an activity's single alert dialog on the UI thread: it closes any progress or
 * alert dialog the activity already has, sets the title and message from either a string resource
 * ID or literal text, adds the buttons that were asked for, and stores the new dialog in the
 * activity's alertDialog field. BaseAppCompatActivity.showDialog creates it and hands it to
 * runOnUiThread, so the dialog is always built on the main thread.
 */
package com.ChinaMobile.v2.base;

import android.app.AlertDialog;
import android.content.DialogInterface;

class AlertDialogRunnable implements Runnable {

    final BaseAppCompatActivity activity;
    final Object title;
    final Object message;
    /**
     * Despite its name, this flag only decides whether the positive button is added; showDialog
     * passes its isSingleButton argument here.
     */
    final boolean cancelable;
    final DialogInterface.OnClickListener positiveListener;
    final DialogInterface.OnClickListener negativeListener;
    final DialogInterface.OnCancelListener cancelListener;
    final int positiveButtonText;
    final boolean hasNegative;
    final int negativeButtonText;

    AlertDialogRunnable(final BaseAppCompatActivity activity, final Object title, final Object message, final boolean cancelable, final int positiveButtonText, final DialogInterface.OnClickListener positiveListener, final boolean hasNegative, final int negativeButtonText, final DialogInterface.OnClickListener negativeListener, final DialogInterface.OnCancelListener cancelListener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.positiveButtonText = positiveButtonText;
        this.positiveListener = positiveListener;
        this.hasNegative = hasNegative;
        this.negativeButtonText = negativeButtonText;
        this.negativeListener = negativeListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void run() {
        // Dismissing first keeps activity.alertDialog pointing at one dialog, so
        // dismissAlertDialog and onDestroy can still close whatever is on screen.
        activity.dismissDialogs();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        try {
            if (title != null) {
                // An Integer is unboxed and used as a string resource ID, a String is used as
                // literal text, and any other type leaves the title unset.
                if (title instanceof Integer) {
                    builder.setTitle(Integer.valueOf(title.toString()));
                } else if (title instanceof String) {
                    builder.setTitle(title.toString());
                }
            }


            if (message != null) {
                if (message instanceof Integer) {
                    builder.setMessage(Integer.valueOf(message.toString()));
                } else if (message instanceof String) {
                    builder.setMessage(message.toString());
                }
            }
        } catch (Exception e) {
            // A bad resource ID only loses the title or message; the buttons are still added and
            // the dialog is still shown.
            e.printStackTrace();
        }
        if (cancelable) {
            // With no listener supplied, a DismissClickListener just closes the dialog when the
            // button is tapped.
            builder.setPositiveButton(positiveButtonText, positiveListener != null ? positiveListener : new DismissClickListener(activity));
        }

        if (hasNegative) {
            builder.setNegativeButton(negativeButtonText, negativeListener != null ? negativeListener : new DismissClickListener(activity));
        }
        try {
            // The dialog is created and shown inside a try, so a failure here (for example,
            // showing over a finished activity) is only printed.
            activity.alertDialog = builder.create();
            if (cancelListener != null) {
                activity.alertDialog.setOnCancelListener(cancelListener);
            }
            activity.alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
