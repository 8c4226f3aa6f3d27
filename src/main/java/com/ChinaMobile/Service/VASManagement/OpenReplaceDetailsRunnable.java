/*
 * Leaves the append-details screen for the current-replace details screen. It passes the menu
 * title and page id, the stored cancel response and the collected VAS ids as extras.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

// 打开替换详情
class OpenReplaceDetailsRunnable implements Runnable {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    OpenReplaceDetailsRunnable(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidCurrentReplaceDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3140));
        intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3140));
        intent.putExtra("responseStr", activity.cancelResponseStr);
        intent.putExtra("arrayList_submitParam_vas", activity.selectedVasIds);

        // CLEAR_TOP and NEW_TASK govern how the target sits on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This screen is finished so it does not stay behind the new one. The slide-in animation
        // is set after startActivity, because overridePendingTransition only affects the
        // transition that was just started.
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
