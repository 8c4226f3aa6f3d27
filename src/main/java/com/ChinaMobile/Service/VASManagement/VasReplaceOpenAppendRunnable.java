/*
 * Moves from the replace-details screen to the append-details screen. It builds an intent carrying
 * the menu 3140 title and page id, the apply response text and the three submit lists. It then
 * finishes the current activity, starts the new one and applies a slide-in animation.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class VasReplaceOpenAppendRunnable implements Runnable
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceOpenAppendRunnable(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                VASManagementPostpaidAvailableAppendDetailsActivity.class);

        intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3140));
        intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3140));
        intent.putExtra("responseStr", activity.applyResponseStr);
        intent.putExtra("arrayList_submitParam_vas", activity.submitVasIds);
        intent.putExtra("arrayList_submitParam_value", activity.submitValues);
        intent.putExtra("arrayList_submitParam_action", activity.submitActions);

        // CLEAR_TOP removes any activities above an existing append-details instance in the task
        // before it is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.finish();
        activity.startActivity(intent);
        // Called right after startActivity so the animation replaces the default transition for
        // this switch.
        activity.overridePendingTransition(R.anim.slide_in_bottom,R.anim.hold);
    }
}
