/*
 * Reopens the replace-details screen as a new instance with the same extras the append runnable
 * sends: the menu 3140 title and page id, the apply response text and the three submit lists. The
 * current instance is finished first and CLEAR_TOP drops any activities above it. The slide-in
 * animation is applied after the start.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class VasReplaceRestartRunnable implements Runnable
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceRestartRunnable(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void run() {

        Intent intent = new Intent(MyApplication.getAppContext(),
                VASManagementPostpaidAvailableReplaceDetailsActivity.class);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3140));
        intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3140));
        intent.putExtra("responseStr", activity.applyResponseStr);
        intent.putExtra("arrayList_submitParam_vas", activity.submitVasIds);
        intent.putExtra("arrayList_submitParam_value", activity.submitValues);
        intent.putExtra("arrayList_submitParam_action", activity.submitActions);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom,R.anim.hold);
    }
}
