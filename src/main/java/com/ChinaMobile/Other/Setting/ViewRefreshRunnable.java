/*
 * Copies the activity's current settings into its views. shouldDualVerify and shouldSendReminder
 * pick the on or off labels for table0ValueText and table1ValueText, and dualVerifyRemark and
 * smsReminderRemark fill the two remark views. Each view is null-checked, so any view not yet
 * found is skipped.
 */
package com.ChinaMobile.Other.Setting;

import com.ChinaMobile.R;

class ViewRefreshRunnable implements Runnable {
    final SettingSecurityDetailsActivity activity;

    ViewRefreshRunnable(SettingSecurityDetailsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        if (activity.shouldDualVerify) {
            if (activity.table0ValueText != null) {
                activity.table0ValueText.setText(activity.getResources().getString(R.string.on));
            }
        } else if (activity.table0ValueText != null) {
            activity.table0ValueText.setText(activity.getResources().getString(R.string.off));
        }
        if (activity.table0RemarkText != null) {
            activity.table0RemarkText.setText(activity.dualVerifyRemark);
        }
        // This group is independent of the one above, so table1 views are updated even when the
        // table0 views are missing.
        if (activity.shouldSendReminder) {
            if (activity.table1ValueText != null) {
                activity.table1ValueText.setText(activity.getResources().getString(R.string.on));
            }
        } else if (activity.table1ValueText != null) {
            activity.table1ValueText.setText(activity.getResources().getString(R.string.off));
        }
        if (activity.table1RemarkText != null) {
            activity.table1RemarkText.setText(activity.smsReminderRemark);
        }
    }
}
