/*
 * Runnable that first clears the activity's dialogs and then shows an AlertDialog with a string
 * title and message. It adds up to two buttons, Confirm and Cancel, and each one uses the listener
 * the caller passed or a dismiss-only default. The built dialog goes into
 * BaseActivity.currentDialog, the static slot that every dialog runnable in this package writes.
 */
package com.ChinaMobile.Base;

import android.content.DialogInterface;

import com.ChinaMobile.R;

class CustomButtonDialogRunnable
        implements Runnable
{
    CustomButtonDialogRunnable(BaseActivity activity, String title, String message, boolean showPositive, android.content.DialogInterface.OnClickListener positiveListener, boolean showNegative, android.content.DialogInterface.OnClickListener negativeListener)
    {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.showPositive = showPositive;
        this.positiveListener = positiveListener;
        this.showNegative = showNegative;
        this.negativeListener = negativeListener;
    }

    public void run()
    {
        // This runs before the builder is created, so whatever dismissAllDialogs closes is gone
        // before the new dialog is shown.
        activity.dismissAllDialogs();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
        builder.setTitle(title);
        builder.setMessage(message);
        if(showPositive) 
        {
            DialogInterface.OnClickListener positiveClickListener = positiveListener;
            // A null listener falls back to DismissClickListener, so showPositive=true with a null
            // listener still gives a Confirm button that only closes the dialog.
            if(positiveClickListener == null)
                positiveClickListener = new DismissClickListener(activity);
            builder.setPositiveButton(R.string.confirm, positiveClickListener);
        }
        // The flags alone decide whether a button is added; a listener passed while its flag is
        // false is ignored.
        if(showNegative)
        {
            DialogInterface.OnClickListener negativeClickListener = negativeListener;
            if(negativeClickListener == null)
                negativeClickListener = new DismissClickListener(activity);
            builder.setNegativeButton(R.string.cancel, negativeClickListener);
        }
        // create() and show() can throw when the activity's window is no longer valid. The
        // exception is only printed and no dialog appears, though currentDialog may already hold
        // the created dialog.
        try {
            BaseActivity.currentDialog = builder.create();
            BaseActivity.currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final BaseActivity activity;
    final android.content.DialogInterface.OnClickListener negativeListener;
    final String message;
    final android.content.DialogInterface.OnClickListener positiveListener;
    final boolean showNegative;
    final boolean showPositive;
    final String title;
}
