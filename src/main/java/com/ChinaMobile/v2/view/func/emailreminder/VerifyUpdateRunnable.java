/*
 * Writes the parsed prompt and remark onto the verification page; handleResponse posts it with
 * runOnUiThread after a successful VIEW-mode parse.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.view.View;

class VerifyUpdateRunnable implements Runnable {
    final EmailReminderVerifyActivity activity;

    VerifyUpdateRunnable(EmailReminderVerifyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.promptView.setText(activity.prompt);
        activity.remarkView.setText(activity.remark);
        // Text is set even when it is empty, but a view is made visible only when its text is
        // non-empty; nothing here hides it again.
        if (activity.prompt != null && !activity.prompt.equals("")) {
            activity.promptView.setVisibility(View.VISIBLE);
        }
        if (activity.remark != null && !activity.remark.equals("")) {
            activity.remarkView.setVisibility(View.VISIBLE);
        }
    }
}
