package com.ChinaMobile.Base;

import android.widget.TextView;

import com.ChinaMobile.R;

/**
 * Runnable that clears the activity's dialogs and then shows an AlertDialog whose title is a
 * string resource id and whose message is a plain string. It has optional Confirm and Cancel
 * buttons that only close it. After show() it sets the message text to size 15 and stores the
 * dialog in the static BaseActivity.currentDialog.
 */
class MessageResIdDialogRunnable
        implements Runnable
{
    MessageResIdDialogRunnable(BaseActivity activity, int titleResId, String message, boolean showPositive, boolean showNegative)
    {
        this.activity = activity;
        this.titleResId = titleResId;
        this.message = message;
        this.showPositive = showPositive;
        this.showNegative = showNegative;
    }

    public void run()
    {
        activity.dismissAllDialogs();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
        builder.setTitle(titleResId);
        builder.setMessage(message);
        // One dismiss-only listener serves both buttons, since it dismisses on any button value.
        DismissClickListener dismissClickListener = new DismissClickListener(activity);
        if(showPositive) {
            builder.setPositiveButton(R.string.confirm, dismissClickListener);
        }
        if(showNegative) {
            builder.setNegativeButton(R.string.cancel, dismissClickListener);
        }
        // The message view can be looked up only after show() has built the dialog's content. A
        // null lookup or a failed show() ends in this catch, which only prints the error.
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
    final String message;
    final boolean showNegative;
    final boolean showPositive;
    final int titleResId;
}
