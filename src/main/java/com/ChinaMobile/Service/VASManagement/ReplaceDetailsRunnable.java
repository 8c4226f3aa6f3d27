/*
 * Leaves the append-details screen for the replace-details activity. It carries the apply response
 * string and the three selection lists (VAS IDs, parameter values and actions) under the 3140
 * title and page ID.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class ReplaceDetailsRunnable implements Runnable {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    ReplaceDetailsRunnable(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent myIntent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidAvailableReplaceDetailsActivity.class);
        myIntent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3140));
        myIntent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3140));
        myIntent.putExtra("responseStr", activity.applyResponseStr);
        myIntent.putExtra("arrayList_submitParam_vas", activity.selectedVasIds);
        myIntent.putExtra("arrayList_submitParam_value", activity.selectedParamValues);
        myIntent.putExtra("arrayList_submitParam_action", activity.selectedActions);

        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The current screen is finished before the new one starts, so pressing back does not
        // return to it.
        activity.finish();
        activity.startActivity(myIntent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
