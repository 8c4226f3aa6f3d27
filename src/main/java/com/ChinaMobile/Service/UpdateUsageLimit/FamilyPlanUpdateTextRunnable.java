/*
 * Runnable that shows the volume and fee at the activity's selected index: the volume text goes
 * into suspensionView, and totalRemarkView gets a remark string followed by a dollar sign and the
 * fee.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import com.ChinaMobile.R;

class FamilyPlanUpdateTextRunnable implements Runnable {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanUpdateTextRunnable(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity=owner;
    }

    @Override
    public void run() {
        try {
            // Both lists must be set and the index below the volume count. The fee list is read at
            // the same index, so it is expected to run parallel to volumeList.
            if (activity.volumeList != null && activity.feeList != null && activity.selectedVolumeIndex < activity.volumeList.size()) {
                if (activity.suspensionView != null) {
                    activity.suspensionView.setText((activity.volumeList.get(activity.selectedVolumeIndex)).toString());
                }
                if (activity.totalRemarkView != null) {
                    activity.totalRemarkView.setText(activity.getResources().getString(R.string.service_update_usage_limit_details_title_t1_f_remark) + " $" + (activity.feeList.get(activity.selectedVolumeIndex)).toString());
                }
            }
        } catch (Exception e) {
            // Any exception, such as a fee list shorter than the volume list, is printed, and
            // views already written keep their new text.
            e.printStackTrace();
        }
    }
}
