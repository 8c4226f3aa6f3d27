/*
 * Validates the typed e-mail when Next is clicked and starts the registration request, or shows an
 * alert instead.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.common.ViewUtils;

class FillNextListener implements View.OnClickListener {
    final EmailReminderFillActivity activity;

    FillNextListener(EmailReminderFillActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ViewUtils.hideKeyboard(view);
        // The text is stored on the activity before any check, because runInBackground later reads
        // activity.email.
        activity.email = activity.emailInput.getText().toString();
        // Only emptiness is checked here; any non-empty text goes on to the request without a
        // format check.
        if (activity.email == null || activity.email.equals("")) {
            activity.showAlertDialog(R.string.system_alert, R.string.email_reminder_alert_msg_no_email, true, false);
        } else {
            if (HttpUtil.isNetworkAvailable()) {
                // Without a network the loader is never started, and only the no_internet alert is
                // shown.
                activity.createPageLoader();
            } else {
                activity.showErrorAlert("no_internet");
            }
        }
    }
}
