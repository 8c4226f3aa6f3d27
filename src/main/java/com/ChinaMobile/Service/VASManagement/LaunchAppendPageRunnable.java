/*
 * Opens the append page for result, with request code 1 and a slide-in animation. It passes a
 * title and page id from resources, the stored apply response, and the selected service ids,
 * parameters and actions as extras.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class LaunchAppendPageRunnable implements Runnable
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    LaunchAppendPageRunnable(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void run()
    {
        Intent appendPageIntent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidAvailableAppendDetailsActivity.class);
        appendPageIntent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3140));

        appendPageIntent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3140));
        // The receiving page reads the response and the three selection lists under these extra
        // names.
        appendPageIntent.putExtra("responseStr", activity.applyResponse);
        appendPageIntent.putExtra("arrayList_submitParam_vas", activity.selectedVasIds);
        appendPageIntent.putExtra("arrayList_submitParam_value", activity.selectedParamList);
        appendPageIntent.putExtra("arrayList_submitParam_action", activity.selectedActionList);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of the target
        // in the task instead of stacking a second copy.
        appendPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 identifies this launch when its result returns to the details activity.
        activity.startActivityForResult(appendPageIntent, 1);
        // add animation
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
