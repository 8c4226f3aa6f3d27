/*
 * Runnable that works like the string-title dialog runnable but takes the title as a string
 * resource id. After showing the dialog, it shrinks the message text to 15. It clears the
 * activity's dialogs first, adds optional Confirm and Cancel buttons, each with the caller's
 * listener or a dismiss-only default, and stores the dialog in the static
 * BaseActivity.currentDialog.
 */
package com.ChinaMobile.Base;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ChinaMobile.R;

class CustomButtonResIdDialogRunnable
        implements Runnable
{
    CustomButtonResIdDialogRunnable(BaseActivity activity, int titleResId, String message, boolean showPositive, android.content.DialogInterface.OnClickListener positiveListener, boolean showNegative, android.content.DialogInterface.OnClickListener negativeListener)
    {
        this.activity = activity;
        this.titleResId = titleResId;
        this.message = message;
        this.showPositive = showPositive;
        this.positiveListener = positiveListener;
        this.showNegative = showNegative;
        this.negativeListener = negativeListener;
    }

    public void run()
    {
        activity.dismissAllDialogs();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
        // The title is a resource id that the builder resolves, while the message stays a plain
        // string.
        builder.setTitle(titleResId);
        builder.setMessage(message);
        if(showPositive) 
        {
            // A null listener falls back to DismissClickListener, so the button still exists and
            // simply closes the dialog.
            DialogInterface.OnClickListener positiveClickListener = positiveListener;
            if(positiveClickListener == null)
                positiveClickListener = new DismissClickListener(activity);
            builder.setPositiveButton(R.string.confirm, positiveClickListener);
        }
        if(showNegative)
        {
            DialogInterface.OnClickListener negativeClickListener = negativeListener;
            if(negativeClickListener == null)
                negativeClickListener = new DismissClickListener(activity);
            builder.setNegativeButton(R.string.cancel, negativeClickListener);
        }
        try {
            BaseActivity.currentDialog = builder.create();
            BaseActivity.currentDialog.show();
            // The message TextView exists only once show() has run, so the lookup has to come
            // after it. setTextSize(15F) uses scaled pixels, the TextView default unit. If the
            // lookup returns null, the NullPointerException lands in the same catch block and is
            // only printed, with the dialog left showing.
            TextView dialogText = (TextView)BaseActivity.currentDialog.findViewById(android.R.id.message);
            dialogText.setTextSize(15F);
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
    final int titleResId;
}
