/*
 * Relaunches the append-details activity with the same 3140 title and page ID, the apply response
 * string, and the selected VAS IDs, parameter values and actions. The new instance is therefore
 * built from the current selection.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class RestartAppendRunnable implements Runnable {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    RestartAppendRunnable(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent myIntent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidAvailableAppendDetailsActivity.class);
        myIntent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3140));
        myIntent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3140));
        myIntent.putExtra("responseStr", activity.applyResponseStr);
        myIntent.putExtra("arrayList_submitParam_vas", activity.selectedVasIds);
        myIntent.putExtra("arrayList_submitParam_value", activity.selectedParamValues);
        myIntent.putExtra("arrayList_submitParam_action", activity.selectedActions);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Finishing first and then starting replaces the current instance rather than leaving two
        // on the stack.
        activity.finish();
        activity.startActivity(myIntent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
