/*
 * Validates the typed passcode when Submit is clicked and starts the verification request, or
 * shows an alert instead.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.common.ViewUtils;

class VerifySubmitListener implements View.OnClickListener {
    final EmailReminderVerifyActivity activity;

    VerifySubmitListener(EmailReminderVerifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ViewUtils.hideKeyboard(view);
        activity.passcode = activity.passcodeInput.getText().toString();

        // Passcodes shorter than six characters are rejected, so "12345" shows the
        // invalid-passcode alert while "123456" passes; no upper limit or digit check is applied.
        if (activity.passcode == null || activity.passcode.equals("") || (activity.passcode != null && activity.passcode.length() < 6)) {
            activity.showAlertDialog(R.string.system_alert, R.string.email_reminder_alert_msg_invalid_passcode, true, false);
        } else {
            if (HttpUtil.isNetworkAvailable()) {
                // The mode switches to SUBMIT before the loader starts, so the next reply reaching
                // handleResponse is read as a verification result; on the no-network path the mode
                // is left unchanged.
                activity.mode = VerifyMode.SUBMIT;
                activity.createPageLoader();
            } else {
                activity.showErrorAlert("no_internet");
            }
        }
    }
}
