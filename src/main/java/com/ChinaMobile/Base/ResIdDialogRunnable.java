/*
 * Runnable that clears the activity's dialogs and then shows an AlertDialog whose title and
 * message are both string resource ids. It has optional Confirm and Cancel buttons that only close
 * it, and it shrinks the message text to size 15 after show(). The dialog is stored in the static
 * BaseActivity.currentDialog.
 */
package com.ChinaMobile.Base;

import android.widget.TextView;

import com.ChinaMobile.R;

class ResIdDialogRunnable
        implements Runnable
{
    ResIdDialogRunnable(BaseActivity activity, int titleResId, int messageResId, boolean showPositive, boolean showNegative)
    {
        this.activity = activity;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.showPositive = showPositive;
        this.showNegative = showNegative;
    }

    public void run()
    {
        activity.dismissAllDialogs();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
        builder.setTitle(titleResId);
        // Both ids are resolved by the builder, so an id that is not a string resource fails when
        // the dialog is built rather than here.
        builder.setMessage(messageResId);
        DismissClickListener dismissClickListener = new DismissClickListener(activity);
        if(showPositive) {
            builder.setPositiveButton(R.string.confirm, dismissClickListener);
        }
        if(showNegative) {
            builder.setNegativeButton(R.string.cancel, dismissClickListener);
        }
        // findViewById on the message runs after show() because that is when the dialog's views
        // exist; any failure in this block is printed and swallowed.
        try {
            BaseActivity.currentDialog = builder.create();
            BaseActivity.currentDialog.show();
            TextView dialogText = (TextView) BaseActivity.currentDialog.findViewById(android.R.id.message);
            dialogText.setTextSize(15F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final BaseActivity activity;
    final int messageResId;
    final boolean showNegative;
    final boolean showPositive;
    final int titleResId;
}
