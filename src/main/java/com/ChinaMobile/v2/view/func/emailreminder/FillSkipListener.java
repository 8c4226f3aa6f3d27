/*
 * Handles Skip by hiding the keyboard, scheduling the skip request through SkipScheduler and
 * leaving the page.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.view.View;

import com.ChinaMobile.v2.utility.common.ViewUtils;

class FillSkipListener implements View.OnClickListener {
    final EmailReminderFillActivity activity;

    FillSkipListener(EmailReminderFillActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ViewUtils.hideKeyboard(view);
        // The skip is scheduled before leaving; the delayed runnable holds no reference to this
        // activity, so it still runs after the page closes.
        SkipScheduler.INSTANCE.scheduleSkip();
        activity.onBackPressed();
    }
}
