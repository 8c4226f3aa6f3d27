/*
 * Runnable that clears the activity's dialogs and then shows an AlertDialog with a string title, a
 * string message and optional Confirm and Cancel buttons that both just close it. The dialog is
 * stored in the static BaseActivity.currentDialog.
 */
package com.ChinaMobile.Base;

import com.ChinaMobile.R;

class MessageDialogRunnable
        implements Runnable
{
    MessageDialogRunnable(BaseActivity activity, String title, String message, boolean showPositive, boolean showNegative)
    {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.showPositive = showPositive;
        this.showNegative = showNegative;
    }

    public void run()
    {
        activity.dismissAllDialogs();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
        builder.setTitle(title);
        builder.setMessage(message);
        // One listener serves both buttons because it dismisses on any button value.
        DismissClickListener dismissClickListener = new DismissClickListener(activity);
        if(showPositive) {
            builder.setPositiveButton(R.string.confirm, dismissClickListener);
        }
        // With both flags false the dialog has no buttons. It can then be closed only by the back
        // key, by a touch outside it, or by code dismissing currentDialog.
        if(showNegative) {
            builder.setNegativeButton(R.string.cancel, dismissClickListener);
        }
        // Failures in create() or show() are printed and leave no dialog on screen.
        try {
            BaseActivity.currentDialog = builder.create();
            BaseActivity.currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final BaseActivity activity;
    final String message;
    final boolean showNegative;
    final boolean showPositive;
    final String title;
}
