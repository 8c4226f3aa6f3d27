/*
 * Runnable that turns an error-type key into feedback for the user. The key "no_data" logs a
 * report and opens the activity's error-report dialog. Every other key shows a system-alert dialog
 * whose message is chosen by the key, with one button that only closes it. Keys that match nothing
 * get the no-data message, and the alert is stored in the static BaseActivity.currentDialog.
 */
package com.ChinaMobile.Base;

import android.app.AlertDialog;

import com.ChinaMobile.R;

class ErrorDialogRunnable
        implements Runnable
{
    ErrorDialogRunnable(BaseActivity activity, String errorType)
    {
        this.activity = activity;
        this.errorType = errorType;
    }

    public void run()
    {
        // errorType must be non-null because equals is called on it directly. Matching is exact
        // and case-sensitive, so "No_Data" takes the alert path rather than this one.
        if(errorType.equals("no_data"))
        {
            // No data: report it and offer the error report dialog instead of an alert
            activity.dismissAllDialogs();
            com.ChinaMobile.logging.LogReporter.getInstance().reportIfEnabled();
            activity.showErrorReportDialog();
        }
        else {
            activity.dismissAllDialogs();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle(R.string.system_alert);
            // Each recognised key selects its own message resource, for example "time_out" selects
            // alert_msg_time_out.
            if (errorType.equals("no_internet")) {
                builder.setMessage(R.string.alert_msg_no_internet);
            } else if (errorType.equals("time_out")) {
                builder.setMessage(R.string.alert_msg_time_out);
            } else if (errorType.equals("only_postpaid")) {
                builder.setMessage(R.string.alert_msg_only_postpaid);
            } else if (errorType.equals("only_prepaid")) {
                builder.setMessage(R.string.alert_msg_only_prepaid);
            } else if (errorType.equals("only_tierplan")) {
                builder.setMessage(R.string.alert_msg_for_tierPlan);
            } else if (errorType.equals("not_for_cropUser")) {
                builder.setMessage(R.string.alert_msg_not_for_cropUser);
            } else if (errorType.equals("not_for_suspended")) {
                builder.setMessage(R.string.alert_msg_for_suspended);
            } else if (errorType.equals("no_data")) {
                builder.setMessage(R.string.alert_msg_no_data);
            } else {
                builder.setMessage(R.string.alert_msg_no_data);
            }
            // The only button sits in the negative slot but carries the confirm label;
            // DismissClickListener closes the dialog for either slot.
            builder.setNegativeButton(R.string.confirm, new DismissClickListener(activity));
            // If create() or show() throws, for example because the window is gone, the error is
            // printed and no alert appears.
            try {
                BaseActivity.currentDialog = builder.create();
                BaseActivity.currentDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final BaseActivity activity;
    final String errorType;
}
