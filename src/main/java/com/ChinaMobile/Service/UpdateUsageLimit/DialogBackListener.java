/*
 * Dialog handler that, for the positive button only, dismisses the dialog, clears the activity's
 * stored response body and then leaves the screen through onBackPressed.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.DialogInterface;

public class DialogBackListener implements DialogInterface.OnClickListener {
    final UpdateUsgaeLimitDetailsActivity activity;

    public DialogBackListener(UpdateUsgaeLimitDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        dialog.dismiss();
        activity.responseBody = null;
        activity.onBackPressed();
    }
}
