/*
 * Applies the result of a settings change according to activity.selectedOption. Values 1 and 0
 * turn shouldDualVerify on and off, and 3 and 2 turn shouldSendReminder on and off. Each case
 * shows its own success alert key, then writes the matching on or off label into table0ValueText
 * or table1ValueText when that view exists. Any other option value changes nothing and shows no
 * alert.
 */
package com.ChinaMobile.Other.Setting;

import com.ChinaMobile.R;

class SyncStateRunnable implements Runnable {
    final SettingSecurityDetailsActivity activity;

    SyncStateRunnable(SettingSecurityDetailsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        // Odd options switch a setting on and even ones switch it off. For example, option 2 sets
        // shouldSendReminder false, shows update_success_login_off and labels table1ValueText off.
        switch (activity.selectedOption) {
            case 1:
                activity.shouldDualVerify = true;
                activity.showUpdateSuccessAlert("update_success_double_on");
                if (activity.table0ValueText != null) {
                    activity.table0ValueText.setText(activity.getResources().getString(R.string.on));
                    return;
                }
                return;
            case 0:
                activity.shouldDualVerify = false;
                activity.showUpdateSuccessAlert("update_success_double_off");
                if (activity.table0ValueText != null) {
                    activity.table0ValueText.setText(activity.getResources().getString(R.string.off));
                    return;
                }
                return;
            case 3:
                activity.shouldSendReminder = true;
                activity.showUpdateSuccessAlert("update_success_login_on");
                if (activity.table1ValueText != null) {
                    activity.table1ValueText.setText(activity.getResources().getString(R.string.on));
                    return;
                }
                return;
            case 2:
                activity.shouldSendReminder = false;
                activity.showUpdateSuccessAlert("update_success_login_off");
                if (activity.table1ValueText != null) {
                    activity.table1ValueText.setText(activity.getResources().getString(R.string.off));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
