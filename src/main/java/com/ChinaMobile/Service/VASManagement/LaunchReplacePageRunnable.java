/*
 * Opens the replace page for result, with request code 1 and a slide-in animation. It passes the
 * same title, page id, apply response and selection lists as the append launch, under the same
 * extra names.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class LaunchReplacePageRunnable implements Runnable
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    LaunchReplacePageRunnable(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void run()
    {
        Intent prepaidDetailsPage = new Intent(MyApplication.getAppContext(), VASManagementPostpaidAvailableReplaceDetailsActivity.class);
        prepaidDetailsPage.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3140));

        prepaidDetailsPage.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3140));
        prepaidDetailsPage.putExtra("responseStr", activity.applyResponse);
        // The selected service ids, parameters and actions go as separate extras.
        prepaidDetailsPage.putExtra("arrayList_submitParam_vas", activity.selectedVasIds);
        prepaidDetailsPage.putExtra("arrayList_submitParam_value", activity.selectedParamList);
        prepaidDetailsPage.putExtra("arrayList_submitParam_action", activity.selectedActionList);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of the target
        // in the task rather than adding another copy.
        prepaidDetailsPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(prepaidDetailsPage, 1);
        // add animation
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
