/*
 * Handles the result of the task that showLogoutSuccessDialog schedules: whether that task
 * succeeds or fails, it shows the same single-button "logout success" alert, and it ignores the
 * status code and result.
 */
package com.ChinaMobile.v2.base;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.view.auth.login.LoginTaskListener;

class LogoutSuccessListener implements LoginTaskListener {

    final BaseAppCompatActivity activity;

    LogoutSuccessListener(final BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String result) {
        activity.showAlertDialog(R.string.system_alert, R.string.alert_logout_success, true, false, new BaseDialogListener(activity), null, new BaseDialogListener(activity));
    }

    @Override
    public void onFailure(int statusCode, String result) {
        activity.showAlertDialog(R.string.system_alert, R.string.alert_logout_success, true, false, new BaseDialogListener(activity), null, new BaseDialogListener(activity));
    }
}
