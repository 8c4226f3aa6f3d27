/*
 * Dialog button handler that, on the positive button, opens the activity's currentUrl in whatever
 * app handles ACTION_VIEW for it. On the negative button it closes this dialog and every other one
 * through dismissAllDialogs.
 */
package com.ChinaMobile.Base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    public OpenUrlClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            Intent launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(activity.currentUrl));
            activity.startActivity(launchBrowser);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
            activity.dismissAllDialogs();
        }
    }
}
